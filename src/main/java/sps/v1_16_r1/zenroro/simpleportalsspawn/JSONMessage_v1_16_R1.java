/*
 * Builds clickable chat lines from BungeeCord chat components and sends each one to a player's
 * chat. Every button array is read as label, hover text and command, at indexes 0, 1 and 2, so a
 * shorter array throws. Remove and page buttons run their command when clicked. The add button
 * only fills the chat box with its command. The coordinate line needs a comma-separated string of
 * at least six fields: world, X, Y, Z, yaw and pitch.
 */
package sps.v1_16_r1.zenroro.simpleportalsspawn;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;

import org.bukkit.entity.Player;

import sps.interfaccia.zenroro.simpleportalsspawn.JSONInterface;

public class JSONMessage_v1_16_R1 implements JSONInterface {

	@Override
	public void sendJSONMessage(Player p, String jsonMessage, String[] removeLocation) {
		// Splitting "world,10,64,-5,90,0" gives six parts, shown as "W: world X: 10 Y: 64 Z: -5
		// Yaw: 90 Pitch: 0". With fewer than six parts, the indexing below throws
		// ArrayIndexOutOfBoundsException.
		String[] jsonMessageSplitted = jsonMessage.split(",");
		// ComponentBuilder.append carries the previous formatting and events forward by default.
		// The reset() after the space stops the coordinate text from inheriting the red bold
		// style, the hover and the click command.
		BaseComponent[] msg = new ComponentBuilder(removeLocation[0]).color(ChatColor.RED).bold(true)
				.event(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(removeLocation[1]).color(ChatColor.GOLD).create()))
				.event(new ClickEvent(ClickEvent.Action.RUN_COMMAND, removeLocation[2]))
				.append(" ").reset()
				.append("W: ").color(ChatColor.DARK_AQUA).bold(false)
				.append(jsonMessageSplitted[0] + " ").color(ChatColor.of("#C38EC7")).bold(false)
				.append("X: ").color(ChatColor.DARK_AQUA).bold(false)
				.append(jsonMessageSplitted[1] + " ").color(ChatColor.of("#C38EC7")).bold(false)
				.append("Y: ").color(ChatColor.DARK_AQUA).bold(false)
				.append(jsonMessageSplitted[2] + " ").color(ChatColor.of("#C38EC7")).bold(false)
				.append("Z: ").color(ChatColor.DARK_AQUA).bold(false)
				.append(jsonMessageSplitted[3] + " ").color(ChatColor.of("#C38EC7")).bold(false)
				.append("Yaw: ").color(ChatColor.DARK_AQUA).bold(false)
				.append(jsonMessageSplitted[4] + " ").color(ChatColor.of("#C38EC7")).bold(false)
				.append("Pitch: ").color(ChatColor.DARK_AQUA).bold(false)
				.append(jsonMessageSplitted[5] + " ").color(ChatColor.of("#C38EC7")).bold(false)
				.create();

		p.spigot().sendMessage(ChatMessageType.CHAT, msg);
	}
	
	@Override
	public void sendBottomJSONMessage(Player p, String[] prevPageButton, String[] nextPageButton) {
		// The leading spaces pad the bar to the right. The append("").reset() after the
		// previous-page button keeps its hover and click from spreading onto the gray " | "
		// separator.
		BaseComponent[] msg = new ComponentBuilder("                  ")
				.append("------").color(ChatColor.GRAY).bold(true).strikethrough(true).append(" ").reset()
				.append(prevPageButton[0]).color(ChatColor.DARK_PURPLE).bold(true)
				.event(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(prevPageButton[1]).color(ChatColor.GOLD).create()))
				.event(new ClickEvent(ClickEvent.Action.RUN_COMMAND, prevPageButton[2])).append("").reset().append(" | ").color(ChatColor.GRAY)
				.append(nextPageButton[0]).color(ChatColor.DARK_PURPLE).bold(true)
				.event(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(nextPageButton[1]).color(ChatColor.GOLD).create()))
				.event(new ClickEvent(ClickEvent.Action.RUN_COMMAND, nextPageButton[2]))
				.append(" ").reset()
				.append("------").color(ChatColor.GRAY).bold(true).strikethrough(true)
				.create();
		
		p.spigot().sendMessage(ChatMessageType.CHAT, msg);
	}
	@Override
	public void sendLinkedWorldsJSONMessage(Player p, String jsonMessage, String[] removeLinkedWorld) {
		// Unlike sendJSONMessage, this shows jsonMessage as given, without splitting it.
		BaseComponent[] msg = new ComponentBuilder(removeLinkedWorld[0]).color(ChatColor.RED).bold(true)
				.event(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(removeLinkedWorld[1]).color(ChatColor.GOLD).create()))
				.event(new ClickEvent(ClickEvent.Action.RUN_COMMAND, removeLinkedWorld[2]))
				.append(" ").reset()
				.append("Linked World: ").color(ChatColor.DARK_AQUA)
				.append(jsonMessage).color(ChatColor.of("#C38EC7"))
				.create();

		p.spigot().sendMessage(ChatMessageType.CHAT, msg);
	}
	@Override
	public void sendAddLinkedWorldsJSONMessage(Player p, String[] addLinkedWorld) {
		BaseComponent[] msg = new ComponentBuilder(addLinkedWorld[0]).color(ChatColor.of("#FFABFF")).bold(true)
				.event(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(addLinkedWorld[1]).color(ChatColor.GOLD).create()))
				.event(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, addLinkedWorld[2]))
				.create();

		p.spigot().sendMessage(ChatMessageType.CHAT, msg);
	}
}
