// Stand-in of the host's Bukkit API, not the real server: only what the plug-in and the console call.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {

	private Material type = Material.AIR;

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}
}
