// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.command.CommandSender;

public record Player(List<String> messages, String... permissions) implements CommandSender {
	public boolean hasPermission(String permission) {
		// Only listed permissions count; op status is ignored.
		return List.of(permissions).contains(permission);
	}

	public void sendMessage(String message) {
		messages.add(message);
	}
}
