package com.jalsatix.PermissionsPlusPlus.Commands;

import com.jalsatix.PermissionsPlusPlus.Main;
import com.jalsatix.PermissionsPlusPlus.Utils.Permissions;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor for /ppp. Only players are handled; any other sender gets false back.
 */
public class PermissionsCommands implements CommandExecutor
{
	private Main plugin;
	private Permissions permissions;

	public PermissionsCommands(Main plugin)
	{
		this.plugin = plugin;
		this.permissions = new Permissions(plugin);
	}


	// This method handle's this plugins commands
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		if (sender instanceof Player)
		{
			Player player = (Player) sender;

			if (command.getName().equalsIgnoreCase("ppp"))
			{
				// Either the ppp.admin node or operator status grants access.
				if (player.hasPermission("ppp.admin") || player.isOp())
				{
					// Help is shown only to holders of p++.admin or operators; other senders fall
					// through to the length checks and finally to false.
					if(args.length < 2)
					{
						StringBuilder stringBuilder = new StringBuilder();
						if(player.hasPermission("p++.admin") || player.isOp())
						{
							stringBuilder.append("     &6Permissions++ Help    \n");
							stringBuilder.append("&9/ppp set <Group> <Player> \n");
							stringBuilder.append("&9/ppp add <Group> <Permission> \n");
							stringBuilder.append("&9/ppp create <Group Name> <Prefix> \n");
							stringBuilder.append("&9/ppp check <Player>");

							player.sendMessage(ChatColor.translateAlternateColorCodes('&',stringBuilder.toString()));
							return true;
						}
					}
					// Three arguments are the sub-command, then a group, then a player, permission
					// or prefix depending on the sub-command.
					if(args.length == 3)
					{
						/**
						 * /ppp set X Y
						 * X = Group
						 * Y = Player
						 * This sets a player to a group
						 */
						if(args[0].equalsIgnoreCase("set"))
						{
							String group = args[1];
							// Bukkit.getPlayer matches online players only, so an offline name
							// comes back null.
							Player target = Bukkit.getPlayer(args[2]);

							if(target != null)
							{
								permissions.setGroup(target,group);
								player.sendMessage(group);
								return true;
							}
							else
							{
								player.sendMessage(ChatColor.RED + "Please specify a player");
							}
						}
						if(args[0].equalsIgnoreCase("create"))
						{
							String group = args[1];
							String prefix = args[2];

							// Creating an existing group overwrites its prefix and resets default
							// to false, keeping its permissions.
							permissions.createGroup(group,prefix);
							player.sendMessage(org.bukkit.ChatColor.BLUE + "You have created a new group");
						}
						if (args[0].equalsIgnoreCase("add"))
						{
							String group = args[1];
							String permission = args[2];

							// The group need not exist; an unknown name gets a new permissions
							// list.
							permissions.addPermission(group, permission);
							player.sendMessage(org.bukkit.ChatColor.BLUE + "You have added a new permission");
						}
					}
					if(args.length == 2)
					{
						if(args[0].equalsIgnoreCase("check"))
						{
							Player target = Bukkit.getPlayer(args[1]);

							if(target != null)
							{
								permissions.checkPlayer(target);
								return true;
							}
							else
							{
								player.sendMessage(ChatColor.RED + "Please specify a player");
							}
						}
					}
				}
				else
				{
					player.sendMessage(ChatColor.RED + "Sorry you don't have permission to perform this command");
				}
			}
		}
		// Every path that does not return true ends here, including create and add; false makes
		// Bukkit print the command's usage.
		return false;
	}
}
