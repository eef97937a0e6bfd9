// Stand-in of the host's Bukkit API, not the real server: only what the plug-in and the console call.
package org.bukkit.plugin;

public interface PluginLoader {

	void disablePlugin(Plugin plugin);
}
