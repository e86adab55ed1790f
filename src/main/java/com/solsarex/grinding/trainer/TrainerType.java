/*
 * Trainer categories, each with a colour-coded display name and a description. Declaration order
 * matters because TrainerManager computes training XP as 500 × (ordinal + 1), so adding or
 * reordering constants changes the rewards.
 */
package com.solsarex.grinding.trainer;

import lombok.Getter;

@Getter
public enum TrainerType {
    
    NINJUTSU("§eNinjutsu Master", "Teaches offensive chakra techniques"),
    GENJUTSU("§dGenjutsu Expert", "Teaches illusion techniques"),
    TAIJUTSU("§cTaijutsu Master", "Teaches physical combat techniques"),
    MEDICAL("§aMedical Ninja", "Teaches healing techniques"),
    LEGENDARY("§6§lLegendary Sannin", "Teaches the most powerful techniques");
    
    private final String displayName;
    private final String description;
    
    TrainerType(String displayName, String description) {
        this.displayName = displayName;
        this.description = description;
    }
}
