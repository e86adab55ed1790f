/*
 * Holds one quest definition that does not change after construction, built by the quest manager
 * from configuration: id and text, type and difficulty, level gate, base rewards, the entity
 * counted and how many, and a cooldown.
 */
package com.solsarex.grinding.quest;

import lombok.Getter;

/**
 * Represents a quest in the Naruto Grinding plugin
 */
@Getter
public class Quest {
    
    private final String id;
    private final String name;
    private final String description;
    private final QuestType type;
    private final QuestDifficulty difficulty;
    private final int levelRequired;
    private final int xpReward;
    private final int ryoReward;
    /**
     * May be null; the manager grants it as a custom jutsu only when it is neither null nor empty.
     */
    private final String customReward;
    private final String targetEntity;
    /**
     * Progress is capped at this value, and reaching it completes the quest.
     */
    private final int targetAmount;
    /**
     * Milliseconds added to the completion time to give the moment the quest can be accepted
     * again.
     */
    private final long cooldown;
    
    public Quest(String id, String name, String description, QuestType type, QuestDifficulty difficulty,
                 int levelRequired, int xpReward, int ryoReward, String customReward, 
                 String targetEntity, int targetAmount, long cooldown) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.type = type;
        this.difficulty = difficulty;
        this.levelRequired = levelRequired;
        this.xpReward = xpReward;
        this.ryoReward = ryoReward;
        this.customReward = customReward;
        this.targetEntity = targetEntity;
        this.targetAmount = targetAmount;
        this.cooldown = cooldown;
    }
}
