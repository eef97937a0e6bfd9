// Stand-in of the host's Bukkit API, not the real server: only what the plug-in and the console call.
package org.bukkit.entity;

import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender {

	UUID getUniqueId();

	Location getLocation();

	World getWorld();

	boolean teleport(Location location);

	boolean hasPermission(String permission);

	Spigot spigot();

	class Spigot {

		/** The server's player overrides this to send the components as one chat message. */
		public void sendMessage(ChatMessageType type, BaseComponent... components) {
		}
	}
}
