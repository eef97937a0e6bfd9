/*
 * Handles the /sps subcommands for players. It branches first on the argument count and then on
 * the subcommand name, checks a simpleportalsspawn permission for that subcommand, and then either
 * changes the plugin's config or replies with text from the language file. Spawn and portal
 * changes go through LocationManager and PortalManager calls, and each is followed by a
 * ConfigManager configSave call. Clickable pages listing spawn points and linked worlds are built
 * here and sent through the plugin's JSON interface. Every text reply starts with the language
 * file's prefix and goes through ColorCodes.translateColors.
 */
package me.zenroro.simpleportalsspawn.commands;

import java.util.List;

import me.zenroro.simpleportalsspawn.Main;
import me.zenroro.simpleportalsspawn.filemanager.ConfigManager;
import me.zenroro.simpleportalsspawn.utils.ColorCodes;
import me.zenroro.simpleportalsspawn.utils.LocationManager;
import me.zenroro.simpleportalsspawn.utils.PortalManager;
import me.zenroro.simpleportalsspawn.utils.SymbolsManager;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Implements CommandExecutor, so Bukkit calls onCommand for each use of the command this executor
 * is attached to; every path through onCommand returns true.
 */
public class Commands implements CommandExecutor {

    /**
     * All five references are set once by the constructor and never reassigned; onCommand and both
     * page builders read them.
     */
    private ConfigManager cm;
    private Main plugin;
    private LocationManager lm;
    private PortalManager pm;
    private SymbolsManager sm;

    public Commands(Main plugin, ConfigManager cm, LocationManager lm, PortalManager pm, SymbolsManager sm) {
        this.cm = cm;
        this.plugin = plugin;
        this.lm = lm;
        this.pm = pm;
        this.sm = sm;
    }

    /**
     * Accepts only "nether" or "overworld", ignoring case. The spawnpoints and removespawn
     * commands therefore reject "end", even though setworldspawn and addworldspawn pass "end" for
     * players in the End.
     */
    private boolean checkEnvironment(String environment) {
        if (!(environment.equalsIgnoreCase("nether") || environment.equalsIgnoreCase("overworld")))
            return false;

        return true;
    }

    /**
     * Sends one page of up to ten entries from the config list "<environment>_spawn.spawnpoints".
     * Each entry gets a clickable remove symbol, and a footer with previous and next buttons
     * follows. Callers pass a page number of 0 or more, and the environment is lowercased for both
     * the key and the generated commands.
     */
    private void spawnPointsMessagesManager(Player p, int pageIndex, String environment) {

        // Keeps the requested page number for the footer buttons, because pageIndex itself is
        // turned into a list offset below.
        int copyPageIndex = pageIndex;

        p.sendMessage(ColorCodes.translateColors("            &7&m<<-------[&r&5SpawnPoints&7&m]------->>"));

        List<String> locations = plugin.getConfig().getStringList(environment.toLowerCase() + "_spawn.spawnpoints");

        // Converts a 1-based page into the offset of its first entry: page 1 gives 0 and page 3
        // gives 20. A huge page number can wrap around on the multiply; a wrapped result that is
        // negative or past the end falls into the reset below.
        pageIndex = (pageIndex * 10) - 10;

        // Page 0/1 and non-existent pages
        if (pageIndex < 0 || locations.size() <= pageIndex) {
            // Out-of-range requests fall back to page 1 instead of showing an empty page. Example:
            // with 25 entries, page 4 gives offset 30, which is at least 25, so page 1 is shown.
            // An empty list also lands here because offset 0 is not below size 0, so only the
            // header and footer are sent.
            pageIndex = 0;
            copyPageIndex = 1;
        }

        // Walks ten slots from the offset and skips those past the end, so page 3 of 25 entries
        // shows entries 20 to 24 and nothing more.
        for (int i = 0; i < 10; i++) {

            if (i + pageIndex < locations.size()) {
                String location = locations.get(i + pageIndex);
                // The remove command carries the stored location text as its first argument and
                // the lowercase environment as its second, the order the three-argument
                // removespawn branch of onCommand reads them in.
                plugin.getJsonInterface().sendJSONMessage(p, location, sm.getJSONSymbol("spawnpoints.remove_location", "/sps removespawn " + location + " " + environment.toLowerCase()));
            }
        }

        int leftButtonPage, rightButtonPage;

        // The previous button never points below page 1: pages 1 and 2 both link to page 1, and
        // page 5 links to page 4.
        if (copyPageIndex - 1 <= 0) {
            leftButtonPage = 1;
        } else {
            leftButtonPage = copyPageIndex - 1;
        }

        // The next button always links one page on, even from the last page. Following it past the
        // end hits the reset above and shows page 1 again.
        rightButtonPage = copyPageIndex + 1;

        // Both buttons re-run the spawnpoints command with a page argument, so paging goes back
        // through onCommand's permission and environment checks each time.
        plugin.getJsonInterface().sendBottomJSONMessage(p, sm.getJSONSymbol("spawnpoints.previous_page", "/sps spawnpoints " + environment.toLowerCase() + " " + leftButtonPage), sm.getJSONSymbol("spawnpoints.next_page", "/sps spawnpoints " + environment.toLowerCase() + " " + rightButtonPage));

    }

