// Stand-in of the host's Bukkit API, not the real server: only what the plug-in and the console call.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {

	List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
