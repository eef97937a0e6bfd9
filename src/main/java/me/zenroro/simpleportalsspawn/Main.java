/*
 * Bukkit plugin entry point that, on enable, prepares the data folder and language.yml, wires up
 * the event listener and the simpleportalsspawn command, reads the portal wait time, and converts
 * legacy single-location config sections into spawnpoint lists. It then picks a version-specific
 * JSON chat implementation. The parsed language configuration and time_in_portal live here,
 * exposed through a getter and the public field. Both reload methods re-read their file from disk
 * and confirm to the requesting player, using the prefix and message keys from language.yml.
 */
package me.zenroro.simpleportalsspawn;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.zenroro.simpleportalsspawn.commands.Commands;
import me.zenroro.simpleportalsspawn.events.Events;
import me.zenroro.simpleportalsspawn.filemanager.ConfigManager;
import me.zenroro.simpleportalsspawn.filemanager.LanguageManager;
import me.zenroro.simpleportalsspawn.tabcompleter.CommandsCompleter;
import me.zenroro.simpleportalsspawn.utils.ColorCodes;
import me.zenroro.simpleportalsspawn.utils.LocationManager;
import me.zenroro.simpleportalsspawn.utils.PortalManager;
import me.zenroro.simpleportalsspawn.utils.SymbolsManager;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import sps.interfaccia.zenroro.simpleportalsspawn.JSONInterface;
import sps.v1_14_r3.zenroro.simpleportalsspawn.JSONMessage_v1_14_R1;
import sps.v1_15_r1.zenroro.simpleportalsspawn.JSONMessage_v1_15_R1;
import sps.v1_16_r1.zenroro.simpleportalsspawn.JSONMessage_v1_16_R1;

public class Main extends JavaPlugin {
	
    // Config Variables
    public int time_in_portal;
   
    // Language File
    private File languageFile;
    /**
     * Parsed contents of languageFile, replaced by a new object in loadFiles and
     * reloadLanguageFile, so a reference taken from getLanguageConfig before a reload keeps the
     * old texts.
     */
    private FileConfiguration languageConfiguration;

    private LanguageManager lm;
    /**
     * Stays null until checkVersion matches the server version, and is never set on an unsupported
     * server.
     */
    private JSONInterface jsonInterface;

    
    public FileConfiguration getLanguageConfig() {
        return this.languageConfiguration;
    }

    /**
     * Re-parses language.yml first, then has the LanguageManager run languageSave, and only then
     * builds the confirmation, so the message already uses the reloaded prefix and
     * language_reloaded texts; player must not be null.
     */
    public void reloadLanguageFile(Player player) {
        this.languageConfiguration = YamlConfiguration.loadConfiguration(languageFile);
        lm.languageSave();
        player.sendMessage(ColorCodes.translateColors(getLanguageConfig().getString("prefix") + "&r " + getLanguageConfig().getString("language_reloaded")));
    }

    /**
     * Reloads the Bukkit config and reads time_in_portal from it again.
     */
    public void reloadConfigFile(Player player) {
        reloadConfig();
        loadPortalTime();
        // The confirmation text comes from the language file, not from config.yml.
        player.sendMessage(ColorCodes.translateColors(getLanguageConfig().getString("prefix") + "&r " + getLanguageConfig().getString("config_reloaded")));
    }

    @Override
    public void onEnable() {
        
    	// Order matters. Files are created and loaded before the LanguageManager is built.
    	// loadPortalTime runs before checkOldConfig clamps the value. The version check runs last,
    	// so an unsupported server is disabled after setup.
    	loadFiles();
    	lm = new LanguageManager(this);
        loadEvents();
        loadCommands();
        
        loadPortalTime();
        
        checkOldConfig();
        
        checkVersion();
    }

    private void loadFiles() {
        languageFile = new File(getDataFolder(), "language.yml");

        // The data folder must exist before saveResource copies into it; passing false copies the
        // bundled language.yml only when no file is present, so edits on disk survive restarts.
        if (!this.getDataFolder().exists()) {
            this.getDataFolder().mkdirs();
        }
        if (!languageFile.exists()) {
            saveResource("language.yml", false);
        }

        languageConfiguration = YamlConfiguration.loadConfiguration(languageFile);
        
        // saveDefaultConfig likewise writes config.yml only when it is missing.
        saveDefaultConfig();
    }
  
