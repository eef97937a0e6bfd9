package me.zenroro.simpleportalsspawn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.craftbukkit.v1_16_R1.CraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server in a new folder with the plug-in loaded from target/classes, and types
 * lines at its console.
 */
abstract class ConsoleTestBase {

	@TempDir
	File folder;

	final ByteArrayOutputStream output = new ByteArrayOutputStream();
	CraftServer server;
	Main plugin;

	@BeforeEach
	void startServer() throws Exception {
		start(new CraftServer(folder, new PrintStream(output, true)));
	}

	/** Loads the plug-in into the server, as a start or restart in the same folder. */
	void start(CraftServer server) throws Exception {
		this.server = server;
		this.plugin = (Main) server.loadPlugin(new File("target/classes"));
	}

	/** Types the lines at the console and returns what they printed. */
	String run(String... lines) throws Exception {
		output.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return output.toString("UTF-8");
	}

	File dataFile(String name) {
		return new File(folder, "plugins/SimplePortalsSpawn/" + name);
	}

	String read(String name) throws Exception {
		return new String(Files.readAllBytes(dataFile(name).toPath()), StandardCharsets.UTF_8);
	}

	void write(String name, String text) throws Exception {
		dataFile(name).getParentFile().mkdirs();
		Files.write(dataFile(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}
}
