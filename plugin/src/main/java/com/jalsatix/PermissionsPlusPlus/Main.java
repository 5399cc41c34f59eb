package com.jalsatix.PermissionsPlusPlus;

import com.jalsatix.PermissionsPlusPlus.API.PermissionsAPI;
import com.jalsatix.PermissionsPlusPlus.Commands.PermissionsCommands;
import com.jalsatix.PermissionsPlusPlus.Events.ChatEvent;
import com.jalsatix.PermissionsPlusPlus.Events.GiveDefaultRank;
import com.jalsatix.PermissionsPlusPlus.Utils.Config;
import com.jalsatix.PermissionsPlusPlus.Utils.Permissions;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin
{
	/**
	 * Both configs are built during field initialisation, before onEnable runs; they only touch
	 * disk once setup() is called.
	 */
	private Config GroupsConfig = new Config("groups.yml", getDataFolder(), null, this);
	/**
	 * Player groups live in a Player_Data subfolder of the data folder, keyed by player UUID under
	 * "Players".
	 */
	private Config PlayerDataConfig = new Config("player-groups.yml", getDataFolder(), "Player_Data", this);

	/**
	 * Listeners use this shared instance; the command executor builds its own.
	 */
	public Permissions permissions = new Permissions(this);

	public PermissionsAPI permissionsAPI = new PermissionsAPI(this);


	// This void will turn on the plugin
	public void onEnable()
	{
		// Configs must load before listeners and commands are registered, since both read
		// getConfig(), which stays null until setup() runs.
		setupConfigs();
		getEvents();
		registerCommands();

		Permissions.reloadPermissions();
	}


	// This void will turn off the plugin
	public void onDisable() {}


	// This void is used to get the events
	private void getEvents()
	{
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new ChatEvent(this), this);
		pm.registerEvents(new GiveDefaultRank(this), this);
	}


	// This void is used to setup and add configs
	private void setupConfigs()
	{
		this.getGroupsConfig().setup();
		this.getPlayerDataConfig().setup();
	}


	// This void is used to register commands
	private void registerCommands()
	{
		// Bukkit's getCommand returns null unless "ppp" is declared in plugin.yml.
		this.getCommand("ppp").setExecutor(new PermissionsCommands(this));
	}


	// This void is used for configs
	public Config getGroupsConfig()
	{
		return GroupsConfig;
	}


	// This void is used for configs
	public Config getPlayerDataConfig()
	{
		return PlayerDataConfig;
	}


	// The groups file, which every part reads its groups from
	public File getFile()
	{
		return getGroupsConfig().getFile();
	}


	/**
	 * This one configuration object is shared through getConfiguration. Every Permissions method
	 * changes it in memory and saves it back to file.
	 */
	public YamlConfiguration getConfiguration()
	{
		return getGroupsConfig().getConfig();
	}
}
