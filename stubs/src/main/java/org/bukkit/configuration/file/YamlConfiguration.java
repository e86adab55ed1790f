// Stand-in of the Bukkit server API (not Bukkit itself): YAML files read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /** A missing or unreadable file gives an empty configuration, as in Bukkit. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.isFile()) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                config.load(reader);
            } catch (IOException | RuntimeException e) {
                // The failure goes to standard error here; Bukkit logs it through its server
                // logger.
                System.err.println("Cannot load " + file + ": " + e);
            }
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(InputStream stream) {
        YamlConfiguration config = new YamlConfiguration();
        config.load(new InputStreamReader(stream, StandardCharsets.UTF_8));
        return config;
    }

    private void load(Reader reader) {
        Object root = new Yaml().load(reader);
        // A root that is not a map is ignored here and leaves the configuration empty; Bukkit
        // throws InvalidConfigurationException for it.
        if (root instanceof Map<?, ?> map) {
            fill(this, map);
        }
    }

    private static void fill(ConfigurationSection section, Map<?, ?> map) {
        map.forEach((key, value) -> {
            Object stored = value;
            if (value instanceof Map<?, ?> child) {
                ConfigurationSection sub = new ConfigurationSection();
                fill(sub, child);
                stored = sub;
            }
            section.set(String.valueOf(key), stored);
        });
    }

    @Override
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Files.writeString(file.toPath(), new Yaml(options).dump(toMap(this)), StandardCharsets.UTF_8);
    }

    private static Map<String, Object> toMap(ConfigurationSection section) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String key : section.getKeys(false)) {
            Object value = section.get(key);
            map.put(key, value instanceof ConfigurationSection child ? toMap(child) : value);
        }
        return map;
    }
}
