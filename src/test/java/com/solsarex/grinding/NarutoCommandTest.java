/*
 * Runs each /naruto subcommand for a graduated player and checks its answer. For help, stats,
 * clan, jutsu lists, map and trainers that answer is chat lines. For the screen commands it is the
 * open inventory's title, the display names of chosen slots and their materials. Tab completion is
 * checked last. Commands are typed as console lines of the form "alice /naruto ...", and chat
 * collects the lines the player was sent in reply.
 */
package com.solsarex.grinding;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solsarex.grinding.jutsu.JutsuType;
import com.solsarex.grinding.trainer.Trainer;
import com.solsarex.grinding.weapon.WeaponType;

import java.util.List;
import java.util.stream.IntStream;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInWorld;

class NarutoCommandTest extends ServerTestBase {

    private static Material material(StandInPlayer player, int slot) {
        // The slot must hold an item; an empty slot gives null and the call throws.
        return player.getOpenInventory().getItem(slot).getType();
    }

    @Test
    void helpUnknownSubcommandAndConsoleSender() {
        StandInPlayer alice = graduate("alice", 20);
        List<String> help = chat(alice, "alice /naruto");
        assertTrue(help.contains("NARUTO COMMANDS"));
        assertTrue(help.contains("/naruto jutsu <name> - Use a jutsu"));
        // Help with no argument and help by name must print the same lines.
        assertEquals(help, chat(alice, "alice /naruto help"));
        assertEquals(List.of("Unknown command. Use /naruto help"), chat(alice, "alice /naruto bogus"));
        console("console naruto stats");
        // From the console the command is refused, and the refusal goes to the log, not to a
        // player.
        assertTrue(log.contains("[CONSOLE] Only players can use this command!"));
    }

    @Test
    void statsShowsThePlayersValues() {
        StandInPlayer alice = graduate("alice", 20);
        data(alice).setXp(50);
        data(alice).unlockJutsu(JutsuType.FIREBALL);
        // The count of 1 below needs getOwnedWeapons to return the set the data keeps, since the
        // weapon is added to it directly.
        data(alice).getOwnedWeapons().add("KATANA");
        List<String> stats = chat(alice, "alice /naruto stats");
        // Level 1 needs 100 XP, so 50 reads as 50.0%; chakra 100 is shown against the level 1
        // maximum of 105, and the jutsu total follows the enum size, so new jutsus do not break
        // the check.
        assertTrue(stats.containsAll(List.of("Clan: Uchiha", "Level: 1", "XP: 50 / 100 (50.0%)", "Chakra: 100 / 105",
                "Ryo: 1000", "Jutsus Unlocked: 1 / " + JutsuType.values().length, "Custom Jutsus: 0", "Weapons Owned: 1")),
                stats::toString);
    }

    @Test
    void clanShowsNameAndBonus() {
        StandInPlayer bob = graduate("bob", 22);
        // Bob, graduated with 22, is Hyuga, whose +15% defence is the 0.85 factor on hits he
        // takes.
        assertTrue(chat(bob, "bob /naruto clan").containsAll(List.of("Clan: Hyuga", "Bonus: Defense +15%")));
    }

    @Test
    void jutsuListShowsUnlockedReadyAndLevel() {
        StandInPlayer alice = graduate("alice", 20);
        data(alice).setLevel(10);
        data(alice).unlockJutsu(JutsuType.FIREBALL);
        List<String> list = chat(alice, "alice /naruto jutsu");
        // At level 10 the unlocked Fireball shows its cost and 5s cooldown, Shadow Clone, which is
        // not unlocked, shows READY, and Chidori shows the level 25 it waits for.
        assertTrue(list.containsAll(List.of("Fireball Jutsu - ✓ UNLOCKED", "  Chakra: 20 | Cooldown: 5s",
                "Shadow Clone Jutsu - ⚠ READY", "Chidori - ✗ Level 25")), list::toString);
    }

