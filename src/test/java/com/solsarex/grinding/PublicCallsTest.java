/*
 * Calls the plug-in's managers directly rather than through menus: customization, reputation,
 * academy spawn, NPCs, particle and sound effects, jutsus and message lookup. Each test graduates
 * a player or works on the first world, then checks chat replies, stored state, config.yml or the
 * world's effect counters. said() drains the player's message list, so consecutive checks in one
 * test see only the lines that arrived since the previous call.
 */
package com.solsarex.grinding;

import static com.solsarex.grinding.reputation.ReputationLevel.ALLIED;
import static com.solsarex.grinding.reputation.ReputationLevel.FRIENDLY;
import static com.solsarex.grinding.reputation.ReputationLevel.HATED;
import static com.solsarex.grinding.reputation.ReputationLevel.HOSTILE;
import static com.solsarex.grinding.reputation.ReputationLevel.NEUTRAL;
import static com.solsarex.grinding.reputation.ReputationLevel.UNFRIENDLY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solsarex.grinding.animation.JutsuEffectManager;
import com.solsarex.grinding.clan.Clan;
import com.solsarex.grinding.customization.CharacterCustomization;
import com.solsarex.grinding.customization.CustomizationManager;
import com.solsarex.grinding.jutsu.JutsuType;
import com.solsarex.grinding.npc.NPCManager;
import com.solsarex.grinding.npc.NPCType;
import com.solsarex.grinding.reputation.ClanReputation;
import com.solsarex.grinding.reputation.ReputationLevel;
import com.solsarex.grinding.reputation.ReputationManager;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInServer;
import standin.StandInWorld;

class PublicCallsTest extends ServerTestBase {

    /** The chat lines the player has received since the last call, without colour codes. */
    static List<String> said(StandInPlayer p) {
        // toList() builds the result before the clear, so emptying the player's list does not
        // empty the returned lines.
        List<String> lines = p.getMessages().stream().map(StandInServer::strip).toList();
        p.getMessages().clear();
        return lines;
    }

    StandInWorld world() {
        return (StandInWorld) server.getWorlds().get(0);
    }

    @Test
    void customizationSettersStoreValidChoicesAndReport() {
        StandInPlayer p = graduate("alice", 20);
        CustomizationManager cm = plugin.getCustomizationManager();
        // "purple" is refused for the headband, so it keeps its BLUE default while the other three
        // choices are stored.
        cm.setSkinType(p, "tan");
        cm.setHairColor(p, "Blonde");
        cm.setEyeColor(p, "green");
        cm.setHeadbandColor(p, "purple");
        assertEquals(List.of("[Naruto] Your Skin is now tan!", "[Naruto] Your Hair Color is now Blonde!",
                "[Naruto] Your Eye Color is now green!", "[Naruto] Invalid customization option!"), said(p));
        CharacterCustomization c = cm.getCustomization(p.getUniqueId());
        // Values are stored upper-cased ("tan" becomes TAN), although the chat reply echoes the
        // input as typed.
        assertEquals(List.of("TAN", "BLONDE", "GREEN", "BLUE"),
                List.of(c.getSkinType(), c.getHairColor(), c.getEyeColor(), c.getHeadbandColor()));
    }

    @Test
    void specialEyesNeedTheirClanOrLevel80() {
        StandInPlayer alice = graduate("alice", 20);
        StandInPlayer bob = graduate("bob", 22);
        CustomizationManager cm = plugin.getCustomizationManager();
        // alice is Uchiha at level 79. BYAKUGAN fails on clan, RINNEGAN fails on level, and
        // SHARINGAN passes as her clan's eye. At level 80, RINNEGAN passes. bob took slot 22,
        // Hyuga, so only BYAKUGAN passes for him.
        data(alice).setLevel(79);
        cm.setEyeColor(alice, "BYAKUGAN");
        cm.setEyeColor(alice, "RINNEGAN");
        cm.setEyeColor(alice, "SHARINGAN");
        data(alice).setLevel(80);
        cm.setEyeColor(alice, "RINNEGAN");
        cm.setEyeColor(bob, "SHARINGAN");
        cm.setEyeColor(bob, "BYAKUGAN");
        assertEquals(List.of("[Naruto] You must be in the Hyuga clan to use this!", "[Naruto] You need level 80 to use this!",
                "[Naruto] Your Eye Color is now SHARINGAN!", "[Naruto] Your Eye Color is now RINNEGAN!"), said(alice));
        assertEquals(List.of("[Naruto] You must be in the Uchiha clan to use this!", "[Naruto] Your Eye Color is now BYAKUGAN!"),
                said(bob));
    }

