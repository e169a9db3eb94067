/* Stand-in (stubs/) for the Bukkit API of Spigot 1.16.5: only what BalloonsFight calls. */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Values by dotted path; a nested section is a MemorySection of its own. */
public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();

    /**
     * Ignores deep and lists only top-level keys, unlike Bukkit, where true also gives every
     * nested path.
     */
    @Override
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(map.keySet());
    }

    /**
     * An empty path gives null here, while Bukkit's get returns the section itself.
     */
    public Object get(String path) {
        String[] keys = path.split("\\.", -1);
        MemorySection section = this;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.map.get(keys[i]);
            if (!(child instanceof MemorySection)) {
                return null;
            }
            section = (MemorySection) child;
        }
        return section.map.get(keys[keys.length - 1]);
    }

    public void set(String path, Object value) {
        String[] keys = path.split("\\.", -1);
        MemorySection section = this;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.map.get(keys[i]);
            if (!(child instanceof MemorySection)) {
                if (value == null) {
                    return;
                }
                child = new MemorySection();
                section.map.put(keys[i], child);
            }
            section = (MemorySection) child;
        }
        if (value == null) {
            section.map.remove(keys[keys.length - 1]);
        } else {
            section.map.put(keys[keys.length - 1], value instanceof Object[] ? new ArrayList<>(Arrays.asList((Object[]) value)) : value);
        }
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /**
     * Turns every list item into text, with null becoming "null", unlike Bukkit, which keeps only
     * strings and primitive wrappers and skips other items.
     */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    /** Puts in every value of the other section that this one lacks. */
    public void addMissing(MemorySection from) {
        for (Map.Entry<String, Object> entry : from.map.entrySet()) {
            Object own = map.get(entry.getKey());
            if (own == null) {
                own = entry.getValue() instanceof MemorySection ? new MemorySection() : entry.getValue();
                map.put(entry.getKey(), own);
            }
            if (own instanceof MemorySection && entry.getValue() instanceof MemorySection) {
                ((MemorySection) own).addMissing((MemorySection) entry.getValue());
            }
        }
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }
}
