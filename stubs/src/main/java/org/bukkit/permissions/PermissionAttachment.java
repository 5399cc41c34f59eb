// A stand-in for the Bukkit API, written for this plugin from its calls: not the real server.
package org.bukkit.permissions;

import java.util.LinkedHashMap;
import java.util.Map;

/** Nodes set to true or false for one player by one plugin. */
public class PermissionAttachment {
    private final Map<String, Boolean> permissions = new LinkedHashMap<>();

    public void setPermission(String name, boolean value) {
        permissions.put(name, value);
    }

    public void unsetPermission(String name) {
        permissions.remove(name);
    }

    public Map<String, Boolean> getPermissions() {
        return new LinkedHashMap<>(permissions);
    }
}
