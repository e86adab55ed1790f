// Stand-in of a Bukkit server (not Bukkit itself): loads the plug-ins found on the classpath, with a stand-in Citizens, and runs them tick by tick.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
    private final File folder;
    private final Consumer<String> out;
    private final PluginManager pluginManager;
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final List<World> worlds = new ArrayList<>();
    private final Map<UUID, StandInPlayer> players = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final CitizensStandIn citizens = new CitizensStandIn();
    private final CommandSender console = new CommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(String message) {
            log("[CONSOLE] " + strip(message));
        }
    };

    /** A server whose plug-ins keep their data under folder/plugins; every line it shows goes to out. */
    public StandInServer(File folder, Consumer<String> out) {
        this.folder = folder;
        this.out = out;
        this.pluginManager = new PluginManager(line -> log("SEVERE: " + line));
        worlds.add(new StandInWorld(this, "world"));
        // Only these two worlds exist, whereas a default server also creates world_the_end.
        worlds.add(new StandInWorld(this, "world_nether"));
        Bukkit.setServer(this);
    }

    /** Enables the Citizens stand-in, then each plug-in whose plugin.yml is on the classpath. */
    public void start() throws IOException {
        citizens.enable(this);
        // Plug-ins are taken in classpath order and never sorted by dependency, so one whose
        // depend entry is found later is refused, unlike Bukkit, which enables dependencies first;
        // softdepend and loadbefore are ignored.
        next: for (URL url : Collections.list(getClass().getClassLoader().getResources("plugin.yml"))) {
            Map<String, Object> description;
            try (InputStream in = url.openStream()) {
                description = new Yaml().load(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            String name = String.valueOf(description.get("name"));
            for (Object dependency : (List<?>) description.getOrDefault("depend", List.of())) {
                if (!pluginManager.isPluginEnabled(String.valueOf(dependency))) {
                    log("SEVERE: Could not load " + name + ": unknown dependency " + dependency);
                    continue next;
                }
            }
            enable(name, description);
        }
    }

    @SuppressWarnings("unchecked")
    private void enable(String name, Map<String, Object> description) {
        Map<String, PluginCommand> own = new HashMap<>();
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        declared.forEach((command, properties) -> {
            Map<String, Object> props = properties == null ? Map.of() : properties;
            List<String> aliases = (List<String>) props.getOrDefault("aliases", List.of());
            PluginCommand pluginCommand = new PluginCommand(command, (String) props.get("usage"));
            own.put(command, pluginCommand);
            // A later plug-in's command or alias of the same name replaces an earlier one here,
            // while Bukkit keeps the first and reaches the other only through its plugin:name
            // prefix, which this map never holds.
            commands.put(command.toLowerCase(), pluginCommand);
            aliases.forEach(alias -> commands.put(alias.toLowerCase(), pluginCommand));
        });
        try {
            JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main")))
                    .getDeclaredConstructor().newInstance();
            plugin.init(this, name, new File(folder, "plugins/" + name), own, this::log);
            log("[" + name + "] Enabling " + name + " v" + description.get("version"));
            plugins.add(plugin);
            // onLoad is never called, whereas Bukkit calls it for each plug-in before enabling
            // any.
            plugin.onEnable();
            pluginManager.setEnabled(plugin, true);
        } catch (ReflectiveOperationException | RuntimeException e) {
            log("SEVERE: Error occurred while enabling " + name + ": " + e);
            e.printStackTrace();
        }
    }

    /** Disables the plug-ins in reverse order, as a server does when it stops. */
    public void stop() {
        for (StandInPlayer player : new ArrayList<>(players.values())) {
            quit(player);
        }
        for (int i = plugins.size() - 1; i >= 0; i--) {
            JavaPlugin plugin = plugins.get(i);
            plugin.onDisable();
            pluginManager.setEnabled(plugin, false);
        }
        plugins.clear();
    }

    public <T extends JavaPlugin> T getPlugin(Class<T> type) {
        for (JavaPlugin plugin : plugins) {
            if (type.isInstance(plugin)) {
                return type.cast(plugin);
            }
        }
        return null;
    }

    public void log(String line) {
        out.accept(line);
    }

    /** Drops the colour codes (a section sign and the character after it) for plain output. */
    public static String strip(String text) {
        return text == null ? null : text.replaceAll("§.", "");
    }

    /** Advances the server by this many ticks: scheduled tasks first, then entities and NPC navigation. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
            citizens.tick();
            for (World world : worlds) {
                ((StandInWorld) world).tick();
            }
        }
    }

    /** A player of this name joins at the world's spawn; the same name always has the same UUID, as in offline mode. */
    public StandInPlayer join(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        if (players.containsKey(uuid)) {
            throw new IllegalStateException(name + " is already online");
        }
        StandInWorld world = (StandInWorld) worlds.get(0);
        StandInPlayer player = new StandInPlayer(world.getSpawnLocation(), name, uuid, true);
        world.addEntity(player);
        players.put(uuid, player);
        // The join line is logged before PlayerJoinEvent, so listeners cannot change it, and no
        // login events come first as on a Bukkit server.
        log(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(StandInPlayer player) {
        player.closeInventory();
        pluginManager.callEvent(new PlayerQuitEvent(player));
        player.setOnline(false);
        players.remove(player.getUniqueId());
        player.remove();
        log(player.getName() + " left the game");
    }

    public StandInPlayer getPlayerExact(String name) {
        for (StandInPlayer player : players.values()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public StandInEntity getEntity(int id) {
        for (World world : worlds) {
            for (StandInEntity entity : ((StandInWorld) world).getEntities()) {
                if (entity.getEntityId() == id) {
                    return entity;
                }
            }
        }
        return null;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /** Runs a command line (without the slash) as the sender; an unknown command is answered as on a server. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        String[] args = new String[words.length - 1];
        System.arraycopy(words, 1, args, 0, args.length);
        return command.execute(sender, words[0], args);
    }

    /** The suggestions for the last word of a partly typed command line. */
    public List<String> tabComplete(CommandSender sender, String line) {
        List<String> words = new ArrayList<>(List.of(line.trim().split("\\s+")));
        if (line.endsWith(" ")) {
            words.add("");
        }
        PluginCommand command = commands.get(words.get(0).toLowerCase());
        if (command == null || words.size() < 2) {
            return List.of();
        }
        return command.tabComplete(sender, words.get(0), words.subList(1, words.size()).toArray(new String[0]));
    }

    /** Shows a screen a player has just opened: its title, then each filled slot. */
    void screenOpened(StandInPlayer player, Inventory inventory) {
        log("[" + player.getName() + "] opened screen: " + strip(inventory.getTitle()));
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                log("  " + slot + ": " + strip(item.toString()));
            }
        }
    }

    @Override
    public String getVersion() {
        // A fixed text, whereas a real server reports its own build.
        return "stand-in (MC: 1.21.4)";
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    @Override
    public Player getPlayer(UUID id) {
        return players.get(id);
    }

    @Override
    public World getWorld(String name) {
        for (World world : worlds) {
            if (world.getName().equals(name)) {
                return world;
            }
        }
        return null;
    }

    @Override
    public List<World> getWorlds() {
        return new ArrayList<>(worlds);
    }
}
