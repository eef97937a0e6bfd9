/*
 * Regenerates config.yml by hand from the plugin's in-memory configuration, writing a fixed layout
 * with comments: the Nether, End and Overworld spawn sections, then every linked world. The file
 * is truncated and rewritten, so only the keys this layout names remain in it. Each spawnpoint
 * string goes through LanguageManager.escape and is wrapped in double quotes.
 */
package me.zenroro.simpleportalsspawn.filemanager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import me.zenroro.simpleportalsspawn.Main;

public class ConfigManager {

	/**
	 * Supplies both the data folder path and the in-memory configuration read by configSave.
	 */
	Main plugin;
 	
	public ConfigManager(Main p) {
        this.plugin = p;
	}

	public void configSave() {
		
        // FileWriter without append truncates the file on open; try-with-resources closes the
        // writer even when a write fails.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(new File(this.plugin.getDataFolder(), "config.yml"))))
        {
        	List<String> coordinates;

    		// Nether
            writer.write("# Nether spawn location\n");
    		writer.write("nether_spawn:\n");
    		// Spawnpoints
    		coordinates = plugin.getConfig().getStringList("nether_spawn.spawnpoints");
    		writer.write("  spawnpoints:\n");
    		for(int i = 0; i < coordinates.size(); i++){
    			writer.write("  - \""+LanguageManager.escape(coordinates.get(i))+"\"\n");
    		}
    		// Time in Portal
    		writer.write("  # In seconds\n");
    		// getInt and getBoolean fall back to Bukkit's defaults, or to 0 and false when none
    		// exist.
    		writer.write("  time_in_portal: "+plugin.getConfig().getInt("nether_spawn.time_in_portal")+"\n");
    		// Portal Toggle
    		writer.write("  portal-enabled: "+plugin.getConfig().getBoolean("nether_spawn.portal-enabled")+"\n");
    		writer.write("\n");
            // End
            writer.write("# End spawn location - WORK IN PROGRESS\n");
            writer.write("end_spawn:\n");
    		// Spawnpoints
    		coordinates = plugin.getConfig().getStringList("end_spawn.spawnpoints");
    		writer.write("  spawnpoints:\n");
    		for(int i = 0; i < coordinates.size(); i++){
    			writer.write("  - \""+LanguageManager.escape(coordinates.get(i))+"\"\n");
    		}
    		// Portal Toggle
    		writer.write("  portal-enabled: "+plugin.getConfig().getBoolean("end_spawn.portal-enabled")+"\n");
    		writer.write("\n");
    		// Overworld
            writer.write("# OverWorld spawn location\n");
            writer.write("overworld_spawn:\n");
    		// Spawnpoints
    		coordinates = plugin.getConfig().getStringList("overworld_spawn.spawnpoints");
    		writer.write("  spawnpoints:\n");
    		for(int i = 0; i < coordinates.size(); i++){
    			writer.write("  - \""+LanguageManager.escape(coordinates.get(i))+"\"\n");
    		}
    		// Linked Worlds
    		writer.write("\n# Linked Worlds - DON'T TOUCH THIS SECTION!\n");
    		writer.write("linked_worlds:\n");
    		int linkedWorldSize = 0;
    		// The contains check keeps getConfigurationSection from being used on a missing
    		// section; getKeys(false) returns only its direct children, each one a world name.
    		if (plugin.getConfig().contains("linked_worlds")) {
                for (String head : plugin.getConfig().getConfigurationSection("linked_worlds").getKeys(false)) {
                    // Linked World Name
                	writer.write("  # World n\u00b0 "+linkedWorldSize+" - "+head+"\n");
    				writer.write("  "+head+":\n");
    				// Spawnpoints
            		List<String> linkedWorld = plugin.getConfig().getStringList("linked_worlds."+head);
            		for(int i = 0; i < linkedWorld.size(); i++){
            			writer.write("  - \""+LanguageManager.escape(linkedWorld.get(i))+"\"\n");
            		}
            		// Space
            		writer.write("\n");
                    linkedWorldSize++;
                }
    		}
        }
        catch (IOException ex)
        {
        	// On an I/O failure the stack trace is printed and nothing is rethrown; whatever was
        	// written before the failure stays in the file.
        	ex.printStackTrace();
    	}
	}
}
