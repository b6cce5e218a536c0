/*
 * Drives the AutoBroadcast plugin through the stub server: each test writes a config into a
 * temporary plugins folder, loads the plugin, registers two players, then dispatches commands or
 * advances ticks and compares the messages each player collected. The op may only broadcast and
 * the second player may only receive, so the two lists show who each message reached.
 */
package com.pelleza.autobroadcast;

import static org.junit.Assert.*;

import java.nio.file.*;
import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	private final List<String> admin = new ArrayList<>(), user = new ArrayList<>();
	private final Player op = new Player(admin, "rab.broadcast");

	private Path start(String config) throws Exception {
		Path file = plugins.newFolder("AutoBroadcast").toPath().resolve("config.yml");
		if (config != null) {
			Files.writeString(file, config);
		}
		Bukkit.load(plugins.getRoot().toPath());
		// Added after load, because load clears the player list.
		Bukkit.players.addAll(List.of(op, new Player(user, "rab.receivebroadcast", "rab.receiveautobroadcast")));
		return file;
	}

	@Test
	public void broadcastsEachInterval() throws Exception {
		start("interval: 1\nprefix: '&e>'\nbroadcasts: ['&a1', '&b2', '&c3']");
		for (int tick = 0; tick < 60; tick++) {
			Bukkit.tick();
		}
		// Sixty ticks give three broadcasts, starting from the second entry and wrapping to the
		// first; the op lacks the receive permissions, so admin stays empty.
		assertEquals(List.of("§e>§b2", "§e>§c3", "§e>§a1"), user);
		assertEquals(List.of(), admin);
	}

	@Test
	public void broadcast() throws Exception {
		start("prefix: '&e>'");
		Bukkit.dispatchCommand(op, "broadcast &chi there");
		Bukkit.dispatchCommand(op, "broadcast");
		Bukkit.dispatchCommand(new Player(user), "broadcast no");
		// A console sender: the default hasPermission allows it, and fail() asserts that no reply
		// is sent back to it.
		Bukkit.dispatchCommand(message -> fail(), "broadcast console");
		assertEquals(List.of("§cUsage: /broadcast <message>"), admin);
		assertEquals(List.of("§e>§chi there ", "§4You do not have permission to perform this command.",
				"§e>console "), user);
	}

	@Test
	public void rab() throws Exception {
		Path config = start(null);
		// No config was written, so its existence shows enabling wrote the default file.
		assertTrue(Files.exists(config));
		Files.writeString(config, "use-prefix: false\ninterval: 1\nbroadcasts: [a, b]");
		Bukkit.dispatchCommand(op, "rab reload");
		Bukkit.dispatchCommand(op, "rab");
		Bukkit.dispatchCommand(op, "broadcast hi");
		for (int tick = 0; tick < 21; tick++) {
			Bukkit.tick();
		}
		assertEquals(List.of("§bConfig reloaded!", "§6--------§2Rela§bAutoBroadcast§6--------",
				"§3Made by pluginauthor"), admin);
		assertEquals(List.of("hi ", "b", "a"), user);
	}
}
