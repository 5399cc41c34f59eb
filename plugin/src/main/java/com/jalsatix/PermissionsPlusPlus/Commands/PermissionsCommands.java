/*
 * Handles the /ppp command for players only, with the first argument picking the subcommand. help
 * lists the usages the sender may run, and check and set need ppp.admin or op. rankup, derank, add
 * and create each test their own p++ node and read the top-level keys of the configuration's
 * Groups section before acting. The checks run in a fixed order, so a branch that does not return
 * falls through to the next one, and returning false lets Bukkit print the registered usage.
 */
package com.jalsatix.PermissionsPlusPlus.Commands;

import com.jalsatix.PermissionsPlusPlus.Main;
import com.jalsatix.PermissionsPlusPlus.Utils.Permissions;

import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PermissionsCommands implements CommandExecutor {

    private Main plugin;
    /**
     * Built once per executor and used only by set and check; the other subcommands call through
     * plugin.permissions instead.
     */
    private Permissions permissions;

    public PermissionsCommands(Main main){
        this.plugin = main;
        this.permissions = new Permissions(plugin);
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        if( sender instanceof Player) {
            Player player = (Player) sender;
            if(cmd.getName().equalsIgnoreCase("ppp")){
                // There is no return here: with no arguments the hint is sent, the outer blocks
                // are skipped and the method returns false, so Bukkit also prints the usage.
                if(args.length == 0){
                    player.sendMessage(ChatColor.DARK_PURPLE + "Do /ppp help");
                }
                if(args.length >= 1){
                    if(args[0].equalsIgnoreCase("help")){
                        if(player.hasPermission("p++.rankup") || player.isOp()) {
                            player.sendMessage(ChatColor.DARK_PURPLE + "/ppp rankup");
                        }
                        if(player.hasPermission("p++.derank") || player.isOp()) {
                            player.sendMessage(ChatColor.DARK_PURPLE + "/ppp derank <Group> <Player>");
                        }
                        if(player.hasPermission("p++.add") || player.isOp()) {
                            player.sendMessage(ChatColor.DARK_PURPLE + "/ppp add <Group> <Permission>");
                        }
                        if(player.hasPermission("p++.create") || player.isOp()) {
                            player.sendMessage(ChatColor.DARK_PURPLE + "/ppp create <Group> <Prefix>");
                        }
                        // The admin lines depend on ppp.admin rather than a p++ node, and they go
                        // out as one message whose '&9' codes become blue.
                        if(player.hasPermission("ppp.admin") || player.isOp()) {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("&9/ppp set <Group> <Player> \n");
                            stringBuilder.append("&9/ppp check <Player>");
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&',stringBuilder.toString()));
                        }
                        // Returns true however many lines were shown, so a player with none of the
                        // nodes gets no reply.
                        return true;
                    }
                    // check <Player> and set <Group> <Player> are handled before the usage lines.
                    if((args.length == 2 && args[0].equalsIgnoreCase("check")) || (args.length == 3 && args[0].equalsIgnoreCase("set"))){
                        if(player.hasPermission("ppp.admin") || player.isOp()){
                            if(args.length == 3){
                                /**
                                 * /ppp set X Y
                                 * X = Group
                                 * Y = Player
                                 * This sets a player to a group
                                 */
                                String group = args[1];
                                // Bukkit.getPlayer only finds online players and yields null
                                // otherwise.
                                Player target = Bukkit.getPlayer(args[2]);
                                if(target != null){
                                    permissions.setGroup(target,group);
                                    // Only the group name is echoed back as confirmation, and this
                                    // branch does not check the group against the Groups section.
                                    player.sendMessage(group);
                                    return true;
                                }
                                // Falls through, because the two-argument branch below doesn't
                                // apply to set, so this path ends in return false.
                                player.sendMessage(ChatColor.RED + "Please specify a player");
                            }
                            if(args.length == 2){
                                Player target = Bukkit.getPlayer(args[1]);
                                if(target != null){
                                    permissions.checkPlayer(target, player);
                                    return true;
                                }
                                player.sendMessage(ChatColor.RED + "Please specify a player");
                            }
                        }else{
                            player.sendMessage(ChatColor.RED + "Sorry you don't have permission to perform this command");
                        }
                        // Every path of check and set that does not return true ends here; false makes
                        // Bukkit print the command's usage.
                        return false;
                    }
                    // Every subcommand but help, check and rankup needs three arguments
                    // to get past here. Shorter input just lists the usages the player may run.
                    // Three arguments are the sub-command, then a group, then a player, permission
                    // or prefix depending on the sub-command.
                    if(args.length < 3 && !args[0].equalsIgnoreCase("rankup")){
                        // Only reached with fewer than three arguments and a subcommand other than
                        // rankup. Example: "/ppp derank Admin" has two arguments, so it only gets
                        // this usage list and true. A three-argument check such as "/ppp check a
                        // b" skips both this block and the check branch, and ends at Invalid
                        // Group.
                        if (player.hasPermission("p++.derank") || player.isOp()){
                            player.sendMessage(ChatColor.DARK_PURPLE + "/ppp derank <Group> <Player>");
                        }
                        if (player.hasPermission("p++.add") || player.isOp()){
                            player.sendMessage(ChatColor.DARK_PURPLE + "/ppp add <Group> <Permission>");
                        }
                        if (player.hasPermission("p++.create") || player.isOp()){
                            player.sendMessage(ChatColor.DARK_PURPLE + "/ppp create <Group> <Prefix>");
                        }
                        return true;
                    }
                    // Always true here, as the enclosing block already needs one argument.
                    if(args.length >= 1){
                        // The four permission checks run one after another for any subcommand. So
                        // a player lacking p++.rankup who runs "/ppp add G x" first receives the
                        // rankup denial, and then the later checks go on.
                        if(player.hasPermission("p++.rankup") || player.isOp() ){
                            if(args[0].equalsIgnoreCase("rankup")){
                                // The loop body returns on its first pass, so rankup proceeds only
                                // if Groups has at least one key; gr is never read.
                                Iterator groups = this.plugin.getConfiguration().getConfigurationSection("Groups").getKeys(false).iterator();
                                String gr;
                                while(groups.hasNext()) {
                                    gr = (String)groups.next();
                                    // rankUp works from the player's recorded group, never from an
                                    // argument, so extra arguments after rankup are ignored.
                                    this.plugin.permissions.rankUp(player);
                                    return true;
                                }
                            }
                        }else{
                            player.sendMessage(ChatColor.RED + "Sorry you don't have permission to preform this command!");
                        }
                        if(player.hasPermission("p++.derank") || player.isOp() ){
                            if(args[0].equalsIgnoreCase("derank")) {
                                Iterator groups = this.plugin.getConfiguration().getConfigurationSection("Groups").getKeys(false).iterator();
                                String gr;
                                while (groups.hasNext()) {
                                    gr = (String) groups.next();
                                    // args[1] must name an existing group, case included, and
                                    // the whole args[1] is what deRank receives.
                                    if (args[1].equals(gr)) {
                                        // The player is looked up only after a group matches; an
                                        // unknown group leaves the loop and ends at the Invalid
                                        // Group message.
                                        final Player target = player.getServer().getPlayer(args[2]);
                                        if (target == null) {
                                            player.sendMessage(ChatColor.RED + "Please specify a player");
                                            // Returning false here also makes Bukkit print the
                                            // usage after the error.
                                            return false;
                                        }
                                        this.plugin.permissions.setGroup(target, args[1]);
                                        player.sendMessage(ChatColor.DARK_PURPLE + "Deranked Player");
                                        return true;
                                    }
                                }
                            }
                        }else{
                            player.sendMessage(ChatColor.RED + "Sorry you don't have permission to preform this command!");
                        }
                        if(player.hasPermission("p++.add") || player.isOp() ){
                            if(args[0].equalsIgnoreCase("add")) {
                                Iterator groups = this.plugin.getConfiguration().getConfigurationSection("Groups").getKeys(false).iterator();
                                String gr;
                                while (groups.hasNext()) {
                                    gr = (String) groups.next();
                                    // Uses the same substring match as derank. args[2] is appended
                                    // to the permissions list of the group named by args[1].
                                    // The group need not exist; an unknown name gets a new permissions
                                    // list.
                                    if (args[1].contains(gr )) {
                                        // Example: with a group Mod, "/ppp add Moderator fly.use"
                                        // matches on the Mod key because Moderator contains it,
                                        // and fly.use is stored under Moderator, not Mod.
                                        this.plugin.permissions.addPermission(args[1],args[2]);
                                        player.sendMessage(ChatColor.DARK_PURPLE + "Permission added");
                                        return true;
                                    }
                                }
                            }
                        }else{
                            player.sendMessage(ChatColor.RED + "Sorry you don't have permission to preform this command!");
                        }
                        if(player.hasPermission("p++.create") || player.isOp() ){
                            if(args[0].equalsIgnoreCase("create")) {
                                Iterator groups = this.plugin.getConfiguration().getConfigurationSection("Groups").getKeys(false).iterator();
                                String gr;
                                while (groups.hasNext()) {
                                    gr = (String) groups.next();
                                    // Creation runs at the first key that differs from args[1],
                                    // ignoring case. With keys Default then Admin, "/ppp create
                                    // Default x" skips Default, stops at Admin and still calls
                                    // createGroup. Only when every key equals args[1] does it fall
                                    // through to Invalid Group.
                                    if (!args[1].equalsIgnoreCase(gr)) {
                                        // Creating an existing group overwrites its prefix and resets default
                                        // to false, keeping its permissions.
                                        // A new group gets the prefix and default: false, so it has no
                                        // permissions list until add is used.
                                        this.plugin.permissions.createGroup(args[1], args[2]);
                                        player.sendMessage(ChatColor.DARK_PURPLE + "Group Created");
                                        // Sends the name of the key that let creation through, not
                                        // the new group's name.
                                        player.sendMessage(gr);
                                        return true;
                                    }
                                }
                            }
                        }else{
                            player.sendMessage(ChatColor.RED + "Sorry you don't have permission to preform this command!");
                        }
                        // Reached when no branch returned: an unknown subcommand, a missing node,
                        // no matching group, or an empty Groups section.
                        player.sendMessage(ChatColor.DARK_PURPLE + "Invalid Group");
                        return false;
                    }
                    return false;
                }
            }
        }
        // Console senders and other command names end here with no message.
        return false;
    }
}
