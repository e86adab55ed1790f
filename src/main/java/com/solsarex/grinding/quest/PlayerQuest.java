/*
 * Tracks one player's progress on one quest. The constructor stamps the start time, addProgress
 * raises the count and marks completion, and the percentage and completion checks compare the
 * count with the quest's target.
 */
package com.solsarex.grinding.quest;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PlayerQuest {
    private final UUID playerId;
    private final Quest quest;
    private int progress;
    private long startTime;
    private long completionTime;
    private boolean completed;
    
    public PlayerQuest(UUID playerId, Quest quest) {
        this.playerId = playerId;
        this.quest = quest;
        this.progress = 0;
        this.startTime = System.currentTimeMillis();
        this.completionTime = 0;
        this.completed = false;
    }
    
    public void addProgress(int amount) {
        // The count is capped at the target, so progress 8 plus 5 toward a target of 10 stores 10,
        // not 13.
        progress = Math.min(progress + amount, quest.getTargetAmount());
        if (progress >= quest.getTargetAmount()) {
            completed = true;
            completionTime = System.currentTimeMillis();
        }
    }
    
    public double getProgressPercentage() {
        // Progress 3 of a target of 10 gives 30.0.
        return ((double) progress / quest.getTargetAmount()) * 100.0;
    }
    
    public boolean isComplete() {
        return progress >= quest.getTargetAmount();
    }
}
