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
		Files.writeString(file("regions.yml").toPath(), "regions: {a: {world: world, maxX: 2, maxY: 2, maxZ: 2}}");
		assertEquals("burn cancelled\nspread cancelled\nburn: minecraft:air\nspread: minecraft:fire\n",
				run("s burn 1 1 1\ns spread 2 0 2\ns burn 3 1 1\ns spread 1 1 -1"));
	}
}
