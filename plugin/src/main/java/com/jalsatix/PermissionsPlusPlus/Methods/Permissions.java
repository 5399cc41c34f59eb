/*
 * Grants, replaces and edits group permissions kept in the plugin configuration. There,
 * Groups.<name> holds a permissions list, a prefix and a Rank naming the next group, and
 * Players.<uuid> holds each player's group. setPermissions, deRank and rankUp add a fresh
 * PermissionAttachment for every listed permission, each one also granting a node named after the
 * group, then record the group and save the file. deRank and rankUp first set every flag on all of
 * the player's attachments to false. addPermissions and createGroup only change and save the
 * configuration, leaving online players' permissions as they are.
 */
package com.jalsatix.PermissionsPlusPlus.Methods;

import com.jalsatix.PermissionsPlusPlus.Main;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class Permissions {


    private Main plugin;

    public Permissions(Main main){
        this.plugin = main;
    }

    /**
     * Keyed by player UUID; each put replaces the previous entry, so only the player's latest
     * attachment is kept.
     */
    private HashMap<UUID, PermissionAttachment> perms = new HashMap();
    /**
     * attachment and pperms are shared by all players and calls, and hold only the last attachment
     * made.
     */
    private PermissionAttachment attachment;
    private PermissionAttachment pperms;

    /**
     * Reads the permission list from the config argument but records and saves through the
     * plugin's configuration. With an empty list nothing happens: no node is granted and
     * Players.<uuid> is not written.
     */
    public void setPermissions(Player player , YamlConfiguration config , String group){
        Iterator permissionIterator = config.getStringList("Groups." + group  + ".permissions").iterator();
        while (permissionIterator.hasNext()) {
            String permission = (String) permissionIterator.next();
            // Example: a group with three permissions gives the player three attachments, each
            // also granting the group node, and the file is saved three times.
            this.attachment = player.addAttachment(this.plugin);
            this.perms.put(player.getUniqueId(), this.attachment);
            // This reads back the attachment just stored, so pperms and attachment are the same
            // object.
            this.pperms = (PermissionAttachment) this.perms.get(player.getUniqueId());
            this.pperms.setPermission(permission, true);
            this.pperms.setPermission(group, true);
            this.plugin.getConfiguration().set("Players." + player.getUniqueId(), group);

            try {
                this.plugin.getConfiguration().save(this.plugin.getFile());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    public void deRank(Player player , String group){
        // Every attachment on the player is walked, including ones other plugins added, and each
        // flag is set to false rather than removed.
        Iterator infoIterator = player.getEffectivePermissions().iterator();

        while (infoIterator.hasNext()) {
            PermissionAttachmentInfo PermissionInfo = (PermissionAttachmentInfo) infoIterator.next();
            PermissionAttachment Attachment = PermissionInfo.getAttachment();
            if (Attachment != null) {
                Map<String, Boolean> Flags = Attachment.getPermissions();
                Iterator flagIterator = Flags.keySet().iterator();

                while (flagIterator.hasNext()) {
                    String Perm = (String) flagIterator.next();
                    Attachment.setPermission(Perm, false);
                }
            }
        }

        // Regranting starts only after the clearing pass; an empty permission list for the group
        // leaves every flag false and Players.<uuid> unchanged.
        Iterator permissionIterator = this.plugin.getConfiguration().getStringList("Groups." + group + ".permissions").iterator();

        while (permissionIterator.hasNext()) {
            String permission = (String) permissionIterator.next();
            this.attachment = player.addAttachment(this.plugin);
            this.perms.put(player.getUniqueId(), this.attachment);
            this.pperms = (PermissionAttachment) this.perms.get(player.getUniqueId());
            this.pperms.setPermission(permission, true);
            this.pperms.setPermission(group, true);
            this.plugin.getConfiguration().set("Players." + player.getUniqueId(), group);

            try {
                this.plugin.getConfiguration().save(this.plugin.getFile());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    public void rankUp(Player player){
        // A player with no record gives null here, so the lookup below reads Groups.null.Rank.
        // That key is absent unless a group is named null, so the player is told they are at max
        // rank.
        String group = this.plugin.getConfiguration().getString("Players." + player.getUniqueId());
        String nextRank = plugin.getConfiguration().getString("Groups." + group + ".Rank");

        if(nextRank != null){
            Iterator infoIterator = player.getEffectivePermissions().iterator();
            while (infoIterator.hasNext()) {
                PermissionAttachmentInfo PermissionInfo = (PermissionAttachmentInfo) infoIterator.next();
                PermissionAttachment Attachment = PermissionInfo.getAttachment();
                if (Attachment != null) {
                    Map<String, Boolean> Flags = Attachment.getPermissions();
                    Iterator flagIterator = Flags.keySet().iterator();
                    while (flagIterator.hasNext()) {
                        String Perm = (String) flagIterator.next();
                        Attachment.setPermission(Perm, false);
                    }
                }
            }
            Iterator permissionIterator = this.plugin.getConfiguration().getStringList("Groups." + nextRank + ".permissions").iterator();
            while (permissionIterator.hasNext()) {
                String permission = (String) permissionIterator.next();
                this.attachment = player.addAttachment(this.plugin);
                this.perms.put(player.getUniqueId(), this.attachment);
                this.pperms = (PermissionAttachment) this.perms.get(player.getUniqueId());
                this.pperms.setPermission(permission, true);
                this.pperms.setPermission(nextRank, true);
                this.plugin.getConfiguration().set("Players." + player.getUniqueId(), nextRank);

                try {
                    this.plugin.getConfiguration().save(this.plugin.getFile());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Sent whenever a next rank exists, even when its permission list is empty and the
            // player is left with cleared flags and the old group recorded.
            player.sendMessage(ChatColor.DARK_PURPLE + "Ranked up to " + nextRank);
        }else{
            player.sendMessage(ChatColor.DARK_PURPLE + "You are at max rank");
        }
    }
    public void addPermissions(String group , String permissions ){
        // getStringList yields an empty list for a group without one, so adding to an unknown
        // group starts its list; duplicates are not checked.
        List<String> perms = this.plugin.getConfiguration().getStringList("Groups."+group+".permissions");
        perms.add(permissions);
        this.plugin.getConfiguration().set("Groups."+group+".permissions",perms);
        try {
            this.plugin.getConfiguration().save(this.plugin.getFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public void createGroup(String group,String prefix){
        // Only the prefix key is written, so an existing group keeps its permissions, Rank and
        // default values.
        this.plugin.getConfiguration().set("Groups." + group + ".prefix",prefix);
        try {
            this.plugin.getConfiguration().save(this.plugin.getFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
