package com.solsarex.grinding;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class PluginLifeTest extends ServerTestBase {

    @Test
    void enableWritesTheConfigAndStartsEverySystem() {
        assertTrue(log.contains("[NarutoGrinding] Citizens detected! NPC system enabled."), log::toString);
        assertTrue(log.contains("[NarutoGrinding] NarutoGrinding has been enabled!"), log::toString);
        assertTrue(new File(plugin.getDataFolder(), "config.yml").isFile());
        assertEquals(3, plugin.getQuestManager().getQuests().size());
        assertEquals("world", plugin.getAcademyManager().getAcademySpawn().getWorld().getName());
    }

    @Test
    void newPlayerIsSentToTheAcademyAndPicksAClan() {
        StandInPlayer alice = graduate("alice", 20);
        assertEquals(100.0, alice.getLocation().getY());
        assertEquals("UCHIHA", data(alice).getClan().name());
        assertTrue(data(alice).isHasCompletedAcademy());
        assertEquals("✦ Ninja Menu ✦", standin.StandInServer.strip(alice.getInventory().getItem(8).getItemMeta().getDisplayName()));
    }
}
