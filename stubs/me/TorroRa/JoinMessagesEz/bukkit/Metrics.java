// Stand-in for the bStats statistics client, whose service can't be reached from here: sends nothing.
package me.TorroRa.JoinMessagesEz.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics
{
	public Metrics(JavaPlugin plugin)
	{
	}
}
