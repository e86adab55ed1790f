/*
 * Shows a 27-slot read-only summary of level, XP, chakra and jutsu count, with a back button to
 * the main menu. decorate reads PlayerData once and gets the XP requirement and the progress value
 * from the level manager. The item creators then format those values. The jutsu line sets the size
 * of the unlocked collection against the number of JutsuType constants, for example "3 / 10". Only
 * the back button has a click action.
 */
package com.solsarex.grinding.gui;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.data.PlayerData;
import com.solsarex.grinding.inventory.InventoryButton;
import com.solsarex.grinding.inventory.InventoryGUI;
import com.solsarex.grinding.jutsu.JutsuType;
import com.solsarex.grinding.libs.com.cryptomorin.xseries.XMaterial;
import com.solsarex.grinding.manager.ItemManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class StatsGUI extends InventoryGUI {
    
    private final NarutoGrinding plugin;
    private final Player player;
    
    public StatsGUI(NarutoGrinding plugin, Player player) {
        this.plugin = plugin;
        this.player = player;
    }
    
    @Override
    protected Inventory createInventory() {
        return Bukkit.createInventory(null, 27, plugin.colorize("&e&lYOUR STATS"));
    }
    
    @Override
    public void decorate(Player player) {
        // Every value shown on this screen is taken from this single read, so it does not update
        // while the menu stays open.
        PlayerData data = plugin.getPlayerDataManager().getOrCreatePlayerData(player);
        // The XP requirement is looked up for the player's current level, not the next one.
        double requiredXp = plugin.getLevelManager().getRequiredXp(data.getLevel());
        // The display formats round these values. %.0f turns an XP value of 1234.6 into "1235",
        // and %.1f turns a progress of 45.67 into "45.7".
        double progress = plugin.getLevelManager().getXpProgress(data);
        
        // Player Level & XP
        addButton(11, new InventoryButton()
                .creator(p -> ItemManager.createItem(
                        XMaterial.EXPERIENCE_BOTTLE,
                        "&e&lLevel & Experience",
                        "&7Level: &6" + data.getLevel(),
                        "&7XP: &6" + String.format("%.0f", data.getXp()) + " &7/ &6" + String.format("%.0f", requiredXp),
                        "&7Progress: &6" + String.format("%.1f", progress) + "%"
                ))
                .consumer(e -> {}));
        
        // Chakra
        addButton(13, new InventoryButton()
                .creator(p -> ItemManager.createItem(
                        XMaterial.POTION,
                        "&b&lChakra",
                        "&7Current: &b" + String.format("%.0f", data.getChakra()),
                        "&7Max: &b" + String.format("%.0f", data.getMaxChakra()),
                        "",
                        "&7Your chakra regenerates",
                        "&7automatically over time"
                ))
                .consumer(e -> {}));
        
        // Jutsus
        addButton(15, new InventoryButton()
                .creator(p -> ItemManager.createItem(
                        XMaterial.BOOK,
                        "&6&lJutsus",
                        "&7Unlocked: &e" + data.getUnlockedJutsus().size() + " &7/ &e" + JutsuType.values().length,
                        "",
                        "&7Keep leveling up to",
                        "&7unlock more powerful jutsus!"
                ))
                .consumer(e -> {}));
        
        // Back button
        addButton(22, new InventoryButton()
                .creator(p -> ItemManager.createItem(XMaterial.ARROW, "&e&lBack", "&7Return to main menu"))
                .consumer(e -> plugin.getGuiManager().openGUI(new MainMenuGUI(plugin, (Player) e.getWhoClicked()), (Player) e.getWhoClicked())));
        
        // The parent's decorate runs after the three stat items and the back button are
        // registered.
        super.decorate(player);
    }
}
