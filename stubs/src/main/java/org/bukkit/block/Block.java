// Stand-in of the host's Bukkit API, not the real server: only what the plug-in and the console call.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {

	Material getType();

	void setType(Material type);
}
