// The stand-in server's console (not part of Bukkit): a person joins players, types their commands, clicks their menus and advances time.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.event.NPCRightClickEvent;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Console {
    private static final String HELP = String.join("\n",
            "join <player> | quit <player> | <player> /<command ...> | console <command ...>",
            "click <player> <slot> [right] | use <player> <hotbar slot> | tab <player> <partial command>",
            "mob <TYPE> [x y z] | hit <player> <entity id> [damage] | break <player> <MATERIAL>",
            "rightclick <player> <entity id> | tp <player> x y z [yaw pitch] | tick [n]",
            "inv <player> | entities | help | stop");

    private final StandInServer server;

    public Console(StandInServer server) {
        this.server = server;
    }

    /** Starts the server with its data under the folder given (default "run") and reads lines from standard input. */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "run"), System.out::println);
        server.start();
        System.out.println("Ready. Type help for the verbs.");
        Console console = new Console(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!console.execute(line)) {
                return;
            }
        }
        console.execute("stop");
    }

    /** Runs one line; returns false once the server has stopped. Blank lines and # comments are skipped. */
    public boolean execute(String line) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
            return true;
        }
        server.log("> " + line);
        StandInWorld world = (StandInWorld) server.getWorlds().get(0);
        Map<String, Integer> before = world.getEffects();
        String[] words = line.split("\\s+");
        try {
            if (words[0].equals("stop")) {
                server.stop();
                server.log("Server stopped.");
                return false;
            }
            run(words, line, world);
        } catch (RuntimeException e) {
            server.log("error: " + e);
        }
        StringBuilder shown = new StringBuilder();
        world.getEffects().forEach((effect, count) -> {
            int added = count - before.getOrDefault(effect, 0);
            if (added > 0) {
                shown.append(shown.length() == 0 ? "  effects: " : ", ").append(effect).append(" x").append(added);
            }
        });
        if (shown.length() > 0) {
            server.log(shown.toString());
        }
        return true;
    }

    private void run(String[] words, String line, StandInWorld world) {
        switch (words[0]) {
            case "help" -> server.log(HELP);
            case "join" -> server.join(words[1]);
            case "quit" -> server.quit(player(words[1]));
            case "console" -> server.dispatchCommand(server.getConsoleSender(), line.substring("console".length()).trim());
            case "tick" -> server.tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "click" -> click(player(words[1]), Integer.parseInt(words[2]), words.length > 3 && words[3].equals("right"));
            case "use" -> {
                StandInPlayer player = player(words[1]);
                ItemStack item = player.getInventory().getItem(Integer.parseInt(words[2]));
                // Always fires RIGHT_CLICK_AIR with the item in the given slot, null for an empty
                // one, whereas a real server picks the action from what the player clicked.
                Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, item));
            }
            case "tab" -> server.log("  " + server.tabComplete(player(words[1]), line.substring(line.indexOf(words[1]) + words[1].length() + 1).replaceFirst("^/", "")));
            case "mob" -> {
                Location at = words.length > 4
                        ? new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]))
                        : world.getSpawnLocation();
                server.log("  spawned " + world.spawnEntity(at, EntityType.valueOf(words[1].toUpperCase())));
            }
            case "hit" -> {
                StandInPlayer player = player(words[1]);
                LivingEntity target = (LivingEntity) entity(words[2]);
                target.damage(words.length > 3 ? Double.parseDouble(words[3]) : 1.0, player);
                server.log("  " + target + " health " + target.getHealth());
            }
            case "break" -> Bukkit.getPluginManager().callEvent(
                    new BlockBreakEvent(new Block(Material.valueOf(words[2].toUpperCase())), player(words[1])));
            case "rightclick" -> {
                NPC npc = CitizensAPI.getNPCRegistry().getNPC(entity(words[2]));
                if (npc == null) {
                    server.log("  nothing happens: that is no NPC");
                } else {
                    // Only the Citizens NPCRightClickEvent is fired, whereas on a real server a
                    // player's right-click on an entity first fires Bukkit's
                    // PlayerInteractEntityEvent, which Citizens turns into this event.
                    Bukkit.getPluginManager().callEvent(new NPCRightClickEvent(npc, player(words[1])));
                }
            }
            case "tp" -> {
                double[] at = Arrays.stream(words, 2, words.length).mapToDouble(Double::parseDouble).toArray();
                player(words[1]).teleport(new Location(world, at[0], at[1], at[2],
                        at.length > 3 ? (float) at[3] : 0, at.length > 4 ? (float) at[4] : 0));
            }
            case "inv" -> {
                StandInPlayer player = player(words[1]);
                for (int slot = 0; slot < player.getInventory().getSize(); slot++) {
                    show(slot + "", player.getInventory().getItem(slot));
                }
                show("helmet", player.getInventory().getHelmet());
                show("chestplate", player.getInventory().getChestplate());
                show("leggings", player.getInventory().getLeggings());
                show("boots", player.getInventory().getBoots());
            }
            case "entities" -> world.getEntities().forEach(entity -> server.log(String.format("  %s at %.1f %.1f %.1f%s", entity,
                    entity.getLocation().getX(), entity.getLocation().getY(), entity.getLocation().getZ(),
                    entity instanceof LivingEntity living ? " health " + living.getHealth() : "")));
            default -> {
                if (words.length > 1 && words[1].startsWith("/")) {
                    server.dispatchCommand(player(words[0]), line.substring(line.indexOf('/') + 1));
                } else {
                    server.log("Unknown verb. Type help.");
                }
            }
        }
    }

    /** A click on a slot of the open screen; a click nobody cancels takes the item into the player's inventory. */
    private void click(StandInPlayer player, int slot, boolean right) {
        Inventory screen = player.getOpenInventory();
        if (screen == null) {
            server.log("  " + player.getName() + " has no screen open");
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(player, screen, slot, right);
        Bukkit.getPluginManager().callEvent(event);
        // When no handler cancels the click, the item moves straight from the screen into the
        // player's inventory, whereas a real click first puts it on the cursor.
        if (!event.isCancelled() && screen.getItem(slot) != null) {
            player.getInventory().addItem(screen.getItem(slot));
            screen.setItem(slot, null);
            server.log("  " + player.getName() + " took the item from slot " + slot);
        }
    }

    private void show(String slot, ItemStack item) {
        if (item != null) {
            server.log("  " + slot + ": " + StandInServer.strip(item.toString()));
        }
    }

    private StandInPlayer player(String name) {
        StandInPlayer player = server.getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private StandInEntity entity(String id) {
        StandInEntity entity = server.getEntity(Integer.parseInt(id));
        if (entity == null) {
            throw new IllegalArgumentException("no entity #" + id);
        }
        return entity;
    }
}
