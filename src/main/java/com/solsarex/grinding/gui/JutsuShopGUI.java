/*
 * Sells six named abilities for Ryo from a 54-slot menu, laid out as two rows of three at slots
 * 11, 13, 15 and 29, 31, 33, with a back arrow at slot 49. addJutsuButton builds each item's lore
 * from the player's level, Ryo and owned custom jutsus. Its click handler calls purchaseJutsu with
 * the same name, cost and level. purchaseJutsu reloads the data and repeats the checks; the first
 * failing check messages the player, closes the menu and stops. A purchase that passes every check
 * takes the Ryo, records the name and confirms.
 */
package com.solsarex.grinding.gui;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.data.PlayerData;
import com.solsarex.grinding.inventory.InventoryButton;
import com.solsarex.grinding.inventory.InventoryGUI;
import com.solsarex.grinding.libs.com.cryptomorin.xseries.XMaterial;
import com.solsarex.grinding.manager.ItemManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * Custom Jutsu Shop - Purchase unique abilities with Ryo
 */
public class JutsuShopGUI extends InventoryGUI {
    
    private final NarutoGrinding plugin;
    private final Player player;
    
    public JutsuShopGUI(NarutoGrinding plugin, Player player) {
        this.plugin = plugin;
        this.player = player;
    }
    
    @Override
    protected Inventory createInventory() {
        return Bukkit.createInventory(null, 54, plugin.colorize("&5&lJutsu Master - Kakashi"));
    }
    
    @Override
    public void decorate(Player player) {
        // Passed to every addJutsuButton call, so all six lore builders read the same data object.
        PlayerData playerData = plugin.getPlayerDataManager().getOrCreatePlayerData(player);
        
        // Advanced Jutsus row
        addJutsuButton(11, "§eRaijin Kunai", "Teleport to thrown kunai", XMaterial.IRON_SWORD, 3000, 20, playerData);
        // The arguments are name, description, icon, Ryo cost and level required. The name string,
        // color code included, is also the key stored in and looked up from the owned list.
        addJutsuButton(13, "§bWater Dragon Jutsu", "Summon a water dragon", XMaterial.BLUE_DYE, 5000, 25, playerData);
        addJutsuButton(15, "§bLightning Blade", "Enhanced Chidori technique", XMaterial.LIGHT_BLUE_DYE, 7500, 35, playerData);
        
        // Elite Jutsus row
        addJutsuButton(29, "§5Tsukuyomi", "Trap enemies in genjutsu", XMaterial.ENDER_EYE, 10000, 45, playerData);
        addJutsuButton(31, "§4Amaterasu", "Black flames that never extinguish", XMaterial.BLAZE_POWDER, 12000, 50, playerData);
        addJutsuButton(33, "§5Kamui", "Phase through attacks", XMaterial.ENDER_PEARL, 15000, 55, playerData);
        
        // Back button
        addButton(49, new InventoryButton()
            .creator(p -> ItemManager.createItem(XMaterial.ARROW, "&e&lBack", "&7Return to main menu"))
            .consumer(event -> {
                plugin.getGuiManager().openGUI(new MainMenuGUI(plugin, (Player) event.getWhoClicked()), (Player) event.getWhoClicked());
            }));
        
        super.decorate(player);
    }
    
    /**
     * Registers the item for one purchasable jutsu; the name is both the item title and the
     * identifier matched with getCustomJutsus().contains.
     */
    private void addJutsuButton(int slot, String name, String description, XMaterial material, int ryoCost, int levelRequired, PlayerData data) {
        addButton(slot, new InventoryButton()
            .creator(player -> {
                List<String> lore = new ArrayList<>();
                lore.add(plugin.colorize("&7" + description));
                lore.add("");
                lore.add(plugin.colorize("&7Level Required: &e" + levelRequired));
                lore.add(plugin.colorize("&7Cost: &6" + ryoCost + " Ryo"));
                lore.add("");
                
                // The lore shows owned first, then level, then Ryo, matching the order purchaseJutsu
                // checks in.
                boolean hasLevel = data.getLevel() >= levelRequired;
                boolean hasRyo = data.getRyo() >= ryoCost;
                boolean alreadyOwned = data.getCustomJutsus().contains(name);
                
                // Example: Lightning Blade needs level 35 and 7500 Ryo. A level 30 player with
                // 8000 Ryo sees the level line, because the level branch comes before the Ryo
                // branch. At level 40 with 5000 Ryo the same item shows insufficient Ryo.
                if (alreadyOwned) {
                    lore.add(plugin.colorize("&a✔ Already Unlocked"));
                } else if (!hasLevel) {
                    lore.add(plugin.colorize("&c✖ Level Required: " + levelRequired));
                } else if (!hasRyo) {
                    lore.add(plugin.colorize("&c✖ Insufficient Ryo"));
                } else {
                    lore.add(plugin.colorize("&a✔ Click to purchase!"));
                }
                
                return ItemManager.createItem(material, name, lore);
            })
            .consumer(event -> {
                Player clicker = (Player) event.getWhoClicked();
                purchaseJutsu(clicker, name, ryoCost, levelRequired);
            }));
    }
    
    private void purchaseJutsu(Player player, String jutsuName, int ryoCost, int levelRequired) {
        // Data is fetched again on click instead of reusing the object the lore was built from.
        PlayerData data = plugin.getPlayerDataManager().getOrCreatePlayerData(player);
        
        if (data.getCustomJutsus().contains(jutsuName)) {
            player.sendMessage(plugin.getMessage("already-owned"));
            player.closeInventory();
            return;
        }
        
        if (data.getLevel() < levelRequired) {
            // Each failure fills one placeholder in its configured message, here {level}, then
            // closes the menu and returns before any Ryo is taken.
            player.sendMessage(plugin.getMessage("level-required").replace("{level}", String.valueOf(levelRequired)));
            player.closeInventory();
            return;
        }
        
        // The test is strictly less than, so Ryo equal to the cost is enough; because this check
        // comes last, a failure anywhere leaves the data untouched.
        if (data.getRyo() < ryoCost) {
            player.sendMessage(plugin.getMessage("insufficient-ryo").replace("{ryo}", String.valueOf(ryoCost)));
            player.closeInventory();
            return;
        }
        
        // Purchase the jutsu
        data.removeRyo(ryoCost);
        // Recording exactly the name used in the contains check is what sends a later click for
        // the same jutsu to the already-owned branch.
        data.addCustomJutsu(jutsuName);
        
        // The {jutsu} placeholder is filled with the colorized jutsu name.
        player.sendMessage(plugin.getMessage("custom-jutsu-purchased").replace("{jutsu}", plugin.colorize(jutsuName)));
        player.closeInventory();
    }
}
