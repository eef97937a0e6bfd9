// Stand-in of the host server's block, not the real one: only what the plug-in and the console call.
package org.bukkit.craftbukkit.v1_16_R1.block;

import org.bukkit.Material;
import org.bukkit.block.Block;

public class CraftBlock implements Block {

	private Material type = Material.AIR;

	@Override
	public Material getType() {
		return type;
	}

	@Override
	public void setType(Material type) {
		this.type = type;
	}
}
