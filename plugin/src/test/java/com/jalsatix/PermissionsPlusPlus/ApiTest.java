package com.jalsatix.PermissionsPlusPlus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.jalsatix.PermissionsPlusPlus.API.API;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** API resolves its plugin once per JVM, so this class runs in a fork of its own and starts once. */
class ApiTest extends ServerTest {
    @Test
    void otherPluginsReadGroupsAndMovePlayers() throws Exception {
        assertEquals(List.of("Member", "VIP", "Admin"), plugin.permissionsAPI.getGroupsList());
        assertEquals("Admin", plugin.permissionsAPI.getGroupsString());

        Player alice = server.join("Alice");
        plugin.permissionsAPI.RankUp(alice);
        assertEquals("VIP", storedGroup(alice));

        assertSame(plugin, API.getPlugin());
        API.getPermissions().setGroup(alice, "Admin");
        assertEquals("Admin", storedGroup(alice));
        assertTrue(alice.hasPermission("ppp.admin"));
    }
}
