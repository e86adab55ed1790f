/*
 * Keeps a ClanReputation per player UUID in memory, creating one on first lookup, and sends chat
 * notices built from the plugin's message templates. initializeReputation seeds a new player's
 * scores, and modifyReputation applies later gains or losses. canInteractWithClan first checks the
 * player's own clan from the player data manager, then falls back to the stored score.
 */
package com.solsarex.grinding.reputation;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.clan.Clan;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import lombok.Getter;

import org.bukkit.entity.Player;

@Getter
public class ReputationManager {
    private final NarutoGrinding plugin;
    private final Map<UUID, ClanReputation> reputations;
    
    public ReputationManager(NarutoGrinding plugin) {
        this.plugin = plugin;
        this.reputations = new HashMap<>();
    }
    
    public ClanReputation getReputation(UUID playerId) {
        // Any lookup, even a read, creates and stores an all-zero record for an unknown player.
        return reputations.computeIfAbsent(playerId, ClanReputation::new);
    }
    
    /**
     * On a fresh record the chosen clan goes from 0 to 5000 (ALLIED) and every other clan from 0
     * to -1000 (UNFRIENDLY, still allowed to interact). Calling it again stacks, giving 10000 and
     * -2000.
     */
    public void initializeReputation(Player player, Clan initialClan) {
        ClanReputation reputation = getReputation(player.getUniqueId());
        
        // Set high reputation for initial clan
        reputation.addReputation(initialClan, 5000);
        
        // Lower reputation with every other clan
        for (Clan clan : Clan.values()) {
            if (clan != initialClan) {
                reputation.removeReputation(clan, 1000);
            }
        }
        
        player.sendMessage(plugin.getMessage("reputation-initialized")
            .replace("{clan}", initialClan.getDisplayName()));
    }
    
    public void modifyReputation(Player player, Clan clan, int amount, String reason) {
        ClanReputation reputation = getReputation(player.getUniqueId());
        
        if (amount > 0) {
            reputation.addReputation(clan, amount);
            player.sendMessage(plugin.getMessage("reputation-gained")
                .replace("{amount}", String.valueOf(amount))
                .replace("{clan}", clan.getDisplayName())
                .replace("{reason}", reason));
        } else {
            // Zero and negative amounts are treated as a loss
            reputation.removeReputation(clan, Math.abs(amount));
            // A call with -300 removes 300 and reports 300 rather than -300 in the message.
            player.sendMessage(plugin.getMessage("reputation-lost")
                .replace("{amount}", String.valueOf(Math.abs(amount)))
                .replace("{clan}", clan.getDisplayName())
                .replace("{reason}", reason));
        }
    }
    
    public boolean canInteractWithClan(Player player, Clan targetClan) {
        // Same clan - full interaction
        if (plugin.getPlayerDataManager().getOrCreatePlayerData(player).getClan() == targetClan) {
            return true;
        }
        
        // Check reputation
        ClanReputation reputation = getReputation(player.getUniqueId());
        // The cutoff of -1000 is the lowest UNFRIENDLY score, so players at HOSTILE or HATED
        // scores are refused unless they belong to the target clan.
        int rep = reputation.getReputation(targetClan);
        
        // Allow interaction if not hostile
        return rep >= -1000;
    }
}
