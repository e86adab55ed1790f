// Stand-in of the Bukkit server API (not Bukkit itself): the particles the plug-in asks XSeries for.
package org.bukkit;

public enum Particle {
    BLOCK, ITEM, DRAGON_BREATH, FLAME, LARGE_SMOKE, ELECTRIC_SPARK, ENCHANT, SOUL_FIRE_FLAME, SPLASH, BUBBLE
}
