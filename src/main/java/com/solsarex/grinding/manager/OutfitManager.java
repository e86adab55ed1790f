/*
 * Dresses a player in clan-themed armor and a clan mask, and takes them off again, recording both
 * states as flags in the player's data. equipOutfit fills all four armor slots from the clan's
 * material tier. equipMask puts a player head in the helmet slot, and removeMask rebuilds or
 * clears that slot according to the outfit flag. Armor materials come from a fixed clan-to-prefix
 * mapping, resolved by name through XMaterial.
 */
package com.solsarex.grinding.manager;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.clan.Clan;
import com.solsarex.grinding.data.PlayerData;
import com.solsarex.grinding.libs.com.cryptomorin.xseries.XMaterial;

import java.util.Arrays;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Manages ninja outfits and masks.
 */
public class OutfitManager {
    
    private final NarutoGrinding plugin;
    
    public OutfitManager(NarutoGrinding plugin) {
        this.plugin = plugin;
    }
    
    /**
     * Equip the outfit for a player's clan.
     */
    public void equipOutfit(Player player) {
        PlayerData data = plugin.getPlayerDataManager().getOrCreatePlayerData(player);
        // A null clan makes the switch in getArmorMaterial throw NullPointerException. The helmet
        // is built first, so no slot has changed by then.
        Clan clan = data.getClan();
        
        // Equip armor based on clan
        player.getInventory().setHelmet(createHelmet(clan));
        // Each slot's current item is replaced by the new piece. A null piece, when the material
        // cannot be parsed, leaves that slot empty.
        player.getInventory().setChestplate(createChestplate(clan));
        player.getInventory().setLeggings(createLeggings(clan));
        player.getInventory().setBoots(createBoots(clan));
        
        // equipMask and removeMask read this flag to decide what happens to the helmet slot.
        data.setWearingOutfit(true);
        
        player.sendMessage(plugin.getMessage("outfit-equipped"));
    }
    
    /**
     * Remove the outfit.
     */
    public void removeOutfit(Player player) {
        PlayerData data = plugin.getPlayerDataManager().getOrCreatePlayerData(player);
        
        // Remove armor
        player.getInventory().setHelmet(null);
        player.getInventory().setChestplate(null);
        player.getInventory().setLeggings(null);
        player.getInventory().setBoots(null);
        
        data.setWearingOutfit(false);
        
        player.sendMessage(plugin.getMessage("outfit-removed"));
    }
    
    /**
     * Equip a mask.
     */
    public void equipMask(Player player) {
        PlayerData data = plugin.getPlayerDataManager().getOrCreatePlayerData(player);
        Clan clan = data.getClan();
        
        // Replace the current helmet with the mask. The player's own helmet goes back to the
        // inventory; removeMask rebuilds the clan helmet from the outfit flag.
        ItemStack helmet = player.getInventory().getHelmet();
        // With the outfit on, the helmet is the clan headband and is simply overwritten, because
        // removeMask can rebuild it. Otherwise the player's helmet goes back to the inventory.
        // addItem's leftover map is non-empty when the inventory is full, and those leftovers are
        // dropped at the player's feet.
        if (helmet != null && !data.isWearingOutfit()) {
            player.getInventory().addItem(helmet).values()
                .forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));
        }
        
        // If the player head cannot be parsed, createMask returns null and the helmet slot ends up
        // empty.
        player.getInventory().setHelmet(createMask(clan));
        
        data.setWearingMask(true);
        
        player.sendMessage(plugin.getMessage("mask-equipped"));
    }
    
    /**
     * Remove the mask.
     */
    public void removeMask(Player player) {
        PlayerData data = plugin.getPlayerDataManager().getOrCreatePlayerData(player);
        
        // Restore helmet if wearing outfit
        if (data.isWearingOutfit()) {
            // With the outfit flag set, a fresh headband replaces the mask, since the earlier
            // headband was discarded in equipMask.
            player.getInventory().setHelmet(createHelmet(data.getClan()));
        } else {
            // Without the outfit, the slot is emptied. Any helmet the player had was moved to the
            // inventory when the mask went on.
            player.getInventory().setHelmet(null);
        }
        
        data.setWearingMask(false);
        
        player.sendMessage(plugin.getMessage("mask-removed"));
    }
    
    /**
     * Create a helmet for the clan.
     */
    private ItemStack createHelmet(Clan clan) {
        XMaterial material = getArmorMaterial(clan, "HELMET");
        return createArmorPiece(material, clan, "Headband");
    }
    
    /**
     * Create a chestplate for the clan.
     */
    private ItemStack createChestplate(Clan clan) {
        XMaterial material = getArmorMaterial(clan, "CHESTPLATE");
        return createArmorPiece(material, clan, "Vest");
    }
    
    /**
     * Create leggings for the clan.
     */
    private ItemStack createLeggings(Clan clan) {
        XMaterial material = getArmorMaterial(clan, "LEGGINGS");
        return createArmorPiece(material, clan, "Pants");
    }
    
    /**
     * Create boots for the clan.
     */
    private ItemStack createBoots(Clan clan) {
        XMaterial material = getArmorMaterial(clan, "BOOTS");
        return createArmorPiece(material, clan, "Sandals");
    }
    
    /**
     * Create a mask for the clan.
     */
    private ItemStack createMask(Clan clan) {
        ItemStack mask = XMaterial.PLAYER_HEAD.parseItem();
        
        if (mask != null) {
            ItemMeta meta = mask.getItemMeta();
            if (meta != null) {
                // The literal text uses & codes, and both these and the clan's display name go
                // through plugin.colorize.
                meta.setDisplayName(plugin.colorize(clan.getDisplayName() + " &c&lMask"));
                meta.setLore(Arrays.asList(
                    plugin.colorize("&7A mask worn by"),
                    plugin.colorize("&7members of the " + clan.getDisplayName() + " &7clan")
                ));
                mask.setItemMeta(meta);
            }
        }
        
        return mask;
    }
    
    /**
     * Create an armor piece named after the clan.
     */
    private ItemStack createArmorPiece(XMaterial material, Clan clan, String type) {
        ItemStack armor = material.parseItem();
        
        if (armor != null) {
            ItemMeta meta = armor.getItemMeta();
            if (meta != null) {
                // Named as the clan display name, then the &e code, then the piece word, such as
                // Headband for the helmet.
                meta.setDisplayName(plugin.colorize(clan.getDisplayName() + " &e" + type));
                meta.setLore(Arrays.asList(
                    plugin.colorize("&7Part of the " + clan.getDisplayName() + " &7outfit"),
                    plugin.colorize(clan.getDescription())
                ));
                armor.setItemMeta(meta);
            }
        }
        
        return armor;
    }
    
    /**
     * Get armor material based on clan and piece.
     */
    private XMaterial getArmorMaterial(Clan clan, String piece) {
        String materialName;
        
        // Each clan maps to one material prefix joined to the piece name, so UZUMAKI with HELMET
        // becomes GOLDEN_HELMET. Clans not listed fall to the default LEATHER_ prefix.
        switch (clan) {
            case UCHIHA:
                materialName = "LEATHER_" + piece;
                break;
            case HYUGA:
                materialName = "DIAMOND_" + piece;
                break;
            case UZUMAKI:
                materialName = "GOLDEN_" + piece;
                break;
            case SENJU:
                materialName = "IRON_" + piece;
                break;
            case NARA:
                materialName = "CHAINMAIL_" + piece;
                break;
            default:
                materialName = "LEATHER_" + piece;
                break;
        }
        
        return XMaterial.matchXMaterial(materialName).orElse(XMaterial.LEATHER_HELMET);
    }
}
