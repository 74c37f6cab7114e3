/*
 * Replaces the server's join and quit broadcasts with short coloured tags, and stops fire from
 * spreading into or burning blocks inside any region the RegionManager holds. The two block
 * handlers run at LOW priority and skip events that are already cancelled. They ask the manager's
 * cached regions whether the affected block lies inside one.
 */
package com.soldetor.arenaregen.listeners;

import com.soldetor.arenaregen.managers.RegionManager;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class DuelsListener implements Listener {

	private final RegionManager regionManager;

	public DuelsListener(RegionManager regionManager) {
		this.regionManager = regionManager;
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		// The message is a gray "[", a green "+", a gray "] " and then the player's name in green.
		// The quit message below has the same shape in red with "-".
		event.setJoinMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + "+"
				+ ChatColor.GRAY + "] " + ChatColor.GREEN
				+ event.getPlayer().getName());
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		event.setQuitMessage(ChatColor.GRAY + "[" + ChatColor.RED + "-"
				+ ChatColor.GRAY + "] " + ChatColor.RED
				+ event.getPlayer().getName());
	}

	@EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
	public void onBlockSpread(BlockSpreadEvent event) {
		// The check uses the block being changed, so spread that starts outside a region but lands
		// inside one is still cancelled.
		if (regionManager.getRegionAt(event.getBlock().getLocation()) != null)
			event.setCancelled(true);
	}

	@EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
	public void onBlockBurn(BlockBurnEvent event) {
		// The burning block is checked the same way, so any region's blocks are never consumed by
		// fire.
		if (regionManager.getRegionAt(event.getBlock().getLocation()) != null)
			event.setCancelled(true);
	}
}
