// Stand-in of the host's Bukkit API, not the real server: only what the plug-in and the console call.
package org.bukkit;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;

public interface Server {

	PluginManager getPluginManager();

	PluginCommand getPluginCommand(String name);

	World getWorld(String name);

	/** Returns the world of that name, adding it first when there is none. */
	World createWorld(WorldCreator creator);
}
