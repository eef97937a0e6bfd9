/*
 * Checks what enabling the plugin does with its data folder. Default files are written, edited
 * files are kept, the old one-location keys are merged into spawnpoint lists, a portal time below
 * one is raised, and an unsupported server build leaves the plugin disabled. restart loads the
 * plugin again in the same folder, so files written before it are what enable reads.
 */
package me.zenroro.simpleportalsspawn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_16_R1.CraftServer;
import org.junit.jupiter.api.Test;

class MainTest extends ConsoleTestBase {

	void restart() throws Exception {
		start(new CraftServer(folder, new PrintStream(output, true)));
	}

	@Test
	void enableCreatesTheFiles() throws Exception {
		// The saved files match the bundled resources text for text.
		assertEquals(new String(Files.readAllBytes(new File("src/main/resources/config.yml").toPath()), "UTF-8"), read("config.yml"));
		assertEquals(new String(Files.readAllBytes(new File("src/main/resources/language.yml").toPath()), "UTF-8"), read("language.yml"));
		// Defaults: a four-second wait, and both portals enabled.
		assertEquals(4, plugin.time_in_portal);
		assertTrue(plugin.getConfig().getBoolean("nether_spawn.portal-enabled"));
		assertTrue(plugin.getConfig().getBoolean("end_spawn.portal-enabled"));
		assertTrue(plugin.isEnabled());
	}

	@Test
	void enableKeepsEditedFilesAndMergesLegacyAxes() throws Exception {
		// The old layout keeps one location per environment under world, loc_x, loc_y, loc_z, yaw
		// and pitch.
		write("config.yml", "nether_spawn:\n  world: world_nether\n  loc_x: 10\n  loc_y: 64\n  loc_z: -5\n  yaw: 90\n  pitch: 0\n  time_in_portal: 6\n"
				+ "  portal-enabled: true\n  spawnpoints:\n  - \"old,1,2,3,4,5\"\noverworld_spawn:\n  world: world\n  loc_x: 1.5\n  loc_y: 70\n  loc_z: 2.5\n"
				+ "  yaw: 0\n  pitch: 10\n");
		write("language.yml", read("language.yml").replace("&cUnknown command!", "&cNo such subcommand!"));
		restart();

		YamlConfiguration saved = YamlConfiguration.loadConfiguration(dataFile("config.yml"));
		// The old keys become one entry with the numbers as written, and it replaces the existing
		// "old,..." entry rather than joining it.
		assertEquals(Arrays.asList("world_nether,10,64,-5,90,0"), saved.getStringList("nether_spawn.spawnpoints"));
		// The overworld had no list, so one is created from its old keys.
		assertEquals(Arrays.asList("world,1.5,70,2.5,0,10"), saved.getStringList("overworld_spawn.spawnpoints"));
		// The old keys are removed once they are merged.
		assertFalse(saved.contains("nether_spawn.world") || saved.contains("nether_spawn.loc_x") || saved.contains("overworld_spawn.pitch"));
		assertEquals(6, plugin.time_in_portal);
		assertEquals("[SimplePortalsSpawn] No such subcommand!\n", run("/sps foo"));
	}

	@Test
	void enableRaisesAPortalTimeBelowOne() throws Exception {
		// A stored time of zero is raised to 1, both in memory and on disk.
		write("config.yml", read("config.yml").replace("time_in_portal: 4", "time_in_portal: 0"));
		restart();
		assertEquals(1, plugin.time_in_portal);
		assertEquals(1, YamlConfiguration.loadConfiguration(dataFile("config.yml")).getInt("nether_spawn.time_in_portal"));
	}

	@Test
	void anUnsupportedServerBuildDisablesThePlugin() throws Exception {
		// This subclass lives in this test's package, which names no supported server build
		start(new CraftServer(folder, new PrintStream(output, true)) {
		});
		// The plugin loads but stays disabled, so /sps is never registered.
		assertFalse(plugin.isEnabled());
		assertEquals("Unknown command: sps\n", run("/sps"));
	}
}
