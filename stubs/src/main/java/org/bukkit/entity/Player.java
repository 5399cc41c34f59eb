// A stand-in for the Bukkit API, written for this plugin from its calls: not the real server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.plugin.java.JavaPlugin;

/** An online player; the nodes it holds are worked out from its attachments on each call. */
public class Player implements CommandSender {
    private final String name;
    private final Server server;
    private final boolean playedBefore;
    private final List<PermissionAttachment> attachments = new ArrayList<>();
    /** Every message the player was sent, for tests to read. */
    public final List<String> messages = new ArrayList<>();

    public Player(String name, Server server, boolean playedBefore) {
        this.name = name;
        this.server = server;
        this.playedBefore = playedBefore;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public boolean isOp() {
        return server.isOp(name);
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    public Server getServer() {
        return server;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        server.print("[" + name + "] " + message);
    }

    /** The latest attachment that sets the node decides; a node none sets is granted to ops only. */
    public boolean hasPermission(String name) {
        for (int i = attachments.size() - 1; i >= 0; i--) {
            Boolean value = attachments.get(i).getPermissions().get(name);
            if (value != null) {
                return value;
            }
        }
        return isOp();
    }

    public PermissionAttachment addAttachment(JavaPlugin plugin) {
        PermissionAttachment attachment = new PermissionAttachment();
        attachments.add(attachment);
        return attachment;
    }

    public void removeAttachment(PermissionAttachment attachment) {
        attachments.remove(attachment);
    }

    /** One entry per node that an attachment sets, naming the latest attachment that sets it. */
    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
        Map<String, PermissionAttachment> latest = new LinkedHashMap<>();
        for (PermissionAttachment attachment : attachments) {
            for (String node : attachment.getPermissions().keySet()) {
                latest.put(node, attachment);
            }
        }
        Set<PermissionAttachmentInfo> infos = new LinkedHashSet<>();
        latest.forEach((node, attachment) -> infos.add(new PermissionAttachmentInfo(node, attachment)));
        return infos;
    }

    /** Nothing is cached: hasPermission reads the attachments each time. */
    public void recalculatePermissions() {
    }
}
