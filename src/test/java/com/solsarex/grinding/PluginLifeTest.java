/*
 * Checks the plug-in's whole life cycle through ServerTestBase, which starts a fresh server in a
 * temporary folder before each test and stops it afterwards. The tests cover the log lines and
 * config.yml written on enable, and the first-join academy flow that ends with the menu item. They
 * also check what disabling does to spawned NPCs and to cached player data, and that an edited
 * config survives a restart on the same folder.
 */
package com.solsarex.grinding;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solsarex.grinding.npc.NPCType;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInServer;
import standin.StandInWorld;

class PluginLifeTest extends ServerTestBase {

    @Test
    void enableWritesTheConfigAndStartsEverySystem() {
        // Both lines are logged by the start in the base class's @BeforeEach, so this test only
        // inspects what every test's setup already did.
        assertTrue(log.contains("[NarutoGrinding] Citizens detected! NPC system enabled."), log::toString);
        assertTrue(log.contains("[NarutoGrinding] NarutoGrinding has been enabled!"), log::toString);
        assertTrue(new File(plugin.getDataFolder(), "config.yml").isFile());
        assertEquals(3, plugin.getQuestManager().getQuests().size());
        assertEquals("world", plugin.getAcademyManager().getAcademySpawn().getWorld().getName());
    }

    @Test
    void newPlayerIsSentToTheAcademyAndPicksAClan() {
        StandInPlayer alice = graduate("alice", 20);
        // 100.0 is the academy spawn height from the default config.yml; the last test relies on
        // that exact "y: 100.0" text.
        assertEquals(100.0, alice.getLocation().getY());
        assertEquals("UCHIHA", data(alice).getClan().name());
        assertTrue(data(alice).isHasCompletedAcademy());
        // Sixty ticks let any delayed graduation tasks run. The academy screen must stay closed,
        // and hotbar slot 8 must hold the menu item.
        console("tick 60");
        assertNull(screen(alice));
        assertEquals("✦ Ninja Menu ✦", standin.StandInServer.strip(alice.getInventory().getItem(8).getItemMeta().getDisplayName()));
    }

    @Test
    void disableRemovesTheNpcsAndSavesPlayerData() throws IOException {
        StandInWorld world = (StandInWorld) server.getWorlds().get(0);
        plugin.getNpcManager().createFriendlyNPC(new Location(world, 100, 65, 100), NPCType.WEAPON_MERCHANT);
        plugin.getNpcManager().addSpawnLocation(world.getSpawnLocation());
        StandInPlayer alice = graduate("alice", 20);
        // data loaded for a player who is not online, so only the disable can save it
        console("quit alice");
        // getOrCreatePlayerData brings back data for the offline alice, so the 4321 Ryo exists
        // only in memory until the disable writes it.
        plugin.getPlayerDataManager().getOrCreatePlayerData(alice).setRyo(4321);
        console("tick 100");
        // With a merchant and a registered spawn location, 100 ticks leave two entities, and both
        // must be gone after stop().
        assertEquals(2, world.getEntities().size());
        server.stop();
        assertTrue(world.getEntities().isEmpty(), world.getEntities()::toString);
        Path saved = plugin.getDataFolder().toPath().resolve("playerdata/" + alice.getUniqueId() + ".yml");
        assertTrue(Files.readString(saved).contains("ryo: 4321"));
    }

    @Test
    void anEditedConfigIsKeptOnTheNextStart() throws IOException {
        Path config = plugin.getDataFolder().toPath().resolve("config.yml");
        Files.writeString(config, Files.readString(config).replace("y: 100.0", "y: 70.0"));
        server.stop();
        // A new server on the same folder and log makes the plug-in read the edited file.
        // Reassigning server and plugin lets the @AfterEach stop this second server.
        server = new StandInServer(folder.toFile(), log::add);
        server.start();
        plugin = server.getPlugin(NarutoGrinding.class);
        assertEquals(70.0, plugin.getAcademyManager().getAcademySpawn().getY());
        assertTrue(Files.readString(config).contains("y: 70.0"));
    }
}
