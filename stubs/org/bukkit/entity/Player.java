// Stand-in for the Bukkit API's Player: the members this plug-in calls.
package org.bukkit.entity;

public interface Player
{
	boolean hasPlayedBefore();

	String getPlayerListName();

	String getDisplayName();
}
