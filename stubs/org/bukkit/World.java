// Bukkit API stand-in.
package org.bukkit;

import java.util.*;
import org.bukkit.block.Block;

public class World {
	private final String name;
	private final Set<String> loadedChunks = new HashSet<>();
	private final Map<String, Block> blocks = new HashMap<>();

	public World(String name) { this.name = name; }
	public String getName() { return name; }
	/**
	 * getBlockAt never loads a chunk here, unlike Bukkit; only loadChunk does.
	 */
	public boolean isChunkLoaded(int x, int z) { return loadedChunks.contains(x + " " + z); }
	public void loadChunk(int x, int z) { loadedChunks.add(x + " " + z); }

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(new Location(this, x, y, z)));
	}
}
