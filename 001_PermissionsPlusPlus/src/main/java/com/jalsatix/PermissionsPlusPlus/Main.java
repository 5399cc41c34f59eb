package com.jalsatix.PermissionsPlusPlus;

import com.jalsatix.PermissionsPlusPlus.API.PermissionsAPI;
import com.jalsatix.PermissionsPlusPlus.Commands.PermissionsCommands;
import com.jalsatix.PermissionsPlusPlus.Methods.ChatEvent;
import com.jalsatix.PermissionsPlusPlus.Methods.Permissions;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {

    public Permissions permissions = new Permissions(this);

    /**
     * Groups.yml sits in the plugin's data folder. Field initializers run when the plugin is
     * constructed, before onEnable.
     */
    public File file = new File(getDataFolder(), "Groups.yml");

    /**
     * This one configuration object is shared through getConfiguration. Every Permissions method
     * changes it in memory and saves it back to file.
     */
    public YamlConfiguration configuration = YamlConfiguration.loadConfiguration(file);

    public PermissionsAPI permissionsAPI = new PermissionsAPI(this);

    public void onEnable(){
        checkFiles();
        // Bukkit's getCommand returns null unless "ppp" is declared in plugin.yml.
        this.getCommand("ppp").setExecutor(new PermissionsCommands(this));
        PluginManager pluginManager = Bukkit.getServer().getPluginManager();
        pluginManager.registerEvents(new ChatEvent(this), this);
    }
    public void onDisable(){

    }

    /**
     * The bundled Groups.yml is copied only when the file is missing, so an edited copy is never
     * replaced.
     */
    private void checkFiles() {
        if (!this.file.exists()) {
            this.saveResource("Groups.yml", false);
        }
    }
    public File getFile() {
        return this.file;
    }
    public void setConfiguration(YamlConfiguration configuration) {
        this.configuration = configuration;
    }
    public YamlConfiguration getConfiguration() {
        return this.configuration;
    }

}
