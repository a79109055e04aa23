// Stand-in for the Bukkit API's Server interface: the members this plug-in calls.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;

public interface Server
{
	ConsoleCommandSender getConsoleSender();

	PluginManager getPluginManager();

	int broadcastMessage(String message);
}
