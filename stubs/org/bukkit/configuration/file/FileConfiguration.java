// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.LinkedHashMap;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
	public FileConfiguration() { super(new LinkedHashMap<>()); }

	public void save(File file) throws IOException {
		// Unlike Bukkit, parent folders are not created.
		try (Writer writer = new FileWriter(file)) {
			new Yaml().dump(map, writer);
		}
	}
}
