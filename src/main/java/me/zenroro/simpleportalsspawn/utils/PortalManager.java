package me.zenroro.simpleportalsspawn.utils;

import java.util.List;
import java.util.Random;

import me.zenroro.simpleportalsspawn.Main;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Switches portals on and off and picks where a portal takes a player.
 */
public class PortalManager {

	private Main plugin;
	private LocationManager lm;
	private Random random = new Random();

	public PortalManager(Main plugin, LocationManager lm) {
		this.plugin = plugin;
		this.lm = lm;
	}

	/**
	 * Stores "<world>_spawn.portal-enabled" ("nether" or "end") and tells the player.
	 */
	public void setPortalStatus(Player p, String world, boolean enabled) {
		plugin.getConfig().set(world + "_spawn.portal-enabled", enabled);
		plugin.saveConfig();
		p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString(enabled ? "portal_enabled" : "portal_disabled").replace("%world%", world)));
	}

	public void togglePortal(Player p, String world) {
		setPortalStatus(p, world, !plugin.getConfig().getBoolean(world + "_spawn.portal-enabled"));
	}

	/**
	 * Picks one of the "<environment>_spawn.spawnpoints" at random. When the player's world has
	 * linked worlds, only the points in those worlds count. Returns null when none is left.
	 */
	public Location getSpawnLocation(Player p, String environment) {
		List<String> spawnPoints = plugin.getConfig().getStringList(environment + "_spawn.spawnpoints");
		String linked = "linked_worlds." + p.getWorld().getName();
		if (plugin.getConfig().contains(linked)) {
			List<String> linkedWorlds = plugin.getConfig().getStringList(linked);
			spawnPoints.removeIf(point -> !linkedWorlds.contains(point.split(",")[0]));
		}
		if (spawnPoints.isEmpty()) {
			return null;
		}
		// Entries are "world,x,y,z,yaw,pitch", as LocationManager stores them.
		String[] point = spawnPoints.get(random.nextInt(spawnPoints.size())).split(",");
		String worldEnvironment = environment.equals("nether") ? "NETHER" : environment.equals("end") ? "THE_END" : "NORMAL";
		return new Location(lm.getWorld(point[0], worldEnvironment), Double.parseDouble(point[1]), Double.parseDouble(point[2]), Double.parseDouble(point[3]),
				Float.parseFloat(point[4]), Float.parseFloat(point[5]));
	}
}
