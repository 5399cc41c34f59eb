// A stand-in for the Bukkit API, written for this plugin from its calls: not the real server.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;

/** The server's console: what it is sent is printed. */
public class ConsoleCommandSender implements CommandSender {
    /** Every message the console was sent, for tests to read. */
    public final List<String> messages = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        Bukkit.getServer().print(message);
    }
}
