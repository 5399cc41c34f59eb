/*
 * On each join, gives the player a group through Permissions.setGroup, which grants its
 * permissions and stores it: a first-time player, or one with no stored group, gets a default
 * group, and anyone else gets their stored group again.
 */
package com.jalsatix.PermissionsPlusPlus.Events;

import com.jalsatix.PermissionsPlusPlus.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class GiveDefaultRank implements Listener
{
	private Main plugin;


	public GiveDefaultRank(Main plugin)
	{
		this.plugin = plugin;
	}


	@EventHandler
	public void onJoin(PlayerJoinEvent event)
	{
		Player player = event.getPlayer();
		if(!player.hasPlayedBefore() || plugin.getPlayerDataConfig().getConfig().getString("Players." + player.getUniqueId()) == null)
		{
			// The first group whose default flag is true wins, and the return stops the search; if
			// no group is marked default, no group is granted.
			for (String group : plugin.getGroupsConfig().getConfig().getConfigurationSection("Groups").getKeys(false))
			{
				if (plugin.getGroupsConfig().getConfig().getBoolean("Groups." + group + ".default"))
				{
					plugin.permissions.setGroup(player, group);
					return;
				}
			}
		}
		else
		{
			// A returning player's stored group is granted again, as attachments end with each session.
			plugin.permissions.setGroup(player, plugin.getPlayerDataConfig().getConfig().getString("Players." + player.getUniqueId()));
		}
	}
}
