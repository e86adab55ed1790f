/*
 * Drives the plugin through console lines on a test server and checks what player events do to
 * PlayerData: joining and quitting, hotbar items, jutsu casts, combat damage, kill and quest
 * rewards, mining XP, levelling and chakra regeneration. Each test graduates its players through
 * the shared base class, acts with commands such as hit, use, break and tick, and then reads data,
 * chat lines or entity health. The assertions show that graduating with 20 gives Uchiha, with 22
 * Hyuga and with 24 Uzumaki, and the clan multipliers below depend on this.
 */
package com.solsarex.grinding;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solsarex.grinding.clan.Clan;
import com.solsarex.grinding.data.PlayerData;
import com.solsarex.grinding.jutsu.JutsuType;
import com.solsarex.grinding.quest.PlayerQuest;
import com.solsarex.grinding.quest.Quest;
import com.solsarex.grinding.quest.QuestDifficulty;
import com.solsarex.grinding.quest.QuestType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.LivingEntity;
import org.bukkit.metadata.FixedMetadataValue;
import org.junit.jupiter.api.Test;

import standin.StandInEntity;
import standin.StandInPlayer;

class EventsTest extends ServerTestBase {

    /** Spawns a mob through the console ("ZOMBIE" or "ZOMBIE x y z") and returns its entity id. */
    int mob(String args) {
        console("mob " + args);
        // The id is the digits after the '#' in the last log line, so the mob command must log
        // that line last; a line without '#' comes back unchanged and parseInt throws.
        return Integer.parseInt(log.get(log.size() - 1).replaceAll(".*#(\\d+).*", "$1"));
    }

    @Test
    void joiningCreatesDataWithAClanAndStartingRyo() {
        console("join bob");
        StandInPlayer p = server.getPlayerExact("bob");
        assertNotNull(data(p).getClan());
        // 1000 is the starting Ryo that later sums build on, as in 1010 after the zombie and pig
        // kills.
        assertEquals(1000, data(p).getRyo());
        // Slot 6 of the hotbar holds the stats item from the moment of joining.
        assertEquals("☯ Stats", ScreensTest.name(p.getInventory().getItem(6)));
    }

    @Test
    void quitSavesDataAndRejoinRestoresIt() {
        StandInPlayer p = graduate("alice", 24);
        PlayerData d = data(p);
        d.setLevel(12);
        d.setXp(42);
        d.setChakra(33);
        d.unlockJutsu(JutsuType.FIREBALL);
        d.setRyo(777);
        d.addWeapon("KATANA");
        d.addCustomJutsu("§4Amaterasu");
        console("quit alice");
        assertTrue(new File(plugin.getDataFolder(), "playerdata/" + p.getUniqueId() + ".yml").isFile());
        // The in-memory entry is gone after quit, so the values checked after rejoining must come
        // from the saved file.
        assertNull(plugin.getPlayerDataManager().getPlayerData(p.getUniqueId()));
        console("join alice");
        StandInPlayer back = server.getPlayerExact("alice");
        PlayerData r = data(back);
        // Comparing one list of nine values reports every field that failed to round-trip in a
        // single message; XP and chakra are doubles, hence 42.0 and 33.0.
        assertEquals(List.of(Clan.UZUMAKI, 12, 42.0, 33.0, Set.of(JutsuType.FIREBALL), 777, true, Set.of("KATANA"), List.of("§4Amaterasu")),
                List.of(r.getClan(), r.getLevel(), r.getXp(), r.getChakra(), r.getUnlockedJutsus(), r.getRyo(),
                        r.isHasCompletedAcademy(), r.getOwnedWeapons(), r.getCustomJutsus()));
        console("tick 60");
        assertEquals(65.0, back.getLocation().getY());
        assertNull(screen(back));
    }

    @Test
    void hotbarItemsOpenTheirScreensAndJutsuHotkeysCast() {
        StandInPlayer p = graduate("alice", 20);
        // Maps hotbar slot to expected title prefix; startsWith allows titles with more text after
        // them, and the quest board title has a leading space. Map.of has no fixed order, but each
        // use is checked on its own.
        Map.of(8, "NARUTO MENU", 7, "JUTSUS", 6, "YOUR STATS", 5, "OUTFITS", 4, " Quest Board", 3, "Clan Reputation")
                .forEach((s, title) -> {
                    console("use alice " + s);
                    assertTrue(screen(p).startsWith(title), screen(p));
                });
        data(p).unlockJutsu(JutsuType.WATER_DRAGON);
        // The hotkeys command puts the unlocked jutsu in slot 0, which use alice 0 then casts.
        console("alice /naruto hotkeys");
        assertEquals(List.of("[Naruto] You used Water Dragon Jutsu!"), chat(p, "use alice 0"));
        // From the starting 100 chakra, Water Dragon costs 40.
        assertEquals(60.0, data(p).getChakra());
    }

