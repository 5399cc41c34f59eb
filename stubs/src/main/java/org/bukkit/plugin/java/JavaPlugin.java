// A stand-in for the Bukkit API, written for this plugin from its calls: not the real server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A plugin, described by the plugin.yml beside its classes. The constructor reads it, so field
 * initialisers may already use getDataFolder().
 */
public abstract class JavaPlugin {
    private static final Map<Class<?>, JavaPlugin> PLUGINS = new HashMap<>();

    private final YamlConfiguration description = describe(getClass().getClassLoader());
    private final File dataFolder = new File(Bukkit.getServer().getFolder(), "plugins" + File.separator + getName());
    private final Map<String, Command> commands = new HashMap<>();

    protected JavaPlugin() {
        ConfigurationSection declared = description.getConfigurationSection("commands");
        if (declared != null) {
            for (String name : declared.getKeys(false)) {
                commands.put(name, new Command(name, description.getString("commands." + name + ".usage")));
            }
        }
        PLUGINS.put(getClass(), this);
    }

    /** Reads plugin.yml (name, version, main, commands) through the plugin's class loader. */
    public static YamlConfiguration describe(ClassLoader loader) {
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IllegalArgumentException("plugin.yml not found");
            }
            return YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public String getName() {
        return description.getString("name");
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /** Copies a file of the plugin's jar into its data folder, keeping an existing one unless replace. */
    public void saveResource(String path, boolean replace) {
        File target = new File(dataFolder, path);
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path.replace(File.separatorChar, '/'))) {
            if (in == null) {
                throw new IllegalArgumentException("The jar holds no resource " + path);
            }
            if (replace || !target.exists()) {
                Files.createDirectories(target.getParentFile().toPath());
                Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The command plugin.yml declares under this name, or null. */
    public Command getCommand(String name) {
        return commands.get(name);
    }

    /** The latest loaded instance of this plugin class. */
    public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
        return type.cast(PLUGINS.get(type));
    }

    @Override
    public String toString() {
        return getName() + " v" + description.getString("version");
    }
}
