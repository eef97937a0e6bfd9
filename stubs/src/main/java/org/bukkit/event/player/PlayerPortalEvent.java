// Stand-in of the host's Bukkit API, not the real server: only what the plug-in and the console call.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** The server's own travel through a portal: the player is moved to getTo() unless it is cancelled. */
public class PlayerPortalEvent extends PlayerTeleportEvent {

	public PlayerPortalEvent(Player player, Location to, TeleportCause cause) {
		super(player, to, cause);
	}
}
