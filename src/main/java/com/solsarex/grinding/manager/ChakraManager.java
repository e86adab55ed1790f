/*
 * Raises, on a repeating scheduler task, the chakra of each online player whose data is loaded and
 * who is below their maximum. startRegeneration stores the task handle, and stopRegeneration
 * cancels it.
 */
package com.solsarex.grinding.manager;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.data.PlayerData;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

/**
 * Manages chakra regeneration.
 */
public class ChakraManager {
    
    private final NarutoGrinding plugin;
    private BukkitTask regenTask;
    
    public ChakraManager(NarutoGrinding plugin) {
        this.plugin = plugin;
    }
    
    /**
     * Start the chakra regeneration task.
     */
    public void startRegeneration() {
        // Ticks between runs, used as both the first delay and the period. The default of 40 is
        // two seconds at 20 ticks per second.
        int interval = plugin.getConfig().getInt("chakra.regen-interval", 40);
        
        regenTask = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            // Read on each run, so a new regen-amount applies at the next run without
            // rescheduling.
            int regenAmount = plugin.getConfig().getInt("chakra.regen-amount", 2);
            
            for (Player player : Bukkit.getOnlinePlayers()) {
                PlayerData data = plugin.getPlayerDataManager().getPlayerData(player.getUniqueId());
                
                if (data != null) {
                    double maxChakra = data.getMaxChakra();
                    
                    if (data.getChakra() < maxChakra) {
                        data.addChakra(regenAmount);
                    }
                }
            }
        }, interval, interval);
    }
    
    /**
     * Stop the chakra regeneration task.
     */
    public void stopRegeneration() {
        if (regenTask != null) {
            regenTask.cancel();
        }
    }
}
