/*
 * Drives the plug-in's inventory screens the way a player would, through console lines that run
 * commands, click slots (left or right), use hotbar items, teleport and advance ticks. After each
 * step it checks the open screen's title, item names and lore, chat replies, armour and inventory
 * contents, and the stored player, quest and team data. The helpers name, quests and team shorten
 * these lookups; the rest comes from ServerTestBase. Slot numbers are fixed positions in each
 * screen, so moving a button changes these tests.
 */
package com.solsarex.grinding;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solsarex.grinding.jutsu.JutsuType;
import com.solsarex.grinding.quest.PlayerQuest;
import com.solsarex.grinding.quest.Quest;
import com.solsarex.grinding.quest.QuestDifficulty;
import com.solsarex.grinding.quest.QuestType;
import com.solsarex.grinding.team.TeamMember;

import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInServer;
import standin.StandInWorld;

class ScreensTest extends ServerTestBase {

    static String name(ItemStack item) {
        // Returns null for an empty slot, so an unequipped armour piece can be compared directly.
        return item == null ? null : StandInServer.strip(item.getItemMeta().getDisplayName());
    }

    List<PlayerQuest> quests(StandInPlayer p) {
        return plugin.getQuestManager().getActiveQuests(p.getUniqueId());
    }

    List<TeamMember> team(StandInPlayer p) {
        return plugin.getTeamManager().getTeam(p.getUniqueId());
    }

    @Test
    void statsAndClanScreensShowThePlayerAndGoBack() {
        StandInPlayer p = graduate("alice", 20);
        data(p).setLevel(3);
        // Slot 10 of the menu opens a screen where 11 shows stats, 12 shows the clan and 22 goes
        // back.
        console("alice /naruto menu", "click alice 10", "click alice 11");
        assertEquals("YOUR STATS", screen(p));
        assertTrue(slotLore(p, 11).contains("Level: 3"));
        assertTrue(slot(p, 11).startsWith("Level"));
        // The server log records a line whenever a click takes an item, and none may appear here,
        // so display items stay in the screen.
        assertFalse(log.stream().anyMatch(l -> l.contains("took the item")));
        console("click alice 22", "click alice 12");
        assertEquals("YOUR CLAN", screen(p));
        // 15% is the damage bonus shown for the Uchiha clan chosen by graduate's slot 20.
        assertTrue(slotLore(p, 13).contains("Damage: 15%"));
        console("click alice 22");
        assertEquals("NARUTO MENU", screen(p));
    }

    @Test
    void mainMenuButtonsOpenTheirScreens() {
        StandInPlayer p = graduate("alice", 20);
        // Map.of gives no iteration order, so each entry reopens the menu first and the order does
        // not matter. Slot 53 closes the menu.
        Map.of(14, "JUTSUS", 16, "OUTFITS", 28, "Weapon Shop - Tenten", 30, "Jutsu Master - Kakashi",
                32, "Your Team", 34, " Quest Board", 20, "Character Customization", 22, "Clan Reputation")
                .forEach((s, title) -> {
                    console("alice /naruto menu", "click alice " + s);
                    assertTrue(screen(p).startsWith(title), screen(p));
                });
        console("alice /naruto menu", "click alice 53");
        assertNull(screen(p));
    }

    @Test
    void arsenalClosesTheMenuAndPrintsWeaponsAndCustomJutsus() {
        StandInPlayer p = graduate("alice", 20);
        data(p).addWeapon("KATANA");
        data(p).addCustomJutsu("§eRaijin Kunai");
        console("alice /naruto menu");
        // Slot 24 closes the menu and prints the arsenal. The stored "§e" colour code is stripped
        // from the jutsu name in chat.
        List<String> lines = chat(p, "click alice 24");
        assertNull(screen(p));
        assertTrue(lines.containsAll(List.of("Weapons: 1", "Custom Jutsus: 1", "Weapons: KATANA", "Jutsus: Raijin Kunai")),
                lines::toString);
    }

    @Test
    void backButtonsOpenTheMainMenu() {
        StandInPlayer p = graduate("alice", 20);
        // Each entry opens a screen through a command or by using hotbar slot 7, then clicks that
        // screen's back slot. Every back slot must lead to NARUTO MENU.
        Map.of("alice /naruto shop", 49, "alice /naruto jutsushop", 49, "alice /naruto quest", 49,
                "alice /naruto reputation", 22, "alice /naruto customize", 22, "alice /naruto outfit", 22, "use alice 7", 49)
                .forEach((line, s) -> {
                    console(line, "click alice " + s);
                    assertEquals("NARUTO MENU", screen(p), line);
                });
    }

