// A stand-in for the Bukkit API, written for this plugin from its calls: not the real server.
package org.bukkit.permissions;

/** One node a player has and the attachment that set it. */
public class PermissionAttachmentInfo {
    private final String permission;
    private final PermissionAttachment attachment;

    public PermissionAttachmentInfo(String permission, PermissionAttachment attachment) {
        this.permission = permission;
        this.attachment = attachment;
    }

    public String getPermission() {
        return permission;
    }

    public PermissionAttachment getAttachment() {
        return attachment;
    }
}
