// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	private File dataFolder;
	private Logger logger;

	public void onEnable() {}
	public File getDataFolder() { return dataFolder; }
	public Logger getLogger() { return logger; }
	public Command getCommand(String name) { return Bukkit.commands.get(name); }

	// Loads the plug-in from plugin.yml, as a server does
	@SuppressWarnings("unchecked")
	public static void load(File plugins) throws Exception {
		Map<String, Object> description = new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		String name = (String) description.get("name");
		plugin.dataFolder = new File(plugins, name);
		plugin.logger = Logger.getLogger(name);
		((Map<String, Map<String, String>>) description.get("commands")).forEach((command, entry) -> Bukkit.commands
				.put(command, new Command(command, entry == null ? "/" + command : entry.get("usage"))));
		// Only onEnable runs, without onLoad or onDisable; a command listed without usage gets
		// null, not Bukkit's /name.
		plugin.onEnable();
	}
}
