/* Stand-in (stubs/) for the Bukkit API of Spigot 1.16.5: only what BalloonsFight calls. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * isEnabled here asks the plugin manager whether the plug-in's name maps to this very object,
 * where Bukkit reads a flag set on enable and disable; a failed config save or defaults read
 * prints a stack trace instead of going to the plug-in's logger.
 */
public abstract class JavaPlugin implements Plugin {
    private Server server;
    private String name;
    private File dataFolder;
    private URLClassLoader loader;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    /** What the server hands a plug-in it loads: itself, the name and commands from plugin.yml, the jar's class loader. */
    public final void init(Server server, String name, File dataFolder, URLClassLoader loader, Collection<String> commandNames) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        this.loader = loader;
        for (String command : commandNames) {
            commands.put(command, new PluginCommand(command));
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public String getName() {
        return name;
    }

    /** Enabled while the server holds it among its plug-ins. */
    public final boolean isEnabled() {
        return server.getPluginManager().getPlugin(name) == this;
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    /** config.yml of the data folder, with the jar's config.yml as its defaults. */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
            URL defaults = loader == null ? null : loader.findResource("config.yml");
            if (defaults != null) {
                try (Reader reader = new InputStreamReader(defaults.openStream(), StandardCharsets.UTF_8)) {
                    YamlConfiguration jar = new YamlConfiguration();
                    jar.load(reader);
                    config.getDefaults().addMissing(jar);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
