/*
 * Reads a player's position, stores it in the plugin config as spawn entries, removes stored
 * entries and linked worlds, and loads worlds by name if they are not loaded yet. Each spawn entry
 * is one comma-joined string, world,x,y,z,yaw,pitch, built from getPlayerLocation and kept in a
 * string list under the key worldType + "_spawn.spawnpoints". Each change is followed by
 * saveConfig. The set and add methods message the player directly, while the remove methods return
 * a language text for the caller to show.
 */
package me.zenroro.simpleportalsspawn.utils;

import java.util.ArrayList;
import java.util.List;

import me.zenroro.simpleportalsspawn.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;

public class LocationManager {

	private Main plugin;
	
	public LocationManager(Main plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Returns six strings in a fixed order: world name, x, y, z, yaw, pitch. The x, y and z values
	 * come from doubles and yaw and pitch from floats, so a y of 64 is stored as 64.0.
	 */
	public List<String> getPlayerLocation(Player p) {
		List<String> location = new ArrayList<>();
		location.add(p.getWorld().getName());
		location.add(String.valueOf(p.getLocation().getX()));
		location.add(String.valueOf(p.getLocation().getY()));
		location.add(String.valueOf(p.getLocation().getZ()));
		location.add(String.valueOf(p.getLocation().getYaw()));
		location.add(String.valueOf(p.getLocation().getPitch()));
		return location;
	}
	
	public void setWorldSpawn(Player p, String worldType) {
		List<String> location = getPlayerLocation(p);
  		 List<String> newCoordinates = new ArrayList<>();
  		 // Replaces the whole list with only this entry. For example, worldType nether stores
  		 // world,10.5,64.0,-3.2,90.0,0.0 as the single item under nether_spawn.spawnpoints.
  		 newCoordinates.add(location.get(0) + "," + location.get(1) + "," + location.get(2) + "," + location.get(3) + "," + location.get(4) + "," + location.get(5));
  		 plugin.getConfig().set(worldType + "_spawn.spawnpoints", newCoordinates);
   	     p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("changed_spawnpoint").replace("%world%", worldType)));
   	     plugin.saveConfig();
	}
	
	public void addWorldSpawn(Player p, String worldType) {
		List<String> location = getPlayerLocation(p);
  		 List<String> newCoordinates = plugin.getConfig().getStringList(worldType + "_spawn.spawnpoints");
  		 // Appends to the existing entries instead of replacing them, so repeated calls keep
  		 // several spawn points for the same world type.
  		 newCoordinates.add(location.get(0) + "," + location.get(1) + "," + location.get(2) + "," + location.get(3) + "," + location.get(4) + "," + location.get(5));
  		 plugin.getConfig().set(worldType + "_spawn.spawnpoints", newCoordinates);
   	     p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("added_spawnpoint").replace("%world%", worldType)));
   	     plugin.saveConfig();
	}
	
	public void checkWorld(Location loc, String environment) {
		// Creation only runs when the location names a world that the server has not loaded.
		if (loc.getWorld() != null && Bukkit.getWorld(loc.getWorld().getName()) == null) {
			WorldCreator wc = new WorldCreator(loc.getWorld().getName());
			// World.Environment.valueOf throws for a name that is not an enum constant, and this
			// call sits outside the try.
			wc.environment(World.Environment.valueOf(environment));
			try {
				Bukkit.createWorld(wc);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	public World getWorld(String world, String environment) {
		World w = Bukkit.getWorld(world);
		if (w == null) {
			WorldCreator wc = new WorldCreator(world);
			wc.environment(World.Environment.valueOf(environment));
			try {
				Bukkit.createWorld(wc);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Looks the world up again after creation, so the result stays null if createWorld
			// failed.
			w = Bukkit.getWorld(world);
		}
		return w;
	}
	
	/**
	 * Removes the exact entry string from the caller's list and writes that list back to section.
	 * The config is saved on both branches, and the returned text is not yet colour-translated.
	 */
	public String removeLocation(List<String> locations, String location, String section) {
		String msg;
		    if (locations.contains(location)) {
		      locations.remove(location);
		      plugin.getConfig().set(section, locations);
		      msg = plugin.getLanguageConfig().getString("removed_spawnpoint").replace("%loc%", location);
		    } else {
		      msg = plugin.getLanguageConfig().getString("unknown_spawnpoint").replace("%loc%", location);
		    } 
		    plugin.saveConfig();
		    return msg;
		  }

	public String removeLinkedWorld(List<String> linkedWorlds, String linkedWorld, String section) {
		String msg;
		    if (linkedWorlds.contains(linkedWorld)) {
		      linkedWorlds.remove(linkedWorld);
		      plugin.getConfig().set(section, linkedWorlds);
		      linkedWorlds.remove(linkedWorld);
		      // An empty list clears the key from the config instead of leaving an empty list
		      // behind.
		      if(linkedWorlds.size() == 0) {
		    	  plugin.getConfig().set(section, null);  
		      }
		      msg = plugin.getLanguageConfig().getString("removed_linkedworld").replace("%linkedWorld%", linkedWorld);
		    } else {
		      msg = plugin.getLanguageConfig().getString("unknown_linkedworld").replace("%linkedWorld%", linkedWorld);
		    } 
		    plugin.saveConfig();
		    return msg;
		  }
	
}
