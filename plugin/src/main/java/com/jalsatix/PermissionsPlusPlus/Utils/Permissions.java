package com.jalsatix.PermissionsPlusPlus.Utils;

import com.jalsatix.PermissionsPlusPlus.Main;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.permissions.PermissionAttachmentInfo;

/**
 * Applies group permissions to online players through attachments owned by this plugin and records
 * each player's group.
 */
public class Permissions
{
	private Main plugin;
	/**
	 * Keyed by player UUID; each put replaces the earlier entry, so only the latest attachment is
	 * held here.
	 */
	private HashMap<UUID, PermissionAttachment> perms;
	private PermissionAttachment attachment;
	private PermissionAttachment pperms;

	public Permissions(Main plugin)
	{
		this.plugin = plugin;
		this.perms = new HashMap<>();
	}


	// This void is used to set permissions
	public void setPermissions(Player player, String group)
	{
		// One attachment per permission node. The group is written and saved on every pass, and
		// not at all when the group has no permissions.
		for(String permission: plugin.getGroupsConfig().getConfig().getStringList("Groups." + group + ".permissions"))
		{
			attachment = player.addAttachment(plugin);
			perms.put(player.getUniqueId(),attachment);
			pperms = perms.get(player.getUniqueId());
			pperms.setPermission(permission,true);

			plugin.getPlayerDataConfig().getConfig().set("Players." + player.getUniqueId(), group);
			plugin.getPlayerDataConfig().saveConfig();
		}
	}


	// This void is used to set a group for a player
	public void setGroup(Player player, String rank)
	{
		// Inheritance is one level deep: if admin inherits mod and mod inherits default, admin
		// gets only admin and mod nodes.
		String inherit = plugin.getGroupsConfig().getConfig().getString("Groups." + rank + ".inherit");
		List<String> permissions = plugin.getGroupsConfig().getConfig().getStringList("Groups." + rank + ".permissions");
		// Set inherit
		if (inherit != null)
		{
			permissions.addAll(plugin.getGroupsConfig().getConfig().getStringList("Groups." + inherit + ".permissions"));
		}

		// Before setting new permissions, remove previous permissions
		for (PermissionAttachmentInfo perm : player.getEffectivePermissions())
		{
			// Each effective node is unset on the attachment that granted it; nodes that come from
			// defaults have no attachment and stay.
			attachment = perm.getAttachment();
			if (attachment != null)
			{
				attachment.unsetPermission(perm.getPermission());
			}
		}

		for (String permission : permissions)
		{
			attachment = player.addAttachment(plugin);
			perms.put(player.getUniqueId(), attachment);
			pperms = perms.get(player.getUniqueId());
			pperms.setPermission(permission, true);

			player.recalculatePermissions();
		}

		// The player's group is stored once, also for a group with no permissions of its own.
		plugin.getPlayerDataConfig().getConfig().set("Players." + player.getUniqueId(), rank);
		plugin.getPlayerDataConfig().saveConfig();
	}


	// This void is used to move a player up to the group named by Groups.<group>.Rank
	public void rankUp(Player player)
	{
		String group = plugin.getPlayerDataConfig().getConfig().getString("Players." + player.getUniqueId());
		String nextRank = plugin.getGroupsConfig().getConfig().getString("Groups." + group + ".Rank");

		if (nextRank != null)
		{
			setGroup(player, nextRank);
			player.sendMessage(ChatColor.DARK_PURPLE + "Ranked up to " + nextRank);
		}
		else
		{
			player.sendMessage(ChatColor.DARK_PURPLE + "You are at max rank");
		}
	}


	// This void is used for adding permissions
	public void addPermission(String group,String permission)
	{
		// Duplicates are not checked; adding an existing node lists it twice.
		List<String> perms = plugin.getGroupsConfig().getConfig().getStringList("Groups." + group + ".permissions");
		perms.add(permission);

		plugin.getGroupsConfig().getConfig().set("Groups." + group + ".permissions", perms);
		plugin.getGroupsConfig().saveConfig();
	}


	public void checkPlayer(Player player)
	{
		checkPlayer(player, player);
	}


	// This void sends the player's effective nodes to the sender who asked for them
	public void checkPlayer(Player player, CommandSender sender)
	{
		for(PermissionAttachmentInfo permission: player.getEffectivePermissions())
		{
			sender.sendMessage(permission.getPermission());
		}
	}


	// This void is used to create a new group
	public void createGroup(String group,String prefix)
	{
		// Only prefix and default are written; permissions and inherit are left as they were.
		plugin.getGroupsConfig().getConfig().set("Groups." + group + ".prefix",prefix);
		plugin.getGroupsConfig().getConfig().set("Groups." + group + ".default",false);
		plugin.getGroupsConfig().saveConfig();
	}


	// This void is used to reload permissions
	public static void reloadPermissions()
	{
		// Only recalculates; group attachments are not rebuilt here.
		for(Player player : Bukkit.getOnlinePlayers())
		{
			player.recalculatePermissions();
		}
	}
}
