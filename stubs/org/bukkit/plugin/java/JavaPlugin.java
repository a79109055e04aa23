// Stand-in for the Bukkit API's JavaPlugin: the base of a plug-in, given its server and data folder
// by the server that loads it. config.yml bundled with the plug-in holds the config's defaults.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin
{
	private static final Map<Class<?>, JavaPlugin> loaded = new HashMap<>();
	private Server server;
	private File configFile;
	private FileConfiguration config;

	/** Called by the server that loads the plug-in, before onEnable. */
	public final void init(Server server, File dataFolder)
	{
		this.server = server;
		configFile = new File(dataFolder, "config.yml");
		loaded.put(getClass(), this);
	}

	/**
	 * Gives null for a class never initialised; Bukkit throws instead.
	 */
	public static <T extends JavaPlugin> T getPlugin(Class<T> type) { return type.cast(loaded.get(type)); }

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public final Server getServer() { return server; }

	private InputStream bundledConfig() { return getClass().getClassLoader().getResourceAsStream("config.yml"); }

	public FileConfiguration getConfig()
	{
		if (config != null)
			return config;
		config = new FileConfiguration();
		FileConfiguration defaults = new FileConfiguration();
		// A missing bundled config.yml throws here; Bukkit leaves the defaults unset.
		try (Reader reader = new InputStreamReader(bundledConfig(), StandardCharsets.UTF_8))
		{
			defaults.load(reader);
			if (configFile.exists())
				try (Reader file = Files.newBufferedReader(configFile.toPath()))
				{
					config.load(file);
				}
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		config.setDefaults(defaults);
		return config;
	}

	public void saveConfig()
	{
		try
		{
			getConfig().save(configFile);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	/** Copies the bundled config.yml to the data folder, only when none is there. */
	public void saveDefaultConfig()
	{
		if (!configFile.exists())
			try (InputStream in = bundledConfig())
			{
				configFile.getParentFile().mkdirs();
				Files.copy(in, configFile.toPath());
			}
			catch (IOException e)
			{
				throw new UncheckedIOException(e);
			}
	}
}
