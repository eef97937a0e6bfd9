/*
 * Builds clickable chat lines with the BungeeCord component API and sends each one to a single
 * player in the chat area. Each button array is read as label, hover text, command: the label
 * becomes a bold coloured part, hovering shows the text in gold, and a click runs or suggests the
 * command. The lines cover a stored spawn entry, a page footer, a linked world and an add button.
 */
package sps.v1_14_r3.zenroro.simpleportalsspawn;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;

import org.bukkit.entity.Player;

import sps.interfaccia.zenroro.simpleportalsspawn.JSONInterface;

public class JSONMessage_v1_14_R1 implements JSONInterface {
	
	/**
	 * Expects jsonMessage in the world,x,y,z,yaw,pitch form and needs at least six comma-separated
	 * parts, otherwise the indexing below throws. The red remove button comes first, followed by
	 * each labelled value.
	 */
	public void sendJSONMessage(Player player, String jsonMessage, String[] removeLocation) {
		String[] jsonMessageSplitted = jsonMessage.split(",");
		// The reset() after the button stops its bold style, colour and events from being copied
		// onto later parts, because append carries the previous format over by default.
		BaseComponent[] msg = new ComponentBuilder(removeLocation[0]).color(ChatColor.RED).bold(true).event(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(removeLocation[1]).color(ChatColor.GOLD).create())).event(new ClickEvent(ClickEvent.Action.RUN_COMMAND, removeLocation[2])).append(" ").reset()
				.append("W: ").color(ChatColor.DARK_AQUA).bold(false).append(jsonMessageSplitted[0] + " ").color(ChatColor.YELLOW).bold(false)
				.append("X: ").color(ChatColor.DARK_AQUA).bold(false).append(jsonMessageSplitted[1] + " ").color(ChatColor.YELLOW).bold(false)
				.append("Y: ").color(ChatColor.DARK_AQUA).bold(false).append(jsonMessageSplitted[2] + " ").color(ChatColor.YELLOW).bold(false)
				.append("Z: ").color(ChatColor.DARK_AQUA).bold(false).append(jsonMessageSplitted[3] + " ").color(ChatColor.YELLOW).bold(false)
				.append("Yaw: ").color(ChatColor.DARK_AQUA).bold(false).append(jsonMessageSplitted[4] + " ").color(ChatColor.YELLOW).bold(false)
				.append("Pitch: ").color(ChatColor.DARK_AQUA).bold(false).append(jsonMessageSplitted[5] + " ").color(ChatColor.YELLOW).bold(false).create();
		player.spigot().sendMessage(ChatMessageType.CHAT, msg);
	}
	
	/**
	 * Draws a footer made of padding spaces, struck-through grey dashes, the previous-page button,
	 * a bar, the next-page button and more dashes.
	 */
	public void sendBottomJSONMessage(Player player, String[] prevPageButton, String[] nextPageButton) {
		BaseComponent[] msg = new ComponentBuilder("                  ").append("------").color(ChatColor.GRAY).bold(true).strikethrough(true).append(" ").reset()
				.append(prevPageButton[0]).color(ChatColor.DARK_PURPLE).bold(true).event(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(prevPageButton[1]).color(ChatColor.GOLD).create())).event(new ClickEvent(ClickEvent.Action.RUN_COMMAND, prevPageButton[2])).append("").reset()
				.append(" | ").color(ChatColor.GRAY)
				.append(nextPageButton[0]).color(ChatColor.DARK_PURPLE).bold(true).event(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(nextPageButton[1]).color(ChatColor.GOLD).create())).event(new ClickEvent(ClickEvent.Action.RUN_COMMAND, nextPageButton[2])).append(" ").reset()
				.append("------").color(ChatColor.GRAY).bold(true).strikethrough(true).create();
		player.spigot().sendMessage(ChatMessageType.CHAT, msg);
	}
	
	/**
	 * Shows a red remove button followed by the linked world name in yellow. The button's format
	 * is reset before the text so the text carries no click action.
	 */
	public void sendLinkedWorldsJSONMessage(Player player, String jsonMessage, String[] removeLinkedWorld) {
		BaseComponent[] msg = new ComponentBuilder(removeLinkedWorld[0]).color(ChatColor.RED).bold(true).event(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(removeLinkedWorld[1]).color(ChatColor.GOLD).create())).event(new ClickEvent(ClickEvent.Action.RUN_COMMAND, removeLinkedWorld[2])).append(" ").reset()
				.append("Linked World: ").color(ChatColor.DARK_AQUA).append(jsonMessage).color(ChatColor.YELLOW).create();
		player.spigot().sendMessage(ChatMessageType.CHAT, msg);
	}
	
	public void sendAddLinkedWorldsJSONMessage(Player player, String[] addLinkedWorld) {
		// SUGGEST_COMMAND places the command in the player's chat input for editing instead of
		// running it, unlike the remove buttons.
		BaseComponent[] msg = new ComponentBuilder(addLinkedWorld[0]).color(ChatColor.GREEN).bold(true).event(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(addLinkedWorld[1]).color(ChatColor.GOLD).create())).event(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, addLinkedWorld[2])).create();
		player.spigot().sendMessage(ChatMessageType.CHAT, msg);
	}
}
