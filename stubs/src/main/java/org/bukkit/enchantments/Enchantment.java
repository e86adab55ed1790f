// Stand-in of the Bukkit server API (not Bukkit itself): the enchantments the plug-in asks XSeries for.
package org.bukkit.enchantments;

import org.bukkit.NamespacedKey;

public abstract class Enchantment {
    public static final Enchantment SHARPNESS = of("sharpness");
    public static final Enchantment SWEEPING_EDGE = of("sweeping_edge");
    public static final Enchantment KNOCKBACK = of("knockback");
    public static final Enchantment FIRE_ASPECT = of("fire_aspect");
    public static final Enchantment MENDING = of("mending");

    private final NamespacedKey key;

    protected Enchantment(NamespacedKey key) {
        this.key = key;
    }

    private static Enchantment of(String name) {
        return new Enchantment(new NamespacedKey("minecraft", name)) {
        };
    }

    public NamespacedKey getKey() {
        return key;
    }

    public String getName() {
        // Upper-cases the key, giving SHARPNESS, where Bukkit returns legacy names such as
        // DAMAGE_ALL.
        return key.getKey().toUpperCase();
    }

    @Override
    public String toString() {
        return key.toString();
    }
}
