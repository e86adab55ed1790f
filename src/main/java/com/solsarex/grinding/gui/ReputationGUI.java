/*
 * Shows the player's standing with each clan in a 27-slot menu: one display-only item for each
 * Clan value, starting at slot 10, plus a back button at slot 22. decorate fetches the player's
 * PlayerData and ClanReputation once. Each item's creator reads the score and the reputation level
 * for its own clan from that object. The player's own clan gets a fixed allied display instead of
 * the level-based lines.
 */
package com.solsarex.grinding.gui;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.clan.Clan;
import com.solsarex.grinding.data.PlayerData;
import com.solsarex.grinding.inventory.InventoryButton;
import com.solsarex.grinding.inventory.InventoryGUI;
import com.solsarex.grinding.libs.com.cryptomorin.xseries.XMaterial;
import com.solsarex.grinding.manager.ItemManager;
import com.solsarex.grinding.reputation.ClanReputation;
import com.solsarex.grinding.reputation.ReputationLevel;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class ReputationGUI extends InventoryGUI {
    
    private final NarutoGrinding plugin;
    private final Player player;
    
    public ReputationGUI(NarutoGrinding plugin, Player player) {
        this.plugin = plugin;
        this.player = player;
    }
    
    @Override
    protected Inventory createInventory() {
        return Bukkit.createInventory(null, 27, plugin.colorize("§6§lClan Reputation"));
    }
    
    @Override
    public void decorate(Player player) {
        PlayerData playerData = plugin.getPlayerDataManager().getOrCreatePlayerData(player);
        // This ClanReputation object is shared by every clan item's creator, which queries it per
        // clan.
        ClanReputation rep = plugin.getReputationManager().getReputation(player.getUniqueId());
        Clan playerClan = playerData.getClan();
        
        // Slots run 10, 11, 12 and upward, one for each Clan constant in declaration order; for
        // example, the third clan lands on slot 12.
        int slot = 10;
        for (Clan clan : Clan.values()) {
            addButton(slot, new InventoryButton()
                    .creator(p -> {
                        // The clan's material is matched to an XMaterial, and PAPER is used when
                        // the Optional is empty.
                        XMaterial material = XMaterial.matchXMaterial(clan.getMaterial()).orElse(XMaterial.PAPER);
                        
                        int reputation = rep.getReputation(clan);
                        ReputationLevel level = rep.getReputationLevel(clan);
                        
                        List<String> lore = new ArrayList<>();
                        lore.add(plugin.colorize("§7" + clan.getDescription()));
                        lore.add("");
                        
                        // Identity comparison is enough for enum constants. For the player's own
                        // clan, the raw score is shown in dark green and the level's name and
                        // description are left out.
                        if (clan == playerClan) {
                            lore.add(plugin.colorize("§a§l✓ YOUR CLAN"));
                            lore.add(plugin.colorize("§7Standing: §2§lALLIED"));
                            lore.add(plugin.colorize("§7Reputation: §2" + reputation));
                        } else {
                            lore.add(plugin.colorize("§7Standing: " + level.getDisplayName()));
                            lore.add(plugin.colorize("§7Reputation: " + level.getColor() + reputation));
                            lore.add("");
                            lore.add(plugin.colorize("§7" + level.getDescription()));
                        }
                        
                        return ItemManager.createItem(
                                material,
                                clan.getDisplayName() + " Clan",
                                lore
                        );
                    })
                    .consumer(e -> {}));
            
            // Each clan item has an empty consumer, so clicking it triggers no action.
            slot++;
        }
        
        // Back button
        addButton(22, new InventoryButton()
                .creator(p -> ItemManager.createItem(XMaterial.BARRIER, "§c« Back"))
                .consumer(e -> plugin.getGuiManager().openGUI(new MainMenuGUI(plugin, (Player) e.getWhoClicked()), (Player) e.getWhoClicked())));
        
        // The parent's decorate runs after every clan item and the back button have been added.
        super.decorate(player);
    }
}
