// Bukkit API stand-in.
package org.bukkit.block;

import org.bukkit.*;
import org.bukkit.block.data.BlockData;

public class Block {
	private final Location location;
	private BlockData data = new BlockData("air");

	public Block(Location location) { this.location = location; }
	public Material getType() { return data.getMaterial(); }
	public BlockData getBlockData() { return data; }
	/**
	 * applyPhysics is ignored; Bukkit runs physics when it is true.
	 */
	public void setBlockData(BlockData data, boolean applyPhysics) { this.data = data; }
	public Location getLocation() { return location; }
}
