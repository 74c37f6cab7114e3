/*
 * Runs the plug-in through StubServer consoles and checks both the printed output and the files
 * left in a temporary plugins folder. Each run call starts a fresh server on the same folder, so a
 * later run sees only what the plug-in saved to disk; the restart tests rely on this.
 */
package com.soldetor.arenaregen;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.StubServer;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class ArenaRegenTest {

	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	// Starts the console on the same plugins folder; returns what it printed
	private String run(String lines) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Output is captured as UTF-8 because the chat colour codes begin with §, a non-ASCII
		// character.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		StubServer.run(plugins.getRoot(), new BufferedReader(new StringReader(lines)));
		System.setOut(console);
		return out.toString("UTF-8");
	}

	private File file(String name) {
		return new File(plugins.getRoot(), "ArenaRegen/" + name);
	}

	@Test
	public void joinAndQuitMessages() throws Exception {
		assertEquals("§7[§a+§7] §asteve\n§7[§c-§7] §csteve\n", run("steve join\nsteve quit"));
	}

	@Test
	public void fireStopsOnlyInRegionsLoadedAtStart() throws Exception {
		file("").mkdirs();
		// The file is written before the first run, so the region is loaded at start. A point on
		// its edge (2 0 2) is still cancelled, while x 3 or z -1 fall outside, so the burn leaves
		// air and the spread leaves fire.
		Files.writeString(file("regions.yml").toPath(), "regions: {a: {world: world, maxX: 2, maxY: 2, maxZ: 2}}");
		assertEquals("burn cancelled\nspread cancelled\nburn: minecraft:air\nspread: minecraft:fire\n",
				run("s burn 1 1 1\ns spread 2 0 2\ns burn 3 1 1\ns spread 1 1 -1"));
	}

	@Test
	public void regenAfterRestartPutsBackCreateTimeBlocksWithFireAsAir() throws Exception {
		run("s set 0 0 0 fire\ns set 0 1 0 oak_stairs[facing=east]\ns /pos1\ns tp 0 1 0\ns /pos2\ns /create Arena");
		// Arena was created as typed but is listed and regenerated as arena, and the fire placed
		// at 0 0 0 before create comes back as air.
		assertEquals("§7Regions: §aarena\n§aRegenerated 2 block(s) of arena.\nminecraft:air\nminecraft:oak_stairs[facing=east]\n"
				+ "§aRegion arena deleted.\n§7Regions: §a\n", run("s /regions\ns set 0 0 0 stone\ns set 0 1 0 fire\n"
				+ "s /regen arena\ns get 0 0 0\ns get 0 1 0\ns /delete arena\ns /regions"));
		assertFalse(file("snapshots/arena.dat").exists());
		assertFalse(Files.readString(file("regions.yml").toPath()).contains("arena"));
	}

	@Test
	public void badRegionCommandsChangeNothing() throws Exception {
		assertEquals("§cSet /pos1 and /pos2 in one world first.\n/create <name>\n§cNo region a.\n§cNo region a.\n§7Regions: §a\n",
				run("s /create a\ns /create\ns /regen a\ns /delete a\ns /regions"));
	}
}
