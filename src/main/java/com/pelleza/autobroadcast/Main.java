/*
 * Sends announcements to chat, both on a repeating timer and on demand through the broadcast
 * command. When the plugin is enabled it reads the message list, the interval and the prefix from
 * the config, then starts one scheduler task that calls broadcast() to step through the list. The
 * command handler sends a typed message to holders of the receive permission, and the rab command
 * can reload the config and restart the timer.
 */
package com.pelleza.autobroadcast;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	/**
	 * The messages already have their '&' colour codes translated, so broadcast() can send them
	 * unchanged.
	 */
	private List<String> broadcasts;
	private int interval;
	private String prefix;
	/**
	 * Index of the last message sent; it is not reset on reload, so the rotation carries on from
	 * its current place.
	 */
	private int line = 0;
	//On Enable
	
	public void onEnable() {
		// Together these write the bundled default config to disk if none exists, so the reads
		// below find values.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		
		broadcasts = getConfig().getStringList("broadcasts");
		broadcasts.replaceAll(s -> ChatColor.translateAlternateColorCodes('&', s));

		interval = getConfig().getInt("interval");
		
		// Unlike translateAlternateColorCodes, this converts every '&', including one that is not
		// followed by a valid colour code.
		prefix = getConfig().getString("prefix").replace('&', '§');
		
		// interval is in seconds, the scheduler counts ticks
		Bukkit.getScheduler().runTaskTimer(this, new Runnable() {
			public void run() {
				
				broadcast();
					
			}
		}, 0L, interval*20);
	}


	//On Command

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if(cmd.getName().equalsIgnoreCase("broadcast")) {
			if(sender instanceof Player) {
				if(sender.hasPermission("rab.broadcast")) {
					if(args.length == 0) {
						sender.sendMessage(ChatColor.RED + "Usage: /broadcast <message>");
					}else {
						// Joining the arguments leaves a trailing space, so "hi all" becomes "hi
						// all ".
						String msg = "";
						for(int i = 0; i < args.length; i++) {
							msg = msg + args[i] + " ";
						}
						msg = ChatColor.translateAlternateColorCodes('&', msg);
						// use-prefix is read on every send.
						if(getConfig().getBoolean("use-prefix")) {
							Bukkit.broadcast(prefix + msg, "rab.receivebroadcast");
						}
						else {
							Bukkit.broadcast(msg, "rab.receivebroadcast");
						}
						return true;
					}
					
				}else {
					sender.sendMessage(ChatColor.DARK_RED + "You do not have permission to perform this command.");
				}
			}else {
				if(args.length == 0) {
					sender.sendMessage(ChatColor.RED + "Usage: /broadcast <message>");
				}else {
					String msg = "";
					for(int i = 0; i < args.length; i++) {
						msg = msg + args[i] + " ";
					}
					msg = ChatColor.translateAlternateColorCodes('&', msg);
					if(getConfig().getBoolean("use-prefix")) {
						Bukkit.broadcast(prefix + msg, "rab.receivebroadcast");
					}
					else {
						Bukkit.broadcast(msg, "rab.receivebroadcast");
					}
					return true;
				}
			}
		}else if(cmd.getName().equalsIgnoreCase("rab")) {
			if(sender instanceof Player) {
				if(sender.hasPermission("rab.broadcast")) {
					if(args.length == 1 && args[0].equals("reload")){
						//reload
						reloadConfig();
						// The old timer is cancelled before onEnable() starts a new one; otherwise
						// each reload would add another timer.
						Bukkit.getScheduler().cancelTasks(this);
						onEnable();
						sender.sendMessage(ChatColor.AQUA + "Config reloaded!");
					}
					else {
						sender.sendMessage(ChatColor.GOLD + "--------" + ChatColor.DARK_GREEN + "Rela" + ChatColor.AQUA + "AutoBroadcast" + ChatColor.GOLD + "--------");
						sender.sendMessage(ChatColor.DARK_AQUA + "Made by pluginauthor");
					}
				}
			}else {
				if(args.length == 1 && args[0].equals("reload")){
					//reload
					reloadConfig();
					Bukkit.getScheduler().cancelTasks(this);
					onEnable();
					sender.sendMessage(ChatColor.AQUA + "Config reloaded!");
				}
				else {
					sender.sendMessage(ChatColor.GOLD + "--------" + ChatColor.DARK_GREEN + "Rela" + ChatColor.AQUA + "AutoBroadcast" + ChatColor.GOLD + "--------");
					sender.sendMessage(ChatColor.DARK_AQUA + "Made by pluginauthor");
				}
			}
		}
		// Returning true means Bukkit never prints the command's usage text.
		return true;
	}
	
	private void broadcast() {
		if(broadcasts.isEmpty()) {
			return;
		}
		// The index is advanced before the send, so the first message sent is index 1. With three
		// messages the order is 1, 2, 0, 1, and with one message it stays at 0.
		line += 1;
		if(line > broadcasts.size()-1) {
			line = 0;
		}
		if(getConfig().getBoolean("use-prefix")) {
			Bukkit.broadcast(prefix + broadcasts.get(line), "rab.receiveautobroadcast");
		}else {
			Bukkit.broadcast(broadcasts.get(line), "rab.receiveautobroadcast");
		}
	}

}
