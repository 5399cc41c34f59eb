// A stand-in for the Bukkit API, written for this plugin from its calls: not the real server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** A chat line; the server prints String.format(format, display name, message). */
public class AsyncPlayerChatEvent {
    private final Player player;
    private final String message;
    private String format = "<%1$s> %2$s";

    public AsyncPlayerChatEvent(Player player, String message) {
        this.player = player;
        this.message = message;
    }

    public Player getPlayer() {
        return player;
    }

    public String getMessage() {
        return message;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
