// Bukkit API stand-in.
package org.bukkit.configuration;

import java.util.*;

// Values under dotted paths in nested maps
@SuppressWarnings("unchecked")
public class ConfigurationSection {
	protected final Map<String, Object> map;

	public ConfigurationSection(Map<String, Object> map) { this.map = map; }
	/**
	 * deep is ignored, so only top-level keys return, while Bukkit lists nested paths when it is
	 * true.
	 */
	public Set<String> getKeys(boolean deep) { return map.keySet(); }
	public boolean contains(String path) { return get(path) != null; }

	public String getString(String path) { return Objects.toString(get(path), null); }
	public int getInt(String path) { return get(path) instanceof Number number ? number.intValue() : 0; }

	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof Map map ? new ConfigurationSection(map) : null;
	}

	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot > 0)
			new ConfigurationSection((Map<String, Object>) map.computeIfAbsent(path.substring(0, dot), key -> new LinkedHashMap<>()))
					.set(path.substring(dot + 1), value);
		else if (value == null)
			map.remove(path);
		else
			map.put(path, value);
	}

	private Object get(String path) {
		int dot = path.indexOf('.');
		if (dot < 0)
			return map.get(path);
		ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
		return section == null ? null : section.get(path.substring(dot + 1));
	}
}
