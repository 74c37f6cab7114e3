// Bukkit API stand-in.
package org.bukkit.block.data;

import org.bukkit.Material;

public class BlockData {
	private final String data;
	private final Material material;

	// "minecraft:name[state]"; an unknown name throws IllegalArgumentException
	public BlockData(String data) {
		this.data = data.startsWith("minecraft:") ? data : "minecraft:" + data;
		// Block states are stored unchecked, unlike Bukkit.
		this.material = Material.valueOf(this.data.substring(10).split("\\[")[0].toUpperCase());
	}

	public String getAsString() { return data; }
	public Material getMaterial() { return material; }
}
