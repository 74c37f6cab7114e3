// Bukkit API stand-in.
package org.bukkit;

/**
 * Any other block name fails, unlike Bukkit.
 */
public enum Material { AIR, STONE, OAK_STAIRS, FIRE, SOUL_FIRE }
