// Stand-in of the host's Bukkit API, not the real server: only what the plug-in and the console call.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerTeleportEvent extends PlayerMoveEvent {

	public enum TeleportCause {
		NETHER_PORTAL, END_PORTAL
	}

	private final TeleportCause cause;

	public PlayerTeleportEvent(Player player, Location to, TeleportCause cause) {
		super(player, to);
		this.cause = cause;
	}

	public TeleportCause getCause() {
		return cause;
	}
}
