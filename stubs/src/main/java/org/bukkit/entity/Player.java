// Stand-in of the host's Bukkit API, not the real server: only what the plug-in and the console call.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/**
 * The console's player. Each message it gets is printed on one line with colour codes stripped;
 * an operator has every permission, anyone else none.
 */
public class Player implements Entity, CommandSender {

	private final UUID uniqueId = UUID.randomUUID();
	private final PrintStream out;
	private final Spigot spigot = new Spigot();
	private Location location;
	private boolean op = true;

	public Player(Location location, PrintStream out) {
		this.location = location;
		this.out = out;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	@Override
	public void sendMessage(String message) {
		out.println(ChatColor.stripColor(message));
	}

	public Spigot spigot() {
		return spigot;
	}

	public class Spigot {

		/** A clickable part is followed by the command that it runs or suggests, in brackets. */
		public void sendMessage(ChatMessageType type, BaseComponent... components) {
			StringBuilder line = new StringBuilder();
			for (BaseComponent component : components) {
				line.append(component.toPlainText());
				if (component.getClickEvent() != null) {
					line.append(" [").append(component.getClickEvent().getValue()).append("]");
				}
			}
			Player.this.sendMessage(line.toString());
		}
	}
}