    @Test
    void jutsuCastsFireballAndChargesChakra() {
        StandInPlayer alice = graduate("alice", 20);
        data(alice).unlockJutsu(JutsuType.FIREBALL);
        StandInWorld world = (StandInWorld) server.getWorlds().get(0);
        assertEquals(List.of("[Naruto] You used Fireball Jutsu!"), chat(alice, "alice /naruto jutsu fireball"));
        // The cast takes Fireball's 20 chakra from the starting 100 and leaves a FIREBALL entity
        // in the world.
        assertEquals(80.0, data(alice).getChakra());
        assertTrue(world.getEntities().stream().anyMatch(e -> e.getType() == EntityType.FIREBALL));
        assertEquals(List.of("Jutsu not found! Use /naruto jutsu to see available jutsus."),
                chat(alice, "alice /naruto jutsu nope"));
        // The teleportation jutsu lands on top of the ground 10 blocks ahead
        data(alice).unlockJutsu(JutsuType.FLYING_RAIJIN);
        // Setting the global cooldown to 0 keeps the next cast from being held back by the one
        // just made.
        data(alice).setGlobalCooldown(0);
        console("tp alice 0.5 65 0.5 0 0", "alice /naruto jutsu flying_raijin");
        // Yaw 0 faces +Z, so 10 blocks ahead of z 0.5 is z 10.5.
        assertEquals(List.of(65.0, 10.5), List.of(alice.getLocation().getY(), alice.getLocation().getZ()));
    }

    @Test
    void outfitOpensTheOutfitScreen() {
        StandInPlayer alice = graduate("alice", 20);
        console("alice /naruto outfit");
        assertTrue(screen(alice).startsWith("OUTFITS"));
        assertEquals("Clan Outfit", slot(alice, 11));
        assertEquals(Material.DIAMOND_CHESTPLATE, material(alice, 11));
    }

    @Test
    void shopOpensTheWeaponShop() {
        StandInPlayer alice = graduate("alice", 20);
        console("alice /naruto shop");
        assertEquals("Weapon Shop - Tenten", screen(alice));
        assertEquals("Katana", slot(alice, 10));
        // The expected material comes from the weapon type itself, so changing a weapon's material
        // does not break this check.
        assertEquals(WeaponType.KATANA.getMaterial().parseMaterial(), material(alice, 10));
        console("alice /naruto weaponshop");
        // weaponshop opens the same shop; slot 28 holds Kusanagi.
        assertEquals(WeaponType.KUSANAGI.getMaterial().parseMaterial(), material(alice, 28));
    }

    @Test
    void jutsushopOpensTheScrollShop() {
        StandInPlayer alice = graduate("alice", 20);
        console("alice /naruto jutsushop");
        assertEquals("Jutsu Master - Kakashi", screen(alice));
        assertEquals("Raijin Kunai", slot(alice, 11));
        assertEquals(Material.IRON_SWORD, material(alice, 11));
    }

    @Test
    void customjutsuNeedsANameAndIsNotReadyYet() {
        StandInPlayer alice = graduate("alice", 20);
        assertEquals(List.of("Usage: /naruto customjutsu <name>"), chat(alice, "alice /naruto customjutsu"));
        // A name is accepted, but the command only answers that the feature is not available yet.
        assertEquals(List.of("Custom jutsu system coming soon!"), chat(alice, "alice /naruto customjutsu kamui"));
    }

    @Test
    void teamOpensTheTeamList() {
        StandInPlayer alice = graduate("alice", 20);
        console("alice /naruto team");
        assertEquals("Your Team", screen(alice));
        assertEquals("Team Info", slot(alice, 53));
        // With no recruits, the info item counts 0 of 3 members.
        assertTrue(slotLore(alice, 53).contains("Members: 0/3"));
    }

    @Test
    void mapListsPlacesAndRefusesTeleport() {
        StandInPlayer alice = graduate("alice", 20);
        assertTrue(chat(alice, "alice /naruto map").contains("/naruto map forest - Forest of Death"));
        // Teleport is refused with a fixed message.
        assertEquals(List.of("Map teleportation is not available."), chat(alice, "alice /naruto teleport forest"));
    }

    @Test
    void academyTeleportsWelcomesAndOpensClanSelection() {
        StandInPlayer alice = graduate("alice", 20);
        console("tp alice 50 64 50");
        assertTrue(chat(alice, "alice /naruto academy").contains("WELCOME TO THE NINJA ACADEMY"));
        Location at = alice.getLocation();
        // The academy command moves the player to 0, 100, 0 from wherever they were.
        assertEquals(List.of(0.0, 100.0, 0.0), List.of(at.getX(), at.getY(), at.getZ()));
        assertNull(screen(alice));
        console("tick 20");
        // The clan selection screen opens only after 20 ticks, not at once.
        assertEquals("NINJA ACADEMY - Clan Selection", screen(alice));
        console("click alice 20", "tick 60");
        // Picking slot 20 and waiting 60 ticks leaves the player with no screen open.
        assertNull(screen(alice));
    }

