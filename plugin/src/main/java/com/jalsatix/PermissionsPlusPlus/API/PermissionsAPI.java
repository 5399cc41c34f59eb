/*
 * Reads group names from the top-level keys of the configuration's Groups section and forwards
 * rank-ups to plugin.permissions.
 */
package com.jalsatix.PermissionsPlusPlus.API;

import com.jalsatix.PermissionsPlusPlus.Main;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class PermissionsAPI {

    private Main plugin;

    public PermissionsAPI(Main main){
        this.plugin = main;
    }

    public ArrayList<String> getGroupsList(){
        ArrayList<String> groups = new ArrayList<String>();
        for (String gr : plugin.getConfiguration().getConfigurationSection("Groups").getKeys(false)) {
            groups.add(gr);
        }
        return groups;
    }
    public String getGroupsString(){
        // Each pass overwrites the result, so it ends as the last group key, or stays empty when
        // Groups has no keys.
        String groups = "";
        for (String gr : plugin.getConfiguration().getConfigurationSection("Groups").getKeys(false)) {
            groups = gr;
        }
        return groups;
    }
    public void RankUp(Player player){
        plugin.permissions.rankUp(player);
    }

}
