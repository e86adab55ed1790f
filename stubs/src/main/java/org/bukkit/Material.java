// Stand-in of the Bukkit server API (not Bukkit itself): the materials the plug-in and its world use.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public enum Material {
    AIR, STONE, DIRT, GRASS_BLOCK, BEDROCK, COAL_ORE, IRON_ORE, GOLD_ORE, DIAMOND_ORE,
    ARMOR_STAND, ARROW, BARRIER, BLAZE_POWDER, BLAZE_ROD, BOOK, COAL, DIAMOND, EMERALD, ENCHANTED_BOOK,
    ENDER_CHEST, ENDER_EYE, ENDER_PEARL, EXPERIENCE_BOTTLE, FIRE_CHARGE, GOLD_INGOT, IRON_NUGGET,
    NETHER_STAR, PAPER, PLAYER_HEAD, POTION, REDSTONE, STRING, WRITABLE_BOOK,
    IRON_SWORD, DIAMOND_SWORD, NETHERITE_SWORD,
    BLUE_DYE, GRAY_DYE, LIGHT_BLUE_DYE, LIME_DYE, ORANGE_DYE, PURPLE_DYE, RED_DYE, YELLOW_DYE,
    GREEN_WOOL, ORANGE_WOOL, PURPLE_WOOL, RED_WOOL, WHITE_WOOL, YELLOW_WOOL,
    LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS,
    CHAINMAIL_HELMET, CHAINMAIL_CHESTPLATE, CHAINMAIL_LEGGINGS, CHAINMAIL_BOOTS,
    IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS,
    GOLDEN_HELMET, GOLDEN_CHESTPLATE, GOLDEN_LEGGINGS, GOLDEN_BOOTS,
    DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS;

    /** XSeries reads this map by reflection to find a material by name. */
    private static final Map<String, Material> BY_NAME = new HashMap<>();

    static {
        for (Material material : values()) {
            BY_NAME.put(material.name(), material);
        }
    }

    public static Material getMaterial(String name) {
        return BY_NAME.get(name);
    }
}
