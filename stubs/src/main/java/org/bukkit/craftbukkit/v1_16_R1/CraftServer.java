// Stand-in of the host server, not the real one: it loads a plug-in jar as a server does and plays
// the host's part at a console. Its package names the server build that the plug-in reads.
package org.bukkit.craftbukkit.v1_16_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_16_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityPortalEnterEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.plugin.PluginLoader;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server {

	private final File folder;
	private final PrintStream out;
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final PluginManager pluginManager = new SimplePluginManager();
	private final PluginLoader pluginLoader = new JavaPluginLoader();
	private final CommandSender console;
	private final CraftPlayer player;

	/** A server in the folder with worlds world, world_nether and world_the_end, and one op player. */
	public CraftServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		this.console = message -> out.println(ChatColor.stripColor(message));
		createWorld(new WorldCreator("world"));
		createWorld(new WorldCreator("world_nether").environment(World.Environment.NETHER));
		createWorld(new WorldCreator("world_the_end").environment(World.Environment.THE_END));
		this.player = new CraftPlayer(new Location(getWorld("world"), 0.5, 64, 0.5, 0, 0), out);
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		CraftServer server = new CraftServer(new File("."), System.out);
		for (String jar : args) {
			server.loadPlugin(new File(jar));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			try {
				server.handle(line);
			} catch (Exception e) {
				e.printStackTrace(System.out);
			}
		}
	}

	/** Reads plugin.yml from the jar (or class folder), creates its main class, registers its commands and enables it. */
	public JavaPlugin loadPlugin(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<?, ?> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = String.valueOf(description.get("name"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(String.valueOf(description.get("main"))).getDeclaredConstructor().newInstance();
		plugin.init(this, pluginLoader, name, new File(folder, "plugins/" + name));
		Map<?, ?> declared = (Map<?, ?>) description.get("commands");
		if (declared != null) {
			for (Map.Entry<?, ?> entry : declared.entrySet()) {
				PluginCommand command = new PluginCommand(plugin);
				commands.put(String.valueOf(entry.getKey()).toLowerCase(), command);
				Object aliases = entry.getValue() instanceof Map ? ((Map<?, ?>) entry.getValue()).get("aliases") : null;
				if (aliases instanceof List) {
					for (Object alias : (List<?>) aliases) {
						commands.put(String.valueOf(alias).toLowerCase(), command);
					}
				}
			}
		}
		plugin.setEnabled(true);
		plugin.onEnable();
		return plugin;
	}

	/** One console line, as the README lists them. */
	public void handle(String line) throws InterruptedException {
		String[] words = line.trim().split(" ");
		if (line.startsWith("/")) {
			dispatchCommand(player, line.substring(1));
		} else if (words[0].equals("tp")) {
			player.teleport(new Location(getWorld(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
					words.length > 5 ? Float.parseFloat(words[5]) : 0, words.length > 6 ? Float.parseFloat(words[6]) : 0));
			where();
		} else if (words[0].equals("where")) {
			where();
		} else if (words[0].equals("op") || words[0].equals("deop")) {
			player.setOp(words[0].equals("op"));
			out.println("Player is " + (words[0].equals("op") ? "now" : "no longer") + " an operator");
		} else if (words[0].equals("tab")) {
			out.println(String.join(" ", tabComplete(player, line.substring(Math.min(4, line.length())))));
		} else if (words[0].equals("portal")) {
			portal(words[1].equals("nether"), words.length > 2 ? Integer.parseInt(words[2]) : 10);
		} else if (!words[0].isEmpty()) {
			dispatchCommand(console, line.trim());
		}
	}

	private void where() {
		Location at = player.getLocation();
		out.println("Player is in " + at.getWorld().getName() + " at " + at.getX() + " " + at.getY() + " " + at.getZ() + " " + at.getYaw() + " " + at.getPitch());
	}

	/**
	 * The player stands in a portal block at its position: an EntityPortalEnterEvent each tick. The
	 * server's own travel is a PlayerPortalEvent after 80 ticks in a nether portal, or on the first
	 * tick in an end portal, to the same position in the other world. It ends when the player has
	 * been moved or after the seconds; then the player steps out to the block beside.
	 */
	private void portal(boolean nether, int seconds) throws InterruptedException {
		Location start = player.getLocation();
		start.getBlock().setType(nether ? Material.NETHER_PORTAL : Material.END_PORTAL);
		// teleport gives the player a new Location, so the same object means it has not been moved
		for (int tick = 1; tick <= seconds * 20 && player.getLocation() == start; tick++) {
			pluginManager.callEvent(new EntityPortalEnterEvent(player, start));
			if (player.getLocation() == start && tick == (nether ? 80 : 1)) {
				World.Environment home = nether ? World.Environment.NETHER : World.Environment.THE_END;
				String other = start.getWorld().getEnvironment() == home ? "world" : nether ? "world_nether" : "world_the_end";
				PlayerPortalEvent travel = new PlayerPortalEvent(player, new Location(getWorld(other), start.getX(), start.getY(), start.getZ(), start.getYaw(), start.getPitch()),
						nether ? TeleportCause.NETHER_PORTAL : TeleportCause.END_PORTAL);
				pluginManager.callEvent(travel);
				if (!travel.isCancelled()) {
					player.teleport(travel.getTo());
				}
			}
			Thread.sleep(50);
		}
		Location at = player.getLocation();
		PlayerMoveEvent step = new PlayerMoveEvent(player, new Location(at.getWorld(), at.getX() + 1, at.getY(), at.getZ(), at.getYaw(), at.getPitch()));
		pluginManager.callEvent(step);
		if (!step.isCancelled()) {
			player.teleport(step.getTo());
		}
		where();
	}

	/** The command or alias that the label names, or null when there is none or its plug-in is disabled. */
	private PluginCommand enabledCommand(String label) {
		PluginCommand command = getPluginCommand(label);
		return command != null && command.getPlugin().isEnabled() ? command : null;
	}

	/** Runs the command line (without its slash) for the sender, as the executor of the command or alias it names. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = enabledCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** The completions offered for a partial command line; a trailing space starts a new, empty argument. */
	public List<String> tabComplete(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ", -1);
		PluginCommand command = enabledCommand(words[0]);
		if (command == null) {
			return Arrays.asList();
		}
		return command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public Player getPlayer() {
		return player;
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	@Override
	public World getWorld(String name) {
		return worlds.get(name);
	}

	@Override
	public World createWorld(WorldCreator creator) {
		return worlds.computeIfAbsent(creator.name(), name -> new CraftWorld(name, creator.environment()));
	}
}
