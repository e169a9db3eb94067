/* Stand-in (stubs/) for the Bukkit API of Spigot 1.16.5: only what BalloonsFight calls. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.MemorySection;

/** A configuration with defaults: a missing value is read from them, and they are written too once copyDefaults is on. */
public abstract class FileConfiguration extends MemorySection {
    private final FileConfigurationOptions options = new FileConfigurationOptions();
    private final MemorySection defaults = new MemorySection();

    public FileConfigurationOptions options() {
        return options;
    }

    public void addDefault(String path, Object value) {
        defaults.set(path, value);
    }

    @Override
    public Object get(String path) {
        Object value = super.get(path);
        return value != null ? value : defaults.get(path);
    }

    public void save(File file) throws IOException {
        if (options.copyDefaults()) {
            addMissing(defaults);
        }
        write(file);
    }

    protected abstract void write(File file) throws IOException;

    public MemorySection getDefaults() {
        return defaults;
    }
}