    @Test
    void academyClanClickPrintsTheGraduationLines() {
        // Without a click, 20 ticks after joining are enough for the academy screen to open. Slot
        // 22 is the Hyuga choice.
        console("join bob", "tick 20");
        StandInPlayer p = server.getPlayerExact("bob");
        assertEquals("NINJA ACADEMY - Clan Selection", screen(p));
        List<String> lines = chat(p, "click bob 22");
        assertNull(screen(p));
        assertTrue(lines.containsAll(List.of("[Naruto] You joined the Hyuga clan!", "Hyuga Clan!", "YOU HAVE GRADUATED!")),
                lines::toString);
    }

    @Test
    void outfitScreenEquipsClanArmourAndReopensWithItsState() {
        StandInPlayer p = graduate("alice", 20);
        PlayerInventory inv = p.getInventory();
        // Slot 11 toggles the whole clan outfit and slot 13 the mask. The mask replaces the
        // headband, and a second click on 11 removes the set.
        console("alice /naruto outfit", "click alice 11");
        assertEquals(List.of("Uchiha Headband", "Uchiha Vest", "Uchiha Pants", "Uchiha Sandals"),
                Stream.of(inv.getHelmet(), inv.getChestplate(), inv.getLeggings(), inv.getBoots()).map(ScreensTest::name).toList());
        assertTrue(slotLore(p, 11).contains("EQUIPPED"));
        console("click alice 13");
        assertEquals("Uchiha Mask", name(inv.getHelmet()));
        console("click alice 11");
        assertNull(inv.getChestplate());
        assertTrue(slotLore(p, 11).contains("Not equipped"));
        // A mask over the player's own helmet puts that helmet in the inventory
        console("click alice 13");
        inv.setHelmet(new ItemStack(Material.IRON_HELMET));
        console("click alice 13");
        assertEquals("Uchiha Mask", name(inv.getHelmet()));
        assertEquals(Material.IRON_HELMET, inv.getItem(0).getType());
    }

    @Test
    void weaponShopSellsAnEnchantedNamedWeapon() {
        StandInPlayer p = graduate("alice", 20);
        data(p).setLevel(5);
        data(p).setRyo(2000);
        List<String> lines = chat(p, "alice /naruto shop", "click alice 10");
        assertEquals(List.of("[Naruto] You bought Katana!"), lines);
        // The Katana costs 1500, so 2000 - 1500 leaves 500 Ryo. It goes to slot 0 as a named item
        // with enchantments.
        assertEquals(500, data(p).getRyo());
        assertTrue(data(p).hasWeapon("KATANA"));
        assertEquals("Katana", name(p.getInventory().getItem(0)));
        assertFalse(p.getInventory().getItem(0).getItemMeta().getEnchants().isEmpty());
        // With a full inventory the bought weapon lands at the player's feet
        for (int slot = 1; slot < 36; slot++) {
            p.getInventory().setItem(slot, new ItemStack(Material.DIRT));
        }
        console("alice /naruto shop", "click alice 14");
        assertTrue(((StandInWorld) p.getWorld()).getEntities().stream()
                .anyMatch(e -> e.getType() == EntityType.DROPPED_ITEM && e.toString().contains("Shuriken")));
    }

    @Test
    void jutsuShopSellsACustomJutsu() {
        StandInPlayer p = graduate("alice", 20);
        data(p).setLevel(20);
        data(p).setRyo(3500);
        List<String> lines = chat(p, "alice /naruto jutsushop", "click alice 11");
        assertEquals(List.of("[Naruto] You bought the custom jutsu Raijin Kunai!"), lines);
        // Raijin Kunai costs 3000, so 3500 - 3000 leaves 500. It is stored by its coloured display
        // name.
        assertEquals(500, data(p).getRyo());
        assertEquals(List.of("§eRaijin Kunai"), data(p).getCustomJutsus());
    }

    @Test
    void shopsRefuseOwnedItemsThenLevelThenRyo() {
        StandInPlayer p = graduate("alice", 20);
        // Katana needs level 5 and 1500 Ryo, Raijin Kunai level 20 and 3000 Ryo; the player has 1000 Ryo
        String[] buy = {"alice /naruto shop", "click alice 10", "alice /naruto jutsushop", "click alice 11"};
        // The player starts with 1000 Ryo at a low level. The checks run in order, ownership then
        // level then Ryo, so each pass of the same clicks exposes the next refusal.
        assertEquals(List.of("[Naruto] You need level 5 for this!", "[Naruto] You need level 20 for this!"), chat(p, buy));
        data(p).setLevel(20);
        assertEquals(List.of("[Naruto] Not enough Ryo! You need 1500 Ryo.", "[Naruto] Not enough Ryo! You need 3000 Ryo."),
                chat(p, buy));
        data(p).addWeapon("KATANA");
        data(p).addCustomJutsu("§eRaijin Kunai");
        assertEquals(List.of("[Naruto] You already own this!", "[Naruto] You already own this!"), chat(p, buy));
        // No refusal spends Ryo, and each refusal closes the shop screen.
        assertEquals(1000, data(p).getRyo());
        assertNull(screen(p));
    }

