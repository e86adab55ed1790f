/*
 * Shows a 27-slot menu for toggling the player's clan outfit and mask through OutfitManager.
 * decorate takes a snapshot of the wearing flags for the lore text. Each click handler checks
 * PlayerData again at click time to choose between equipping and removing. It then opens a new
 * OutfitGUI so the lore matches the changed state. The back button builds, decorates and opens the
 * main menu.
 */
package com.solsarex.grinding.gui;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.data.PlayerData;
import com.solsarex.grinding.inventory.InventoryButton;
import com.solsarex.grinding.inventory.InventoryGUI;
import com.solsarex.grinding.libs.com.cryptomorin.xseries.XMaterial;
import com.solsarex.grinding.manager.ItemManager;
import com.solsarex.grinding.manager.OutfitManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class OutfitGUI extends InventoryGUI {
    
    private final NarutoGrinding plugin;
    private final Player player;
    
    /**
     * Opens this GUI for the stored player only while that player is online; for an offline player
     * the call does nothing.
     */
    public void open() {
        if (player.isOnline()) {
            plugin.getGuiManager().openGUI(this, player);
        }
    }
    
    public OutfitGUI(NarutoGrinding plugin, Player player) {
        this.plugin = plugin;
        this.player = player;
    }
    
    @Override
    protected Inventory createInventory() {
        return Bukkit.createInventory(null, 27, plugin.colorize("&b&lOUTFITS & MASKS"));
    }
    
    @Override
    public void decorate(Player player) {
        PlayerData playerData = plugin.getPlayerDataManager().getOrCreatePlayerData(player);
        // hasOutfit and hasMask are fixed for this decorate call and captured by the creator
        // lambdas. For example, with an outfit on, the first item reads "EQUIPPED" and "Click to
        // remove".
        boolean hasOutfit = playerData.isWearingOutfit();
        boolean hasMask = playerData.isWearingMask();
        OutfitManager outfitManager = plugin.getOutfitManager();
        
        // Outfit slot
        addButton(11, new InventoryButton()
                .creator(p -> ItemManager.createItem(
                        XMaterial.DIAMOND_CHESTPLATE,
                        "&e&lClan Outfit",
                        "",
                        hasOutfit ? "&a&lEQUIPPED" : "&7Not equipped",
                        "",
                        "&7Click to " + (hasOutfit ? "remove" : "equip")
                ))
                .consumer(e -> {
                    Player clicker = (Player) e.getWhoClicked();
                    // The live flag is checked here instead of hasOutfit, so the action follows
                    // the player's state at click time even if the displayed lore is older.
                    if (playerData.isWearingOutfit()) {
                        outfitManager.removeOutfit(clicker);
                    } else {
                        outfitManager.equipOutfit(clicker);
                    }
                    // Refresh GUI to show updated status
                    OutfitGUI updatedGui = new OutfitGUI(plugin, (Player) e.getWhoClicked());
                    updatedGui.decorate((Player) e.getWhoClicked());
                    plugin.getGuiManager().openGUI(updatedGui, (Player) e.getWhoClicked());
                }));
        
        // Mask slot
        addButton(13, new InventoryButton()
                .creator(p -> ItemManager.createItem(
                        XMaterial.PLAYER_HEAD,
                        "&c&lClan Mask",
                        "",
                        hasMask ? "&a&lEQUIPPED" : "&7Not equipped",
                        "",
                        "&7Click to " + (hasMask ? "remove" : "equip")
                ))
                .consumer(e -> {
                    Player clicker = (Player) e.getWhoClicked();
                    // As with the outfit, the mask's current wearing state decides between
                    // removeMask and equipMask.
                    if (playerData.isWearingMask()) {
                        outfitManager.removeMask(clicker);
                    } else {
                        outfitManager.equipMask(clicker);
                    }
                    // Refresh GUI
                    plugin.getGuiManager().openGUI(new OutfitGUI(plugin, (Player) e.getWhoClicked()), (Player) e.getWhoClicked());
                }));
        
        // Equip or remove both
        addButton(15, new InventoryButton()
                .creator(p -> ItemManager.createItem(
                        XMaterial.ENDER_CHEST,
                        "&d&lFull Set",
                        "",
                        "&7Click to equip both",
                        "&7outfit and mask"
                ))
                .consumer(e -> {
                    Player clicker = (Player) e.getWhoClicked();
                    // Both pieces are removed only when both are worn. In every other case both
                    // equip calls run; for example, with an outfit on and no mask, equipOutfit and
                    // equipMask are both called.
                    if (playerData.isWearingOutfit() && playerData.isWearingMask()) {
                        outfitManager.removeOutfit(clicker);
                        outfitManager.removeMask(clicker);
                    } else {
                        outfitManager.equipOutfit(clicker);
                        outfitManager.equipMask(clicker);
                    }
                    // Refresh GUI
                    plugin.getGuiManager().openGUI(new OutfitGUI(plugin, (Player) e.getWhoClicked()), (Player) e.getWhoClicked());
                }));
        
        // Back button
        addButton(22, new InventoryButton()
                .creator(p -> ItemManager.createItem(XMaterial.ARROW, "&e&lBack", "&7Return to main menu"))
                .consumer(e -> {
                    // The main menu is decorated here, before openGUI receives it, and then opened
                    // for the clicker.
                    MainMenuGUI mainMenu = new MainMenuGUI(plugin, (Player) e.getWhoClicked());
                    mainMenu.decorate((Player) e.getWhoClicked());
                    plugin.getGuiManager().openGUI(mainMenu, (Player) e.getWhoClicked());
                }));
        
        // The parent's decorate runs after all four buttons have been added.
        super.decorate(player);
    }
}
