package com.solsarex.grinding;

import com.solsarex.grinding.data.PlayerData;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.StandInPlayer;
import standin.StandInServer;

/**
 * Starts the stand-in server on a fresh folder, which loads the plug-in from its own plugin.yml and
 * config.yml, and drives it through the server's console as a person would.
 */
abstract class ServerTestBase {
    @TempDir
    Path folder;
    StandInServer server;
    NarutoGrinding plugin;
    Console console;
    final List<String> log = new ArrayList<>();

    @BeforeEach
    void startServer() throws IOException {
        server = new StandInServer(folder.toFile(), log::add);
        server.start();
        plugin = server.getPlugin(NarutoGrinding.class);
        console = new Console(server);
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    /** Runs console lines, e.g. "join alice", "alice /naruto stats", "click alice 20", "tick 20". */
    void console(String... lines) {
        for (String line : lines) {
            console.execute(line);
        }
    }

    /** A new player joins, waits for the academy screen and picks the clan at that slot (20 is Uchiha). */
    StandInPlayer graduate(String name, int clanSlot) {
        console("join " + name, "tick 20", "click " + name + " " + clanSlot);
        StandInPlayer player = server.getPlayerExact(name);
        player.getMessages().clear();
        return player;
    }

    /** The chat lines the player receives while these console lines run, without colour codes. */
    List<String> chat(StandInPlayer player, String... lines) {
        int from = player.getMessages().size();
        console(lines);
        List<String> received = new ArrayList<>();
        for (String message : player.getMessages().subList(from, player.getMessages().size())) {
            received.add(StandInServer.strip(message));
        }
        return received;
    }

    PlayerData data(StandInPlayer player) {
        return plugin.getPlayerDataManager().getPlayerData(player.getUniqueId());
    }

    /** The title of the screen the player has open, without colour codes; null when none is open. */
    static String screen(StandInPlayer player) {
        return player.getOpenInventory() == null ? null : StandInServer.strip(player.getOpenInventory().getTitle());
    }

    /** The display name of the item in that slot of the open screen, without colour codes. */
    static String slot(StandInPlayer player, int slot) {
        ItemStack item = player.getOpenInventory().getItem(slot);
        return item == null ? null : StandInServer.strip(item.getItemMeta().getDisplayName());
    }

    static String slotLore(StandInPlayer player, int slot) {
        return StandInServer.strip(String.join("\n", player.getOpenInventory().getItem(slot).getItemMeta().getLore()));
    }
}
