/*
 * Lists every JutsuType in a 54-slot menu as dyes whose color and status text follow the player's
 * data. An owned jutsu is lime, one the player's level already qualifies for is yellow, and the
 * rest are gray. Clicking an owned jutsu closes the menu and passes it to the jutsu manager, while
 * clicks on the others do nothing. Items fill the menu row by row inside a one-slot border, and
 * slot 49 returns to MainMenuGUI.
 */
package com.solsarex.grinding.gui;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.data.PlayerData;
import com.solsarex.grinding.inventory.InventoryButton;
import com.solsarex.grinding.inventory.InventoryGUI;
import com.solsarex.grinding.jutsu.JutsuType;
import com.solsarex.grinding.libs.com.cryptomorin.xseries.XMaterial;
import com.solsarex.grinding.manager.ItemManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class JutsuGUI extends InventoryGUI {
    
    private final NarutoGrinding plugin;
    private final Player player;
    
    public JutsuGUI(NarutoGrinding plugin, Player player) {
        this.plugin = plugin;
        this.player = player;
    }
    
    @Override
    protected Inventory createInventory() {
        return Bukkit.createInventory(null, 54, plugin.colorize("&6&lJUTSUS"));
    }
    
    @Override
    public void decorate(Player player) {
        // Fetched once per decorate, and both the lore builder and the click handler of every
        // button read this same object.
        PlayerData playerData = plugin.getPlayerDataManager().getOrCreatePlayerData(player);
        
        // Starts at the second slot of the second row, which leaves the left border column empty.
        int slot = 10;
        for (JutsuType jutsu : JutsuType.values()) {
            addButton(slot, new InventoryButton()
                .creator(p -> {
                    List<String> lore = new ArrayList<>();
                    lore.add("");
                    lore.add("&7Unlock Level: &e" + jutsu.getUnlockLevel());
                    lore.add("&7Chakra Cost: &b" + jutsu.getChakraCost());
                    // Ticks are divided by 20 in integer arithmetic, so 100 ticks shows 5s and 50
                    // ticks shows 2s, dropping the remainder.
                    lore.add("&7Cooldown: &6" + (jutsu.getCooldownTicks() / 20) + "s");
                    lore.add("");
                    
                    XMaterial material;
                    
                    // Ownership is checked before level, so an owned jutsu always shows as
                    // unlocked whatever the player's level.
                    if (playerData.hasJutsu(jutsu)) {
                        material = XMaterial.LIME_DYE;
                        lore.add("&a&lUNLOCKED");
                        lore.add("&7Click to use!");
                    } else if (playerData.getLevel() >= jutsu.getUnlockLevel()) {
                        material = XMaterial.YELLOW_DYE;
                        lore.add("&e&lREADY TO UNLOCK");
                        lore.add("&7Kill mobs to unlock!");
                    } else {
                        material = XMaterial.GRAY_DYE;
                        lore.add("&c&lLOCKED");
                        lore.add("&7Reach level " + jutsu.getUnlockLevel() + " to unlock");
                    }
                    
                    return ItemManager.createItem(material, jutsu.getDisplayName(), lore);
                })
                .consumer(event -> {
                    if (playerData.hasJutsu(jutsu)) {
                        // The menu is closed before the jutsu manager is asked to use the jutsu.
                        event.getWhoClicked().closeInventory();
                        plugin.getJutsuManager().useJutsu((Player) event.getWhoClicked(), jutsu);
                    }
                }));
            
            slot++;
            // Skips the right border and the next row's left border: after slot 16 the counter
            // jumps to 19 and after 25 to 28, giving seven jutsus per row across rows two to four.
            if (slot == 17) slot = 19;
            if (slot == 26) slot = 28;
        }
        
        // Back button
        addButton(49, new InventoryButton()
            .creator(p -> ItemManager.createItem(XMaterial.ARROW, "&e&lBack", "&7Return to main menu"))
            .consumer(event -> {
                plugin.getGuiManager().openGUI(new MainMenuGUI(plugin, (Player) event.getWhoClicked()), (Player) event.getWhoClicked());
            }));
        
        super.decorate(player);
    }
}
