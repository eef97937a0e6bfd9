/*
 * Checks the portal listeners in two ways: by placing the console player in portal blocks for a
 * number of seconds, and by firing the server's own PlayerPortalEvent. The printed positions show
 * whether, and where, the player was teleported.
 */
package me.zenroro.simpleportalsspawn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.World;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.junit.jupiter.api.Test;

class EventsTest extends ConsoleTestBase {

	/**
	 * Fires a portal event at the player's spot and returns it, so a test can see whether a
	 * listener cancelled it.
	 */
	PlayerPortalEvent serversOwnTravel(TeleportCause cause) {
		PlayerPortalEvent travel = new PlayerPortalEvent(server.getPlayer(), server.getPlayer().getLocation(), cause);
		server.getPluginManager().callEvent(travel);
		return travel;
	}

	@Test
	void netherPortalTakesThePlayerToTheLinkedWorldsPointAfterTheTime() throws Exception {
		// A two-second wait, and world linked only to nether_b, so of the two nether points only
		// the nether_b one qualifies.
		run("/sps changeportalspeed 2", "/sps linkworld world nether_b");
		plugin.getConfig().set("nether_spawn.spawnpoints", Arrays.asList("world_nether,1.5,40,2.5,0,0", "nether_b,7.5,50,7.5,90,0"));
		// Because a spawn point exists, the server's own nether travel is cancelled and travel is
		// left to the timer.
		assertTrue(serversOwnTravel(TeleportCause.NETHER_PORTAL).isCancelled());

		// Each step out forgets the time in the portal, so three single seconds never add up to two
		assertEquals("Player is in world at 1.5 64.0 0.5 0.0 0.0\n", run("portal nether 1"));
		assertEquals("Player is in world at 2.5 64.0 0.5 0.0 0.0\nPlayer is in world at 3.5 64.0 0.5 0.0 0.0\n", run("portal nether 1", "portal nether 1"));
		// Five seconds passes the two-second wait, so the player lands on the point in the linked
		// world nether_b.
		assertEquals("Player is in nether_b at 8.5 50.0 7.5 90.0 0.0\n", run("portal nether 5"));
		// The world made for the point takes the nether environment from the list the point came
		// from.
		assertEquals(World.Environment.NETHER, server.getWorld("nether_b").getEnvironment());
	}

	@Test
	void disabledPortalsBlockTravel() throws Exception {
		run("/sps toggleportal nether", "/sps toggleportal end");
		// A disabled nether portal cancels the server's travel too.
		assertTrue(serversOwnTravel(TeleportCause.NETHER_PORTAL).isCancelled());
		assertEquals("Player is in world at 1.5 64.0 0.5 0.0 0.0\n", run("portal end 1"));

		// Even with a point and a one-second wait, two seconds in a disabled nether portal leaves
		// the player in world.
		run("/sps changeportalspeed 1", "tp world_nether 5 40 5", "/sps addworldspawn", "tp world 0.5 64 0.5");
		assertEquals("Player is in world at 1.5 64.0 0.5 0.0 0.0\n", run("portal nether 2"));
	}

	@Test
	void endPortalGoesToTheEndPointAndBackToTheOverworldPoint() throws Exception {
		// Stores an end point and an overworld point, then returns to world. The first end portal
		// leads to the end point, and the second, taken from the end, leads to the overworld
		// point.
		run("tp world_the_end 3.5 60 3.5 180 0", "/sps addworldspawn", "tp world -20.5 80 4.5", "/sps setworldspawn", "tp world 0.5 64 0.5");
		assertEquals("Player is in world_the_end at 4.5 60.0 3.5 180.0 0.0\n", run("portal end 1"));
		assertEquals("Player is in world at -19.5 80.0 4.5 0.0 0.0\n", run("portal end 1"));
	}

	@Test
	void withoutASpawnPointTheServersOwnTravelHappens() throws Exception {
		// With no points stored, neither portal is redirected, and the server's own travel reaches
		// world_nether and world_the_end.
		String out = run("portal nether 5", "portal end 1");
		assertTrue(out.startsWith("Player is in world_nether at 1.5 64.0 0.5"), out);
		assertTrue(out.endsWith("Player is in world_the_end at 2.5 64.0 0.5 0.0 0.0\n"), out);
	}
}
