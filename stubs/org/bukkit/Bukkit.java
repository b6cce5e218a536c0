// Stand-in for the Bukkit server API and server.
package org.bukkit;

import java.nio.file.Path;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
	public static final List<Player> players = new ArrayList<>();
	private static final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private static long now;
	private static JavaPlugin plugin;

	public static Bukkit getScheduler() {
		return new Bukkit();
	}

	public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(task, new long[] {now + delay, period});
	}

	public void cancelTasks(JavaPlugin plugin) {
		// Drops every task, not only the given plugin's, as Bukkit would.
		tasks.clear();
	}

	public static synchronized void tick() {
		tasks.forEach((task, times) -> {
			if (times[0] <= now) {
				times[0] = now + times[1];
				task.run();
			}
		});
		now++;
	}

	public static void broadcast(String message, String permission) {
		System.out.println(message);
		players.stream().filter(player -> player.hasPermission(permission)).forEach(player -> player.sendMessage(message));
	}

	public static void load(Path pluginsFolder) throws ReflectiveOperationException {
		Map<?, ?> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.dataFolder = pluginsFolder.resolve((String) description.get("name"));
		plugin.reloadConfig();
		players.clear();
		tasks.clear();
		plugin.onEnable();
	}

	public static synchronized boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		// Every command goes to the one loaded plugin, whatever its name.
		return plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public static void main(String[] args) throws Exception {
		load(Path.of("plugins"));
		new Thread(() -> {
			Scanner in = new Scanner(System.in);
			while (in.hasNextLine()) {
				dispatchCommand(System.out::println, in.nextLine());
			}
			System.exit(0);
		}).start();
		while (true) {
			tick();
			Thread.sleep(50);
		}
	}
}
