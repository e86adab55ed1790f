// Stand-in of the Bukkit server API (not Bukkit itself): a type XSeries names; never built here.
package org.bukkit.enchantments;

import org.bukkit.NamespacedKey;

public abstract class EnchantmentWrapper extends Enchantment {
    protected EnchantmentWrapper(NamespacedKey key) {
        super(key);
    }

    public Enchantment getEnchantment() {
        return this;
    }
}
