/*
 * Formats chat and grants group permissions on join, reading each player's group from
 * Players.<uuid> and group data from Groups in the plugin configuration. First-time players get
 * the first group whose default flag is true. Returning players get their recorded group again,
 * and both cases go through plugin.permissions.
 */
package com.jalsatix.PermissionsPlusPlus.Methods;

import com.jalsatix.PermissionsPlusPlus.Main;

import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.permissions.PermissionAttachment;

public class ChatEvent implements Listener {

    private Main plugin;

    public ChatEvent(Main main){
        this.plugin = main;
    }

    private HashMap<UUID, PermissionAttachment> perms = new HashMap();
    private PermissionAttachment attachment;
    private PermissionAttachment pperms;



    @EventHandler
    public void Prefix(AsyncPlayerChatEvent event){
        Player player = event.getPlayer();
        String group = plugin.getConfiguration().getString("Players." + player.getUniqueId());
        // Players without an assigned group keep the default chat format
        if(group == null){
            return;
        }
        // A group without a prefix keeps the default chat format too
        if(plugin.getConfiguration().getString("Groups." + group + ".prefix") == null){
            return;
        }
        // Any '&' codes in the stored prefix become chat colours.
        String prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfiguration().getString("Groups." + group + ".prefix"));
        // The prefix shows only when the player holds a permission node named exactly like the
        // group; otherwise the default format stays.
        if(player.hasPermission(group)){
            // ChatColor.RESET keeps the prefix colours from running into the name and message.
            event.setFormat(prefix + ChatColor.RESET + " " + player.getDisplayName() + ": " + event.getMessage());
        }
    }
    @EventHandler
    public void PlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        if (!player.hasPlayedBefore()) {
            Iterator groups = this.plugin.getConfiguration().getConfigurationSection("Groups").getKeys(false).iterator();
            String gr;
            while (groups.hasNext()) {
                gr = (String) groups.next();
                // Keys are checked in configuration order, and the loop stops at the first default
                // group; if none is marked default, the new player gets no group.
                if (this.plugin.getConfiguration().getBoolean("Groups." + gr + ".default")) {
                    player.sendMessage(gr);
                    this.plugin.permissions.setPermissions(player, gr);
                    break;
                }
            }
        } else {
            // A returning player's recorded group is granted again.
            this.plugin.permissions.setPermissions(player, this.plugin.getConfiguration().getString("Players." + player.getUniqueId()));
        }
    }
}
