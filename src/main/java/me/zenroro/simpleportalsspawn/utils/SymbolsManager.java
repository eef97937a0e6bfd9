package me.zenroro.simpleportalsspawn.utils;

import me.zenroro.simpleportalsspawn.Main;

/**
 * Builds the buttons of the clickable chat lists from the symbols in language.yml.
 */
public class SymbolsManager {

	private Main plugin;

	public SymbolsManager(Main plugin) {
		this.plugin = plugin;
	}

	/**
	 * Returns {label, hover text, click command}, the order the JSONInterface renderers read. The
	 * label and hover text come from "<path>.symbol" and "<path>.hover_text", for example
	 * "spawnpoints.remove_location".
	 */
	public String[] getJSONSymbol(String path, String command) {
		return new String[] {
				ColorCodes.translateColors(plugin.getLanguageConfig().getString(path + ".symbol")),
				ColorCodes.translateColors(plugin.getLanguageConfig().getString(path + ".hover_text")),
				command };
	}
}
