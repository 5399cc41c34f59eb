// A stand-in for the Bukkit API, written for this plugin from its calls: not the real server.
package org.bukkit.command;

import org.bukkit.Bukkit;

/** The server's console: what it is sent is printed. */
public class ConsoleCommandSender implements CommandSender {
    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print(message);
    }
}
