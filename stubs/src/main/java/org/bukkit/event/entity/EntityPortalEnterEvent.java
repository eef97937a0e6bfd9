// Stand-in of the host's Bukkit API, not the real server: only what the plug-in and the console call.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/** Called each tick while an entity stands in a portal block at the location. */
public class EntityPortalEnterEvent extends Event {

	private final Entity entity;
	private final Location location;

	public EntityPortalEnterEvent(Entity entity, Location location) {
		this.entity = entity;
		this.location = location;
	}

	public Entity getEntity() {
		return entity;
	}

	public Location getLocation() {
		return location;
	}
}
