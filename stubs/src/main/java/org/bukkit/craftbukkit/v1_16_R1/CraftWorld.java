// Stand-in of the host server's world, not the real one: only what the plug-in and the console call.
package org.bukkit.craftbukkit.v1_16_R1;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_16_R1.block.CraftBlock;

public class CraftWorld implements World {

	private final String name;
	private final Environment environment;
	private final Map<String, Block> blocks = new HashMap<>();

	public CraftWorld(String name, Environment environment) {
		this.name = name;
		this.environment = environment;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Environment getEnvironment() {
		return environment;
	}

	/** Every block is AIR until it is set. */
	@Override
	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new CraftBlock());
	}
}
