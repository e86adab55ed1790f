/*
 * Holds one player's standing with each clan as an integer score, starting every clan at zero.
 * Gains are capped at 10000 and losses floored at -10000. Callers adjust a score with add or
 * remove and read either the raw number or its ReputationLevel band.
 */
package com.solsarex.grinding.reputation;

import com.solsarex.grinding.clan.Clan;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import lombok.Getter;

@Getter
public class ClanReputation {
    private final UUID playerId;
    private final Map<Clan, Integer> reputations;
    
    public ClanReputation(UUID playerId) {
        this.playerId = playerId;
        this.reputations = new HashMap<>();
        
        // Start every clan at zero
        for (Clan clan : Clan.values()) {
            reputations.put(clan, 0);
        }
    }
    
    public void addReputation(Clan clan, int amount) {
        int current = reputations.getOrDefault(clan, 0);
        // Caps at 10000; for example, 9000 plus 2000 stores 10000.
        reputations.put(clan, Math.min(10000, current + amount));
    }
    
    public void removeReputation(Clan clan, int amount) {
        int current = reputations.getOrDefault(clan, 0);
        reputations.put(clan, Math.max(-10000, current - amount));
    }
    
    public int getReputation(Clan clan) {
        return reputations.getOrDefault(clan, 0);
    }
    
    /**
     * Checks the bands from the top down, so the first threshold met wins: 3000 gives FRIENDLY, 0
     * gives UNFRIENDLY, -2000 gives HOSTILE, and anything below -2500 gives HATED.
     */
    public ReputationLevel getReputationLevel(Clan clan) {
        int rep = getReputation(clan);
        
        if (rep >= 5000) return ReputationLevel.ALLIED;
        if (rep >= 2500) return ReputationLevel.FRIENDLY;
        if (rep >= 1000) return ReputationLevel.NEUTRAL;
        if (rep >= -1000) return ReputationLevel.UNFRIENDLY;
        if (rep >= -2500) return ReputationLevel.HOSTILE;
        return ReputationLevel.HATED;
    }
}
