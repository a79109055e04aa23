/*
 * Plugin entry point that prepares config.yml, keeps itself in a static field, and registers the
 * join/quit listener that reads and updates that config.
 */
package me.TorroRa.JoinMessagesEz;

import me.TorroRa.JoinMessagesEz.bukkit.Metrics;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class JoinMsgEzMain extends JavaPlugin
{
	public static Plugin plugin;

	public void onEnable()
	{
		getServer().getConsoleSender().sendMessage("[JoinMsgEz] JoinMessagesEz has been Enabled");
		// Must run before PlayerEvents is constructed, because its field initializers read the
		// Info counters from the config.
		this.loadConfig(); //Load Config.Yml
		plugin = this;
		Bukkit.getServer().getPluginManager().registerEvents(new PlayerEvents(), this); //Register PlayerEvents.Class
		new Metrics(this); //Metrics
	}
	
	public void onDisable()
	{
		getServer().getConsoleSender().sendMessage("[JoinMsgEz] JoinMessagesEz has been Disabled");
	}
	
	public void loadConfig() {
		getConfig().options().copyDefaults(true); //load config.yml
		// Writes config.yml from the bundled default only when the file does not exist yet.
		saveDefaultConfig(); 
		}
}
