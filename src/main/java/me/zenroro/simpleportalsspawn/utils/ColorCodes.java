package me.zenroro.simpleportalsspawn.utils;

import net.md_5.bungee.api.ChatColor;

public class ColorCodes {

	/**
	 * Turns the '&' colour codes of the language file, such as "&7" or "&r", into chat colours.
	 */
	public static String translateColors(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}
}
