// Stand-in of the host's Bukkit API, not the real server: only what the plug-in and the console call.
package org.bukkit.plugin;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginLoader {

	/** A disabled plug-in's commands and listeners no longer run. */
	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
	}
}
