// Stand-in of the host server's player, not the real one: only what the plug-in and the console call.
package org.bukkit.craftbukkit.v1_16_R1.entity;

import java.io.PrintStream;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * The console's player. Each message it gets is printed on one line with colour codes stripped;
 * an operator has every permission, anyone else none.
 */
public class CraftPlayer implements Player {

	private final UUID uniqueId = UUID.randomUUID();
	private final PrintStream out;
	private final Spigot spigot = new Spigot();
	private Location location;
	private boolean op = true;

	public CraftPlayer(Location location, PrintStream out) {
		this.location = location;
		this.out = out;
	}

	@Override
	public UUID getUniqueId() {
		return uniqueId;
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public World getWorld() {
		return location.getWorld();
	}

	@Override
	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	@Override
	public boolean hasPermission(String permission) {
		return op;
	}

	@Override
	public void sendMessage(String message) {
		out.println(ChatColor.stripColor(message));
	}

	@Override
	public Player.Spigot spigot() {
		return spigot;
	}

	private class Spigot extends Player.Spigot {

		/** A clickable part is followed by the command that it runs or suggests, in brackets. */
		@Override
		public void sendMessage(ChatMessageType type, BaseComponent... components) {
			StringBuilder line = new StringBuilder();
			for (BaseComponent component : components) {
				line.append(component.toPlainText());
				if (component.getClickEvent() != null) {
					line.append(" [").append(component.getClickEvent().getValue()).append("]");
				}
			}
			CraftPlayer.this.sendMessage(line.toString());
		}
	}
}
