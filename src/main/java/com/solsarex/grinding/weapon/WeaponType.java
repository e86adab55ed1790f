/*
 * Purchasable weapons, each with a display name, an XMaterial item, a Ryo cost, a required level
 * and a map of enchantments to levels. The constructor gives each constant an empty map, and the
 * static block fills the maps after all constants exist. Enchantments are looked up by name
 * through XEnchantment, and any name that does not resolve is skipped. SHURIKEN gets no entries
 * and keeps an empty map.
 */
package com.solsarex.grinding.weapon;

import com.solsarex.grinding.libs.com.cryptomorin.xseries.XEnchantment;
import com.solsarex.grinding.libs.com.cryptomorin.xseries.XMaterial;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

import org.bukkit.enchantments.Enchantment;

@Getter
public enum WeaponType {
    
    KATANA("§fKatana", XMaterial.IRON_SWORD, 1500, 5),
    LEGENDARY_SWORD("§6Legendary Sword of the Mist", XMaterial.DIAMOND_SWORD, 5000, 15),
    SHURIKEN("§8Shuriken", XMaterial.IRON_NUGGET, 300, 1),
    EXPLOSIVE_KUNAI("§cExplosive Kunai", XMaterial.BLAZE_ROD, 2000, 10),
    KUSANAGI("§e§lKusanagi Blade", XMaterial.NETHERITE_SWORD, 10000, 30);
    
    private final String displayName;
    private final XMaterial material;
    private final int cost;
    private final int levelRequired;
    /**
     * Enchantment-to-level map, empty after construction and filled only by the static block
     * below.
     */
    private final Map<Enchantment, Integer> enchantments;
    
    static {
        // Static initialization block for enchantments
        XEnchantment.matchXEnchantment("DAMAGE_ALL").ifPresent(ench -> {
            // Each lookup adds its enchantment to several weapons at different levels; if all five
            // names resolve, KUSANAGI ends with four: DAMAGE_ALL 5, SWEEPING_EDGE 3, FIRE_ASPECT 2
            // and MENDING 1.
            KATANA.enchantments.put(ench.getEnchant(), 2);
            LEGENDARY_SWORD.enchantments.put(ench.getEnchant(), 4);
            KUSANAGI.enchantments.put(ench.getEnchant(), 5);
        });
        
        XEnchantment.matchXEnchantment("SWEEPING_EDGE").ifPresent(ench -> {
            KATANA.enchantments.put(ench.getEnchant(), 1);
            LEGENDARY_SWORD.enchantments.put(ench.getEnchant(), 2);
            KUSANAGI.enchantments.put(ench.getEnchant(), 3);
        });
        
        // Only LEGENDARY_SWORD gets knockback, so it ends with up to three enchantments.
        XEnchantment.matchXEnchantment("KNOCKBACK").ifPresent(ench -> {
            LEGENDARY_SWORD.enchantments.put(ench.getEnchant(), 1);
        });
        
        // EXPLOSIVE_KUNAI's only enchantment comes from this lookup; if it does not resolve, that
        // map stays empty.
        XEnchantment.matchXEnchantment("FIRE_ASPECT").ifPresent(ench -> {
            EXPLOSIVE_KUNAI.enchantments.put(ench.getEnchant(), 2);
            KUSANAGI.enchantments.put(ench.getEnchant(), 2);
        });
        
        XEnchantment.matchXEnchantment("MENDING").ifPresent(ench -> {
            KUSANAGI.enchantments.put(ench.getEnchant(), 1);
        });
    }
    
    /**
     * Each constant gets its own HashMap here because enum constructors run before the static
     * block, which then writes into these maps.
     */
    WeaponType(String displayName, XMaterial material, int cost, int levelRequired) {
        this.displayName = displayName;
        this.material = material;
        this.cost = cost;
        this.levelRequired = levelRequired;
        this.enchantments = new HashMap<>();
    }
}
