/*
 * Shows a 27-slot summary of the viewer's current clan, plus a back arrow in slot 22 that opens
 * MainMenuGUI. The centre item takes its material from getClanMaterial, and its lore turns the
 * clan's multipliers into whole-number percentages. Player data is fetched through
 * getOrCreatePlayerData each time decorate runs.
 */
package com.solsarex.grinding.gui;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.clan.Clan;
import com.solsarex.grinding.data.PlayerData;
import com.solsarex.grinding.inventory.InventoryButton;
import com.solsarex.grinding.inventory.InventoryGUI;
import com.solsarex.grinding.libs.com.cryptomorin.xseries.XMaterial;
import com.solsarex.grinding.manager.ItemManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class ClanGUI extends InventoryGUI {
    
    private final NarutoGrinding plugin;
    private final Player player;
    
    public ClanGUI(NarutoGrinding plugin, Player player) {
        this.plugin = plugin;
        this.player = player;
    }
    
    @Override
    protected Inventory createInventory() {
        return Bukkit.createInventory(null, 27, plugin.colorize("&c&lYOUR CLAN"));
    }
    
    @Override
    public void decorate(Player player) {
        PlayerData playerData = plugin.getPlayerDataManager().getOrCreatePlayerData(player);
        // The clan is used below by the switch and the display calls without a null check, so
        // decorate expects the player to already have a clan.
        Clan clan = playerData.getClan();
        
        XMaterial clanMaterial = getClanMaterial(clan);
        
        // Damage and health show how far the multiplier is above 1, while defense shows how far it
        // is below 1. For example, a damage multiplier of 1.1 prints 10, a defense multiplier of
        // 0.9 also prints 10, and %.0f rounds each figure to a whole number.
        addButton(13, new InventoryButton()
            .creator(p -> ItemManager.createItem(clanMaterial,
                clan.getDisplayName() + " &e&lClan",
                "",
                clan.getDescription(),
                "",
                "&7Damage: &c" + String.format("%.0f", (clan.getDamageMultiplier() - 1) * 100) + "%",
                "&7Defense: &9" + String.format("%.0f", (1 - clan.getDefenseMultiplier()) * 100) + "%",
                "&7Chakra: &b+" + String.format("%.0f", clan.getChakraBonus()),
                "&7Health: &a" + String.format("%.0f", (clan.getHealthMultiplier() - 1) * 100) + "%"
            ))
            .consumer(event -> {}));
        
        addButton(22, new InventoryButton()
            .creator(p -> ItemManager.createItem(XMaterial.ARROW, "&e&lBack", "&7Return to main menu"))
            .consumer(event -> {
                // The clicking player, cast from the event, is used both to build the new menu and
                // to open it.
                plugin.getGuiManager().openGUI(new MainMenuGUI(plugin, (Player) event.getWhoClicked()), (Player) event.getWhoClicked());
            }));
        
        super.decorate(player);
    }
    
    private XMaterial getClanMaterial(Clan clan) {
        // These materials match the icons used by the academy picker, and any clan not listed
        // falls back to PAPER.
        switch (clan) {
            case UCHIHA: return XMaterial.REDSTONE;
            case HYUGA: return XMaterial.DIAMOND;
            case UZUMAKI: return XMaterial.GOLD_INGOT;
            case SENJU: return XMaterial.EMERALD;
            case NARA: return XMaterial.COAL;
            default: return XMaterial.PAPER;
        }
    }
}
