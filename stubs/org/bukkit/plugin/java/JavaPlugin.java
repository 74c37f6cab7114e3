// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private File dataFolder;
	private Logger logger;

	public void onEnable() {}
	public File getDataFolder() { return dataFolder; }
	public Logger getLogger() { return logger; }
	public Command getCommand(String name) { return Bukkit.commands.get(name); }

}
