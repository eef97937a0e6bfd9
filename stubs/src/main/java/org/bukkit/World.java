// Stand-in of the host's Bukkit API, not the real server: only what the plug-in and the console call.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {

	enum Environment {
		NORMAL, NETHER, THE_END
	}

	String getName();

	Environment getEnvironment();

	Block getBlockAt(int x, int y, int z);
}
