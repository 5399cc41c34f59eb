package com.jalsatix.PermissionsPlusPlus.Events;

import com.jalsatix.PermissionsPlusPlus.Main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEvent implements Listener
{
	private Main plugin;


	public ChatEvent(Main plugin)
	{
		this.plugin = plugin;
	}


	/**
	 * This event may fire off the main thread, so the handler only reads the loaded configs.
	 */
	@EventHandler
	public void onChat(AsyncPlayerChatEvent event)
	{
		Player player = event.getPlayer();
		// The group name stored under the player's UUID by Permissions.setGroup. For group "admin"
		// the prefix is read from "Groups.admin.prefix" with & colour codes translated.
		String group = plugin.getPlayerDataConfig().getConfig().getString("Players." + player.getUniqueId());
		// Without a stored group, or a prefix for it, the default chat format stays.
		if (plugin.getGroupsConfig().getConfig().getString("Groups." + group + ".prefix") == null)
		{
			return;
		}
		String prefix = ChatColor.translateAlternateColorCodes('&',plugin.getGroupsConfig().getConfig().getString("Groups." + group + ".prefix"));

		// The format is passed to String.format: %1$s is the display name, %2$s the message
		event.setFormat(prefix.replace("%", "%%") + ChatColor.RESET + " %1$s: %2$s");
	}
}
