// A stand-in for the Bukkit API, written for this plugin from its calls: not the real server.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
