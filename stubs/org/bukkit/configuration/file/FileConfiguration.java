// Stand-in for the Bukkit API's FileConfiguration: YAML read and written through SnakeYAML, dotted
// paths into nested sections, and a value missing here read from the defaults.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration
{
	private Map<String, Object> root = new LinkedHashMap<>();
	private FileConfiguration defaults;
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public void load(Reader reader)
	{
		Map<String, Object> map = new Yaml().load(reader);
		root = map == null ? new LinkedHashMap<>() : map;
	}

	public void save(File file) throws IOException
	{
		if (options.copyDefaults() && defaults != null)
			fill(root, defaults.root);
		DumperOptions dump = new DumperOptions();
		dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer writer = Files.newBufferedWriter(file.toPath()))
		{
			new Yaml(dump).dump(root, writer);
		}
	}

	/** Adds the keys of from that into lacks; a value already in into, section or not, stays. */
	private static void fill(Map<String, Object> into, Map<String, Object> from)
	{
		from.forEach((key, value) ->
		{
			if (value instanceof Map && into.computeIfAbsent(key, k -> new LinkedHashMap<>()) instanceof Map section)
				fill((Map<String, Object>) section, (Map<String, Object>) value);
			else
				into.putIfAbsent(key, value);
		});
	}

	public void setDefaults(FileConfiguration defaults) { this.defaults = defaults; }

	public FileConfigurationOptions options() { return options; }

	/**
	 * A section comes back here as a plain Map, where Bukkit returns a ConfigurationSection.
	 */
	public Object get(String path)
	{
		Object value = root;
		for (String key : path.split("\\."))
			value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public boolean contains(String path) { return get(path) != null; }

	public String getString(String path)
	{
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) { return get(path) instanceof Number n ? n.intValue() : 0; }

	public boolean getBoolean(String path) { return get(path) instanceof Boolean b && b; }

	/**
	 * A null value is stored here as a key holding null, where Bukkit removes the key.
	 */
	public void set(String path, Object value)
	{
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++)
		{
			if (!(section.get(keys[i]) instanceof Map))
				section.put(keys[i], new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) section.get(keys[i]);
		}
		section.put(keys[keys.length - 1], value);
	}
}