    @Test
    void jutsuUseIsRefusedWhenLockedOnCooldownOrShortOfChakra() {
        StandInPlayer p = graduate("alice", 20);
        PlayerData d = data(p);
        assertEquals(List.of("[Naruto] This jutsu unlocks at level 5!"), chat(p, "alice /naruto jutsu fireball"));
        d.unlockJutsu(JutsuType.FIREBALL);
        d.setChakra(19);
        console("alice /naruto hotkeys");
        // 19 is one short of the cost of 20, so the cast is refused and no cooldown starts.
        assertEquals(List.of("[Naruto] Not enough chakra! You need 20 chakra."), chat(p, "use alice 0"));
        assertFalse(d.isOnCooldown(JutsuType.FIREBALL));
        d.setChakra(20);
        console("use alice 0");
        // Exactly 20 is enough and leaves 0.
        assertEquals(0.0, d.getChakra());
        d.setChakra(100);
        assertTrue(chat(p, "use alice 0").get(0).startsWith("[Naruto] Jutsu on cooldown!"));
        // A cast refused for cooldown takes no chakra.
        assertEquals(100.0, d.getChakra());
    }

    @Test
    void fireballStrikesAMobAheadWithClanScaledJutsuDamage() {
        StandInPlayer p = graduate("alice", 20);
        data(p).unlockJutsu(JutsuType.FIREBALL);
        int zombie = mob("ZOMBIE 0.5 65 4.5");
        // Yaw 0 faces +Z, so the zombie at z 4.5 is four blocks straight ahead; five ticks let the
        // fireball reach it.
        console("tp alice 0.5 65 0.5 0 0", "alice /naruto jutsu fireball", "tick 5");
        // 8 jutsu damage times the Uchiha 1.15
        assertEquals(20 - 9.2, ((LivingEntity) server.getEntity(zombie)).getHealth(), 1e-9);
    }

    @Test
    void playerHitsStackAttackerAndVictimClanMultipliers() {
        graduate("alice", 20);
        StandInPlayer bob = graduate("bob", 22);
        console("hit alice " + bob.getEntityId() + " 10");
        // 10 damage times the Uchiha attacker's 1.15 and the Hyuga victim's 0.85 is 9.775, leaving
        // bob at 10.225.
        assertEquals(20 - 10 * 1.15 * 0.85, bob.getHealth(), 1e-9);
    }

    @Test
    void killsPayConfiguredXpAndRyo() {
        StandInPlayer p = graduate("alice", 20);
        StandInPlayer bob = graduate("bob", 22);
        console("hit alice " + mob("ZOMBIE") + " 100", "hit alice " + mob("PIG") + " 100");
        // Together the two kills add 10 XP and 10 Ryo.
        assertEquals(List.of(10.0, 1010), List.of(data(p).getXp(), data(p).getRyo()));
        console("hit alice " + bob.getEntityId() + " 100");
        // Level 1 needs 100 XP, so 10 plus a player kill's 100 XP ends at level 2 with 10 left,
        // and the kill adds 50 Ryo.
        assertEquals(List.of(2, 10.0, 1060), List.of(data(p).getLevel(), data(p).getXp(), data(p).getRyo()));
    }

    @Test
    void enemyNinjaKillPaysItsRewardsAndChangesTheKillersClanReputation() {
        StandInPlayer p = graduate("alice", 20);
        List<String> lines = new ArrayList<>();
        for (String clan : List.of("HYUGA", "UCHIHA")) {
            int id = mob("ZOMBIE");
            StandInEntity ninja = server.getEntity(id);
            ninja.setMetadata("naruto_enemy_ninja", new FixedMetadataValue(plugin, true));
            ninja.setMetadata("naruto_enemy_clan", new FixedMetadataValue(plugin, clan));
            lines.addAll(chat(p, "hit alice " + id + " 100"));
        }
        // The two ninja kills together pay 100 XP, exactly one level with nothing left over, and
        // 50 Ryo.
        assertEquals(List.of(2, 0.0, 1050), List.of(data(p).getLevel(), data(p).getXp(), data(p).getRyo()));
        // Killing the Hyuga ninja gives +50 with Uchiha and killing the Uchiha ninja gives -100,
        // netting -50.
        assertEquals(-50, plugin.getReputationManager().getReputation(p.getUniqueId()).getReputation(Clan.UCHIHA));
        assertTrue(lines.containsAll(List.of("[Naruto] +50 reputation with Uchiha (Defeated a rival clan ninja)",
                "[Naruto] -100 reputation with Uchiha (Killed a ninja of your own clan)")), lines::toString);
    }

