// Stand-in of the Bukkit server API (not Bukkit itself): a section of dotted paths, with an optional defaults section.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    protected final Map<String, Object> values = new LinkedHashMap<>();
    /**
     * Only the section it is set on reads these defaults; a child section has none, unlike Bukkit,
     * where every section reaches the root's defaults.
     */
    private ConfigurationSection defaults;

    public void setDefaults(ConfigurationSection defaults) {
        this.defaults = defaults;
    }

    /** The value at a dotted path, from this section or else from its defaults; null when neither has it. */
    public Object get(String path) {
        ConfigurationSection section = this;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1 && section != null; i++) {
            section = section.values.get(keys[i]) instanceof ConfigurationSection child ? child : null;
        }
        Object value = section == null ? null : section.values.get(keys[keys.length - 1]);
        if (value == null && defaults != null) {
            return defaults.get(path);
        }
        return value;
    }

    /** Sets the value at a dotted path, making the sections on the way; null removes it. */
    public void set(String path, Object value) {
        ConfigurationSection section = this;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.values.get(keys[i]);
            if (!(child instanceof ConfigurationSection)) {
                child = new ConfigurationSection();
                section.values.put(keys[i], child);
            }
            section = (ConfigurationSection) child;
        }
        if (value == null) {
            section.values.remove(keys[keys.length - 1]);
        } else {
            section.values.put(keys[keys.length - 1], value);
        }
    }

    /** The keys of this section itself; deep lists the dotted paths below it too. */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        values.forEach((key, value) -> {
            keys.add(key);
            if (deep && value instanceof ConfigurationSection child) {
                child.getKeys(true).forEach(sub -> keys.add(key + "." + sub));
            }
        });
        return keys;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        // When only the defaults hold the section, this returns the defaults' own section object,
        // while Bukkit makes a new empty one in this configuration.
        return get(path) instanceof ConfigurationSection section ? section : null;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null || value instanceof ConfigurationSection ? def : value.toString();
    }

    public int getInt(String path) {
        return getInt(path, 0);
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number number ? number.intValue() : def;
    }

    public long getLong(String path) {
        return getLong(path, 0);
    }

    public long getLong(String path, long def) {
        return get(path) instanceof Number number ? number.longValue() : def;
    }

    public double getDouble(String path) {
        return getDouble(path, 0);
    }

    public double getDouble(String path, double def) {
        return get(path) instanceof Number number ? number.doubleValue() : def;
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean bool ? bool : def;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            // Every element becomes a string here, with null giving "null"; Bukkit keeps only
            // strings and primitive wrappers.
            values.forEach(value -> list.add(String.valueOf(value)));
        }
        return list;
    }
}