    @Test
    void questBoardAcceptsAndRightClickAbandons() {
        StandInPlayer p = graduate("alice", 20);
        // Slot 19 holds zombie_hunt, and accepting it closes the board. On reopening, slot 0 shows
        // the active quest, where a left click does nothing and a right click abandons it.
        console("alice /naruto quest", "click alice 19");
        assertNull(screen(p));
        assertEquals("zombie_hunt", quests(p).get(0).getQuest().getId());
        console("alice /naruto quest", "click alice 0");
        assertEquals(1, quests(p).size());
        console("click alice 0 right");
        assertTrue(quests(p).isEmpty());
    }

    @Test
    void questBoardRefusesLowLevelAnActiveQuestAndAFourthActiveQuest() {
        StandInPlayer p = graduate("alice", 20);
        // The quest in slot 18 needs level 15. At 15, quests 18 and 19 are taken, 19 is refused as
        // already active, and 20 makes three.
        assertEquals(List.of("[Naruto] You need level 15 for this quest!"), chat(p, "alice /naruto quest", "click alice 18"));
        data(p).setLevel(15);
        console("alice /naruto quest", "click alice 18", "alice /naruto quest", "click alice 19");
        assertEquals(List.of("[Naruto] You are already on this quest!"), chat(p, "alice /naruto quest", "click alice 19"));
        assertEquals(2, quests(p).size());
        console("alice /naruto quest", "click alice 20");
        // A fourth quest with no level barrier is added at runtime. Its slot is found by name, and
        // it is refused only because three active quests is the limit.
        plugin.getQuestManager().getQuests().put("bandits", new Quest("bandits", "Bandits", "", QuestType.ENEMY_HUNT,
                QuestDifficulty.GENIN, 1, 1, 1, null, "PILLAGER", 1, 0));
        console("alice /naruto quest");
        int bandits = IntStream.range(18, 49).filter(s -> "☆ Bandits".equals(slot(p, s))).findFirst().getAsInt();
        assertEquals(List.of("[Naruto] You already have the most active quests allowed!"),
                chat(p, "click alice " + bandits));
        assertEquals(3, quests(p).size());
    }

    @Test
    void teamScreensListAMemberAndSetItsBehaviour() {
        StandInPlayer p = graduate("alice", 20);
        plugin.getTeamManager().recruitMember(p, "Kiba", 7);
        console("alice /naruto menu");
        assertTrue(slotLore(p, 32).contains("Recruited: 1"));
        console("click alice 32");
        assertEquals("Kiba", slot(p, 10));
        // A recruit at level 7 shows 75/75 health and starts Neutral. The team holds at most 3
        // members.
        assertTrue(slotLore(p, 10).contains("Level: 7\nHealth: 75/75\nBehavior: Neutral"));
        assertTrue(slotLore(p, 53).contains("Members: 1/3"));
        console("click alice 10");
        assertEquals("Team: Kiba", screen(p));
        // Clicking the member's slot inside its own screen moves its behaviour from Neutral to
        // Aggressive.
        assertEquals(List.of("[Naruto] Kiba is now Aggressive."), chat(p, "click alice 10"));
        assertEquals(TeamMember.BehaviorType.AGGRESSIVE, team(p).get(0).getBehavior());
    }

    @Test
    void teamScreensTeleportAndDismissMembers() {
        StandInPlayer p = graduate("alice", 20);
        plugin.getTeamManager().recruitMember(p, "Kiba", 7);
        NPC npc = team(p).get(0).getNpc();
        console("tp alice 50 65 50", "alice /naruto team");
        assertEquals(List.of("[Naruto] Your team has been teleported to you!"), chat(p, "click alice 49"));
        // After the player is moved to 50, 65, 50, slot 49 places the only member 2 blocks along
        // x, at 52 and 50.
        assertEquals(List.of(52.0, 50.0), List.of(npc.getStoredLocation().getX(), npc.getStoredLocation().getZ()));
        // Slot 10 opens the member's screen and slot 22 there dismisses it. Dismissing both
        // removes the member and despawns its NPC.
        console("alice /naruto team", "click alice 10", "click alice 22");
        assertTrue(team(p).isEmpty());
        assertFalse(npc.isSpawned());
    }

    @Test
    void jutsuScreenCastsAnOwnedJutsuOnly() {
        StandInPlayer p = graduate("alice", 20);
        data(p).unlockJutsu(JutsuType.FIREBALL);
        // Clicking slot 11 leaves the JUTSUS screen open. Slot 10, holding the unlocked Fireball,
        // casts it, closes the screen and leaves 80 chakra.
        console("alice /naruto menu", "click alice 14", "click alice 11");
        assertEquals("JUTSUS", screen(p));
        List<String> lines = chat(p, "click alice 10");
        assertNull(screen(p));
        assertEquals(80.0, data(p).getChakra());
        assertEquals(List.of("[Naruto] You used Fireball Jutsu!"), lines);
    }
}
