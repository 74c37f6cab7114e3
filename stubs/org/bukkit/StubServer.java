// Server stand-in: a console that loads the plug-in and plays players' lines.
package org.bukkit;

import java.io.*;
import java.util.*;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;

public class StubServer {
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
		run(new File("plugins"), new BufferedReader(new InputStreamReader(System.in)));
	}

	public static void run(File plugins, BufferedReader in) throws Exception {
		Bukkit.reset();
		World world = new World("world");
		Bukkit.worlds.put("world", world);
		JavaPlugin.load(plugins);
		Map<String, Player> players = new HashMap<>();
		for (String line; (line = in.readLine()) != null;) {
			String[] w = line.trim().split(" +");
			String out = null;
			try {
				// Players need no join and get a fresh UUID each run, unlike a server's fixed one.
				Player player = players.computeIfAbsent(w[0], name -> new Player(name, new Location(world, 0, 0, 0)));
				switch (w[1]) {
				case "join":
				case "quit":
					// These default join and quit messages carry none of a server's yellow colour.
					PlayerJoinEvent join = new PlayerJoinEvent(player, w[0] + " joined the game");
					PlayerQuitEvent quit = new PlayerQuitEvent(player, w[0] + " left the game");
					Bukkit.getPluginManager().callEvent(w[1].equals("join") ? join : quit);
					out = w[1].equals("join") ? join.getJoinMessage() : quit.getQuitMessage();
					break;
				case "tp":
					player.teleport(at(world, w));
					break;
				case "set":
					at(world, w).getBlock().setBlockData(Bukkit.createBlockData(w[5]), true);
					break;
				case "get":
					out = at(world, w).getBlock().getBlockData().getAsString();
					break;
				case "burn":
				case "spread":
					Block block = at(world, w).getBlock();
					BlockEvent event = w[1].equals("burn") ? new BlockBurnEvent(block) : new BlockSpreadEvent(block);
					Bukkit.getPluginManager().callEvent(event);
					if (!event.isCancelled())
						block.setBlockData(Bukkit.createBlockData(w[1].equals("burn") ? "air" : "fire"), true);
					out = w[1] + (event.isCancelled() ? " cancelled" : ": " + block.getBlockData().getAsString());
					break;
				default:
					if (!w[1].startsWith("/") || !Bukkit.dispatchCommand(player, line.substring(line.indexOf('/') + 1)))
						out = "Unknown: " + line;
				}
			} catch (Exception e) {
				out = "Error: " + e;
			}
			if (out != null)
				System.out.println(out);
		}
	}

	private static Location at(World world, String[] w) {
		return new Location(world, Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
	}
}
