// Stand-in of the Bukkit server API (not Bukkit itself): the effects the plug-in uses, with vanilla ids for XSeries.
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Map;

public abstract class PotionEffectType {
    /**
     * Only these thirteen effects exist here, so getByName gives null for every other vanilla
     * effect that Bukkit would find.
     */
    private static final Map<String, PotionEffectType> BY_NAME = new HashMap<>();

    public static final PotionEffectType SPEED = of(1, "SPEED");
    public static final PotionEffectType SLOWNESS = of(2, "SLOWNESS");
    public static final PotionEffectType STRENGTH = of(5, "STRENGTH");
    public static final PotionEffectType JUMP_BOOST = of(8, "JUMP_BOOST");
    public static final PotionEffectType REGENERATION = of(10, "REGENERATION");
    public static final PotionEffectType RESISTANCE = of(11, "RESISTANCE");
    public static final PotionEffectType FIRE_RESISTANCE = of(12, "FIRE_RESISTANCE");
    public static final PotionEffectType INVISIBILITY = of(14, "INVISIBILITY");
    public static final PotionEffectType BLINDNESS = of(15, "BLINDNESS");
    public static final PotionEffectType NIGHT_VISION = of(16, "NIGHT_VISION");
    public static final PotionEffectType WEAKNESS = of(18, "WEAKNESS");
    public static final PotionEffectType POISON = of(19, "POISON");
    public static final PotionEffectType WITHER = of(20, "WITHER");

    private final int id;
    private final String name;

    protected PotionEffectType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    private static PotionEffectType of(int id, String name) {
        PotionEffectType type = new PotionEffectType(id, name) {
        };
        BY_NAME.put(name, type);
        return type;
    }

    public static PotionEffectType getByName(String name) {
        return BY_NAME.get(name.toUpperCase());
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
