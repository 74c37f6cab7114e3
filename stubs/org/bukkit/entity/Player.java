// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	/**
	 * Random per object, unlike a real player's fixed UUID.
	 */
	private final UUID uniqueId = UUID.randomUUID();
	private Location location;

	public Player(String name, Location location) {
		super(name);
		this.location = location;
	}

	public UUID getUniqueId() { return uniqueId; }
	public Location getLocation() { return location; }

	public boolean teleport(Location location) { this.location = location; return true; }
}
