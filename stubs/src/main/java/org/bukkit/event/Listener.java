// A stand-in for the Bukkit API, written for this plugin from its calls: not the real server.
package org.bukkit.event;

public interface Listener {
}
