/*
 * Rewrites language.yml in the plugin's data folder from the language configuration that is
 * already loaded. Each key it lists is written back with its current text or, when that key is
 * absent, with a built-in default. LanguageManager keeps the Main instance passed to its
 * constructor and uses it for both the data folder and the loaded config, so that config must be
 * loaded before languageSave runs. The output has a fixed order: the prefix, a flat block of
 * messages, then nested spawnpoints and linkedworlds blocks of symbol and hover_text pairs. Each
 * stored value goes through escape so it fits inside a double-quoted YAML string.
 */
package me.zenroro.simpleportalsspawn.filemanager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import me.zenroro.simpleportalsspawn.Main;

/**
 * Holds no state of its own beyond the plugin reference, so a single instance can call
 * languageSave again after each reload and produce the same layout each time.
 */
public class LanguageManager {

    /**
     * Package-private and set only by the constructor; languageSave reads both the data folder and
     * getLanguageConfig through it on every call.
     */
    Main plugin;

    /**
     * Stores the reference without reading from it, so the plugin's data folder and language
     * config need only be ready by the time languageSave is called.
     */
    public LanguageManager(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * Builds the file in one pass of sequential writes: for each key it reads the loaded value,
     * then writes either the escaped value or the default. Only the keys named here reach the
     * file, so any other key in the loaded config is not carried over. Each key is checked on its
     * own, so a file missing one message gets that default while the other messages keep their
     * custom text.
     */
    public void languageSave() {
        // FileWriter opened without append truncates an existing language.yml before the first
        // write. The try-with-resources block closes the BufferedWriter, flushing what was
        // buffered, whether the block ends normally or through an IOException.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(new File(plugin.getDataFolder(), "language.yml")))) {
            // Lines starting with "#" are YAML comments, so these banner lines show up for a
            // person editing the file but add no keys when it is loaded.
            writer.write("##########" + "\n");
            writer.write("# PREFIX #" + "\n");
            writer.write("##########" + "\n\n");
            // A null read means the key is absent, and the default text is written instead. A
            // value that is present is written back, escaped, even if it is empty.
            String checkNull = plugin.getLanguageConfig().getString("prefix");
            if (checkNull == null) {
                // Each value is wrapped in double quotes, with its backslashes and double quotes
                // escaped, so YAML reads it back as the same plain string.
                // Unquoted, a leading "&" would start an anchor and a leading "-" or "|" would be
                // taken as list or block syntax.
                writer.write("prefix: \"&7[&5SimplePortalsSpawn&7]\"" + "\n\n");
            } else {
                // The key is read a second time here rather than taken from checkNull, and it
                // yields the same text. Example: a stored prefix of &7[My "Spawn"] is written as
                // prefix: "&7[My \"Spawn\"]", which reads back as the original text.
                writer.write("prefix: \"" + escape(plugin.getLanguageConfig().getString("prefix")) + "\"" + "\n\n");
            }
            // The "\n\n" at the end of the prefix line leaves one blank line between the prefix
            // and this banner; each section ends the same way before the next banner.
            writer.write("############" + "\n");
            writer.write("# MESSAGES #" + "\n");
            writer.write("############" + "\n\n");
            // checkNull is reused for each key in turn, so it only ever holds the value of the key
            // being handled at that moment.
            checkNull = plugin.getLanguageConfig().getString("changed_portal_speed");
            if (checkNull == null) {
                writer.write("changed_portal_speed: \"&7You have &achanged &7Nether Portals speed!\"" + "\n");
            } else {
                writer.write("changed_portal_speed: \"" + escape(plugin.getLanguageConfig().getString("changed_portal_speed")) + "\"" + "\n");
            }
            checkNull = plugin.getLanguageConfig().getString("portal_speed_syntax_error");
            if (checkNull == null) {
                // The command usage is stored as message text only; nothing in this method checks
                // that it matches the real arguments.
                writer.write("portal_speed_syntax_error: \"&cSyntax error! &e/sps changeportalspeed <speed (Must be > 0)>&c!\"" + "\n");
            } else {
                writer.write("portal_speed_syntax_error: \"" + escape(plugin.getLanguageConfig().getString("portal_speed_syntax_error")) + "\"" + "\n");
            }
            checkNull = plugin.getLanguageConfig().getString("toggleportal_syntax_error");
            if (checkNull == null) {
                writer.write("toggleportal_syntax_error: \"&cSyntax error! &e/sps toggleportal <end/nether>&c!\"" + "\n");
            } else {
                writer.write("toggleportal_syntax_error: \"" + escape(plugin.getLanguageConfig().getString("toggleportal_syntax_error")) + "\"" + "\n");
            }
            checkNull = plugin.getLanguageConfig().getString("linkworld_syntax_error");
            if (checkNull == null) {
                writer.write("linkworld_syntax_error: \"&cSyntax error! &e/sps linkworld <world name> <other world name>&c!\"" + "\n");
            } else {
                writer.write("linkworld_syntax_error: \"" + escape(plugin.getLanguageConfig().getString("linkworld_syntax_error")) + "\"" + "\n");
            }
            checkNull = plugin.getLanguageConfig().getString("removespawn_syntax_error");
            if (checkNull == null) {
                writer.write("removespawn_syntax_error: \"&cSyntax error! &e/sps removespawn <world,x,y,z,yaw,pitch> <overworld/nether>&c!\"" + "\n");
            } else {
                writer.write("removespawn_syntax_error: \"" + escape(plugin.getLanguageConfig().getString("removespawn_syntax_error")) + "\"" + "\n");
            }
            checkNull = plugin.getLanguageConfig().getString("spawnpoints_syntax_error");
            if (checkNull == null) {
                writer.write("spawnpoints_syntax_error: \"&cSyntax error! &e/sps spawnpoints <overworld/nether> [page]&c!\"" + "\n");
            } else {
                writer.write("spawnpoints_syntax_error: \"" + escape(plugin.getLanguageConfig().getString("spawnpoints_syntax_error")) + "\"" + "\n");
            }
            checkNull = plugin.getLanguageConfig().getString("removelinkedworld_syntax_error");
            if (checkNull == null) {
                writer.write("removelinkedworld_syntax_error: \"&cSyntax error! &e/sps removelinkedworld <world> <linked world>&c!\"" + "\n");
            } else {
                writer.write("removelinkedworld_syntax_error: \"" + escape(plugin.getLanguageConfig().getString("removelinkedworld_syntax_error")) + "\"" + "\n");
            }
            checkNull = plugin.getLanguageConfig().getString("linkedworlds_syntax_error");
            if (checkNull == null) {
                writer.write("linkedworlds_syntax_error: \"&cSyntax error! &e/sps linkedworlds <world> [page]&c!\"" + "\n");
            } else {
                writer.write("linkedworlds_syntax_error: \"" + escape(plugin.getLanguageConfig().getString("linkedworlds_syntax_error")) + "\"" + "\n");
            }
            checkNull = plugin.getLanguageConfig().getString("linked_world");
            if (checkNull == null) {
                // Tokens such as %world1% and %world2% are written literally into the default;
                // escape changes only backslashes and double quotes, so custom text keeps its %
                // tokens and & sequences as typed.
                writer.write("linked_world: \"&7You have linked &e%world2% &7with &e%world1%&7!\"" + "\n");
            } else {
                writer.write("linked_world: \"" + escape(plugin.getLanguageConfig().getString("linked_world")) + "\"" + "\n");
            }
            checkNull = plugin.getLanguageConfig().getString("portal_enabled");
            if (checkNull == null) {
                writer.write("portal_enabled: \"&7You have &aenabled &e%world% &7portals!\"" + "\n");
            } else {
                writer.write("portal_enabled: \"" + escape(plugin.getLanguageConfig().getString("portal_enabled")) + "\"" + "\n");
            }
            checkNull = plugin.getLanguageConfig().getString("portal_disabled");
            if (checkNull == null) {
                writer.write("portal_disabled: \"&7You have &cdisabled &e%world% &7portals!\"" + "\n");
            } else {
                writer.write("portal_disabled: \"" + escape(plugin.getLanguageConfig().getString("portal_disabled")) + "\"" + "\n");
            }
            checkNull = plugin.getLanguageConfig().getString("changed_spawnpoint");
            if (checkNull == null) {
                writer.write("changed_spawnpoint: \"&7You have &achanged &7your &e%world% &7Spawnpoint!\"" + "\n");
            } else {
                writer.write("changed_spawnpoint: \"" + escape(plugin.getLanguageConfig().getString("changed_spawnpoint")) + "\"" + "\n");
            }
            checkNull = plugin.getLanguageConfig().getString("added_spawnpoint");
            if (checkNull == null) {
                // Its %world% token has the same spelling as the one in portal_enabled and
                // changed_spawnpoint, so these messages share a single placeholder name.
                writer.write("added_spawnpoint: \"&7You have &aadded &7a new Spawnpoint in &e%world%&7!\"" + "\n");
            } else {
                writer.write("added_spawnpoint: \"" + escape(plugin.getLanguageConfig().getString("added_spawnpoint")) + "\"" + "\n");
            }
            checkNull = plugin.getLanguageConfig().getString("removed_spawnpoint");
            if (checkNull == null) {
                // The default uses %loc%, a token name unlike the %world% family above, so custom
                // text for this key has to keep that exact spelling.
                writer.write("removed_spawnpoint: \"&7You have &aremoved successfully &7the spawnpoint &e%loc%&7!\"" + "\n");
            } else {
                writer.write("removed_spawnpoint: \"" + escape(plugin.getLanguageConfig().getString("removed_spawnpoint")) + "\"" + "\n");
            }
            checkNull = plugin.getLanguageConfig().getString("removed_linkedworld");
            if (checkNull == null) {
                // %linkedWorld% is mixed case and is copied exactly as written, so a custom
                // message must match its case.
                writer.write("removed_linkedworld: \"&7You have &aremoved successfully &7the LinkedWorld &e%linkedWorld%&7!\"" + "\n");
            } else {
                writer.write("removed_linkedworld: \"" + escape(plugin.getLanguageConfig().getString("removed_linkedworld")) + "\"" + "\n");
            }
            checkNull = plugin.getLanguageConfig().getString("unknown_spawnpoint");
            if (checkNull == null) {
                writer.write("unknown_spawnpoint: \"&cI didn't find this spawnpoint in the config.yml!\"" + "\n");
            } else {
                writer.write("unknown_spawnpoint: \"" + escape(plugin.getLanguageConfig().getString("unknown_spawnpoint")) + "\"" + "\n");
            }
            checkNull = plugin.getLanguageConfig().getString("unknown_linkedworld");
            if (checkNull == null) {
                writer.write("unknown_linkedworld: \"&cI didn't find this LinkedWorld!\"" + "\n");
            } else {
                writer.write("unknown_linkedworld: \"" + escape(plugin.getLanguageConfig().getString("unknown_linkedworld")) + "\"" + "\n");
            }
            checkNull = plugin.getLanguageConfig().getString("no_permission");
            if (checkNull == null) {
                writer.write("no_permission: \"&cYou don't have permission to execute this command!\"" + "\n");
            } else {
                writer.write("no_permission: \"" + escape(plugin.getLanguageConfig().getString("no_permission")) + "\"" + "\n");
            }
            checkNull = plugin.getLanguageConfig().getString("unknown_command");
            if (checkNull == null) {
                writer.write("unknown_command: \"&cUnknown command!\"" + "\n");
            } else {
                writer.write("unknown_command: \"" + escape(plugin.getLanguageConfig().getString("unknown_command")) + "\"" + "\n");
            }
            checkNull = plugin.getLanguageConfig().getString("config_reloaded");
            if (checkNull == null) {
                // Both reload messages name their files inside the text; the file named here is
                // config.yml, not the language.yml this method writes.
                writer.write("config_reloaded: \"&econfig.yml &areloaded!\"" + "\n");
            } else {
                writer.write("config_reloaded: \"" + escape(plugin.getLanguageConfig().getString("config_reloaded")) + "\"" + "\n");
            }
            checkNull = plugin.getLanguageConfig().getString("language_reloaded");
            if (checkNull == null) {
                // Last entry of the messages block, so it ends with "\n\n" to leave a blank line
                // before the SPAWNPOINTS banner.
                writer.write("language_reloaded: \"&elanguage.yml &areloaded!\"" + "\n\n");
            } else {
                writer.write("language_reloaded: \"" + escape(plugin.getLanguageConfig().getString("language_reloaded")) + "\"" + "\n\n");
            }
            writer.write("###############" + "\n");
            writer.write("# SPAWNPOINTS #" + "\n");
            writer.write("###############" + "\n");
            // "spawnpoints:" and the sub-keys under it are written with no value of their own, so
            // they become nested mappings. Each level is indented two more spaces. The nesting
            // mirrors the dotted paths read below, such as spawnpoints.remove_location.symbol, so
            // changing the indentation would change which path a value loads under.
            writer.write("spawnpoints:" + "\n");
            writer.write("  remove_location:" + "\n");
            // The dotted key names the symbol entry nested two levels down, matching the "
            // symbol:" line written for it.
            checkNull = plugin.getLanguageConfig().getString("spawnpoints.remove_location.symbol");
            if (checkNull == null) {
                writer.write("    symbol: \"-\"" + "\n");
            } else {
                writer.write("    symbol: \"" + escape(plugin.getLanguageConfig().getString("spawnpoints.remove_location.symbol")) + "\"" + "\n");
            }
            checkNull = plugin.getLanguageConfig().getString("spawnpoints.remove_location.hover_text");
            if (checkNull == null) {
                writer.write("    hover_text: \"Left-Click to remove this location!\"" + "\n");
            } else {
                writer.write("    hover_text: \"" + escape(plugin.getLanguageConfig().getString("spawnpoints.remove_location.hover_text")) + "\"" + "\n");
            }
            writer.write("  previous_page:" + "\n");
            checkNull = plugin.getLanguageConfig().getString("spawnpoints.previous_page.symbol");
            if (checkNull == null) {
                // The default symbols contain "|" and "<", and quoting keeps them as literal text.
                writer.write("    symbol: \"<<|\"" + "\n");
            } else {
                writer.write("    symbol: \"" + escape(plugin.getLanguageConfig().getString("spawnpoints.previous_page.symbol")) + "\"" + "\n");
            }
            checkNull = plugin.getLanguageConfig().getString("spawnpoints.previous_page.hover_text");
            if (checkNull == null) {
                writer.write("    hover_text: \"Left-Click to go back to previous page!\"" + "\n");
            } else {
                writer.write("    hover_text: \"" + escape(plugin.getLanguageConfig().getString("spawnpoints.previous_page.hover_text")) + "\"" + "\n");
            }
            writer.write("  next_page:" + "\n");
            checkNull = plugin.getLanguageConfig().getString("spawnpoints.next_page.symbol");
            if (checkNull == null) {
                writer.write("    symbol: \"|>>\"" + "\n");
            } else {
                writer.write("    symbol: \"" + escape(plugin.getLanguageConfig().getString("spawnpoints.next_page.symbol")) + "\"" + "\n");
            }
            checkNull = plugin.getLanguageConfig().getString("spawnpoints.next_page.hover_text");
            if (checkNull == null) {
                // Closing line of the spawnpoints block, ending in "\n\n" so a blank line
                // separates it from the LINKEDWORLDS banner.
                writer.write("    hover_text: \"Left-Click to go to the next page!\"" + "\n\n");
            } else {
                writer.write("    hover_text: \"" + escape(plugin.getLanguageConfig().getString("spawnpoints.next_page.hover_text")) + "\"" + "\n\n");
            }
            writer.write("################" + "\n");
            writer.write("# LINKEDWORLDS #" + "\n");
            writer.write("################" + "\n");
            // Uses the same symbol and hover_text pattern as spawnpoints. The add_linkedworld and
            // remove_linkedworld entries take the place of remove_location.
            writer.write("linkedworlds:" + "\n");
            writer.write("  add_linkedworld:" + "\n");
            // A "+" default needs no escaping but is still quoted, the same as every other value
            // written here.
            checkNull = plugin.getLanguageConfig().getString("linkedworlds.add_linkedworld.symbol");
            if (checkNull == null) {
                writer.write("    symbol: \"+\"" + "\n");
            } else {
                writer.write("    symbol: \"" + escape(plugin.getLanguageConfig().getString("linkedworlds.add_linkedworld.symbol")) + "\"" + "\n");
            }
            checkNull = plugin.getLanguageConfig().getString("linkedworlds.add_linkedworld.hover_text");
            if (checkNull == null) {
                writer.write("    hover_text: \"Left-Click to link with a new world!\"" + "\n");
            } else {
                writer.write("    hover_text: \"" + escape(plugin.getLanguageConfig().getString("linkedworlds.add_linkedworld.hover_text")) + "\"" + "\n");
            }
            writer.write("  remove_linkedworld:" + "\n");
            checkNull = plugin.getLanguageConfig().getString("linkedworlds.remove_linkedworld.symbol");
            if (checkNull == null) {
                writer.write("    symbol: \"-\"" + "\n");
            } else {
                writer.write("    symbol: \"" + escape(plugin.getLanguageConfig().getString("linkedworlds.remove_linkedworld.symbol")) + "\"" + "\n");
            }
            checkNull = plugin.getLanguageConfig().getString("linkedworlds.remove_linkedworld.hover_text");
            if (checkNull == null) {
                writer.write("    hover_text: \"Left-Click to remove this LinkedWorld!\"" + "\n");
            } else {
                writer.write("    hover_text: \"" + escape(plugin.getLanguageConfig().getString("linkedworlds.remove_linkedworld.hover_text")) + "\"" + "\n");
            }
            writer.write("  previous_page:" + "\n");
            // These pagination keys sit under linkedworlds, apart from the spawnpoints ones, so
            // each list can use its own arrows and hover text even though the defaults are the
            // same.
            checkNull = plugin.getLanguageConfig().getString("linkedworlds.previous_page.symbol");
            if (checkNull == null) {
                writer.write("    symbol: \"<<|\"" + "\n");
            } else {
                writer.write("    symbol: \"" + escape(plugin.getLanguageConfig().getString("linkedworlds.previous_page.symbol")) + "\"" + "\n");
            }
            checkNull = plugin.getLanguageConfig().getString("linkedworlds.previous_page.hover_text");
            if (checkNull == null) {
                writer.write("    hover_text: \"Left-Click to go back to previous page!\"" + "\n");
            } else {
                writer.write("    hover_text: \"" + escape(plugin.getLanguageConfig().getString("linkedworlds.previous_page.hover_text")) + "\"" + "\n");
            }
            writer.write("  next_page:" + "\n");
            checkNull = plugin.getLanguageConfig().getString("linkedworlds.next_page.symbol");
            if (checkNull == null) {
                writer.write("    symbol: \"|>>\"" + "\n");
            } else {
                writer.write("    symbol: \"" + escape(plugin.getLanguageConfig().getString("linkedworlds.next_page.symbol")) + "\"" + "\n");
            }
            checkNull = plugin.getLanguageConfig().getString("linkedworlds.next_page.hover_text");
            if (checkNull == null) {
                // Final line of the file; it ends with a single newline because no section
                // follows.
                writer.write("    hover_text: \"Left-Click to go to the next page!\"" + "\n");
            } else {
                writer.write("    hover_text: \"" + escape(plugin.getLanguageConfig().getString("linkedworlds.next_page.hover_text")) + "\"" + "\n");
            }
        } catch (IOException e) {
            // The exception is printed and not rethrown, so the caller gets no signal that saving
            // failed. Since the file was truncated when opened, it can be left with only the lines
            // written before the error.
            e.printStackTrace();
        }
    }

    /** Escapes a value for a double-quoted YAML string. */
    static String escape(String value) {
        // Backslashes are doubled before quotes are escaped; in the other order, the backslash
        // added in front of each quote would be doubled too. Example: a"b\c becomes a"b\\c and
        // then a\"b\\c. The value must not be null, and each caller reaches this only after its
        // null check.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
