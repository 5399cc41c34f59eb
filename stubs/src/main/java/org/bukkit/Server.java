// A stand-in for the Bukkit API, written for this plugin from its calls: not the real server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The server: loads and enables plugins, lets players join, quit, chat and run commands. Its
 * folder holds plugins/ and played.txt, the names of everyone who ever joined.
 */
public class Server {
    /**
     * The console server, in the working directory: loads each plugin jar named in args in a class
     * loader of its own, then reads "join NAME", "quit NAME", "op NAME", "NAME: text" (chat) or
     * "NAME: /command ...", and "stop", one a line. The end of input stops it too.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        for (String jar : args) {
            server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            String[] words = line.trim().split(" +", 2);
            Player player = words.length == 2 && words[0].endsWith(":")
                    ? server.getPlayer(words[0].substring(0, words[0].length() - 1)) : null;
            if (player != null && words[1].startsWith("/")) {
                server.dispatch(player, words[1]);
            } else if (player != null) {
                server.chat(player, words[1]);
            } else if (words.length == 2 && words[0].equals("join")) {
                server.join(words[1]);
            } else if (words.length == 2 && words[0].equals("quit")) {
                server.quit(words[1]);
            } else if (words.length == 2 && words[0].equals("op")) {
                server.op(words[1]);
            } else if (!line.isBlank()) {
                server.print("Not understood (is the player online?): " + line);
            }
        }
        server.stop();
    }

    private final File folder;
    private final File played;
    private final Set<String> playedNames = new HashSet<>();
    private final Set<String> ops = new HashSet<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    public Server(File folder) throws IOException {
        this.folder = folder;
        this.played = new File(folder, "played.txt");
        if (played.exists()) {
            playedNames.addAll(Files.readAllLines(played.toPath()));
        }
        Bukkit.server = this;
    }

    /** Makes the plugin whose plugin.yml the loader holds, and enables it. */
    public JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
        String main = JavaPlugin.describe(loader).getString("main");
        JavaPlugin plugin = (JavaPlugin) Class.forName(main, true, loader).getDeclaredConstructor().newInstance();
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    public Player join(String name) throws IOException {
        Player player = new Player(name, this, playedNames.contains(name));
        if (playedNames.add(name)) {
            Files.write(played.toPath(), List.of(name), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        players.put(name.toLowerCase(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(String name) {
        players.remove(name.toLowerCase());
    }

    public void op(String name) {
        ops.add(name.toLowerCase());
    }

    public boolean isOp(String name) {
        return ops.contains(name.toLowerCase());
    }

    /** Hands the line to the chat listeners and prints it as their format gives it. */
    public String chat(Player player, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        pluginManager.callEvent(event);
        String line = String.format(event.getFormat(), player.getDisplayName(), message);
        print(line);
        return line;
    }

    /** Runs a line such as "/ppp set Admin Bob" for the sender; false when it did not succeed. */
    public boolean dispatch(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split(" +");
        String label = words[0].toLowerCase();
        for (JavaPlugin plugin : plugins) {
            Command command = plugin.getCommand(label);
            if (command != null) {
                try {
                    return command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
                } catch (RuntimeException e) {
                    console.sendMessage("Error running /" + label + " for " + plugin + ": " + e);
                    sender.sendMessage("An internal error occurred while running this command");
                    return false;
                }
            }
        }
        sender.sendMessage("Unknown command");
        return false;
    }

    public void stop() {
        plugins.forEach(JavaPlugin::onDisable);
    }

    /** Prints a line on the console, without its colour codes. */
    public void print(String text) {
        System.out.println(text.replaceAll(ChatColor.COLOR_CHAR + ".", ""));
    }

    public File getFolder() {
        return folder;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** The online player with this name, ignoring case, or null. */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }
}
