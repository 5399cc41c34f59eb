/*
 * Keeps one YAML file from the plugin's data folder, optionally inside a subfolder, together with
 * its loaded contents. setup resolves the file, copies the bundled resource with the same relative
 * path out of the jar when the file is missing, and then loads it. getFile and getConfig return
 * null until setup has run. Changes made through getConfig reach the disk only through saveConfig.
 */
package com.jalsatix.PermissionsPlusPlus.Utils;

import com.jalsatix.PermissionsPlusPlus.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config
{
	private Main plugin;

	// Gets the name, path, and folders path for the config file
	private String name, folder;
	private File path;

	// The files path
	private File file;

	private YamlConfiguration config;

	// This is used to send messages to the console
	private ConsoleCommandSender console;


	// This is used to setup the fields for new config's
	public Config(String name, File path, String folder, Main plugin)
	{
		this.name = name;
		this.path = path;
		this.folder = folder;
		this.plugin = plugin;
		console = Bukkit.getServer().getConsoleSender();
	}

	// This is the default constructor
	public Config()
	{
		name = "";
		path = null;
		folder = "";
		this.plugin = plugin;
		this.console = Bukkit.getServer().getConsoleSender();
	}

	public void setName(String newName)
	{
		name = newName;
	}


	public void setPath(String newPath)
	{
		path = new File(newPath);
	}


	public void setFolder(String newFolder)
	{
		folder = newFolder;
	}


	// Sets up the config file
	public void setup()
	{
		// For example, name player-groups.yml with folder Player_Data resolves to <data
		// folder>/Player_Data/player-groups.yml; with a null folder the file sits directly in the
		// data folder.
		if(this.folder == null)
		{
			this.file = new File(this.path, name);
		}
		else
		{
			this.file = new File(this.path+File.separator+folder, name);
		}

		if (!this.file.exists())
		{
			if(this.folder != null)
			{
				// The false flag keeps saveResource from overwriting an existing file, and the
				// resource path inside the jar must match this folder layout.
				this.plugin.saveResource(folder+File.separator+this.name, false);
			}
			else
			{
				this.plugin.saveResource(this.name, false);
			}

			this.config = YamlConfiguration.loadConfiguration(this.file);
			console.sendMessage(Main.getPlugin(Main.class) + " " + name + " has been created!");
		}
		else
		{
			this.loadConfig();
			console.sendMessage(Main.getPlugin(Main.class) + " " + name + " already exists. Loaded saved " + name);
		}
	}


	// Loads the config
	public void loadConfig()
	{
		// When the file is missing, nothing happens and the contents loaded earlier stay in place.
		if (this.file.exists())
		{
			if (this.folder == null)
			{
				this.file = new File(this.path, name);
			}
			else
			{
				this.file = new File(this.path + File.separator + this.folder, name);
			}

			this.config = YamlConfiguration.loadConfiguration(this.file);
			console.sendMessage(ChatColor.GREEN + name + " has been loaded!");
		}
	}


	// Saves the config
	public void saveConfig()
	{
		try
		{
			this.getConfig().save(this.getFile());
			console.sendMessage(name + ChatColor.GREEN + " has been saved!");
		}
		catch (IOException e)
		{
			// The IOException is printed and reported on the console, and the contents in memory
			// are kept.
			e.printStackTrace();
			console.sendMessage(name + ChatColor.RED + " could not be saved!");
		}
	}


	public File getFile()
	{
		return file;
	}


	public YamlConfiguration getConfig()
	{
		return config;
	}


	public static Config get()
	{
		return new Config();
	}
}
