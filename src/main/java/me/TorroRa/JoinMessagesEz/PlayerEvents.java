package me.TorroRa.JoinMessagesEz;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerEvents implements Listener
{
	/**
	 * Field initializers run when this listener is constructed, so the plugin must be enabled and
	 * its config loaded before then. Counts are read from config once and afterwards kept in
	 * memory.
	 */
	private JoinMsgEzMain main = JoinMsgEzMain.getPlugin(JoinMsgEzMain.class); //Load JoinMsgEzMain.class
	@SuppressWarnings("static-access")
	private int unique = main.getConfig().getInt("Info.TotalUniquePlayersJoined"); //Initial unique count from config
	@SuppressWarnings("static-access")
	private int totaljoins = main.getConfig().getInt("Info.TotalJoins"); //Initial total joins from config


	
	/**
	 * HIGHEST runs after lower priorities, so the message set here replaces one set by those
	 * listeners.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onJoin(PlayerJoinEvent e) //On Player Join
	{
		Player p = e.getPlayer();
		String firstjoin = main.getConfig().getString("Messages.FirstJoinMessage.Message");
		String joinmsg = main.getConfig().getString("Messages.JoinMessage.Message"); 
		if (p.hasPlayedBefore()) //If they have joined before
		{
			if (main.getConfig().getBoolean("Messages.JoinMessage.Enabled")) //If the JoinMessage IS enabled
			{
				// The shown number includes this join before the counter is bumped below. For
				// example, 41 stored shows as 42, then 42 is saved.
				String totaljoinsString = Integer.toString(totaljoins + 1); //Initial string for Total Players Joins + 1
				String uniqueString = Integer.toString(unique); //Initial string for Total Unique Players Joined
				e.setJoinMessage(joinmsg //Sends JoinMessage as is following config.yml, & = §
						.replace("&", "\u00a7")
						.replace("%player%", p.getPlayerListName())
						.replace("%totaljoins%", totaljoinsString)
						.replace("%uniqueplayers%", uniqueString));
				// TotalJoins only advances when the join message is enabled, so returning players
				// joining while it is disabled are never counted.
				main.getConfig().set("Info.TotalJoins", ++totaljoins); //Update TotalJoins (main.getConfig())
				main.saveConfig(); //SaveConfig.yml
			}
		} else //If they have NOT joined before
		{
			if (main.getConfig().getBoolean("Messages.FirstJoinMessage.Enabled")) //If the FirstJoinMessage IS enabled
			{
				String uniqueString = Integer.toString(unique + 1); //Initial string for total unique players joined
				String totaljoinsString = Integer.toString(totaljoins + 1); //Initial string for total player greetings
				// A Line1 key switches to the multi-line broadcast. Lines are read in order and
				// the first missing one stops the chain: without Line3, Line4 to Line10 are
				// ignored even if present.
				if (main.getConfig().contains("Messages.FirstJoinMessage.Message.Line1")) //If FirstJoinMessage contains a "Line1"
					
				{
					// Null removes the default join message so only the broadcast lines appear.
					e.setJoinMessage(null); //Removes default joinmessage!
					main.getServer().broadcastMessage(main.getConfig() //Broadcast from Message Line1, if enabled
							.getString("Messages.FirstJoinMessage.Message.Line1")
							.replace("&", "\u00a7")
							.replace("%player%", p.getPlayerListName())
							.replace("%totaljoins%", totaljoinsString)
							.replace("%uniqueplayers%", uniqueString));
					if (main.getConfig().contains("Messages.FirstJoinMessage.Message.Line2")) //If FirstJoinMessage contains a "Line2"
					{
						main.getServer().broadcastMessage(main.getConfig() //Broadcast from Message Line2, if enabled
								.getString("Messages.FirstJoinMessage.Message.Line2")
								.replace("&", "\u00a7")
								.replace("%player%", p.getPlayerListName())
								.replace("%totaljoins%", totaljoinsString)
								.replace("%uniqueplayers%", uniqueString));
						if (main.getConfig().contains("Messages.FirstJoinMessage.Message.Line3")) //If FirstJoinMessage contains a "Line3"
						{
							main.getServer().broadcastMessage(main.getConfig() //Broadcast from Message Line3, if enabled
									.getString("Messages.FirstJoinMessage.Message.Line3")
									.replace("&", "\u00a7")
									.replace("%player%", p.getPlayerListName())
									.replace("%totaljoins%", totaljoinsString)
									.replace("%uniqueplayers%", uniqueString));
							if (main.getConfig().contains("Messages.FirstJoinMessage.Message.Line4")) //If FirstJoinMessage contains a "Line4"
							{
								main.getServer().broadcastMessage(main.getConfig() //Broadcast from Message Line4, if enabled
										.getString("Messages.FirstJoinMessage.Message.Line4")
										.replace("&", "\u00a7")
										.replace("%player%", p.getPlayerListName())
										.replace("%totaljoins%", totaljoinsString)
										.replace("%uniqueplayers%", uniqueString));
								if (main.getConfig().contains("Messages.FirstJoinMessage.Message.Line5")) //If FirstJoinMessage contains a "Line5"
								{
									main.getServer().broadcastMessage(main.getConfig() //Broadcast from Message Line5, if enabled
											.getString("Messages.FirstJoinMessage.Message.Line5")
											.replace("&", "\u00a7")
											.replace("%player%", p.getPlayerListName())
											.replace("%totaljoins%", totaljoinsString)
											.replace("%uniqueplayers%", uniqueString));
									if (main.getConfig().contains("Messages.FirstJoinMessage.Message.Line6")) //If FirstJoinMessage contains a "Line6"
									{
										main.getServer().broadcastMessage(main.getConfig() //Broadcast from Message Line6, if enabled
												.getString("Messages.FirstJoinMessage.Message.Line6")
												.replace("&", "\u00a7")
												.replace("%player%", p.getPlayerListName())
												.replace("%totaljoins%", totaljoinsString)
												.replace("%uniqueplayers%", uniqueString));
										if (main.getConfig().contains("Messages.FirstJoinMessage.Message.Line7")) //If FirstJoinMessage contains a "Line7"
										{
											main.getServer().broadcastMessage(main.getConfig() //Broadcast from Message Line7, if enabled
													.getString("Messages.FirstJoinMessage.Message.Line7")
													.replace("&", "\u00a7")
													.replace("%player%", p.getPlayerListName())
													.replace("%totaljoins%", totaljoinsString)
													.replace("%uniqueplayers%", uniqueString));
											if (main.getConfig().contains("Messages.FirstJoinMessage.Message.Line8")) //If FirstJoinMessage contains a "Line8" 
											{
												main.getServer().broadcastMessage(main.getConfig() //Broadcast from Message Line8, if enabled
														.getString("Messages.FirstJoinMessage.Message.Line8")
														.replace("&", "\u00a7")
														.replace("%player%", p.getPlayerListName())
														.replace("%totaljoins%", totaljoinsString)
														.replace("%uniqueplayers%", uniqueString));
												if (main.getConfig().contains("Messages.FirstJoinMessage.Message.Line9")) //If FirstJoinMessage contains a "Line9"
												{
													main.getServer().broadcastMessage(main.getConfig() //Broadcast from Message Line9, if enabled
															.getString("Messages.FirstJoinMessage.Message.Line9")
															.replace("&", "\u00a7")
															.replace("%player%", p.getPlayerListName())
															.replace("%totaljoins%", totaljoinsString)
															.replace("%uniqueplayers%", uniqueString));
													if (main.getConfig().contains("Messages.FirstJoinMessage.Message.Line10")) //If FirstJoinMessage contains a "Line10"
													{
														main.getServer().broadcastMessage(main.getConfig() //Broadcast from Message Line10, if enabled
																.getString("Messages.FirstJoinMessage.Message.Line10")
																.replace("&", "\u00a7")
																.replace("%player%", p.getPlayerListName())
																.replace("%totaljoins%", totaljoinsString)
																.replace("%uniqueplayers%", uniqueString));
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
				else //If there are no multi lines...
				{
					 // Only this single-line path replaces %displayname%; the multi-line
					 // broadcasts and the other messages leave it as typed.
					 e.setJoinMessage(firstjoin
							.replace("&", "\u00a7")
							.replace("%player%", p.getPlayerListName())
							.replace("%totaljoins%", totaljoinsString)
							.replace("%displayname%", p.getDisplayName())
							.replace("%uniqueplayers%", uniqueString));
				}
				// Both counters move after the message is built, so the placeholders above already
				// showed these new values. Nothing is counted when FirstJoinMessage is disabled.
				unique++; //Add +1 to the total unique players joined
				main.getConfig().set("Info.TotalUniquePlayersJoined", unique); //Update config
				totaljoins++; //Add +1 to the total players joins (config)
				main.getConfig().set("Info.TotalJoins", totaljoins); //Update config.yml
				// The file is written on every counted join, which persists the counts across
				// restarts.
				main.saveConfig(); //SaveConfig.yml
			}
		}
	} 
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerQuit(PlayerQuitEvent e) // Player Quit Function
	{
		Player p = e.getPlayer();
		// When disabled, the quit message is left untouched, so the server default stays.
		if (main.getConfig().getBoolean("Messages.LeaveMessage.Enabled")) //If LeaveMessage IS enabled
		{
			String quitmsg = main.getConfig().getString("Messages.LeaveMessage.Message");
			 // Unique count is not incremented on quit, so it shows the value after the latest
			 // first join.
			 String uniqueString = Integer.toString(unique); //Initial string for Total Unique Players Joined
			 String totaljoinsString = Integer.toString(totaljoins); //Initial string for Total Player Joins
			 e.setQuitMessage(quitmsg
			   .replace("&", "\u00a7")
			   .replace("%player%", p.getPlayerListName())
			   .replace("%totaljoins%", totaljoinsString)
			   .replace("%uniqueplayers%", uniqueString)); //Send the quit message for them to see!
		}
	}  
}