    /**
     * Uses the same paging as spawnPointsMessagesManager on the config list
     * "linked_worlds.<world>". Each listed world gets a remove symbol, and an extra line offers a
     * linkworld command for this world before the page buttons. The world name keeps its case in
     * both the key and the commands.
     */
    private void linkedWorldsMessagesManager(Player p, int pageIndex, String world) {
        int copyPageIndex = pageIndex;

        p.sendMessage(ColorCodes.translateColors("            &7&m<<-------[&r&5LinkedWorlds&7&m]------->>"));

        // Both callers have already checked that the key exists. If it holds no strings, only the
        // header, the add line and the buttons are sent.
        List<String> locations = plugin.getConfig().getStringList("linked_worlds." + world);

        // Turns the page into an offset as in the spawn-point list; page 2 gives offset 10.
        pageIndex = (pageIndex * 10) - 10;

        // Page 0/1 and non existent pages
        if (pageIndex < 0 || locations.size() <= pageIndex) {
            // Page 0, pages past the end and an empty list all fall back to page 1, so the buttons
            // are computed from page 1.
            pageIndex = 0;
            copyPageIndex = 1;
        }

        for (int i = 0; i < 10; i++) {
            if (i + pageIndex < locations.size()) {
                String location = locations.get(i + pageIndex);
                // The remove command puts the owning world first and the listed world second,
                // matching the three-argument removelinkedworld branch, which looks up args[1]'s
                // list and drops args[2].
                plugin.getJsonInterface().sendLinkedWorldsJSONMessage(p, location, sm.getJSONSymbol("linkedworlds.remove_linkedworld", "/sps removelinkedworld " + world + " " + location));
            }
        }
        
        // Add linked world
        plugin.getJsonInterface().sendAddLinkedWorldsJSONMessage(p, sm.getJSONSymbol("linkedworlds.add_linkedworld", "/sps linkworld " + world + " <Put the World Name here>"));
        
        int leftButtonPage, rightButtonPage;

        // Previous and next pages follow the same rule as the spawn-point list: previous is
        // clamped at 1, and next is always the current page plus one.
        if (copyPageIndex - 1 <= 0) {
            leftButtonPage = 1;
        } else {
            leftButtonPage = copyPageIndex - 1;
        }

        rightButtonPage = copyPageIndex + 1;

        // The buttons re-enter the linkedworlds command with the same world, so its permission and
        // existence checks run again on every page turn.
        plugin.getJsonInterface().sendBottomJSONMessage(p, sm.getJSONSymbol("linkedworlds.previous_page", "/sps linkedworlds " + world + " " + leftButtonPage), sm.getJSONSymbol("linkedworlds.next_page", "/sps linkedworlds " + world + " " + rightButtonPage));
    }

