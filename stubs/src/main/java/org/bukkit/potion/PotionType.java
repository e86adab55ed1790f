// Stand-in of the Bukkit server API (not Bukkit itself): XSeries names this enum; no potion item is made here.
package org.bukkit.potion;

public enum PotionType {
    ;

    public static PotionType getByEffect(PotionEffectType type) {
        return null;
    }
}
