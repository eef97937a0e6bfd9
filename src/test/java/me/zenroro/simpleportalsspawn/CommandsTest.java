/*
 * Runs the /sps subcommands at the console and checks both the chat replies and what each leaves
 * in config.yml. The replies are checked for spawn points, paging, removal, world links, reload,
 * portal speed and toggling, completion, permissions and syntax errors. Each test starts with a
 * new server in its own folder, so lists, links and portal settings begin at the defaults. Lines
 * starting with "/" run as the player, and other lines run as the console.
 */
package me.zenroro.simpleportalsspawn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class CommandsTest extends ConsoleTestBase {

	/**
	 * Reads config.yml back from disk rather than using plugin.getConfig(), so a passing check
	 * proves the change was saved.
	 */
	YamlConfiguration savedConfig() {
		return YamlConfiguration.loadConfiguration(dataFile("config.yml"));
	}

	@Test
	void bannerShowsTheVersion() throws Exception {
		assertEquals("[SimplePortalsSpawn] Created by PluginAuthor - Version: 2.0\n", run("/sps"));
		// The long alias prints exactly what the short one does.
		assertEquals(run("/sps"), run("/simpleportalsspawn"));
	}

	@Test
	void setAndAddWorldSpawnPerEnvironment() throws Exception {
		// With no tp first the player stands in world, so the point goes to the overworld list.
		assertEquals("[SimplePortalsSpawn] You have added a new Spawnpoint in overworld!\n", run("/sps addworldspawn"));
		run("tp world 10.5 70 -3.5 90 0", "/sps addworldspawn");
		assertEquals(2, savedConfig().getStringList("overworld_spawn.spawnpoints").size());
		// setworldspawn replaces the whole list with the current point, so the two points added
		// above shrink to one.
		assertEquals("[SimplePortalsSpawn] You have changed your overworld Spawnpoint!\n", run("/sps setworldspawn"));
		// Entries are world,x,y,z,yaw,pitch with every number written as a decimal, so 70 is
		// stored as 70.0 and a missing yaw as 0.0.
		assertEquals(Collections.singletonList("world,10.5,70.0,-3.5,90.0,0.0"), savedConfig().getStringList("overworld_spawn.spawnpoints"));

		// The environment of the player's world picks the list: world_nether writes nether_spawn
		// and world_the_end writes end_spawn.
		assertTrue(run("tp world_nether 1 40 2", "/sps addworldspawn").contains("added a new Spawnpoint in nether"));
		assertTrue(run("tp world_the_end 3 60 3", "/sps setworldspawn").contains("changed your end Spawnpoint"));
		assertEquals(Collections.singletonList("world_nether,1.0,40.0,2.0,0.0,0.0"), savedConfig().getStringList("nether_spawn.spawnpoints"));
		assertEquals(Collections.singletonList("world_the_end,3.0,60.0,3.0,0.0,0.0"), savedConfig().getStringList("end_spawn.spawnpoints"));
	}

	@Test
	void spawnPointsArePagedTenAPageWithRemoveButtons() throws Exception {
		// Eleven points at x 0 to 10 fill page one with ten and leave one for page two.
		for (int x = 0; x < 11; x++) {
			run("tp world " + x + " 64 0", "/sps addworldspawn");
		}
		String first = run("/sps spawnpoints overworld");
		// count tallies occurrences, so exactly ten remove buttons appear on page one.
		assertEquals(10, count(first, "[/sps removespawn world,"));
		assertTrue(first.contains("- [/sps removespawn world,0.0,64.0,0.0,0.0,0.0 overworld] W: world X: 0.0 Y: 64.0 Z: 0.0 Yaw: 0.0 Pitch: 0.0"));
		// On page one the back button points to page 1 and the forward button to page 2.
		assertTrue(first.contains("<<| [/sps spawnpoints overworld 1] | |>> [/sps spawnpoints overworld 2]"));

		String second = run("/sps spawnpoints overworld 2");
		assertEquals(1, count(second, "[/sps removespawn world,"));
		assertTrue(second.contains("[/sps removespawn world,10.0,64.0,0.0,0.0,0.0 overworld]"));
		// The forward button still offers page 3 though only eleven points exist.
		assertTrue(second.contains("<<| [/sps spawnpoints overworld 1] | |>> [/sps spawnpoints overworld 3]"));

		// A page past the end shows page 1 again
		assertEquals(first, run("/sps spawnpoints overworld 3"));
	}

	@Test
	void removespawnRemovesThroughTheListButton() throws Exception {
		run("tp world_nether 5 40 5", "/sps addworldspawn");
		String list = run("/sps spawnpoints nether");
		// Cuts the remove button's command out of the list. The cut runs from just after "[" to
		// the end of " nether", which is 7 characters, so the text is "/sps removespawn <point>
		// nether" without the closing bracket.
		String button = list.substring(list.indexOf("[/sps ") + 1, list.indexOf(" nether]") + 7);
		assertEquals("[SimplePortalsSpawn] You have removed successfully the spawnpoint world_nether,5.0,40.0,5.0,0.0,0.0!\n", run(button));
		assertEquals(Collections.emptyList(), savedConfig().getStringList("nether_spawn.spawnpoints"));
		// Running the same button again finds nothing, because the first run removed the point.
		assertEquals("[SimplePortalsSpawn] I didn't find this spawnpoint in the config.yml!\n", run(button));
	}

	@Test
	void linkedWorldsAreLinkedListedAndRemoved() throws Exception {
		// linkworld <world> <other> stores other in the list under linked_worlds.<world>.
		assertEquals("[SimplePortalsSpawn] You have linked world_nether with world!\n", run("/sps linkworld world world_nether"));
		assertEquals(Arrays.asList("world_nether"), savedConfig().getStringList("linked_worlds.world"));
		// A name holding a quote and a backslash must come back from the saved YAML unchanged.
		run("/sps linkworld other a\"b\\c");
		assertEquals(Arrays.asList("a\"b\\c"), savedConfig().getStringList("linked_worlds.other"));

		String list = run("/sps linkedworlds world");
		assertTrue(list.contains("- [/sps removelinkedworld world world_nether] Linked World: world_nether"));
		assertTrue(list.contains("+ [/sps linkworld world <Put the World Name here>]"));
		// The linked list pages like the spawn point list, and it adds a button whose placeholder
		// is for the player to replace.
		assertTrue(list.contains("<<| [/sps linkedworlds world 1] | |>> [/sps linkedworlds world 2]"));

		// A name that is not linked to world leaves the link in place.
		assertEquals("[SimplePortalsSpawn] I didn't find this LinkedWorld!\n", run("/sps removelinkedworld world other"));
		assertEquals("[SimplePortalsSpawn] You have removed successfully the LinkedWorld world_nether!\n", run("/sps removelinkedworld world world_nether"));
		// Removing the last linked world drops the whole linked_worlds.world key. After that,
		// listing or removing for world reports world as unknown.
		assertFalse(savedConfig().contains("linked_worlds.world"));
		assertEquals("[SimplePortalsSpawn] ERROR!: Didn't find the LinkedWorld 'world'!\n", run("/sps linkedworlds world"));
		assertEquals("[SimplePortalsSpawn] ERROR!: Didn't find the World 'world'!\n", run("/sps removelinkedworld world world_nether"));
	}

	@Test
	void reloadAppliesEditedFiles() throws Exception {
		// The Java escapes put the YAML text "&cNo \"such\" \\subcommand!" in the double-quoted
		// value, which YAML reads as No "such" \subcommand!.
		write("language.yml", read("language.yml").replace("&cUnknown command!", "&cNo \\\"such\\\" \\\\subcommand!"));
		// The portal time is edited on disk from 4 to 7, and reload must carry it into
		// plugin.time_in_portal as well as the config.
		write("config.yml", read("config.yml").replace("time_in_portal: 4", "time_in_portal: 7"));
		assertEquals("[SimplePortalsSpawn] config.yml reloaded!\n[SimplePortalsSpawn] language.yml reloaded!\n", run("/sps reload"));

		assertEquals("[SimplePortalsSpawn] No \"such\" \\subcommand!\n", run("/sps foo"));
		// After reload, language.yml still holds the same escaped line.
		assertTrue(read("language.yml").contains("unknown_command: \"&cNo \\\"such\\\" \\\\subcommand!\""));
		assertEquals(7, plugin.time_in_portal);
		assertEquals(7, savedConfig().getInt("nether_spawn.time_in_portal"));
	}

	@Test
	void changePortalSpeedTakesWholeSecondsFromOne() throws Exception {
		// changeportalspeed sets the field and also saves nether_spawn.time_in_portal.
		assertEquals("[SimplePortalsSpawn] You have changed Nether Portals speed!\n", run("/sps changeportalspeed 3"));
		assertEquals(3, plugin.time_in_portal);
		assertEquals(3, savedConfig().getInt("nether_spawn.time_in_portal"));

		String syntax = "[SimplePortalsSpawn] Syntax error! /sps changeportalspeed <speed (Must be > 0)>!\n";
		// Zero and a non-number both get the syntax message and leave the earlier 3 in place.
		assertEquals(syntax, run("/sps changeportalspeed 0"));
		assertEquals(syntax, run("/sps changeportalspeed fast"));
		assertEquals(3, plugin.time_in_portal);
	}

	@Test
	void togglePortalFlipsNetherAndEnd() throws Exception {
		// Portals start enabled, so the first toggle disables. NETHER below shows that the
		// environment is matched without regard to case.
		assertEquals("[SimplePortalsSpawn] You have disabled nether portals!\n", run("/sps toggleportal nether"));
		assertFalse(savedConfig().getBoolean("nether_spawn.portal-enabled"));
		assertEquals("[SimplePortalsSpawn] You have enabled nether portals!\n", run("/sps toggleportal NETHER"));
		assertTrue(savedConfig().getBoolean("nether_spawn.portal-enabled"));
		assertEquals("[SimplePortalsSpawn] You have disabled end portals!\n", run("/sps toggleportal end"));
		assertFalse(savedConfig().getBoolean("end_spawn.portal-enabled"));

		// A missing status enables the portal
		plugin.getConfig().set("end_spawn.portal-enabled", null);
		// With the key gone the status reads as false, so the toggle writes true.
		assertEquals("[SimplePortalsSpawn] You have enabled end portals!\n", run("/sps toggleportal end"));
		// Only nether and end portals can be toggled.
		assertEquals("[SimplePortalsSpawn] Syntax error! /sps toggleportal <end/nether>!\n", run("/sps toggleportal overworld"));
	}

	@Test
	void tabCompletesSubcommandsThenEnvironments() throws Exception {
		// An empty last argument matches every subcommand, and they come back in their declared
		// order.
		assertEquals("setworldspawn addworldspawn spawnpoints removespawn linkworld linkedworlds removelinkedworld changeportalspeed toggleportal reload\n",
				run("tab sps "));
		assertEquals("linkworld linkedworlds\n", run("tab sps LINK"));
		assertEquals("overworld nether\n", run("tab sps spawnpoints "));
		assertEquals("nether end\n", run("tab sps toggleportal "));
		assertEquals("end\n", run("tab sps toggleportal e"));
		// reload has no second-level completions, and a third argument gets none for any
		// subcommand.
		assertEquals("\n", run("tab sps reload "));
		assertEquals("\n", run("tab sps spawnpoints overworld "));
	}

	@Test
	void consoleIsRefused() throws Exception {
		// The console is refused before any subcommand is looked at.
		assertEquals("Only players can execute this command!\n", run("sps setworldspawn"));
	}

	@Test
	void everySubcommandNeedsItsPermission() throws Exception {
		// Without operator status, every subcommand must answer with the permission message at
		// every argument count it accepts.
		run("deop");
		for (String command : new String[] { "setworldspawn", "addworldspawn", "removespawn", "removelinkedworld", "spawnpoints", "linkedworlds", "reload",
				"changeportalspeed", "toggleportal", "linkworld", "spawnpoints overworld", "linkedworlds world", "changeportalspeed 2", "toggleportal nether",
				"linkworld world", "removespawn x", "removelinkedworld x", "linkworld world b", "removespawn x nether", "removelinkedworld world b",
				"spawnpoints overworld 2", "linkedworlds world 2" }) {
			assertEquals("[SimplePortalsSpawn] You don't have permission to execute this command!\n", run("/sps " + command), command);
		}
		// Set and add are both refused from the nether and the end. The checks below confirm that
		// nothing in memory changed.
		run("tp world_nether 0 40 0", "/sps setworldspawn", "tp world_the_end 0 60 0", "/sps addworldspawn");
		assertEquals(Collections.emptyList(), plugin.getConfig().getStringList("nether_spawn.spawnpoints"));
		assertEquals(Collections.emptyList(), plugin.getConfig().getStringList("end_spawn.spawnpoints"));
		assertEquals(4, plugin.time_in_portal);
		assertFalse(plugin.getConfig().contains("linked_worlds.world"));
	}

	@Test
	void unknownSubcommandsAtEveryLength() throws Exception {
		String unknown = "[SimplePortalsSpawn] Unknown command!\n";
		// portals is unknown at one, two and three arguments. A known subcommand given too many
		// arguments is also treated as unknown.
		assertEquals(unknown, run("/sps portals"));
		assertEquals(unknown, run("/sps portals nether"));
		assertEquals(unknown, run("/sps portals nether 2"));
		assertEquals(unknown, run("/sps spawnpoints overworld 2 3"));
	}

	@Test
	void incompleteCommandsGetTheirSyntax() throws Exception {
		// Each pair is the typed arguments and the usage expected back. A missing argument, a
		// non-numeric page and a world linked to itself all get the usage text.
		String[][] cases = { { "removespawn", "/sps removespawn <world,x,y,z,yaw,pitch> <overworld/nether>" },
				{ "removespawn world", "/sps removespawn <world,x,y,z,yaw,pitch> <overworld/nether>" },
				{ "removelinkedworld", "/sps removelinkedworld <world> <linked world>" },
				{ "removelinkedworld world", "/sps removelinkedworld <world> <linked world>" },
				{ "spawnpoints", "/sps spawnpoints <overworld/nether> [page]" },
				{ "spawnpoints overworld page", "/sps spawnpoints <overworld/nether> [page]" },
				{ "linkedworlds", "/sps linkedworlds <world> [page]" },
				{ "changeportalspeed", "/sps changeportalspeed <speed (Must be > 0)>" },
				{ "toggleportal", "/sps toggleportal <end/nether>" },
				{ "linkworld", "/sps linkworld <world name> <other world name>" },
				{ "linkworld world", "/sps linkworld <world name> <other world name>" },
				{ "linkworld world world", "/sps linkworld <world name> <other world name>" } };
		for (String[] c : cases) {
			assertEquals("[SimplePortalsSpawn] Syntax error! " + c[1] + "!\n", run("/sps " + c[0]), c[0]);
		}
		// None of the linkworld attempts above stored a link.
		assertFalse(plugin.getConfig().contains("linked_worlds.world"));
		run("/sps linkworld world world_nether");
		// Once world has a link the list exists, so a non-numeric page gives the syntax message
		// rather than the not-found error.
		assertEquals("[SimplePortalsSpawn] Syntax error! /sps linkedworlds <world> [page]!\n", run("/sps linkedworlds world page"));
	}

	@Test
	void spawnPointsTakeOnlyOverworldOrNether() throws Exception {
		// spawnpoints and removespawn reject the end environment, though addworldspawn stores end
		// points. The list staying at one entry shows the removal was refused.
		String error = "[SimplePortalsSpawn] ERROR!: 'Environment' MUST be 'overworld' or 'nether'!\n";
		assertEquals(error, run("/sps spawnpoints end"));
		assertEquals(error, run("/sps spawnpoints end 1"));
		run("tp world_the_end 0 60 0", "/sps addworldspawn");
		assertEquals(error, run("/sps removespawn world_the_end,0.0,60.0,0.0,0.0,0.0 end"));
		assertEquals(1, plugin.getConfig().getStringList("end_spawn.spawnpoints").size());
	}
}
