// Stand-in for the Bukkit API's Listener: marks a class holding @EventHandler methods.
package org.bukkit.event;

public interface Listener
{
}
