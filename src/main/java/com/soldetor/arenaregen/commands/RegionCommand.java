/*
 * Serves the region commands for players, routing on the registered command name rather than the
 * typed label. pos1 and pos2 store the player's current location under their UUID. create turns
 * the two stored positions into a named region and then snapshots it, delete removes one, and
 * regen writes each snapshot entry back into the world. Non-player senders are refused before
 * anything runs, since positions are kept per player UUID.
 */
package com.soldetor.arenaregen.commands;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.soldetor.arenaregen.managers.RegionManager;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RegionCommand implements CommandExecutor {

	private final RegionManager regionManager;

	public RegionCommand(RegionManager regionManager) {
		this.regionManager = regionManager;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can do this.");
			return true;
		}
		Player player = (Player) sender;
		UUID uuid = player.getUniqueId();
		switch (command.getName()) {
		case "pos1":
			regionManager.setPos1(uuid, player.getLocation());
			player.sendMessage(ChatColor.GREEN + "Position 1 set.");
			return true;
		case "pos2":
			regionManager.setPos2(uuid, player.getLocation());
			player.sendMessage(ChatColor.GREEN + "Position 2 set.");
			return true;
		case "regions":
			player.sendMessage(ChatColor.GRAY + "Regions: " + ChatColor.GREEN + String.join(", ", regionManager.getAllRegions()));
			return true;
		}
		// The remaining commands need a name; returning false makes the server send the command's
		// usage text instead.
		if (args.length == 0)
			return false;
		String name = args[0];
		if (command.getName().equals("create")) {
			if (!regionManager.saveRegion(name, regionManager.getPos1(uuid), regionManager.getPos2(uuid))) {
				player.sendMessage(ChatColor.RED + "Set /pos1 and /pos2 in one world first.");
				return true;
			}
			// The snapshot is taken only after saveRegion accepts the positions, so it records the
			// blocks present at create time, which regen later writes back.
			regionManager.takeSnapshot(name);
			player.sendMessage(ChatColor.GREEN + "Region " + name + " created.");
		} else if (command.getName().equals("delete")) {
			player.sendMessage(regionManager.deleteRegion(name) ? ChatColor.GREEN + "Region " + name + " deleted."
					: ChatColor.RED + "No region " + name + ".");
		} else if (regionManager.getRegion(name) == null) {
			player.sendMessage(ChatColor.RED + "No region " + name + ".");
		} else {
			List<Map.Entry<Location, BlockData>> blocks = regionManager.loadSnapshot(name);
			for (Map.Entry<Location, BlockData> entry : blocks)
				entry.getKey().getBlock().setBlockData(entry.getValue(), false);
			player.sendMessage(ChatColor.GREEN + "Regenerated " + blocks.size() + " block(s) of " + name + ".");
		}
		return true;
	}
}
