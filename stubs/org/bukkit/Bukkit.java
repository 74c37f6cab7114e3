// Bukkit API stand-in.
package org.bukkit;

import java.util.*;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.*;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	public static final Map<String, World> worlds = new HashMap<>();
	public static final Map<String, Command> commands = new HashMap<>();
	private static PluginManager pluginManager = new PluginManager();

	public static void reset() {
		worlds.clear();
		commands.clear();
		pluginManager = new PluginManager();
	}

	public static World getWorld(String name) { return worlds.get(name); }
	public static BlockData createBlockData(String data) { return new BlockData(data); }
	public static PluginManager getPluginManager() { return pluginManager; }

	public static boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" +");
		// The name is looked up as typed, without Bukkit's lowercasing or alias lookup.
		Command command = commands.get(words[0]);
		return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