    @Test
    void reputationInitializesModifiesAndGatesInteraction() {
        StandInPlayer p = graduate("alice", 20);
        ReputationManager rm = plugin.getReputationManager();
        // Initialising gives the own clan 5000 and leaves the others at -1000. Hyuga becomes -1000
        // + 200 = -800 and Nara -1000 - 1 = -1001.
        rm.initializeReputation(p, Clan.UCHIHA);
        rm.modifyReputation(p, Clan.HYUGA, 200, "Helped");
        rm.modifyReputation(p, Clan.NARA, -1, "Stole");
        assertEquals(List.of("[Naruto] Your reputation with Uchiha has been set up.", "[Naruto] +200 reputation with Hyuga (Helped)",
                "[Naruto] -1 reputation with Nara (Stole)"), said(p));
        ClanReputation r = rm.getReputation(p.getUniqueId());
        assertEquals(List.of(5000, -800, -1000, -1001),
                List.of(r.getReputation(Clan.UCHIHA), r.getReputation(Clan.HYUGA), r.getReputation(Clan.SENJU), r.getReputation(Clan.NARA)));
        // The interaction cut-off sits between these two values: Senju at -1000 is allowed, Nara
        // at -1001 is not.
        assertTrue(rm.canInteractWithClan(p, Clan.SENJU));
        assertFalse(rm.canInteractWithClan(p, Clan.NARA));
        // 5000 - 20000 drops the player's own clan far below -1001, yet interaction with it stays
        // allowed.
        rm.modifyReputation(p, Clan.UCHIHA, -20000, "Betrayal");
        assertTrue(rm.canInteractWithClan(p, Clan.UCHIHA));
    }

    @Test
    void reputationLevelsFollowTheThresholds() {
        StandInPlayer p = graduate("alice", 20);
        ClanReputation r = plugin.getReputationManager().getReputation(p.getUniqueId());
        // Nara starts at -1000 and each step is cumulative. The totals run -1, 0, 1499, 1500,
        // 4000, -2000, -2001 and -3501, pinning the edges at -1/0, 1499/1500 and -2000/-2001.
        int[] steps = {999, 1, 1499, 1, 2500, -6000, -1, -1500};
        ReputationLevel[] levels = {UNFRIENDLY, NEUTRAL, NEUTRAL, FRIENDLY, ALLIED, UNFRIENDLY, HOSTILE, HATED};
        for (int i = 0; i < steps.length; i++) {
            plugin.getReputationManager().modifyReputation(p, Clan.NARA, steps[i], "test");
            assertEquals(levels[i], r.getReputationLevel(Clan.NARA), "at " + r.getReputation(Clan.NARA));
        }
    }

