package com.jalsatix.PermissionsPlusPlus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server in a temporary folder and loads the plugin from its plugin.yml. */
abstract class ServerTest {
    @TempDir
    File folder;
    Server server;
    Main plugin;

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder);
        plugin = (Main) server.load(getClass().getClassLoader());
    }

    Player joinAsOp(String name) throws Exception {
        server.op(name);
        return server.join(name);
    }

    /** Runs the command line for the player and returns what the player was sent meanwhile. */
    List<String> run(Player player, String line) {
        player.messages.clear();
        server.dispatch(player, line);
        return new ArrayList<>(player.messages);
    }

    /** A data file of the plugin as it stands on disk. */
    YamlConfiguration file(String path) {
        return YamlConfiguration.loadConfiguration(new File(folder, "plugins/PermissionsPlusPlus/" + path));
    }

    String storedGroup(Player player) {
        return file("Player_Data/player-groups.yml").getString("Players." + player.getUniqueId());
    }
}
