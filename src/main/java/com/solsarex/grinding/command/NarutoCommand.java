/*
 * Handles the /naruto player command and its tab completion. Console and other non-player senders
 * are turned away. The first argument picks one of four kinds of action: a chat listing built from
 * the player's data or the plugin's managers, a GUI handed to the plugin's GUI manager, the
 * academy teleport, or a call into the jutsu or hotkey managers. Every path returns true, so
 * Bukkit never falls back to the command's usage text.
 */
package com.solsarex.grinding.command;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.clan.Clan;
import com.solsarex.grinding.data.PlayerData;
import com.solsarex.grinding.gui.AcademyWelcomeGUI;
import com.solsarex.grinding.gui.CustomizationGUI;
import com.solsarex.grinding.gui.JutsuShopGUI;
import com.solsarex.grinding.gui.MainMenuGUI;
import com.solsarex.grinding.gui.OutfitGUI;
import com.solsarex.grinding.gui.QuestGUI;
import com.solsarex.grinding.gui.ReputationGUI;
import com.solsarex.grinding.gui.WeaponShopGUI;
import com.solsarex.grinding.inventory.impl.TeamListGUI;
import com.solsarex.grinding.jutsu.JutsuType;
import com.solsarex.grinding.trainer.Trainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class NarutoCommand implements CommandExecutor, TabCompleter {

    /**
     * Gives access to the managers, the color-code translation and the configured messages that
     * every subcommand uses.
     */
    private final NarutoGrinding plugin;

    public NarutoCommand(NarutoGrinding plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The pattern binds the sender as player. Non-players get a plain message, and returning
        // true still marks the command as handled.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cOnly players can use this command!");
            return true;
        }

        // A bare /naruto with no arguments behaves like /naruto help.
        if (args.length == 0) {
            showHelp(player);
            return true;
        }

        // Lowercasing makes subcommands case-insensitive, so "STATS" and "Stats" both match. Arrow
        // cases never fall through, and comma-separated labels such as "shop" and "weaponshop" are
        // aliases for one branch.
        switch (args[0].toLowerCase()) {
            case "stats" -> showStats(player);
            case "jutsu" -> {
                // "/naruto jutsu" lists every jutsu, while "/naruto jutsu fireball" tries to cast.
                // Any arguments after the second are ignored.
                if (args.length < 2) {
                    listJutsus(player);
                } else {
                    useJutsu(player, args[1]);
                }
            }
            case "clan" -> showClan(player);
            case "outfit" -> {
                // The outfit, weapon shop and jutsu shop GUIs have decorate(player) called before
                // they are opened. The other GUIs are passed straight to openGUI.
                OutfitGUI gui = new OutfitGUI(plugin, player);
                gui.decorate(player);
                plugin.getGuiManager().openGUI(gui, player);
            }
            case "shop", "weaponshop" -> {
                WeaponShopGUI gui = new WeaponShopGUI(plugin, player);
                gui.decorate(player);
                plugin.getGuiManager().openGUI(gui, player);
            }
            case "jutsushop" -> {
                JutsuShopGUI gui = new JutsuShopGUI(plugin, player);
                gui.decorate(player);
                plugin.getGuiManager().openGUI(gui, player);
            }
            case "customjutsu" -> {
                if (args.length < 2) {
                    player.sendMessage(plugin.colorize("&cUsage: /naruto customjutsu <name>"));
                } else {
                    useCustomJutsu(player, args[1]);
                }
            }
            case "team" -> openTeamGUI(player);
            case "map", "teleport" -> {
                if (args.length < 2) {
                    showMapLocations(player);
                } else {
                    teleportToMap(player, args[1]);
                }
            }
            case "academy" -> {
                // The teleport runs at once. The welcome GUI is opened by a task scheduled 20
                // ticks later, about one second at the standard 20 ticks per second.
                plugin.getAcademyManager().teleportToAcademy(player);
                plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
                    plugin.getGuiManager().openGUI(new AcademyWelcomeGUI(plugin, player), player);
                }, 20L);
            }
            case "quest", "quests" -> {
                plugin.getGuiManager().openGUI(new QuestGUI(plugin, player), player);
            }
            case "customize", "customization" -> {
                plugin.getGuiManager().openGUI(new CustomizationGUI(plugin, player), player);
            }
            case "reputation", "rep" -> {
                plugin.getGuiManager().openGUI(new ReputationGUI(plugin, player), player);
            }
            case "trainer", "trainers" -> showTrainers(player);
            case "hotkeys" -> {
                // Gives the hotkey items first, then sends the configured "hotkey-given" message
                // text.
                plugin.getHotkeyManager().giveHotkeyItems(player);
                player.sendMessage(plugin.getMessage("hotkeys-given"));
            }
            case "menu", "gui" -> {
                plugin.getGuiManager().openGUI(new MainMenuGUI(plugin, player), player);
            }
            case "help" -> showHelp(player);
            // Anything unmatched, including a typo, ends here with a pointer to the help text.
            default -> player.sendMessage(plugin.colorize("&cUnknown command. Use /naruto help"));
        }

        // Returning true even for unknown subcommands tells Bukkit the input was handled, so
        // Bukkit prints no usage message.
        return true;
    }

    private void showStats(Player player) {
        // Each display method reads the player's record through the data manager rather than
        // keeping any state in this class.
        PlayerData data = plugin.getPlayerDataManager().getOrCreatePlayerData(player);

        player.sendMessage(plugin.colorize("&6&m-------------------"));
        player.sendMessage(plugin.colorize("&c&lNARUTO STATS"));
        player.sendMessage(plugin.colorize("&6&m-------------------"));
        player.sendMessage(plugin.colorize("&eClan: " + data.getClan().getDisplayName()));
        player.sendMessage(plugin.colorize("&eLevel: &6" + data.getLevel()));
        // XP is rounded to whole numbers and progress to one decimal. For example, an XP of 1234.6
        // shows as "1235" and a progress of 45.67 as "45.7%". The required XP comes from the level
        // manager for the player's current level.
        player.sendMessage(plugin.colorize("&eXP: &6" + String.format("%.0f", data.getXp()) + " &7/ &6" +
            String.format("%.0f", plugin.getLevelManager().getRequiredXp(data.getLevel())) +
            " &7(" + String.format("%.1f", plugin.getLevelManager().getXpProgress(data)) + "%)"));
        player.sendMessage(plugin.colorize("&eChakra: &b" + String.format("%.0f", data.getChakra()) + " &7/ &b" +
            String.format("%.0f", data.getMaxChakra())));
        player.sendMessage(plugin.colorize("&eRyo: &6" + data.getRyo()));
        // Compares the player's unlocked set against the total count of JutsuType constants, for
        // example "3 / 12".
        player.sendMessage(plugin.colorize("&eJutsus Unlocked: &6" + data.getUnlockedJutsus().size() +
            " &7/ &6" + JutsuType.values().length));
        player.sendMessage(plugin.colorize("&eCustom Jutsus: &d" + data.getCustomJutsus().size()));
        player.sendMessage(plugin.colorize("&eWeapons Owned: &c" + data.getOwnedWeapons().size()));
        player.sendMessage(plugin.colorize("&6&m-------------------"));
    }

    private void showClan(Player player) {
        PlayerData data = plugin.getPlayerDataManager().getOrCreatePlayerData(player);
        Clan clan = data.getClan();

        player.sendMessage(plugin.colorize("&6&m-------------------"));
        player.sendMessage(plugin.colorize("&c&lYOUR CLAN"));
        player.sendMessage(plugin.colorize("&6&m-------------------"));
        player.sendMessage(plugin.colorize("&eClan: " + clan.getDisplayName()));
        player.sendMessage(plugin.colorize("&eBonus: " + clan.getDescription()));
        player.sendMessage(plugin.colorize("&6&m-------------------"));
    }

    private void listJutsus(Player player) {
        PlayerData data = plugin.getPlayerDataManager().getOrCreatePlayerData(player);

        player.sendMessage(plugin.colorize("&6&m-------------------"));
        player.sendMessage(plugin.colorize("&c&lAVAILABLE JUTSUS"));
        player.sendMessage(plugin.colorize("&6&m-------------------"));

        // Each jutsu gets one of three statuses. If it is owned, it shows UNLOCKED. If it is not
        // owned but the player's level has reached the unlock level, it shows READY. Otherwise it
        // shows the required level, so a level-10 player sees "✗ Level 15" for a jutsu that
        // unlocks at 15.
        for (JutsuType jutsu : JutsuType.values()) {
            String status;
            if (data.hasJutsu(jutsu)) {
                status = plugin.colorize("&a✓ UNLOCKED");
            } else if (data.getLevel() >= jutsu.getUnlockLevel()) {
                status = plugin.colorize("&e⚠ READY");
            } else {
                status = plugin.colorize("&c✗ Level " + jutsu.getUnlockLevel());
            }

            player.sendMessage(plugin.colorize("&e" + jutsu.getDisplayName() + " &7- " + status));
            // Converts the cooldown from ticks to seconds at 20 ticks per second, so 100 ticks
            // displays as "5s".
            player.sendMessage(plugin.colorize("  &7Chakra: &b" + jutsu.getChakraCost() +
                " &7| Cooldown: &6" + (jutsu.getCooldownTicks() / 20) + "s"));
        }

        player.sendMessage(plugin.colorize("&6&m-------------------"));
        player.sendMessage(plugin.colorize("&7Use: &e/naruto jutsu <name>"));
    }

    private void useJutsu(Player player, String jutsuName) {
        JutsuType jutsu;
        try {
            // Uppercasing maps "fireball" to the constant FIREBALL. The input must still match a
            // constant name exactly apart from case, underscores included. An unknown name makes
            // valueOf throw IllegalArgumentException, which is turned into a chat message.
            jutsu = JutsuType.valueOf(jutsuName.toUpperCase());
        } catch (IllegalArgumentException e) {
            player.sendMessage(plugin.colorize("&cJutsu not found! Use /naruto jutsu to see available jutsus."));
            return;
        }
        // This method only resolves the name; casting is handed entirely to the jutsu manager.
        plugin.getJutsuManager().useJutsu(player, jutsu);
    }

    private void useCustomJutsu(Player player, String jutsuName) {
        player.sendMessage(plugin.colorize("&eCustom jutsu system coming soon!"));
    }

    private void openTeamGUI(Player player) {
        // Unlike the outfit and shop GUIs, the team list is opened without a decorate call.
        TeamListGUI gui = new TeamListGUI(plugin, player);
        plugin.getGuiManager().openGUI(gui, player);
    }

    private void showMapLocations(Player player) {
        player.sendMessage(plugin.colorize("&6&m-------------------"));
        player.sendMessage(plugin.colorize("&c&lNARUTO MAP LOCATIONS"));
        player.sendMessage(plugin.colorize("&6&m-------------------"));
        player.sendMessage(plugin.colorize("&e/naruto map academy &7- Ninja Academy"));
        player.sendMessage(plugin.colorize("&e/naruto map forest &7- Forest of Death"));
        player.sendMessage(plugin.colorize("&e/naruto map valley &7- Valley of the End"));
        player.sendMessage(plugin.colorize("&e/naruto map village &7- Hidden Leaf Village"));
        player.sendMessage(plugin.colorize("&6&m-------------------"));
    }

    private void teleportToMap(Player player, String location) {
        player.sendMessage(plugin.colorize("&cMap teleportation is not available."));
    }

    private void showTrainers(Player player) {
        player.sendMessage(plugin.colorize("&6&m-------------------"));
        player.sendMessage(plugin.colorize("&c&lAVAILABLE TRAINERS"));
        player.sendMessage(plugin.colorize("&6&m-------------------"));

        // Lists trainers in the iteration order of the map returned by the trainer manager. Each
        // trainer prints a name line and a level and cost line.
        for (Trainer trainer : plugin.getTrainerManager().getTrainers().values()) {
            player.sendMessage(plugin.colorize("&e" + trainer.getName() + " &7- " + trainer.getDescription()));
            player.sendMessage(plugin.colorize("  &7Min Level: &e" + trainer.getMinLevel() +
                " &7| Cost: &6" + trainer.getTrainingCost() + " Ryo"));
        }

        player.sendMessage(plugin.colorize("&6&m-------------------"));
    }

    /**
     * The help text lists the main subcommands but not every alias the switch accepts.
     */
    private void showHelp(Player player) {
        player.sendMessage(plugin.colorize("&6&m-------------------"));
        player.sendMessage(plugin.colorize("&c&lNARUTO COMMANDS"));
        player.sendMessage(plugin.colorize("&6&m-------------------"));
        player.sendMessage(plugin.colorize("&e/naruto menu &7- Open main menu GUI"));
        player.sendMessage(plugin.colorize("&e/naruto stats &7- View your ninja stats"));
        player.sendMessage(plugin.colorize("&e/naruto clan &7- View your clan info"));
        player.sendMessage(plugin.colorize("&e/naruto jutsu &7- List available jutsus"));
        player.sendMessage(plugin.colorize("&e/naruto jutsu <name> &7- Use a jutsu"));
        player.sendMessage(plugin.colorize("&e/naruto outfit &7- Manage outfits & masks"));
        player.sendMessage(plugin.colorize("&e/naruto shop &7- Buy weapons from merchant"));
        player.sendMessage(plugin.colorize("&e/naruto jutsushop &7- Buy custom jutsus"));
        player.sendMessage(plugin.colorize("&e/naruto customjutsu <name> &7- Use a custom jutsu"));
        player.sendMessage(plugin.colorize("&e/naruto team &7- Manage your ninja team"));
        player.sendMessage(plugin.colorize("&e/naruto map &7- Teleport to training locations"));
        player.sendMessage(plugin.colorize("&e/naruto academy &7- Return to the Ninja Academy"));
        player.sendMessage(plugin.colorize("&6&m-------------------"));
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        // A fresh list is built on each call, so the caller may modify it.
        List<String> completions = new ArrayList<>();

        if (args.length == 1) {
            // For the first argument this offers a fixed list of subcommand names. The list is not
            // narrowed by any partially typed text within this method.
            completions.addAll(Arrays.asList("menu", "gui", "stats", "jutsu", "clan", "outfit", "shop", "jutsushop",
                "team", "map", "help"));
        } else if (args.length == 2 && args[0].equalsIgnoreCase("jutsu")) {
            for (JutsuType jutsu : JutsuType.values()) {
                completions.add(jutsu.name().toLowerCase());
            }
        }

        // Any other argument position gets an empty list, so nothing is suggested.
        return completions;
    }
}
