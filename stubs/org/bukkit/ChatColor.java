// Bukkit API stand-in.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only three of Bukkit's chat colours exist in this stub.
	 */
	GRAY('7'), GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code) { this.code = code; }
	public String toString() { return "\u00a7" + code; }
}