    @Test
    void academySpawnIsSavedToConfigAndUsedForNewPlayers() {
        // The file is read back from disk, so setAcademySpawn must write config.yml at once; the
        // pitch of 0 is not checked.
        plugin.getAcademyManager().setAcademySpawn(new Location(world(), 10, 70, -5, 90, 0));
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "config.yml"));
        assertEquals(List.of("world", 10.0, 70.0, -5.0, 90.0), List.of(saved.getString("academy.world-name"),
                saved.getDouble("academy.spawn.x"), saved.getDouble("academy.spawn.y"), saved.getDouble("academy.spawn.z"),
                saved.getDouble("academy.spawn.yaw")));
        // A player joining afterwards must be placed at the new spawn, not the configured default.
        console("join bob");
        Location at = server.getPlayerExact("bob").getLocation();
        assertEquals(List.of(10.0, 70.0, -5.0), List.of(at.getX(), at.getY(), at.getZ()));
    }

    @Test
    void npcManagerAddsSpawnLocationsAndPutsNpcsInTheWorld() {
        NPCManager npcs = plugin.getNpcManager();
        Location at = new Location(world(), 20, 65, 20);
        npcs.addSpawnLocation(at);
        npcs.createFriendlyNPC(at, NPCType.WEAPON_MERCHANT);
        npcs.spawnEnemyNinja(at, NPCType.ROGUE_NINJA);
        // The merchant's id "tenzo_weapons" comes from its NPCType, and the enemy ninja is
        // reachable only through the values of getEnemyNinjas().
        assertEquals(List.of(at), npcs.getSpawnLocations());
        assertTrue(npcs.getFriendlyNPC("tenzo_weapons").isSpawned());
        assertTrue(npcs.getEnemyNinjas().values().iterator().next().getNpc().isSpawned());
        // Names are stripped of colour codes and nameless entities are dropped. The assertions
        // expect the merchant first and the rogue, whose name carries its level, second.
        List<String> names = world().getEntities().stream().map(e -> StandInServer.strip(e.getCustomName()))
                .filter(Objects::nonNull).toList();
        assertEquals("Weapon Master Tenzo", names.get(0));
        assertTrue(names.get(1).startsWith("Rogue Ninja [Lv."), names::toString);
    }

    @Test
    void effectsAreShownByTheirXSeriesNames() {
        StandInPlayer p = graduate("alice", 20);
        JutsuEffectManager fx = plugin.getJutsuEffectManager();
        // Effects are requested by older names but counted under the server's current ones:
        // SMOKE_LARGE becomes LARGE_SMOKE and ENCHANTMENT_TABLE becomes ENCHANT. The counts are
        // the 12 and 10 passed in, plus 50 sparks and one thunder sound for the lightning.
        fx.playCircleEffect(p.getLocation(), 2, "SMOKE_LARGE", 12);
        fx.playSpiralEffect(p.getLocation(), new Vector(0, 0, 1), "ENCHANTMENT_TABLE", 10);
        fx.playLightningEffect(p.getLocation());
        // Eleven ticks let any scheduled parts of these effects run before the counters are read.
        console("tick 11");
        assertEquals(Map.of("particle LARGE_SMOKE", 12, "particle ENCHANT", 10, "particle ELECTRIC_SPARK", 50,
                "sound ENTITY_LIGHTNING_BOLT_THUNDER", 1), world().getEffects());
    }

    @Test
    void everyJutsuShowsItsSoundAndParticles() {
        StandInPlayer p = graduate("alice", 20);
        Map<JutsuType, String> particles = Map.of(JutsuType.FIREBALL, "FLAME", JutsuType.SHADOW_CLONE, "LARGE_SMOKE",
                JutsuType.CHIDORI, "ELECTRIC_SPARK", JutsuType.RASENGAN, "ENCHANT", JutsuType.SUSANOO, "DRAGON_BREATH",
                JutsuType.WATER_DRAGON, "SPLASH", JutsuType.AMATERASU, "SOUL_FIRE_FLAME");
        // For each jutsu, counts are snapshotted, the jutsu is cast and 600 ticks are run. The
        // effects whose counts grew are then collected.
        for (JutsuType jutsu : JutsuType.values()) {
            Map<String, Integer> before = world().getEffects();
            jutsu.execute(plugin, p);
            console("tick 600");
            Set<String> shown = world().getEffects().entrySet().stream()
                    .filter(e -> e.getValue() > before.getOrDefault(e.getKey(), 0)).map(Map.Entry::getKey).collect(Collectors.toSet());
            // Every jutsu must play some sound. Only the seven jutsus in the map are also held to
            // a specific particle.
            assertTrue(shown.stream().anyMatch(e -> e.startsWith("sound ")), jutsu + " " + shown);
            assertTrue(!particles.containsKey(jutsu) || shown.contains("particle " + particles.get(jutsu)), jutsu + " " + shown);
        }
    }

    @Test
    void messagesCarryThePrefixAndColoursAndShowMissingKeys() {
        // getMessage puts the coloured prefix and a reset before getMessageRaw's text. An unknown
        // key gives a red "Message not found: <key>" line rather than nothing.
        assertEquals("§6[§cNaruto§6] §r§aMask equipped!", plugin.getMessage("mask-equipped"));
        assertEquals("§aMask equipped!", plugin.getMessageRaw("mask-equipped"));
        assertEquals("§6[§cNaruto§6] §r§cMessage not found: nope", plugin.getMessage("nope"));
        assertEquals("§cMessage not found: nope", plugin.getMessageRaw("nope"));
    }
}
