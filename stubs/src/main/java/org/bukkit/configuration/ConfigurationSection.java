// Stand-in of the host's Bukkit API, not the real server: only what the plug-in and the console call.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {

	Object get(String path);

	void set(String path, Object value);

	boolean contains(String path);

	String getString(String path);

	int getInt(String path);

	boolean getBoolean(String path);

	List<String> getStringList(String path);

	ConfigurationSection getConfigurationSection(String path);

	Set<String> getKeys(boolean deep);
}