    /**
     * Branches on args.length (0, 1, 2, 3, or more) and then on args[0], ignoring case. Each
     * subcommand checks its own simpleportalsspawn permission and sends the no_permission text
     * when the player lacks it. A known subcommand given too few arguments replies with its
     * *_syntax_error text and changes nothing. Returning true on every path keeps Bukkit from
     * printing the command's usage line.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Everything below casts the sender to Player and uses its world, so the console and other
        // non-player senders get this fixed reply and nothing else.
        if (!(sender instanceof Player)) {
            sender.sendMessage("Only players can execute this command!");
            return true;
        }

        Player p = (Player) sender;

        // With no arguments, prints the prefix followed by a fixed credit and version line.
        if (args.length == 0) {
            sender.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r &7Created by &fPluginAuthor &7- Version: &f2.0"));
            return true;
        } else if (args.length == 1) {

            if (args[0].equalsIgnoreCase("setworldspawn")) {

                // The player's current world environment picks which spawn key and permission
                // apply. An environment other than NETHER, THE_END or NORMAL matches no branch,
                // and the command ends without any reply.
                if (p.getWorld().getEnvironment().equals(World.Environment.NETHER)) // if the player is in the Nether
                {
                    if (p.hasPermission("simpleportalsspawn.setworldspawn.nether")) {
                        // Set the nether spawn (sps setworldspawn)
                        lm.setWorldSpawn(p, "nether");

                        // Saves the changes into the config
                        cm.configSave();

                    } else {
                        p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("no_permission")));
                    }
                } else if (p.getWorld().getEnvironment().equals(World.Environment.THE_END)) // if the player is in the End
                {
                    if (p.hasPermission("simpleportalsspawn.setworldspawn.end")) {
                        // Set the end spawn (sps setworldspawn)
                        lm.setWorldSpawn(p, "end");

                        // Saves the changes into the config
                        cm.configSave();

                    } else {
                        p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("no_permission")));
                    }
                } else if (p.getWorld().getEnvironment().equals(World.Environment.NORMAL)) // if the player is in the Overworld
                {
                    if (p.hasPermission("simpleportalsspawn.setworldspawn.overworld")) {
                        // Set the overworld spawn (sps setworldspawn)
                        lm.setWorldSpawn(p, "overworld");

                        // Saves the changes into the config
                        cm.configSave();

                    } else {
                        p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("no_permission")));
                    }

                }

                return true;

            } else if (args[0].equalsIgnoreCase("addworldspawn")) {

                // Uses the same environment switch as setworldspawn, but calls addWorldSpawn and
                // checks the addworldspawn permissions. Setting and adding spawns are separate
                // permissions in each environment.
                if (p.getWorld().getEnvironment().equals(World.Environment.NETHER)) // if the player is in the Nether
                {
                    if (p.hasPermission("simpleportalsspawn.addworldspawn.nether")) {
                        // Add a nether spawn point (sps addworldspawn)
                        lm.addWorldSpawn(p, "nether");

                        // Saves the changes into the config
                        cm.configSave();

                    } else {
                        p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("no_permission")));
                    }
                } else if (p.getWorld().getEnvironment().equals(World.Environment.THE_END)) // if the player is in the End
                {
                    if (p.hasPermission("simpleportalsspawn.addworldspawn.end")) {
                        // Add an end spawn point (sps addworldspawn)
                        lm.addWorldSpawn(p, "end");

                        // Saves the changes into the config
                        cm.configSave();

                    } else {
                        p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("no_permission")));
                    }
                } else if (p.getWorld().getEnvironment().equals(World.Environment.NORMAL)) // if the player is in the Overworld
                {
                    if (p.hasPermission("simpleportalsspawn.addworldspawn.overworld")) {
                        // Add an overworld spawn point (sps addworldspawn)
                        lm.addWorldSpawn(p, "overworld");

                        // Saves the changes into the config
                        cm.configSave();

                    } else {
                        p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("no_permission")));
                    }
                }

                return true;
            } else if (args[0].equalsIgnoreCase("removespawn")) {

                // removespawn, removelinkedworld, spawnpoints and linkedworlds all need more
                // arguments. Given one argument, they only report their syntax error text to
                // players who hold the permission.
                if (p.hasPermission("simpleportalsspawn.removespawn")) {
                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("removespawn_syntax_error")));
                } else {
                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("no_permission")));
                }

                return true;
            } else if (args[0].equalsIgnoreCase("removelinkedworld")) {

                if (p.hasPermission("simpleportalsspawn.removelinkedworld")) {
                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("removelinkedworld_syntax_error")));
                } else {
                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("no_permission")));
                }

                return true;
            } else if (args[0].equalsIgnoreCase("spawnpoints")) {

                if (p.hasPermission("simpleportalsspawn.spawnpoints")) {

                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("spawnpoints_syntax_error")));
                } else {
                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("no_permission")));
                }

                return true;
            } else if (args[0].equalsIgnoreCase("linkedworlds")) {

                if (p.hasPermission("simpleportalsspawn.linkedworlds")) {
                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("linkedworlds_syntax_error")));
                } else {
                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("no_permission")));
                }

                return true;
            } else if (args[0].equalsIgnoreCase("reload")) {

                if (p.hasPermission("simpleportalsspawn.reload")) {

                    plugin.reloadConfigFile(p);
                    plugin.reloadLanguageFile(p);
                    cm.configSave();

                } else {
                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("no_permission")));
                }

                return true;
            } else if (args[0].equalsIgnoreCase("changeportalspeed")) {

                // For changeportalspeed, toggleportal and linkworld with one argument, a missing
                // permission leaves the branch without returning, and the method ends at its final
                // return true.
                if (p.hasPermission("simpleportalsspawn.changeportalspeed")) {

                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("portal_speed_syntax_error")));
                    return true;

                } else {
                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("no_permission")));
                }
            } else if (args[0].equalsIgnoreCase("toggleportal")) {

                if (p.hasPermission("simpleportalsspawn.toggleportal")) {

                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("toggleportal_syntax_error")));
                    return true;

                } else {
                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("no_permission")));
                }
            } else if (args[0].equalsIgnoreCase("linkworld")) {

                if (p.hasPermission("simpleportalsspawn.linkworld")) {

                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("linkworld_syntax_error")));
                    return true;

                } else {
                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("no_permission")));
                }
            } else {
                // Any other single word gets the unknown_command text.
                p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("unknown_command")));

                return true;
            }
            
        } else if (args.length == 2) {
            // This two-argument form is the only path that changes the portal speed.
            if (args[0].equalsIgnoreCase("changeportalspeed")) {

                if (p.hasPermission("simpleportalsspawn.changeportalspeed")) {

                    try {
                        // Integer.parseInt throws on non-numbers and on values outside the int
                        // range, and the catch below turns either case into
                        // portal_speed_syntax_error. Example: "abc" and "99999999999" both get
                        // that reply.
                        int speed = Integer.parseInt(args[1]);

                        // Only speeds of 1 or more are stored. Zero and negative values get the
                        // syntax error and leave the config unchanged.
                        if (speed >= 1) {

                            // The value is written both to the nether_spawn.time_in_portal key and
                            // to the plugin's time_in_portal field, so the running value and the
                            // saved value match without a reload. The key is under nether_spawn
                            // whatever world the player is in.
                            plugin.getConfig().set("nether_spawn.time_in_portal", speed);
                            plugin.time_in_portal = speed;

                            p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("changed_portal_speed")));

                            // Saves the changes into the config
                            cm.configSave();
                            return true;
                        } else {
                            p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("portal_speed_syntax_error")));
                            return true;
                        }
                    } catch (Exception e) {
                        p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("portal_speed_syntax_error")));
                        return true;
                    }

                } else {
                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("no_permission")));
                }
            } else if (args[0].equalsIgnoreCase("toggleportal")) {

                if (p.hasPermission("simpleportalsspawn.toggleportal")) {

                    // Only "nether" and "end" are accepted, in any case. When
                    // <env>_spawn.portal-enabled is absent, setPortalStatus is called with true
                    // instead of togglePortal, so the first use on a config without that key
                    // requests the enabled state.
                    if (args[1].equalsIgnoreCase("nether")) {
                        if (!plugin.getConfig().contains("nether_spawn.portal-enabled")) {
                            pm.setPortalStatus(p, "nether", true);
                            cm.configSave();
                            return true;
                        } else {
                            pm.togglePortal(p, "nether");
                            cm.configSave();
                            return true;
                        }
                    } else if (args[1].equalsIgnoreCase("end")) {
                        if (!plugin.getConfig().contains("end_spawn.portal-enabled")) {
                            pm.setPortalStatus(p, "end", true);
                            cm.configSave();
                            return true;
                        } else {
                            pm.togglePortal(p, "end");
                            cm.configSave();
                            return true;
                        }
                    } else {
                        p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("toggleportal_syntax_error")));
                        return true;
                    }
                } else {
                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("no_permission")));
                }
            } else if (args[0].equalsIgnoreCase("linkworld")) {

                // A two-argument linkworld names only one world, so it gets the syntax error;
                // linking needs the three-argument form.
                if (p.hasPermission("simpleportalsspawn.linkworld")) {

                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("linkworld_syntax_error")));
                    return true;
                } else {
                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("no_permission")));
                }
                
            } else if (args[0].equalsIgnoreCase("removespawn")) {

                if (p.hasPermission("simpleportalsspawn.removespawn")) {
                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("removespawn_syntax_error")));
                } else {
                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("no_permission")));
                }

                return true;
            } else if (args[0].equalsIgnoreCase("removelinkedworld")) {

                if (p.hasPermission("simpleportalsspawn.removelinkedworld")) {
                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("removelinkedworld_syntax_error")));
                } else {
                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("no_permission")));
                }

                return true;
            } else if (args[0].equalsIgnoreCase("spawnpoints")) {

                if (p.hasPermission("simpleportalsspawn.spawnpoints")) {

                    // Checks the environment before any list is read. A valid environment always
                    // lists page 1 here.
                    if (!checkEnvironment(args[1])) {
                        p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r &cERROR!: &f'Environment' MUST be 'overworld' or 'nether'!"));
                        return true;
                    }

                    spawnPointsMessagesManager(p, 1, args[1]);

                } else {
                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("no_permission")));
                }

                return true;
            } else if (args[0].equalsIgnoreCase("linkedworlds")) {

                if (p.hasPermission("simpleportalsspawn.linkedworlds")) {

                    // Lists only a world that already has a linked_worlds entry, and the key
                    // lookup uses args[1] with its case unchanged.
                    if (!plugin.getConfig().contains("linked_worlds." + args[1])) {
                        p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r &cERROR!: &fDidn't find the LinkedWorld '" + args[1] + "'!"));
                        return true;
                    }

                    linkedWorldsMessagesManager(p, 1, args[1]);

                } else {
                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("no_permission")));
                }

                return true;
            } else {
                // Any other subcommand with one extra argument gets unknown_command.
                p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("unknown_command")));

                return true;
            }
            
        } else if (args.length == 3) { // /sps linkworld <world1> <world2>
            
            // The three-argument linkworld branch has no return of its own and ends at the
            // method's final return true.
            if (args[0].equalsIgnoreCase("linkworld")) {

                if (p.hasPermission("simpleportalsspawn.linkworld")) {
                    
                    // A world cannot be linked to itself. The comparison is case-sensitive, so
                    // "World" and "world" count as different names and pass this check.
                    if(args[1].equals(args[2])) {
                        p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("linkworld_syntax_error")));
                        return true;
                    }
                    
                    // Appends args[2] to the list under linked_worlds.<args[1]>; an absent key
                    // starts from an empty list. There is no duplicate check, so running the same
                    // command twice stores the name twice.
                    List<String> linkedWorlds = plugin.getConfig().getStringList("linked_worlds." + args[1]);
                    linkedWorlds.add(args[2]);
                    plugin.getConfig().set("linked_worlds." + args[1], linkedWorlds);
                    // saveConfig writes the plugin's config, and configSave is called after it, as
                    // in the other branches that change data.
                    plugin.saveConfig();
                    
                    cm.configSave();
                    
                    // The linked_world text has %world1% and %world2% replaced by the two world
                    // names, in argument order.
                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("linked_world").replace("%world1%", args[1]).replace("%world2%", args[2])));
                    
                } else {
                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("no_permission")));
                }

            } else if (args[0].equalsIgnoreCase("removespawn")) {

                if (p.hasPermission("simpleportalsspawn.removespawn")) {

                    // removespawn takes the location text in args[1] and the environment in
                    // args[2], the reverse of spawnpoints. The environment is checked, then
                    // lowercased to build the list key.
                    if (!checkEnvironment(args[2])) {
                        p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r &cERROR!: &f'Environment' MUST be 'overworld' or 'nether'!"));
                        return true;
                    }

                    List<String> locations = plugin.getConfig().getStringList(args[2].toLowerCase() + "_spawn.spawnpoints");

                    // removeLocation receives both the current list and its config key, and the
                    // string it returns is sent as the reply.
                    String msg = lm.removeLocation(locations, args[1], args[2].toLowerCase() + "_spawn.spawnpoints");

                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + msg));

                    // Saves the changes into the config
                    cm.configSave();

                } else {
                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("no_permission")));
                }

                return true;
            } else if (args[0].equalsIgnoreCase("removelinkedworld")) {

                if (p.hasPermission("simpleportalsspawn.removelinkedworld")) {

                    // Stops early when args[1] has no linked_worlds entry, before any list is read
                    // or changed.
                    if (!plugin.getConfig().contains("linked_worlds." + args[1])) {
                        p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r &cERROR!: &fDidn't find the World '" + args[1] + "'!"));
                        return true;
                    }

                    List<String> linkedWorlds = plugin.getConfig().getStringList("linked_worlds." + args[1]);

                    // args[2] is the linked world to drop from args[1]'s list, and the returned
                    // string becomes the reply.
                    String msg = lm.removeLinkedWorld(linkedWorlds, args[2], "linked_worlds." + args[1]);

                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + msg));

                    // Saves the changes into the config
                    cm.configSave();

                } else {
                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("no_permission")));
                }

                return true;
            } else if (args[0].equalsIgnoreCase("spawnpoints")) {

                if (p.hasPermission("simpleportalsspawn.spawnpoints")) {

                    if (!checkEnvironment(args[1])) {
                        p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r &cERROR!: &f'Environment' MUST be 'overworld' or 'nether'!"));
                        return true;
                    }

                    int pageIndex;

                    try {
                        // Non-numeric page text gets the syntax error. Zero and negative pages are
                        // clamped to 0, which spawnPointsMessagesManager then shows as page 1.
                        pageIndex = Integer.parseInt(args[2]);

                        if (pageIndex <= 0) {
                            pageIndex = 0;
                        }

                    } catch (Exception e) {

                        p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("spawnpoints_syntax_error")));
                        return true;
                    }

                    spawnPointsMessagesManager(p, pageIndex, args[1]);
                } else {
                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("no_permission")));
                }

                return true;
            } else if (args[0].equalsIgnoreCase("linkedworlds")) {

                if (p.hasPermission("simpleportalsspawn.linkedworlds")) {

                    if (!plugin.getConfig().contains("linked_worlds." + args[1])) {
                        p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r &cERROR!: &fDidn't find the LinkedWorld '" + args[1] + "'!"));
                        return true;
                    }

                    int pageIndex;

                    try {
                        // Same parsing and clamping as the spawnpoints page, but a parse failure
                        // sends linkedworlds_syntax_error.
                        pageIndex = Integer.parseInt(args[2]);

                        if (pageIndex <= 0) {
                            pageIndex = 0;
                        }

                    } catch (Exception e) {

                        p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("linkedworlds_syntax_error")));
                        return true;
                    }

                    linkedWorldsMessagesManager(p, pageIndex, args[1]);
                } else {
                    p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("no_permission")));
                }

                return true;

            } else {
                // Any other subcommand with two extra arguments gets unknown_command.
                p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("unknown_command")));

                return true;
            }
            
        } else if(args.length > 2) {
            // Reached only with four or more arguments, because lengths up to 3 are handled above.
            p.sendMessage(ColorCodes.translateColors(plugin.getLanguageConfig().getString("prefix") + "&r " + plugin.getLanguageConfig().getString("unknown_command")));

            return true;
        }

        // Reached when a changeportalspeed, toggleportal or linkworld branch ends without its own
        // return, which happens when the permission is missing and in the three-argument linkworld
        // branch.
        return true;
    }
}
