package com.solsarex.grinding.manager;

import com.solsarex.grinding.libs.com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Utility class for creating items with XMaterial support.
 */
public class ItemManager {

    /**
     * Create an ItemStack from an XMaterial.
     */
    public static ItemStack createItem(XMaterial material, String name, String... lore) {
        // Varargs are wrapped as a fixed-size list view. An empty lore gives an item with empty
        // lore.
        return createItemStatic(material, name, Arrays.asList(lore));
    }

    /**
     * Create an ItemStack from an XMaterial with lore list.
     */
    public static ItemStack createItem(XMaterial material, String name, List<String> lore) {
        return createItemStatic(material, name, lore);
    }

    /**
     * Create an ItemStack from an XMaterial (static version).
     */
    public static ItemStack createItemStatic(XMaterial material, String name, String... lore) {
        return createItemStatic(material, name, Arrays.asList(lore));
    }

    /**
     * Create an ItemStack from an XMaterial with lore list (static version).
     */
    public static ItemStack createItemStatic(XMaterial material, String name, List<String> lore) {
        ItemStack item = material.parseItem();
        // If the material does not exist on this server version, STONE is used instead, so callers
        // get an item instead of null.
        if (item == null) {
            item = XMaterial.STONE.parseItem();
        }
        
        ItemMeta meta = item.getItemMeta();
        // Items without meta come back with no name or lore applied.
        if (meta != null) {
            meta.setDisplayName(colorize(name));
            
            List<String> coloredLore = new ArrayList<>();
            for (String line : lore) {
                coloredLore.add(colorize(line));
            }
            meta.setLore(coloredLore);
            item.setItemMeta(meta);
        }
        
        return item;
    }
    
    /**
     * Every '&' becomes '§', even when no colour code follows it. For example, "R&D" becomes
     * "R§D".
     */
    private static String colorize(String s) {
        return s.replace('&', '§');
    }
}
