// Stand-in for the Bukkit server API.
package org.bukkit;

public enum ChatColor {
	RED, DARK_RED, AQUA, GOLD, DARK_GREEN, DARK_AQUA;

	@Override
	public String toString() {
		return "§" + "c4b623".charAt(ordinal());
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		// Unlike Bukkit, uppercase codes stay untranslated.
		return text.replaceAll("\\Q" + altColorChar + "\\E(?=[0-9a-fk-or])", "§");
	}
}
