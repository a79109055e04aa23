// Stand-in for the Bukkit API's FileConfigurationOptions: whether saving also writes the defaults.
package org.bukkit.configuration.file;

public class FileConfigurationOptions
{
	private boolean copyDefaults;

	public boolean copyDefaults() { return copyDefaults; }

	public FileConfigurationOptions copyDefaults(boolean value)
	{
		copyDefaults = value;
		return this;
	}
}
