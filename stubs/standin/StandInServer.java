// Stand-in for a Bukkit server, the host that loads this plug-in: it loads the plug-in that plugin.yml
// names, then reads "join NAME", "quit NAME" and "stop" from standard input, one a line, and prints
// every console message, broadcast, join and quit message as a line.
package standin;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, ConsoleCommandSender
{
	private record Handler(EventPriority priority, Listener listener, Method method) {}

	private final List<Handler> handlers = new ArrayList<>();
	private final Set<String> joined = new HashSet<>(), online = new HashSet<>();
	private final File folder;
	private final PrintStream out;

	/** A server whose plug-ins keep their data under folder/plugins/. */
	public StandInServer(File folder, PrintStream out)
	{
		this.folder = folder;
		this.out = out;
	}

	public static void main(String[] args) throws Exception
	{
		new StandInServer(new File("server"), System.out).run(new BufferedReader(new InputStreamReader(System.in)));
	}

	public void run(BufferedReader in) throws Exception
	{
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		Bukkit.setServer(this);
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");)
		{
			String[] words = line.trim().split("\\s+");
			String name = words.length == 2 ? words[1] : null;
			if (name != null && words[0].equals("join"))
			{
				PlayerJoinEvent event = new PlayerJoinEvent(player(name, !joined.add(name)), name + " joined the game");
				online.add(name);
				call(event);
				if (event.getJoinMessage() != null)
					out.println(event.getJoinMessage());
			}
			else if (name != null && words[0].equals("quit"))
			{
				PlayerQuitEvent event = new PlayerQuitEvent(player(name, joined.contains(name)), name + " left the game");
				online.remove(name);
				call(event);
				if (event.getQuitMessage() != null)
					out.println(event.getQuitMessage());
			}
			else if (!line.isBlank())
				out.println("Commands: join NAME, quit NAME, stop");
		}
		plugin.onDisable();
	}

	private static Player player(String name, boolean playedBefore)
	{
		return new Player()
		{
			public boolean hasPlayedBefore() { return playedBefore; }

			public String getPlayerListName() { return name; }

			public String getDisplayName() { return name; }
		};
	}

	/** Hands the event to every handler that takes it, lower priorities first. */
	private void call(Object event) throws Exception
	{
		// A handler's exception leaves run here as an InvocationTargetException and ends the
		// session, where Bukkit catches and logs it and goes on to the other handlers.
		for (Handler handler : handlers)
			if (handler.method().getParameterTypes()[0].isInstance(event))
				handler.method().invoke(handler.listener(), event);
	}

	public void registerEvents(Listener listener, Plugin plugin)
	{
		// Only public methods are scanned here, where Bukkit also takes the listener class's own
		// non-public @EventHandler methods.
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class))
				handlers.add(new Handler(method.getAnnotation(EventHandler.class).priority(), listener, method));
		handlers.sort(Comparator.comparing(Handler::priority));
	}

	public ConsoleCommandSender getConsoleSender() { return this; }

	public PluginManager getPluginManager() { return this; }

	public void sendMessage(String message) { out.println(message); }

	public int broadcastMessage(String message)
	{
		out.println(message);
		return online.size();
	}
}
