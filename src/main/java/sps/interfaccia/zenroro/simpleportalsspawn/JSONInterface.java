/*
 * Sends clickable chat lines to a player. Each String[] argument holds a label, hover text and
 * command, in that order.
 */
package sps.interfaccia.zenroro.simpleportalsspawn;

import org.bukkit.entity.Player;

public interface JSONInterface {
	void sendJSONMessage(Player player, String jsonMessage, String[] removeLocation);
	void sendBottomJSONMessage(Player player, String[] prevPageButton, String[] nextPageButton);
	void sendLinkedWorldsJSONMessage(Player player, String jsonMessage, String[] removeLinkedWorld);
	void sendAddLinkedWorldsJSONMessage(Player player, String[] addLinkedWorld);
}
