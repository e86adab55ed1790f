/*
 * Holds one trainer's definition in final fields, with getters generated by Lombok: its id,
 * display name, description, category, minimum player level, the jutsus it can teach, and the Ryo
 * cost and tick length of a training session, all read by TrainerManager.
 */
package com.solsarex.grinding.trainer;

import com.solsarex.grinding.jutsu.JutsuType;

import java.util.List;

import lombok.Getter;

@Getter
public class Trainer {
    
    private final String id;
    private final String name;
    private final String description;
    private final TrainerType type;
    private final int minLevel;
    private final List<JutsuType> teachableJutsus;
    private final int trainingCost;
    private final int trainingDuration; // in ticks
    
    public Trainer(String id, String name, String description, TrainerType type, 
                  int minLevel, List<JutsuType> teachableJutsus, int trainingCost, int trainingDuration) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.type = type;
        this.minLevel = minLevel;
        // The list is stored as given; TrainerManager passes either a fixed-size Arrays.asList or
        // an empty ArrayList, and an empty list means training grants XP but no jutsu.
        this.teachableJutsus = teachableJutsus;
        this.trainingCost = trainingCost;
        this.trainingDuration = trainingDuration;
    }
}
