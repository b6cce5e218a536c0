// Stand-in for the Bukkit server API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.bukkit.command.*;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	public Path dataFolder;
	private Config config;

	public abstract void onEnable();

	public abstract boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);

	/**
	 * Null before reloadConfig, unlike Bukkit, which loads lazily.
	 */
	public Config getConfig() {
		return config;
	}

	public void saveDefaultConfig() {
		Path file = dataFolder.resolve("config.yml");
		try {
			if (Files.notExists(file)) {
				Files.createDirectories(dataFolder);
				Files.copy(getClass().getResourceAsStream("/config.yml"), file);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void reloadConfig() {
		config = new Config();
		config.putAll(new Yaml().load(getClass().getResourceAsStream("/config.yml")));
		Path file = dataFolder.resolve("config.yml");
		try {
			if (Files.exists(file)) {
				config.putAll(new Yaml().load(Files.readString(file)));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static class Config extends HashMap<String, Object> {
		public Config options() {
			return this;
		}

		/**
		 * Does nothing; reloadConfig merges the bundled defaults regardless.
		 */
		public void copyDefaults(boolean copy) {
		}

		public List<String> getStringList(String key) {
			return new ArrayList<>((List<String>) get(key));
		}

		public int getInt(String key) {
			// Throws on missing keys, where Bukkit returns 0.
			return (int) get(key);
		}

		public String getString(String key) {
			return (String) get(key);
		}

		public boolean getBoolean(String key) {
			return (boolean) get(key);
		}
	}
}
