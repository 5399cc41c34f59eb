/*
 * Tests drive the plugin end to end through ServerTest. Each test starts a server in a temporary
 * folder, joins players, runs /ppp lines with run() and compares what the player was sent, colour
 * codes included. Stored groups and group data are read back from disk through storedGroup and
 * file, so each check also shows that the change was saved.
 */
package com.jalsatix.PermissionsPlusPlus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class PluginTest extends ServerTest {
    /**
     * The refusal from the rankup, derank, add and create branches, in red (§c). The set and check
     * refusal has different wording.
     */
    private static final String SORRY = "§cSorry you don't have permission to preform this command!";

    @Test
    void enableWritesTheDataFilesOnceAndLaterStartsLoadThem() throws Exception {
        File groups = new File(folder, "plugins/PermissionsPlusPlus/groups.yml");
        assertEquals("&7[Member]", file("groups.yml").getString("Groups.Member.prefix"));
        assertTrue(new File(folder, "plugins/PermissionsPlusPlus/Player_Data/player-groups.yml").exists());

        server.stop();
        // The two-space indent nests Mod under the file's last top-level key, which must be Groups
        // for the final read to pass. start() then has to load the edited file, not rewrite it.
        Files.writeString(groups.toPath(), "  Mod:\n    prefix: '&b[Mod]'\n", StandardOpenOption.APPEND);
        start();
        assertEquals("&b[Mod]", plugin.getConfiguration().getString("Groups.Mod.prefix"));
    }

    @Test
    void joinGivesTheDefaultGroupOnlyToPlayersWithoutOne() throws Exception {
        Player alice = server.join("Alice");
        assertEquals("Member", storedGroup(alice));
        assertTrue(alice.hasPermission("p++.rankup"));

        plugin.permissions.setGroup(alice, "Admin");
        server.quit("Alice");
        Player back = server.join("Alice");
        assertTrue(back.hasPlayedBefore());
        assertEquals("Admin", storedGroup(back));
        assertTrue(back.hasPermission("ppp.admin"));

        // This clears the entry in memory only. Alice then rejoins as a returning player without a
        // group and must be given Member again.
        plugin.getPlayerDataConfig().getConfig().set("Players." + back.getUniqueId(), null);
        server.quit("Alice");
        assertEquals("Member", storedGroup(server.join("Alice")));
    }

    @Test
    void chatShowsTheGroupPrefix() throws Exception {
        Player alice = server.join("Alice");
        // The percent sign in the message must survive. The prefix "&7[Member]" becomes
        // §7[Member], followed by §r and the format's " %1$s: %2$s".
        assertEquals("§7[Member]§r Alice: 100% sure", server.chat(alice, "100% sure"));

        plugin.getPlayerDataConfig().getConfig().set("Players." + alice.getUniqueId(), null);
        server.getConsoleSender().messages.clear();
        // With no stored group the listener leaves the default format alone, and nothing may be
        // logged to the console.
        assertEquals("<Alice> hi", server.chat(alice, "hi"));
        assertEquals(List.of(), server.getConsoleSender().messages);
    }

    @Test
    void hintHelpAndUsageFollowThePlayersNodes() throws Exception {
        Player alice = server.join("Alice");
        // The hint is followed by the plugin.yml usage, because onCommand returns false when there
        // are no arguments.
        assertEquals(List.of("§5Do /ppp help", "/ppp help"), run(alice, "/ppp"));
        assertEquals(List.of("§5/ppp rankup"), run(alice, "/ppp help"));
        // One argument falls into the short-input branch. Alice holds none of its nodes, so
        // nothing is sent, and returning true suppresses the usage.
        assertEquals(List.of(), run(alice, "/ppp add"));

        server.op("Alice");
        List<String> help = run(alice, "/ppp help");
        assertEquals(5, help.size());
        // set and check are sent as a single message joined by a newline, so five lines arrive,
        // not six.
        assertEquals("§9/ppp set <Group> <Player> \n§9/ppp check <Player>", help.get(4));
        assertEquals(List.of("§5/ppp derank <Group> <Player>", "§5/ppp add <Group> <Permission>",
                "§5/ppp create <Group> <Prefix>"), run(alice, "/ppp add VIP"));
    }

    @Test
    void derankSetsAnOnlinePlayerToAnExistingGroup() throws Exception {
        Player alice = server.join("Alice");
        Player bob = joinAsOp("Bob");
        // A lowercase name works because player lookup ignores case.
        assertEquals(List.of("§5Deranked Player"), run(bob, "/ppp derank VIP alice"));
        assertEquals("VIP", storedGroup(alice));

        assertEquals(List.of("§5Invalid Group", "/ppp help"), run(bob, "/ppp derank Nobody alice"));
        // VIPs contains VIP but is not equal to it, so derank rejects it.
        assertEquals(List.of("§5Invalid Group", "/ppp help"), run(bob, "/ppp derank VIPs alice"));
        assertTrue(alice.hasPermission("p++.rankup"));
        assertEquals(List.of("§cPlease specify a player", "/ppp help"), run(bob, "/ppp derank VIP nobody"));
    }

    @Test
    void rankupMovesAlongTheRankChainUpToTheTop() throws Exception {
        Player alice = server.join("Alice");
        assertEquals(List.of("§5Ranked up to VIP"), run(alice, "/ppp rankup"));
        assertEquals("VIP", storedGroup(alice));
        assertEquals(List.of("§5You are at max rank"), run(alice, "/ppp rankup"));
    }

    @Test
    void setReplacesThePreviousGroupsNodesWithTheGroupsAndItsInherited() throws Exception {
        Player alice = server.join("Alice");
        Player bob = joinAsOp("Bob");
        assertEquals(List.of("Admin"), run(bob, "/ppp set Admin Alice"));
        assertEquals("Admin", storedGroup(alice));
        assertTrue(alice.hasPermission("ppp.admin"));
        // Setting a group removes the nodes of the previous group, so Member's p++.rankup is gone.
        assertFalse(alice.hasPermission("p++.rankup"));

        run(bob, "/ppp set VIP Alice");
        assertTrue(alice.hasPermission("p++.rankup"));
        assertFalse(alice.hasPermission("ppp.admin"));

        assertEquals(List.of("§cPlease specify a player", "/ppp help"), run(bob, "/ppp set Admin Nobody"));

        run(bob, "/ppp create Mod &b[Mod]");
        // A group created at run time can be assigned straight away.
        run(bob, "/ppp set Mod Alice");
        assertEquals("Mod", storedGroup(alice));
    }

    @Test
    void checkShowsTheSenderThePlayersNodes() throws Exception {
        Player alice = server.join("Alice");
        Player bob = joinAsOp("Bob");
        assertEquals(List.of("p++.rankup"), run(bob, "/ppp check alice"));
        // Only the sender sees the node list.
        assertTrue(alice.messages.isEmpty());
    }

    @Test
    void addAppendsTheNodeToTheGroupsFile() throws Exception {
        Player bob = joinAsOp("Bob");
        assertEquals(List.of("§5Permission added"), run(bob, "/ppp add Admin p++.extra"));
        // The new node goes at the end of the existing list, which keeps its order.
        assertEquals(List.of("ppp.admin", "p++.derank", "p++.add", "p++.create", "p++.extra"),
                file("groups.yml").getStringList("Groups.Admin.permissions"));
    }

    @Test
    void createWritesTheGroupWithItsPrefix() throws Exception {
        Player bob = joinAsOp("Bob");
        // create also sends the group name, so only the first message is compared.
        assertEquals("§5Group Created", run(bob, "/ppp create Mod &b[Mod]").get(0));
        assertEquals("&b[Mod]", file("groups.yml").getString("Groups.Mod.prefix"));
        assertFalse(file("groups.yml").getBoolean("Groups.Mod.default"));
    }

    @Test
    void subCommandsWithoutTheirNodeAreRefused() throws Exception {
        Player alice = server.join("Alice");
        // contains is used because each branch whose node Alice lacks sends its own refusal.
        assertTrue(run(alice, "/ppp create Mod &b[Mod]").contains(SORRY));
        assertNull(file("groups.yml").getString("Groups.Mod.prefix"));

        assertEquals(List.of("§cSorry you don't have permission to perform this command", "/ppp help"),
                run(alice, "/ppp set Admin Alice"));
        assertEquals("Member", storedGroup(alice));
    }
}
