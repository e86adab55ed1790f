package com.solsarex.grinding.manager;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.data.PlayerData;
import com.solsarex.grinding.jutsu.JutsuType;
import com.solsarex.grinding.libs.com.cryptomorin.xseries.XMaterial;

import java.util.Arrays;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Manages hotkey items in player hotbar.
 */
public class HotkeyManager {
    
    private final NarutoGrinding plugin;
    
    public HotkeyManager(NarutoGrinding plugin) {
        this.plugin = plugin;
    }
    
    /**
     * Give hotkey items to a player.
     */
    public void giveHotkeyItems(Player player) {
        // getOrCreatePlayerData is used so giveJutsuHotkeys below always gets a data object.
        PlayerData data = plugin.getPlayerDataManager().getOrCreatePlayerData(player);
        
        // Give a display item for menu access (slot 8)
        player.getInventory().setItem(8, createMenuItem());
        
        // Give basic hotkeys (slots 3-7)
        player.getInventory().setItem(7, createJutsuItem());
        player.getInventory().setItem(6, createStatsItem());
        player.getInventory().setItem(5, createOutfitItem());
        player.getInventory().setItem(4, createQuestItem());
        player.getInventory().setItem(3, createReputationItem());
        
        // Give jutsu hotkeys for learned jutsus (up to three, slots 0-2)
        giveJutsuHotkeys(player, data);
    }
    
    /**
     * Give hotkey items to a player.
     */
    public void giveHotkeys(Player player) {
        // Same as giveHotkeyItems.
        giveHotkeyItems(player);
    }
    
    /**
     * Give jutsu hotkeys based on learned jutsus.
     */
    public void giveJutsuHotkeys(Player player, PlayerData data) {
        // Jutsu hotkeys fill slots 0 to 2 in order and never skip a slot, so the basic hotkeys
        // from slot 3 stay.
        int slot = 0;
        
        // Iteration follows JutsuType declaration order, so the first three learned jutsus in that
        // order get hotkeys.
        for (JutsuType jutsu : JutsuType.values()) {
            // After three jutsus are placed, the loop still runs through the remaining constants
            // but places nothing more.
            if (data.hasJutsu(jutsu) && slot < 3) {
                player.getInventory().setItem(slot, createJutsuHotkey(jutsu));
                slot++;
            }
        }
    }
    
    /**
     * Create the menu item.
     */
    private ItemStack createMenuItem() {
        // parseItem returns null when the material does not exist on the running server version.
        // That null is passed to setItem, which empties the slot.
        ItemStack item = XMaterial.NETHER_STAR.parseItem();
        
        if (item == null) return null;
        
        ItemMeta meta = item.getItemMeta();
        // '§' is the Minecraft legacy formatting prefix. These strings are already coloured, so no
        // '&' translation is applied.
        meta.setDisplayName("§6✦ Ninja Menu §6✦");
        meta.setLore(Arrays.asList(
            "§7Right-click to open",
            "§7the main ninja menu",
            "",
            "§e✦ Access all features"
        ));
        item.setItemMeta(meta);
        
        return item;
    }
    
    /**
     * Create the jutsu item.
     */
    private ItemStack createJutsuItem() {
        ItemStack item = XMaterial.BLAZE_POWDER.parseItem();
        
        if (item == null) return null;
        
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§e⚡ Quick Jutsu");
        meta.setLore(Arrays.asList(
            "§7Right-click to open",
            "§7jutsu selection",
            "",
            "§e⚡ Use your abilities"
        ));
        item.setItemMeta(meta);
        
        return item;
    }
    
    /**
     * Create the stats item.
     */
    private ItemStack createStatsItem() {
        ItemStack item = XMaterial.BOOK.parseItem();
        
        if (item == null) return null;
        
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§b☯ Stats");
        meta.setLore(Arrays.asList(
            "§7Right-click to view",
            "§7your ninja stats",
            "",
            "§b☯ Track your progress"
        ));
        item.setItemMeta(meta);
        
        return item;
    }
    
    /**
     * Create the outfit item.
     */
    private ItemStack createOutfitItem() {
        ItemStack item = XMaterial.LEATHER_CHESTPLATE.parseItem();
        
        if (item == null) return null;
        
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§d❀ Outfit");
        meta.setLore(Arrays.asList(
            "§7Right-click to manage",
            "§7your ninja outfit",
            "",
            "§d❀ Customize your look"
        ));
        item.setItemMeta(meta);
        
        return item;
    }
    
    /**
     * Create the quest item.
     */
    private ItemStack createQuestItem() {
        ItemStack item = XMaterial.WRITABLE_BOOK.parseItem();
        
        if (item == null) return null;
        
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§6✦ Quests");
        meta.setLore(Arrays.asList(
            "§7Right-click to view",
            "§7available quests",
            "",
            "§6✦ Complete missions"
        ));
        item.setItemMeta(meta);
        
        return item;
    }
    
    /**
     * Create the reputation item.
     */
    private ItemStack createReputationItem() {
        ItemStack item = XMaterial.PLAYER_HEAD.parseItem();
        
        if (item == null) return null;
        
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§c⚔ Reputation");
        meta.setLore(Arrays.asList(
            "§7Right-click to view",
            "§7clan reputation",
            "",
            "§c⚔ Track relations"
        ));
        item.setItemMeta(meta);
        
        return item;
    }
    
    /**
     * Create a jutsu hotkey item.
     */
    public ItemStack createJutsuHotkey(JutsuType jutsu) {
        // Jutsus without a case here fall back to PAPER.
        XMaterial material;
        
        // Get the material for the jutsu
        switch (jutsu) {
            case FIREBALL:
                material = XMaterial.FIRE_CHARGE;
                break;
            case SHADOW_CLONE:
                material = XMaterial.GRAY_DYE;
                break;
            case CHIDORI:
                material = XMaterial.LIGHT_BLUE_DYE;
                break;
            case RASENGAN:
                material = XMaterial.BLUE_DYE;
                break;
            case SUSANOO:
                material = XMaterial.PURPLE_DYE;
                break;
            default:
                material = XMaterial.PAPER;
        }
        
        ItemStack item = material.parseItem();
        
        if (item == null) return null;
        
        ItemMeta meta = item.getItemMeta();
        // The first two characters of the display name go before the arrow, so a leading colour
        // code such as "§c" also colours the "») ". A display name shorter than two characters
        // throws StringIndexOutOfBoundsException.
        meta.setDisplayName(jutsu.getDisplayName().substring(0, 2) + "») " + jutsu.getDisplayName());
        // The cooldown is shown in whole seconds using integer division by 20 ticks. For example,
        // 30 ticks shows as "1s" and 10 ticks shows as "0s".
        meta.setLore(Arrays.asList(
            "§7Right-click to use this jutsu",
            "",
            "§7Chakra: §b" + jutsu.getChakraCost(),
            "§7Cooldown: §e" + (jutsu.getCooldownTicks() / 20) + "s"
        ));
        item.setItemMeta(meta);
        
        return item;
    }
}
