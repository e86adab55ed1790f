/*
 * Fixed difficulty tiers, each with a display name, minimum level, reward multiplier, star string
 * and a numeric rank running 1 to 5 in declaration order.
 */
package com.solsarex.grinding.quest;

import lombok.Getter;

@Getter
public enum QuestDifficulty {
    GENIN("§aGenin", 1, 1.0, "§a☆", 1),
    CHUNIN("§eChunin", 10, 2.0, "§e☆☆", 2),
    JONIN("§6Jonin", 25, 3.5, "§6☆☆☆", 3),
    ANBU("§dANBU", 45, 5.0, "§d☆☆☆☆", 4),
    KAGE("§c§lKage", 70, 10.0, "§c☆☆☆☆☆", 5);
    
    private final String displayName;
    private final int minLevel;
    /**
     * Scales a quest's base XP and ryo on completion, so JONIN turns 100 XP into 350.
     */
    private final double rewardMultiplier;
    private final String stars;
    private final int difficultyLevel;
    
    QuestDifficulty(String displayName, int minLevel, double rewardMultiplier, String stars, int difficultyLevel) {
        this.displayName = displayName;
        this.minLevel = minLevel;
        this.rewardMultiplier = rewardMultiplier;
        this.stars = stars;
        this.difficultyLevel = difficultyLevel;
    }
}
