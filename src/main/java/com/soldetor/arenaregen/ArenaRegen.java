/*
 * Enables the plug-in by building one RegionManager shared by the DuelsListener and a single
 * RegionCommand that serves all six region commands. Each of those names must be declared in
 * plugin.yml, because setExecutor is called on whatever getCommand returns.
 */
package com.soldetor.arenaregen;

import com.soldetor.arenaregen.commands.RegionCommand;
import com.soldetor.arenaregen.listeners.DuelsListener;
import com.soldetor.arenaregen.managers.RegionManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class ArenaRegen extends JavaPlugin {

	@Override
	public void onEnable() {
		RegionManager regionManager = new RegionManager(this);
		Bukkit.getPluginManager().registerEvents(new DuelsListener(regionManager), this);
		RegionCommand regionCommand = new RegionCommand(regionManager);
		for (String name : new String[] { "pos1", "pos2", "create", "delete", "regen", "regions" })
			getCommand(name).setExecutor(regionCommand);
	}
}
