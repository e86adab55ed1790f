/*
 * Defines the six reputation bands from worst to best, each carrying a formatted chat title, a
 * threshold score, a description and a colour prefix for chat text.
 */
package com.solsarex.grinding.reputation;

import lombok.Getter;

@Getter
public enum ReputationLevel {
    HATED("§4§lHATED", -5000, "Clan members will attack on sight", "§4"),
    HOSTILE("§c§lHOSTILE", -2500, "Clan members are very aggressive", "§c"),
    UNFRIENDLY("§6§lUNFRIENDLY", -1000, "Clan members distrust you", "§6"),
    NEUTRAL("§e§lNEUTRAL", 1000, "Clan members are indifferent", "§e"),
    FRIENDLY("§a§lFRIENDLY", 2500, "Clan members will assist you", "§a"),
    ALLIED("§2§l§nALLIED", 5000, "Clan members consider you family", "§2");
    
    private final String displayName;
    /**
     * This is the score named for the band, but ClanReputation.getReputationLevel chooses bands by
     * its own literal comparisons rather than reading this value.
     */
    private final int requiredReputation;
    private final String description;
    private final String color;
    
    ReputationLevel(String displayName, int requiredReputation, String description, String color) {
        this.displayName = displayName;
        this.requiredReputation = requiredReputation;
        this.description = description;
        this.color = color;
    }
}