    @Test
    void questsOpensTheQuestBoard() {
        StandInPlayer alice = graduate("alice", 20);
        console("alice /naruto quests");
        // The title carries extra spaces, hence trim.
        assertEquals("Quest Board", screen(alice).trim());
        // The quest may sit in any of the 54 slots, so all of them are searched.
        assertTrue(IntStream.range(0, 54).mapToObj(i -> slot(alice, i)).anyMatch("☆ Zombie Hunt"::equals));
        assertEquals("« Back", slot(alice, 49));
    }

    @Test
    void customizeOpensTheAppearanceScreen() {
        StandInPlayer alice = graduate("alice", 20);
        console("alice /naruto customize");
        assertEquals("Character Customization", screen(alice));
        assertEquals("Skin Type", slot(alice, 10));
        assertEquals("« Back", slot(alice, 22));
    }

    @Test
    void reputationShowsEveryClanWithOwnClanAllied() {
        StandInPlayer alice = graduate("alice", 20);
        console("alice /naruto rep");
        assertEquals("Clan Reputation", screen(alice));
        assertEquals("Uchiha Clan", slot(alice, 10));
        // The player's own clan, Uchiha, is listed as ALLIED; Nara is not.
        assertTrue(slotLore(alice, 10).contains("Standing: ALLIED"));
        assertEquals("Nara Clan", slot(alice, 14));
        assertFalse(slotLore(alice, 14).contains("ALLIED"));
    }

    @Test
    void trainersListsEveryTrainer() {
        StandInPlayer alice = graduate("alice", 20);
        List<String> lines = chat(alice, "alice /naruto trainers");
        assertTrue(lines.contains("Kakashi Hatake - The Copy Ninja - Master of 1000 Jutsu"), lines::toString);
        for (Trainer trainer : plugin.getTrainerManager().getTrainers().values()) {
            assertTrue(lines.contains("  Min Level: " + trainer.getMinLevel() + " | Cost: " + trainer.getTrainingCost() + " Ryo"));
        }
        // Three fixed lines, two per trainer and one more: any extra or missing line changes the
        // count.
        assertEquals(3 + 2 * plugin.getTrainerManager().getTrainers().size() + 1, lines.size());
    }

    @Test
    void hotkeysGivesTheHotbarItems() {
        StandInPlayer alice = graduate("alice", 20);
        // Clearing first means every item checked below comes from the hotkeys command.
        alice.getInventory().clear();
        // Four learned jutsus fill slots 0-2 and leave the basic hotkeys from slot 3 in place
        for (JutsuType jutsu : List.of(JutsuType.WATER_DRAGON, JutsuType.EARTH_WALL, JutsuType.SUBSTITUTION, JutsuType.BYAKUGAN)) {
            data(alice).unlockJutsu(jutsu);
        }
        assertEquals(List.of("[Naruto] You received your jutsu hotkey items!"), chat(alice, "alice /naruto hotkeys"));
        assertEquals("§6✦ Ninja Menu §6✦", alice.getInventory().getItem(8).getItemMeta().getDisplayName());
        // Slot 3 keeps the reputation item, so the jutsu items stop at slot 2.
        assertEquals("§c⚔ Reputation", alice.getInventory().getItem(3).getItemMeta().getDisplayName());
        assertTrue(alice.getInventory().getItem(2).getItemMeta().getDisplayName().contains("Substitution"));
    }

    @Test
    void menuOpensTheMainMenu() {
        StandInPlayer alice = graduate("alice", 20);
        console("alice /naruto menu");
        assertEquals("NARUTO MENU", screen(alice));
        assertEquals("Your Profile", slot(alice, 10));
        assertEquals(Material.PAPER, material(alice, 10));
    }

    @Test
    void tabCompletesSubcommandsAndJutsuNames() {
        StandInPlayer alice = graduate("alice", 20);
        assertTrue(server.tabComplete(alice, "naruto ").containsAll(List.of("menu", "stats", "jutsu", "shop", "team", "map")));
        List<String> jutsus = server.tabComplete(alice, "naruto jutsu ");
        // One suggestion per jutsu, matching the enum size.
        assertEquals(JutsuType.values().length, jutsus.size());
        assertTrue(jutsus.contains("fireball"));
        // stats takes no argument, so nothing is suggested after it.
        assertTrue(server.tabComplete(alice, "naruto stats ").isEmpty());
    }
}
