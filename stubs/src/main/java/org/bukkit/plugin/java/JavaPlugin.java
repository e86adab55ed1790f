// Stand-in of the Bukkit server API (not Bukkit itself): a plug-in's life, data folder, config.yml and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private String name;
    private File dataFolder;
    private Logger logger;
    private Map<String, PluginCommand> commands;
    private FileConfiguration config;

    /** Called by the server that loads the plug-in, before onEnable. */
    public final void init(Server server, String name, File dataFolder, Map<String, PluginCommand> commands, Consumer<String> out) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        this.commands = commands;
        this.logger = Logger.getLogger(name + "@" + System.identityHashCode(this));
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                // Records go to the given consumer, with a level prefix unless the level is INFO,
                // whereas Bukkit's PluginLogger hands them to the server's log.
                String level = record.getLevel() == Level.INFO ? "" : record.getLevel() + ": ";
                out.accept("[" + name + "] " + level + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public String getName() {
        return name;
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    /** config.yml from the data folder, with the jar's config.yml as its defaults. */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
            try (InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml")) {
                if (defaults != null) {
                    config.setDefaults(YamlConfiguration.loadConfiguration(defaults));
                }
            } catch (IOException e) {
                logger.warning("Cannot read the default config.yml: " + e);
            }
        }
        return config;
    }

    /** Copies the jar's config.yml into the data folder unless a file is already there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        // When the jar has no config.yml, nothing is written and nothing is reported, whereas
        // Bukkit's saveDefaultConfig goes through saveResource, which throws
        // IllegalArgumentException for a missing embedded resource.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            if (in != null) {
                dataFolder.mkdirs();
                Files.copy(in, file.toPath());
            }
        } catch (IOException e) {
            logger.severe("Could not save config.yml: " + e);
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            logger.severe("Could not save config.yml: " + e);
        }
    }
}
