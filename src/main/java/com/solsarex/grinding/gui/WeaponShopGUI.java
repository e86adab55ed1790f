/*
 * Shows a six-row shop where each weapon type gets a display item built from its material, name,
 * cost, level requirement and enchantments, plus a status line read from the viewer's PlayerData.
 * decorate loads that PlayerData once and binds it into every button, so the item creators and the
 * click handlers work on the same object. Clicking a weapon runs purchaseWeapon. It repeats the
 * owned, level and Ryo checks in the same order as the status line, charges the cost, records
 * ownership and hands over the item. A back button reopens the main menu.
 */
package com.solsarex.grinding.gui;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.data.PlayerData;
import com.solsarex.grinding.inventory.InventoryButton;
import com.solsarex.grinding.inventory.InventoryGUI;
import com.solsarex.grinding.libs.com.cryptomorin.xseries.XMaterial;
import com.solsarex.grinding.manager.ItemManager;
import com.solsarex.grinding.weapon.WeaponType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class WeaponShopGUI extends InventoryGUI {
    private final NarutoGrinding plugin;
    private final Player player;
    
    public WeaponShopGUI(NarutoGrinding plugin, Player player) {
        this.plugin = plugin;
        this.player = player;
    }
    
    @Override
    protected Inventory createInventory() {
        // 54 slots make six rows of nine, and the null holder ties the inventory to no block or
        // entity.
        return Bukkit.createInventory(null, 54, plugin.colorize("&6&lWeapon Shop - Tenten"));
    }
    
    @Override
    public void decorate(Player player) {
        // Looked up once per decorate call; the lambdas below read Ryo, level and owned weapons
        // from this object when they run, not at this point.
        PlayerData data = plugin.getPlayerDataManager().getOrCreatePlayerData(player);
        
        int slot = 0;
        // Display positions in the second and fourth rows, every other column starting at the
        // second: 10, 12, 14, 16 and 28, 30, 32, 34.
        int[] slots = {10, 12, 14, 16, 28, 30, 32, 34};
        
        for (WeaponType weapon : WeaponType.values()) {
            // Weapons are taken in enum declaration order, and any type past the eighth gets no
            // button.
            if (slot >= slots.length) break;
            
            addButton(slots[slot++], new InventoryButton()
                    .creator(p -> {
                        ItemStack item = weapon.getMaterial().parseItem();
                        // parseItem gives null when the material has no item on the running server
                        // version, and that null is handed back as the creator's result.
                        if (item == null) return null;
                        
                        ItemMeta meta = item.getItemMeta();
                        // Without meta no name, lore or enchantments can be set, so the bare item
                        // is shown.
                        if (meta == null) return item;
                        
                        meta.setDisplayName(plugin.colorize(weapon.getDisplayName()));
                        
                        List<String> lore = new ArrayList<>();
                        lore.add("");
                        lore.add(plugin.colorize("&7Level Required: &e" + weapon.getLevelRequired()));
                        lore.add(plugin.colorize("&7Cost: &6" + weapon.getCost() + " Ryo"));
                        lore.add("");
                        
                        if (!weapon.getEnchantments().isEmpty()) {
                            lore.add(plugin.colorize("&dEnchantments:"));
                            for (Map.Entry<Enchantment, Integer> entry : weapon.getEnchantments().entrySet()) {
                                lore.add(plugin.colorize("  &7" + formatEnchantment(entry.getKey()) + " " + entry.getValue()));
                            }
                            lore.add("");
                        }
                        
                        boolean canAfford = data.getRyo() >= weapon.getCost();
                        boolean hasLevel = data.getLevel() >= weapon.getLevelRequired();
                        boolean alreadyOwned = data.hasWeapon(weapon.name());
                        
                        // Only one status line appears, chosen in the order owned, level, Ryo: a
                        // level 5 player with 0 Ryo viewing a level 10 weapon sees the level line,
                        // not the Ryo line.
                        if (alreadyOwned) {
                            lore.add(plugin.colorize("&a✔ Already Owned"));
                        } else if (!hasLevel) {
                            lore.add(plugin.colorize("&c✖ Level Required: " + weapon.getLevelRequired()));
                        } else if (!canAfford) {
                            lore.add(plugin.colorize("&c✖ Insufficient Ryo"));
                        } else {
                            lore.add(plugin.colorize("&a✔ Click to purchase!"));
                        }
                        
                        meta.setLore(lore);
                        
                        if (!weapon.getEnchantments().isEmpty()) {
                            for (Map.Entry<Enchantment, Integer> entry : weapon.getEnchantments().entrySet()) {
                                // The true flag allows levels above the enchantment's normal
                                // maximum.
                                meta.addEnchant(entry.getKey(), entry.getValue(), true);
                            }
                        }
                        
                        item.setItemMeta(meta);
                        return item;
                    })
                    .consumer(e -> {
                        // The clicker is cast to Player, but the data passed on is the one loaded
                        // for the player this menu was decorated for.
                        Player buyer = (Player) e.getWhoClicked();
                        purchaseWeapon(buyer, data, weapon);
                    }));
        }
        
        // Slot 49 is the middle of the bottom row.
        addButton(49, new InventoryButton()
                .creator(p -> ItemManager.createItem(XMaterial.ARROW, "&e&lBack", "&7Return to main menu"))
                .consumer(e -> plugin.getGuiManager().openGUI(new MainMenuGUI(plugin, (Player) e.getWhoClicked()), (Player) e.getWhoClicked())));
        
        super.decorate(player);
    }
    
    /**
     * Each rejection sends a configured message with its placeholder filled and closes the menu,
     * and the checks run in the same order the status line uses.
     */
    private void purchaseWeapon(Player player, PlayerData data, WeaponType weapon) {
        if (data.hasWeapon(weapon.name())) {
            player.sendMessage(plugin.getMessage("already-owned"));
            player.closeInventory();
            return;
        }
        
        if (data.getLevel() < weapon.getLevelRequired()) {
            player.sendMessage(plugin.getMessage("level-required").replace("{level}", String.valueOf(weapon.getLevelRequired())));
            player.closeInventory();
            return;
        }
        
        if (data.getRyo() < weapon.getCost()) {
            player.sendMessage(plugin.getMessage("insufficient-ryo").replace("{ryo}", String.valueOf(weapon.getCost())));
            player.closeInventory();
            return;
        }
        
        // Cost is removed and ownership recorded before the item is built, so both apply even when
        // parseItem returns null and no item is given.
        data.removeRyo(weapon.getCost());
        data.addWeapon(weapon.name());
        
        // Built like the shop icon but without lore, carrying only the name and enchantments.
        ItemStack weaponItem = weapon.getMaterial().parseItem();
        if (weaponItem != null) {
            ItemMeta meta = weaponItem.getItemMeta();
            if (meta != null) {
                meta.setDisplayName(plugin.colorize(weapon.getDisplayName()));
                
                for (Map.Entry<Enchantment, Integer> entry : weapon.getEnchantments().entrySet()) {
                    meta.addEnchant(entry.getKey(), entry.getValue(), true);
                }
                
                weaponItem.setItemMeta(meta);
            }
            
            // What a full inventory cannot hold is dropped at the player's feet.
            player.getInventory().addItem(weaponItem).values()
                .forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));
        }
        
        player.sendMessage(plugin.getMessage("weapon-purchased").replace("{weapon}", plugin.colorize(weapon.getDisplayName())));
        player.closeInventory();
    }
    
    /**
     * Turns the key part of the enchantment's namespaced key into a label and drops the namespace,
     * so fire_aspect becomes FIRE ASPECT.
     */
    private String formatEnchantment(Enchantment ench) {
        return ench.getKey().getKey().replace("_", " ").toUpperCase();
    }
}