    private void loadEvents() {
        // Events and the command executor each get their own new PortalManager and LocationManager
        // instances; nothing built here is shared with loadCommands.
        getServer().getPluginManager().registerEvents(new Events(this, new PortalManager(this, new LocationManager(this))), this);
    }

    private void loadCommands() {
        // getCommand finds only commands declared in the plugin's plugin.yml.
        getCommand("simpleportalsspawn").setExecutor(new Commands(this, new ConfigManager(this), new LocationManager(this), new PortalManager(this, new LocationManager(this)), new SymbolsManager(this)));
        getCommand("simpleportalsspawn").setTabCompleter(new CommandsCompleter());
    }
    
    private void loadPortalTime() {
    	// getInt yields 0 when neither the key nor a default exists; checkOldConfig later raises
    	// that to 1.
    	time_in_portal = getConfig().getInt("nether_spawn.time_in_portal");
	}

    /**
     * Upgrades configs in which a section stored one location as separate world, loc_x, loc_y,
     * loc_z, yaw and pitch keys. The three sections are handled independently, and because the
     * world key is removed, a converted section is skipped on later starts.
     */
    private void checkOldConfig() {
	    // Nether
   		if(getConfig().contains("nether_spawn.world")) {
   			//Copy Settings
   	    	String w = getConfig().getString("nether_spawn.world");
   	    	// Values are read as text and joined with commas: world "world", 10, 64, -5, 90.0 and
   	    	// 0.0 become the single entry "world,10,64,-5,90.0,0.0". A missing key reads as null
   	    	// and is joined as the text null.
   	    	String x = getConfig().getString("nether_spawn.loc_x");
   	    	String y = getConfig().getString("nether_spawn.loc_y");
   	    	String z = getConfig().getString("nether_spawn.loc_z");
   	    	String yaw = getConfig().getString("nether_spawn.yaw");
   	    	String pitch = getConfig().getString("nether_spawn.pitch");
   			
   	    	// Setting a path to null removes it, so the old keys are gone from the next save.
   	    	getConfig().set("nether_spawn.world", null);
   	    	getConfig().set("nether_spawn.loc_x", null);
   	    	getConfig().set("nether_spawn.loc_y", null);
   	    	getConfig().set("nether_spawn.loc_z", null);
   	    	getConfig().set("nether_spawn.yaw", null);
   	    	getConfig().set("nether_spawn.pitch", null);
   	    	
   	    	List<String> newCoordinates = new ArrayList<String>();
 
   		    // Create the new points
   	    	newCoordinates.add(w+","+x+","+y+","+z+","+yaw+","+pitch);
   	    	
   	    	// Any spawnpoints list already in this section is replaced by the one-entry list.
   	    	getConfig().set("nether_spawn.spawnpoints", newCoordinates);
   	    	// Saved per section here, though configSave rewrites the whole file again at the end.
   	    	saveConfig();
   	    	
   	    	getLogger().info("[CONFIG] ---------");
   	    	getLogger().info("[CONFIG] Updated Nether section!");
   	    	getLogger().info("[CONFIG] ---------");
   		}
   		// End
   		if(getConfig().contains("end_spawn.world")) {
   			//Copy Settings
   	    	String w = getConfig().getString("end_spawn.world");
   	    	String x = getConfig().getString("end_spawn.loc_x");
   	    	String y = getConfig().getString("end_spawn.loc_y");
   	    	String z = getConfig().getString("end_spawn.loc_z");
   	    	String yaw = getConfig().getString("end_spawn.yaw");
   	    	String pitch = getConfig().getString("end_spawn.pitch");
   			
   	    	getConfig().set("end_spawn.world", null);
   	    	getConfig().set("end_spawn.loc_x", null);
   	    	getConfig().set("end_spawn.loc_y", null);
   	    	getConfig().set("end_spawn.loc_z", null);
   	    	getConfig().set("end_spawn.yaw", null);
   	    	getConfig().set("end_spawn.pitch", null);
   	    	
   	    	List<String> newCoordinates = new ArrayList<String>();
 
   		    // Create the new points
   	    	newCoordinates.add(w+","+x+","+y+","+z+","+yaw+","+pitch);
   	    	
   	    	// Same conversion as the Nether branch, applied to end_spawn.
   	    	getConfig().set("end_spawn.spawnpoints", newCoordinates);
   	    	saveConfig();
   	    	
   	    	getLogger().info("[CONFIG] ---------");
   	    	getLogger().info("[CONFIG] Updated End section!");
   	    	getLogger().info("[CONFIG] ---------");
   		}
   		// Overworld
   		if(getConfig().contains("overworld_spawn.world")) {
   			//Copy Settings
   	    	String w = getConfig().getString("overworld_spawn.world");
   	    	String x = getConfig().getString("overworld_spawn.loc_x");
   	    	String y = getConfig().getString("overworld_spawn.loc_y");
   	    	String z = getConfig().getString("overworld_spawn.loc_z");
   	    	String yaw = getConfig().getString("overworld_spawn.yaw");
   	    	String pitch = getConfig().getString("overworld_spawn.pitch");
   			
   	    	getConfig().set("overworld_spawn.world", null);
   	    	getConfig().set("overworld_spawn.loc_x", null);
   	    	getConfig().set("overworld_spawn.loc_y", null);
   	    	getConfig().set("overworld_spawn.loc_z", null);
   	    	getConfig().set("overworld_spawn.yaw", null);
   	    	getConfig().set("overworld_spawn.pitch", null);
   	    	
   	    	List<String> newCoordinates = new ArrayList<String>();
 
   		    // Create the new points
   	    	newCoordinates.add(w+","+x+","+y+","+z+","+yaw+","+pitch);
   	    	
   	    	getConfig().set("overworld_spawn.spawnpoints", newCoordinates);
   	    	saveConfig();
   	    	
   	    	getLogger().info("[CONFIG] ---------");
   	    	getLogger().info("[CONFIG] Updated Overworld section!");
   	    	getLogger().info("[CONFIG] ---------");
   		}
   		
        // Enforce the time in portal to be always positive
        if(time_in_portal < 1) {
        	// A configured 0 or -3 becomes 1, both in the field and in the in-memory config before
        	// it is saved.
        	time_in_portal = 1;
        	getConfig().set("nether_spawn.time_in_portal", 1);
        	saveConfig();
        } 
        
        // Runs after every migration and the clamp so the regenerated config.yml holds their
        // results; ConfigManager reads getConfig, not the time_in_portal field.
        new ConfigManager(this).configSave();
        lm.languageSave();
	}
	
