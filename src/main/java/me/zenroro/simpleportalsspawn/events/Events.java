package me.zenroro.simpleportalsspawn.events;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.zenroro.simpleportalsspawn.Main;
import me.zenroro.simpleportalsspawn.utils.PortalManager;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPortalEnterEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;

/**
 * Takes players through the portals to the stored spawn points: a nether portal after
 * time_in_portal seconds, an end portal at once.
 */
public class Events implements Listener {

	private Main plugin;
	private PortalManager pm;

	// When each player stepped into a nether portal, in milliseconds
	private Map<UUID, Long> inPortalSince = new HashMap<>();

	public Events(Main plugin, PortalManager pm) {
		this.plugin = plugin;
		this.pm = pm;
	}

	@EventHandler
	public void onPortalEnter(EntityPortalEnterEvent e) {
		if (!(e.getEntity() instanceof Player) || !isNetherPortal(e.getLocation().getBlock())
				|| !plugin.getConfig().getBoolean("nether_spawn.portal-enabled")) {
			return;
		}
		Player p = (Player) e.getEntity();
		Long since = inPortalSince.get(p.getUniqueId());
		if (since == null) {
			inPortalSince.put(p.getUniqueId(), System.currentTimeMillis());
		} else if (System.currentTimeMillis() - since >= plugin.time_in_portal * 1000L) {
			Location to = pm.getSpawnLocation(p, netherDestination(p));
			if (to != null) {
				inPortalSince.remove(p.getUniqueId());
				p.teleport(to);
			}
		}
	}

	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		if (!isNetherPortal(e.getTo().getBlock())) {
			inPortalSince.remove(e.getPlayer().getUniqueId());
		}
	}

	/**
	 * The server's own travel. Through a nether portal it is left to the timer above whenever there
	 * is a spawn point; through an end portal it goes to the spawn point instead.
	 */
	@EventHandler
	public void onPortal(PlayerPortalEvent e) {
		Player p = e.getPlayer();
		if (e.getCause() == TeleportCause.NETHER_PORTAL) {
			if (!plugin.getConfig().getBoolean("nether_spawn.portal-enabled") || pm.getSpawnLocation(p, netherDestination(p)) != null) {
				e.setCancelled(true);
			}
		} else if (e.getCause() == TeleportCause.END_PORTAL) {
			if (!plugin.getConfig().getBoolean("end_spawn.portal-enabled")) {
				e.setCancelled(true);
				return;
			}
			Location to = pm.getSpawnLocation(p, p.getWorld().getEnvironment() == World.Environment.THE_END ? "overworld" : "end");
			if (to != null) {
				e.setTo(to);
			}
		}
	}

	// By name: the block is PORTAL on 1.12 and NETHER_PORTAL from 1.13, and neither constant is on every build
	private boolean isNetherPortal(Block b) {
		String type = b.getType().name();
		return type.equals("NETHER_PORTAL") || type.equals("PORTAL");
	}

	private String netherDestination(Player p) {
		return p.getWorld().getEnvironment() == World.Environment.NETHER ? "overworld" : "nether";
	}
}
