package com.soldetor.arenaregen;

import com.soldetor.arenaregen.listeners.DuelsListener;
import com.soldetor.arenaregen.managers.RegionManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class ArenaRegen extends JavaPlugin {

	@Override
	public void onEnable() {
		RegionManager regionManager = new RegionManager(this);
		Bukkit.getPluginManager().registerEvents(new DuelsListener(regionManager), this);
	}
}
