/*
 * Defines the fixed set of clans a player can belong to. Each clan carries a colored display name,
 * a bonus description, stat modifiers and an item material name, and the enum offers a uniform
 * random pick among all clans.
 */
package com.solsarex.grinding.clan;

import java.util.Random;

import lombok.Getter;

@Getter
public enum Clan {
    UCHIHA("§cUchiha", "§7Damage +15%", 1.15, 1.0, 0, 1.0, "RED_DYE"),
    HYUGA("§bHyuga", "§7Defense +15%", 1.0, 0.85, 0, 1.0, "LIGHT_BLUE_DYE"),
    UZUMAKI("§6Uzumaki", "§7Chakra +50", 1.0, 1.0, 50, 1.0, "ORANGE_DYE"),
    SENJU("§aSenju", "§7Health +20%", 1.0, 1.0, 0, 1.2, "LIME_DYE"),
    NARA("§8Nara", "§7Speed +15%", 1.0, 1.0, 0, 1.0, "GRAY_DYE");

    private final String displayName;
    private final String description;
    /**
     * Multipliers use 1.0 for no change: UCHIHA stores 1.15 for damage, HYUGA stores 0.85 for
     * defense and SENJU stores 1.2 for health.
     */
    private final double damageMultiplier;
    private final double defenseMultiplier;
    /**
     * A flat amount rather than a multiplier, so 0 means no bonus; only UZUMAKI stores a non-zero
     * value, 50.
     */
    private final double chakraBonus;
    private final double healthMultiplier;
    private final String material;

    /**
     * One shared generator serves every call instead of seeding a new one per pick.
     */
    private static final Random RANDOM = new Random();

    Clan(String displayName, String description, double damageMultiplier,
         double defenseMultiplier, double chakraBonus, double healthMultiplier, String material) {
        this.displayName = displayName;
        this.description = description;
        this.damageMultiplier = damageMultiplier;
        this.defenseMultiplier = defenseMultiplier;
        this.chakraBonus = chakraBonus;
        this.healthMultiplier = healthMultiplier;
        this.material = material;
    }

    /**
     * Uniform pick: nextInt(5) yields 0 to 4, so each of the five clans has a one-in-five chance.
     */
    public static Clan getRandomClan() {
        Clan[] clans = values();
        return clans[RANDOM.nextInt(clans.length)];
    }
}
