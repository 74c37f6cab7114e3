/*
 * Keeps named cuboid regions in regions.yml and mirrors them in an in-memory map keyed by
 * lowercase name. It also writes and reads one binary block snapshot per region under a snapshots
 * folder. The constructor creates the folders and the YAML file, loads the file and then fills the
 * cache. saveRegion and deleteRegion change the YAML, save it and then update the cache.
 * takeSnapshot and loadSnapshot look regions up only in the cache, need the region's world to be
 * loaded, and share one file layout. Per-player corner selections are held in memory only.
 */
package com.soldetor.arenaregen.managers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class RegionManager {

	private final Plugin plugin;
	private final File regionsFile;
	private final FileConfiguration regionsConfig;
	private final File snapshotsFolder;
	/**
	 * Lookups, containment checks and snapshots read only this map and never the YAML, so every
	 * change must update both.
	 */
	private final Map<String, Region> regionCache = new HashMap<>();

	// Player selections, scoped per UUID
	private final Map<UUID, Location> pos1Selections = new HashMap<>();
	/**
	 * These selections are never written to disk, and a getter returns null for a player who has
	 * not set that corner.
	 */
	private final Map<UUID, Location> pos2Selections = new HashMap<>();

	public RegionManager(Plugin plugin) {
		this.plugin = plugin;

		// The data folder must exist before regions.yml and the snapshots folder can be created
		// inside it.
		plugin.getDataFolder().mkdirs();

		regionsFile = new File(plugin.getDataFolder(), "regions.yml");
		if (!regionsFile.exists()) {
			try {
				regionsFile.createNewFile();
			} catch (IOException e) {
				plugin.getLogger().severe(
						"Could not create regions.yml: " + e.getMessage());
			}
		}
		// If creating the file failed, this still yields a configuration, which is empty because
		// nothing could be read.
		regionsConfig = YamlConfiguration.loadConfiguration(regionsFile);

		snapshotsFolder = new File(plugin.getDataFolder(), "snapshots");
		if (!snapshotsFolder.exists()) {
			snapshotsFolder.mkdirs();
		}

		buildRegionCache();
	}

	private void buildRegionCache() {
		// The cache is rebuilt from scratch. With no "regions" section it stays empty and the
		// count is not logged.
		regionCache.clear();
		ConfigurationSection sec = regionsConfig
				.getConfigurationSection("regions");
		if (sec == null)
			return;
		// Non-deep keys are the region names directly under "regions".
		for (String key : sec.getKeys(false)) {
			Region r = readRegionFromConfig(key.toLowerCase());
			if (r != null)
				regionCache.put(r.name, r);
		}
		plugin.getLogger().info("Loaded " + regionCache.size()
				+ " region(s) into cache.");
	}

	/**
	 * Missing coordinates read as 0 through getInt, and a missing world name comes back as null.
	 */
	private Region readRegionFromConfig(String name) {
		String path = "regions." + name;
		if (!regionsConfig.contains(path))
			return null;
		String worldName = regionsConfig.getString(path + ".world");
		int minX = regionsConfig.getInt(path + ".minX");
		int minY = regionsConfig.getInt(path + ".minY");
		int minZ = regionsConfig.getInt(path + ".minZ");
		int maxX = regionsConfig.getInt(path + ".maxX");
		int maxY = regionsConfig.getInt(path + ".maxY");
		int maxZ = regionsConfig.getInt(path + ".maxZ");
		return new Region(name, worldName, minX, minY, minZ, maxX, maxY, maxZ);
	}

	public void setPos1(UUID playerUUID, Location loc) {
		this.pos1Selections.put(playerUUID, loc);
	}

	public void setPos2(UUID playerUUID, Location loc) {
		this.pos2Selections.put(playerUUID, loc);
	}

	public Location getPos1(UUID playerUUID) {
		return this.pos1Selections.get(playerUUID);
	}

	public Location getPos2(UUID playerUUID) {
		return this.pos2Selections.get(playerUUID);
	}

	/**
	 * Returns false and writes nothing when either location or its world is null, or when the two
	 * worlds differ.
	 */
	public boolean saveRegion(String name, Location loc1, Location loc2) {
		if (loc1 == null || loc2 == null)
			return false;
		if (loc1.getWorld() == null || loc2.getWorld() == null)
			return false;
		if (!loc1.getWorld().equals(loc2.getWorld()))
			return false;

		World world = loc1.getWorld();
		String key = name.toLowerCase();
		// Corners are normalised so the minimum and maximum are right whatever order they were
		// picked in. For example, (10,64,-5) and (2,70,3) give a minimum of (2,64,-5) and a
		// maximum of (10,70,3).
		int minX = Math.min(loc1.getBlockX(), loc2.getBlockX());
		int minY = Math.min(loc1.getBlockY(), loc2.getBlockY());
		int minZ = Math.min(loc1.getBlockZ(), loc2.getBlockZ());
		int maxX = Math.max(loc1.getBlockX(), loc2.getBlockX());
		int maxY = Math.max(loc1.getBlockY(), loc2.getBlockY());
		int maxZ = Math.max(loc1.getBlockZ(), loc2.getBlockZ());

		String path = "regions." + key;
		regionsConfig.set(path + ".world", world.getName());
		regionsConfig.set(path + ".minX", minX);
		regionsConfig.set(path + ".minY", minY);
		regionsConfig.set(path + ".minZ", minZ);
		regionsConfig.set(path + ".maxX", maxX);
		regionsConfig.set(path + ".maxY", maxY);
		regionsConfig.set(path + ".maxZ", maxZ);
		// A save failure is only logged, so the region is still cached and true is still returned.
		saveFile();

		Region r = new Region(key, world.getName(), minX, minY, minZ, maxX,
				maxY, maxZ);
		// This replaces any region with the same name, and an existing snapshot file for that name
		// is left as it is.
		regionCache.put(key, r);
		return true;
	}

	public boolean deleteRegion(String name) {
		String key = name.toLowerCase();
		String path = "regions." + key;
		// Existence is checked in the YAML rather than the cache.
		if (!regionsConfig.contains(path))
			return false;

		// Setting the path to null removes the whole section for this region.
		regionsConfig.set(path, null);
		saveFile();
		regionCache.remove(key);

		// Also delete the snapshot
		File snapshotFile = new File(snapshotsFolder, key + ".dat");
		if (snapshotFile.exists())
			snapshotFile.delete();

		return true;
	}

	/**
	 * Snapshot all blocks in the region to disk as block data strings.
	 */
	public boolean takeSnapshot(String regionName) {
		String key = regionName.toLowerCase();
		Region r = regionCache.get(key);
		if (r == null) {
			plugin.getLogger().warning("takeSnapshot: region '" + key + "' not in cache.");
			return false;
		}

		World world = Bukkit.getWorld(r.worldName);
		if (world == null) {
			plugin.getLogger().warning("takeSnapshot: world '" + r.worldName + "' is not loaded.");
			return false;
		}

		File snapshotFile = new File(snapshotsFolder, key + ".dat");
		// The bounds are inclusive, so each axis counts max - min + 1 blocks. The example region
		// above gives 9 × 7 × 9 = 567 entries.
		int totalBlocks = (r.maxX - r.minX + 1) * (r.maxY - r.minY + 1) * (r.maxZ - r.minZ + 1);

		// Layout: one int count, then for each block three ints (x, y, z) and a modified-UTF
		// string. A later call overwrites the earlier file.
		try (DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(snapshotFile)))) {
			// Write the total number of block entries
			dos.writeInt(totalBlocks);

			// Each entry: x, y, z, block data string
			for (int x = r.minX; x <= r.maxX; x++)
				for (int z = r.minZ; z <= r.maxZ; z++) {
					// Load the chunk if it isn't loaded yet
					int chunkX = x >> 4;
					// Shifting by 4 floor-divides by 16 for negatives too, so -5 becomes -1 and 37
					// becomes 2. The check runs once per column because y never changes the chunk.
					int chunkZ = z >> 4;
					if (!world.isChunkLoaded(chunkX, chunkZ)) {
						world.loadChunk(chunkX, chunkZ);
					}
					for (int y = r.minY; y <= r.maxY; y++) {
						Block block = world.getBlockAt(x, y, z);
						dos.writeInt(x);
						dos.writeInt(y);
						dos.writeInt(z);
						
						// Fire is stored as air
						Material mat = block.getType();
						String blockDataStr;
						// Both fire types are saved as air, so restoring a snapshot never brings
						// fire back.
						if (mat == Material.FIRE || mat == Material.SOUL_FIRE) {
							blockDataStr = "minecraft:air";
						} else {
							// The full data string keeps block properties as well as the material.
							blockDataStr = block.getBlockData().getAsString();
						}
						
						dos.writeUTF(blockDataStr);
					}
				}
		} catch (IOException e) {
			plugin.getLogger().severe("Could not save snapshot for region '" + key + "': " + e.getMessage());
			return false;
		}

		plugin.getLogger().info("Snapshot saved for region '" + key + "' (" + totalBlocks + " blocks).");
		return true;
	}

	/**
	 * Load a snapshot from disk into a list of [Location, BlockData] entries.
	 */
	public List<Map.Entry<Location, BlockData>> loadSnapshot(String regionName) {
		// An empty list is returned for an unknown region, an unloaded world, a missing file or a
		// read error, and callers cannot tell these cases apart.
		String key = regionName.toLowerCase();
		Region r = regionCache.get(key);
		if (r == null) {
			plugin.getLogger().warning("loadSnapshot: region '" + key + "' not in cache.");
			return Collections.emptyList();
		}
		World world = Bukkit.getWorld(r.worldName);
		if (world == null) {
			plugin.getLogger().warning("loadSnapshot: world '" + r.worldName + "' is not loaded.");
			return Collections.emptyList();
		}

		File snapshotFile = new File(snapshotsFolder, key + ".dat");
		if (!snapshotFile.exists()) {
			plugin.getLogger().warning("No snapshot file found for region '" + key + "'. Re-run /create to save one.");
			return Collections.emptyList();
		}

		try (DataInputStream dis = new DataInputStream(new BufferedInputStream(new FileInputStream(snapshotFile)))) {
			int count = dis.readInt();
			List<Map.Entry<Location, BlockData>> blocks = new ArrayList<>(count);

			for (int i = 0; i < count; i++) {
				int x = dis.readInt();
				int y = dis.readInt();
				int z = dis.readInt();
				// All four fields are read before parsing, so when one entry is skipped the stream
				// stays aligned for the next one.
				String blockDataStr = dis.readUTF();
				
				try {
					// Locations are built in the world that is loaded under the region's name now.
					Location loc = new Location(world, x, y, z);
					BlockData bd = Bukkit.createBlockData(blockDataStr);
					blocks.add(new AbstractMap.SimpleEntry<>(loc, bd));
				} catch (Exception e) {
					plugin.getLogger().warning("Skipping invalid snapshot entry at " + x + "," + y + "," + z + " -> '" + blockDataStr + "': " + e.getMessage());
				}
			}
			return blocks;
		} catch (IOException e) {
			// Any IOException, including end of file in a truncated snapshot, throws away every
			// entry read so far.
			plugin.getLogger().severe("Could not load snapshot for region '" + key + "': " + e.getMessage());
			return Collections.emptyList();
		}
	}

	public Region getRegion(String name) {
		// Lowercasing makes the lookup case-insensitive, matching how keys are stored.
		return this.regionCache.get(name.toLowerCase());
	}

	public Region getRegionAt(Location loc) {
		// This is a linear scan. When regions overlap, the first match in HashMap order is
		// returned, and that order is not defined.
		for (Region r : regionCache.values()) {
			if (r.contains(loc))
				return r;
		}
		return null;
	}

	public List<String> getAllRegions() {
		// Returns a copy, so changes made by the caller do not touch the cache.
		return new ArrayList<>(regionCache.keySet());
	}

	public void saveFile() {
		try {
			regionsConfig.save(regionsFile);
		} catch (IOException e) {
			plugin.getLogger().severe(
					"Could not save regions.yml: " + e.getMessage());
		}
	}

	/**
	 * An immutable axis-aligned box. Bounds are inclusive, and min ≤ max on each axis when the box
	 * comes from saveRegion.
	 */
	public static class Region {
		public final String name;
		public final String worldName;
		public final int minX, minY, minZ, maxX, maxY, maxZ;

		public Region(String name, String worldName, int minX, int minY,
				int minZ, int maxX, int maxY, int maxZ) {
			this.name = name;
			this.worldName = worldName;
			this.minX = minX;
			this.minY = minY;
			this.minZ = minZ;
			this.maxX = maxX;
			this.maxY = maxY;
			this.maxZ = maxZ;
		}

		public boolean contains(Location loc) {
			// Worlds are compared by name, and a location with no world is never inside.
			if (loc.getWorld() == null
					|| !loc.getWorld().getName().equals(worldName))
				return false;
			int x = loc.getBlockX(), y = loc.getBlockY(), z = loc.getBlockZ();
			return x >= minX && x <= maxX && y >= minY && y <= maxY
					&& z >= minZ && z <= maxZ;
		}
	}
}
