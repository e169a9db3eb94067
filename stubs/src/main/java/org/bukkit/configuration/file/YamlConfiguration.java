/* Stand-in (stubs/) for the Bukkit API of Spigot 1.16.5: only what BalloonsFight calls. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** YAML through SnakeYAML; a Location is kept as a map marked "==: org.bukkit.Location". */
public class YamlConfiguration extends FileConfiguration {
    private static final String LOCATION = "org.bukkit.Location";

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                config.load(reader);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    public void load(Reader reader) {
        Object data = new Yaml().load(reader);
        if (data instanceof Map) {
            read((Map<?, ?>) data, this);
        }
    }

    private static void read(Map<?, ?> data, MemorySection section) {
        for (Map.Entry<?, ?> entry : data.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map && LOCATION.equals(((Map<?, ?>) value).get("=="))) {
                Map<?, ?> map = (Map<?, ?>) value;
                // A world that is not loaded yields a Location with a null world here, unlike
                // Bukkit, whose Location deserializer throws IllegalArgumentException.
                value = new Location(Bukkit.getWorld((String) map.get("world")), number(map, "x"), number(map, "y"),
                        number(map, "z"), (float) number(map, "yaw"), (float) number(map, "pitch"));
            } else if (value instanceof Map) {
                MemorySection child = new MemorySection();
                read((Map<?, ?>) value, child);
                value = child;
            }
            section.set(String.valueOf(entry.getKey()), value);
        }
    }

    private static double number(Map<?, ?> map, String key) {
        return ((Number) map.get(key)).doubleValue();
    }

    /**
     * Only sections and Locations become maps; other objects reach SnakeYAML as they are, whereas
     * Bukkit writes every ConfigurationSerializable with its == marker.
     */
    private static Object plain(Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (value instanceof MemorySection) {
            for (String key : ((MemorySection) value).getKeys(false)) {
                map.put(key, plain(((MemorySection) value).get(key)));
            }
        } else if (value instanceof Location) {
            Location location = (Location) value;
            map.put("==", LOCATION);
            map.put("world", location.getWorld().getName());
            map.put("x", location.getX());
            map.put("y", location.getY());
            map.put("z", location.getZ());
            map.put("pitch", location.getPitch());
            map.put("yaw", location.getYaw());
        } else {
            return value;
        }
        return map;
    }

    @Override
    protected void write(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(plain(this), writer);
        }
    }
}
