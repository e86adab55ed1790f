/*
 * Fixed quest categories, each with a display name and description. Progress updates match a quest
 * when this constant's name equals the type string passed in.
 */
package com.solsarex.grinding.quest;

import lombok.Getter;

@Getter
public enum QuestType {
    BOSS_FIGHT("§c§lBoss Fight", "Defeat legendary ninjas"),
    ENEMY_HUNT("§eEnemy Hunt", "Hunt down rogue ninjas"),
    COLLECTION("§aCollection", "Gather resources"),
    TRAINING("§bTraining", "Complete training challenges"),
    DELIVERY("§6Delivery", "Deliver items to NPCs");
    
    private final String displayName;
    private final String description;
    
    QuestType(String displayName, String description) {
        this.displayName = displayName;
        this.description = description;
    }
}
