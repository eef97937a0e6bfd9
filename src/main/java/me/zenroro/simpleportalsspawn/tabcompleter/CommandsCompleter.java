/*
 * Offers tab completions for the plugin's command. The first argument is matched against the
 * subcommand names. The second argument of spawnpoints or toggleportal is matched against a fixed
 * pair of environments. Matching is by prefix and ignores the case of what was typed.
 */
package me.zenroro.simpleportalsspawn.tabcompleter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Completes the /sps subcommands, then the environments of spawnpoints and toggleportal.
 */
public class CommandsCompleter implements TabCompleter {

	private static final List<String> SUBCOMMANDS = Arrays.asList("setworldspawn", "addworldspawn", "spawnpoints", "removespawn", "linkworld",
			"linkedworlds", "removelinkedworld", "changeportalspeed", "toggleportal", "reload");

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		// Any other argument count or subcommand gets an empty list, so "reload " with its empty
		// second argument is offered nothing.
		if (args.length == 1) {
			return startingWith(SUBCOMMANDS, args[0]);
		} else if (args.length == 2 && args[0].equalsIgnoreCase("spawnpoints")) {
			return startingWith(Arrays.asList("overworld", "nether"), args[1]);
		} else if (args.length == 2 && args[0].equalsIgnoreCase("toggleportal")) {
			return startingWith(Arrays.asList("nether", "end"), args[1]);
		}
		return new ArrayList<>();
	}

	private List<String> startingWith(List<String> options, String typed) {
		List<String> matches = new ArrayList<>();
		for (String option : options) {
			// Only the typed text is lowercased, which works because every option is already
			// lowercase: "LINK" becomes "link" and matches linkworld and linkedworlds.
			if (option.startsWith(typed.toLowerCase())) {
				matches.add(option);
			}
		}
		return matches;
	}
}
