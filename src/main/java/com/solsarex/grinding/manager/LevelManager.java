/*
 * Turns gained XP into levels. addXp stores the XP, reports it and runs the level-up loop, which
 * spends XP one level at a time up to the configured cap. At each new level it refills chakra and
 * checks jutsu unlocks. Required XP grows geometrically from leveling.base-xp by
 * leveling.xp-multiplier per level.
 */
package com.solsarex.grinding.manager;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.data.PlayerData;

import org.bukkit.entity.Player;

/**
 * Manages player leveling system.
 */
public class LevelManager {
    
    private final NarutoGrinding plugin;
    
    public LevelManager(NarutoGrinding plugin) {
        this.plugin = plugin;
    }
    
    /**
     * Add XP to a player.
     */
    public void addXp(Player player, double xp) {
        PlayerData data = plugin.getPlayerDataManager().getOrCreatePlayerData(player);
        data.addXp(xp);
        
        player.sendMessage(plugin.getMessageRaw("xp-gained").replace("{xp}", String.format("%.0f", xp)));
        
        // Check for level up
        checkLevelUp(player, data);
    }
    
    /**
     * Check if player leveled up.
     */
    public void checkLevelUp(Player player) {
        PlayerData data = plugin.getPlayerDataManager().getOrCreatePlayerData(player);
        checkLevelUp(player, data);
    }
    
    private void checkLevelUp(Player player, PlayerData data) {
        int maxLevel = plugin.getConfig().getInt("leveling.max-level", 100);
        
        // Several levels can be gained in one call. At level 1 with 300 XP and the defaults, 100
        // is spent to reach level 2 (200 left), then 150 to reach level 3 (50 left), and 50 < 225
        // stops the loop. At the cap, XP keeps accumulating unspent.
        while (data.getLevel() < maxLevel && data.getXp() >= getRequiredXp(data.getLevel())) {
            double requiredXp = getRequiredXp(data.getLevel());
            data.setXp(data.getXp() - requiredXp);
            data.setLevel(data.getLevel() + 1);
            
            player.sendMessage(plugin.getMessage("level-up")
                .replace("{level}", String.valueOf(data.getLevel())));
            
            // Refresh chakra
            data.setChakra(data.getMaxChakra());
            
            // Check for jutsu unlocks
            plugin.getJutsuManager().checkUnlocks(player, data);
        }
    }
    
    /**
     * Get required XP for a level.
     */
    public double getRequiredXp(int level) {
        double baseXp = plugin.getConfig().getDouble("leveling.base-xp", 100.0);
        double multiplier = plugin.getConfig().getDouble("leveling.xp-multiplier", 1.5);
        
        // Level 1 needs baseXp. With the defaults, level 2 needs 150 and level 3 needs 225.
        return baseXp * Math.pow(multiplier, level - 1);
    }
    
    /**
     * Get XP progress percentage.
     */
    public double getXpProgress(PlayerData data) {
        if (data.getLevel() >= plugin.getConfig().getInt("leveling.max-level", 100)) {
            return 100.0;
        }
        
        double required = getRequiredXp(data.getLevel());
        // Can exceed 100 when XP has not yet gone through checkLevelUp.
        return (data.getXp() / required) * 100.0;
    }
}