    @Test
    void questCompletesAfterItsKillsWithScaledRewardsThenCoolsDown() {
        StandInPlayer p = graduate("alice", 20);
        data(p).setLevel(5);
        // At level 5, clicking slot 20 of the quest board accepts the Skeleton Patrol quest that
        // completes below.
        console("alice /naruto quest", "click alice 20");
        // A quest of another type on the same target gains nothing from kills
        Quest bones = new Quest("bones", "Bones", "", QuestType.COLLECTION, QuestDifficulty.GENIN, 1, 1, 1, null, "SKELETON", 1, 0);
        plugin.getQuestManager().acceptQuest(p, bones);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            lines.addAll(chat(p, "hit alice " + mob("SKELETON") + " 100"));
        }
        // Chunin doubles the quest's 200 XP and 100 Ryo; each skeleton also pays 10 Ryo
        assertTrue(lines.contains("[Naruto] Quest completed: Skeleton Patrol! +400 XP +200 Ryo"), lines::toString);
        // The starting 1000, plus ten skeletons at 10 Ryo each, plus the doubled 200 quest reward
        // makes 1300.
        assertEquals(1300, data(p).getRyo());
        // Only the bones quest is left active, still at 0: the finished quest is removed, and
        // skeleton kills never count for a collection quest.
        assertEquals(List.of(0), plugin.getQuestManager().getActiveQuests(p.getUniqueId()).stream().map(PlayerQuest::getProgress).toList());
        // Accepting the same quest again is refused while its cooldown runs.
        assertTrue(chat(p, "alice /naruto quest", "click alice 20").get(0).startsWith("[Naruto] This quest is on cooldown for"));
    }

    @Test
    void miningConfiguredBlocksGivesXp() {
        StandInPlayer p = graduate("alice", 20);
        console("break alice DIAMOND_ORE", "break alice STONE", "break alice IRON_ORE");
        // The three breaks together give 25 XP.
        assertEquals(25.0, data(p).getXp());
    }

    @Test
    void oneXpGainRaisesSeveralLevelsRefillsChakraAndUnlocksJutsus() {
        StandInPlayer p = graduate("alice", 20);
        data(p).setXp(800);
        data(p).setChakra(0);
        // 800 plus the diamond ore's XP ends 7.5 past the 812.5 that four levels cost, so the ore
        // gives 20 XP; chakra refills to the level 5 maximum of 125, five more per level than the
        // 105 at level 1.
        List<String> lines = chat(p, "break alice DIAMOND_ORE");
        // 100 + 150 + 225 + 337.5 XP take level 1 to 5
        assertEquals(List.of(5, 7.5, 125.0), List.of(data(p).getLevel(), data(p).getXp(), data(p).getChakra()));
        assertTrue(data(p).hasJutsu(JutsuType.FIREBALL));
        assertTrue(lines.containsAll(List.of("[Naruto] LEVEL UP! You are now level 5!", "[Naruto] New jutsu unlocked: Fireball Jutsu!")),
                lines::toString);
    }

    @Test
    void levelStopsAtTheMaximum() {
        StandInPlayer p = graduate("alice", 20);
        data(p).setLevel(99);
        data(p).setXp(1e30);
        console("break alice DIAMOND_ORE");
        // Even with XP for many more levels, the level rises only from 99 to 100.
        assertEquals(100, data(p).getLevel());
    }

    @Test
    void chakraRegeneratesEachIntervalUpToTheMaximum() {
        StandInPlayer p = graduate("alice", 20);
        data(p).setChakra(50);
        // the 40-tick timer started on enable; graduating took 20 ticks
        console("tick 20");
        // These 20 ticks complete the first 40-tick interval: 50 plus 2 gives 52.
        assertEquals(52.0, data(p).getChakra());
        console("tick 39");
        // 39 ticks are one short of the next interval, so nothing changes.
        assertEquals(52.0, data(p).getChakra());
        console("tick 1");
        assertEquals(54.0, data(p).getChakra());
        data(p).setChakra(104);
        console("tick 40");
        // 104 plus 2 is capped at the level 1 maximum of 105.
        assertEquals(105.0, data(p).getChakra());
    }
}
