package jalnorel.balloonsfight.Files;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

// A YAML FILE OF THE PLUGIN'S DATA FOLDER (arenas.yml, messages.yml, achievements.yml)
public class ConfigFile {

	private final File file;
	private final FileConfiguration config;

	public ConfigFile(File file) {
		this.file = file;
		this.config = YamlConfiguration.loadConfiguration(file);
	}

	public FileConfiguration getConfig() {
		return config;
	}

	// Called from async tasks too
	public synchronized void save() {
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
