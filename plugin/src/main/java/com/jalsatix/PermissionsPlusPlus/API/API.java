package com.jalsatix.PermissionsPlusPlus.API;

import com.jalsatix.PermissionsPlusPlus.Main;
import com.jalsatix.PermissionsPlusPlus.Utils.Permissions;

public class API
{
	/**
	 * Resolved once, when the API class is first initialised.
	 */
	private static Main plugin = (Main) Main.getPlugin(Main.class);
	/**
	 * A separate instance from Main.permissions, so its attachment map is not shared with the
	 * plugin's.
	 */
	private static Permissions permissions = new Permissions(plugin);


	// This method will return the value of plugin
	public static Main getPlugin()
	{
		return plugin;
	}


	// This method will return the value of permissions
	public static Permissions getPermissions()
	{
		return permissions;
	}
}