	public File getLanguageFile() {
        return this.languageFile;
    }
	
    /**
     * The server class sits in a package ending with the version tag: for
     * org.bukkit.craftbukkit.v1_15_R1, the text after the last dot is v1_15_R1, which selects
     * JSONMessage_v1_15_R1.
     */
    public void checkVersion() {
	    String version = Bukkit.getServer().getClass().getPackage().getName();
	    version = version.substring(version.lastIndexOf(".") + 1);
	    switch (version) {
	    // 1_12_R1 to 1_13_R2 have the same chat API as 1_14_R1 and reuse its implementation.
	    case "v1_12_R1":
            jsonInterface = new JSONMessage_v1_14_R1();
            break;
	    case "v1_13_R1":
            jsonInterface = new JSONMessage_v1_14_R1();
            break;
	    case "v1_13_R2":
            jsonInterface = new JSONMessage_v1_14_R1();
            break;
	    case "v1_14_R1":
            jsonInterface = new JSONMessage_v1_14_R1();
            break;
	    case "v1_15_R1":
            jsonInterface = new JSONMessage_v1_15_R1();
            break;
	    case "v1_16_R1":
            jsonInterface = new JSONMessage_v1_16_R1();
            break;
	    // v1_16_R2 is served by the v1_16_R1 implementation.
	    case "v1_16_R2":
            jsonInterface = new JSONMessage_v1_16_R1();
            break;
	    default:
	        // Any other tag, newer ones included, disables the plugin and leaves jsonInterface
	        // null.
	        getLogger().severe("This plugin isn't compatible with this version!");
	        getPluginLoader().disablePlugin(this);
	        return;
	    }
    }
    
    /**
     * Returns null when checkVersion has not run or found no matching version.
     */
    public JSONInterface getJsonInterface() {
        return jsonInterface;
    }
}
