/*
 * Keeps four hard-coded trainers keyed by id, spawns Citizens NPCs for them and runs timed
 * training sessions. startTraining checks the player's level, Ryo and whether a session is already
 * running, then charges the cost, records the player in activeTraining and schedules
 * completeTraining after the trainer's duration in ticks. completeTraining grants XP scaled by the
 * trainer's type, unlocks eligible jutsus and clears the player's entry, which is the only shared
 * per-player state. cleanup despawns and destroys every tracked NPC.
 */
package com.solsarex.grinding.trainer;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.data.PlayerData;
import com.solsarex.grinding.jutsu.JutsuType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import lombok.Getter;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

@Getter
public class TrainerManager {
    
    private final NarutoGrinding plugin;
    /**
     * Trainer definitions by id, filled once by setupTrainers and only read afterwards.
     */
    private final Map<String, Trainer> trainers;
    private final Map<String, NPC> trainerNPCs;
    /**
     * Player UUID to trainer id; an entry exists from the moment the cost is paid until
     * completeTraining runs, and it blocks a second session.
     */
    private final Map<UUID, String> activeTraining;
    
    public TrainerManager(NarutoGrinding plugin) {
        this.plugin = plugin;
        this.trainers = new HashMap<>();
        this.trainerNPCs = new HashMap<>();
        this.activeTraining = new HashMap<>();
        
        // Must run in the constructor so that spawnTrainer and startTraining can find trainers by
        // id straight away.
        setupTrainers();
    }
    
    /**
     * Durations are in server ticks at 20 per second, so 600 gives 30 seconds; the empty jutsu
     * lists for tsunade and might_guy mean their sessions only give XP.
     */
    private void setupTrainers() {
        // Kakashi Hatake - Copy Ninja
        trainers.put("kakashi", new Trainer(
            "kakashi",
            "§bKakashi Hatake",
            "The Copy Ninja - Master of 1000 Jutsu",
            TrainerType.NINJUTSU,
            10, // Min level
            Arrays.asList(JutsuType.CHIDORI, JutsuType.SHADOW_CLONE),
            2000, // Training cost
            600 // 30 seconds training
        ));
        
        // Jiraiya - Sannin
        trainers.put("jiraiya", new Trainer(
            "jiraiya",
            "§6Jiraiya the Gallant",
            "One of the Legendary Sannin",
            TrainerType.LEGENDARY,
            40, // Min level
            Arrays.asList(JutsuType.RASENGAN),
            5000, // Training cost
            1200 // 60 seconds training
        ));
        
        // Tsunade - Medical ninja
        trainers.put("tsunade", new Trainer(
            "tsunade",
            "§eTsunade",
            "Legendary medical ninja and Hokage",
            TrainerType.MEDICAL,
            30, // Min level
            new ArrayList<>(),
            3000, // Training cost
            800 // 40 seconds training
        ));
        
        // Might Guy - Taijutsu Master
        trainers.put("might_guy", new Trainer(
            "might_guy",
            "§cMight Guy",
            "Master of Taijutsu and Eight Gates",
            TrainerType.TAIJUTSU,
            25, // Min level
            new ArrayList<>(),
            2500, // Training cost
            900 // 45 seconds training
        ));
    }
    
    /**
     * Returns silently for an unknown id or when Citizens is not enabled, so nothing is spawned or
     * tracked in either case.
     */
    public void spawnTrainer(String trainerId, Location location) {
        Trainer trainer = trainers.get(trainerId);
        if (trainer == null) return;
        
        if (!plugin.getServer().getPluginManager().isPluginEnabled("Citizens")) {
            return;
        }
        
        try {
            NPC npc = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, trainer.getName());
            npc.spawn(location);
            
            // Set NPC properties
            npc.setProtected(true);
            // The id stored on the NPC is the same key used in the trainers map, so the NPC can be
            // matched back to its Trainer.
            npc.data().set("naruto_trainer", trainerId);
            npc.data().set("naruto_friendly", true);
            
            // One NPC per trainer id is tracked. Spawning the same id again replaces the entry and
            // removes the earlier NPC.
            NPC previous = trainerNPCs.put(trainerId, npc);
            if (previous != null) {
                previous.destroy();
            }
            
            plugin.getLogger().info("Spawned trainer: " + trainer.getName());
            
        } catch (Exception e) {
            plugin.getLogger().warning("Failed to spawn trainer: " + e.getMessage());
        }
    }
    
    /**
     * Checks run in order: trainer exists, level, Ryo, then an existing session, so a player
     * already training who also lacks Ryo gets the insufficient-ryo message.
     */
    public void startTraining(Player player, String trainerId) {
        Trainer trainer = trainers.get(trainerId);
        if (trainer == null) {
            player.sendMessage(plugin.getMessage("trainer-not-found"));
            return;
        }
        
        PlayerData playerData = plugin.getPlayerDataManager().getOrCreatePlayerData(player);
        
        // Check level requirement
        if (playerData.getLevel() < trainer.getMinLevel()) {
            player.sendMessage(plugin.getMessage("trainer-level-required")
                              .replace("{level}", String.valueOf(trainer.getMinLevel())));
            return;
        }
        
        // Check Ryo
        if (!playerData.hasRyo(trainer.getTrainingCost())) {
            player.sendMessage(plugin.getMessage("insufficient-ryo")
                              .replace("{ryo}", String.valueOf(trainer.getTrainingCost())));
            return;
        }
        
        // Check if already training
        if (activeTraining.containsKey(player.getUniqueId())) {
            player.sendMessage(plugin.getMessage("already-training"));
            return;
        }
        
        // Deduct cost and start training
        playerData.removeRyo(trainer.getTrainingCost());
        activeTraining.put(player.getUniqueId(), trainerId);
        
        player.sendMessage(plugin.getMessage("training-started")
                          .replace("{trainer}", trainer.getName())
                          .replace("{duration}", String.valueOf(trainer.getTrainingDuration() / 20)));
        
        // Schedule training completion
        new BukkitRunnable() {
            @Override
            public void run() {
                completeTraining(player, trainer);
            }
        }.runTaskLater(plugin, trainer.getTrainingDuration());
    }
    
    private void completeTraining(Player player, Trainer trainer) {
        // An offline player loses the session: the entry is cleared so they can train again, but
        // no XP or jutsu is given.
        if (!player.isOnline()) {
            activeTraining.remove(player.getUniqueId());
            return;
        }
        
        PlayerData playerData = plugin.getPlayerDataManager().getOrCreatePlayerData(player);
        
        // Award XP
        double xpReward = 500 * (trainer.getType().ordinal() + 1);
        playerData.addXp(xpReward);
        
        // Teach jutsu
        for (JutsuType jutsu : trainer.getTeachableJutsus()) {
            // This runs after addXp, so any level change caused by the reward counts toward a
            // jutsu's unlock level, and jutsus already known are skipped.
            if (!playerData.hasJutsu(jutsu) && playerData.getLevel() >= jutsu.getUnlockLevel()) {
                playerData.unlockJutsu(jutsu);
                player.sendMessage(plugin.getMessage("jutsu-learned")
                                  .replace("{jutsu}", jutsu.getDisplayName()));
            }
        }
        
        // The entry is removed only after rewards are given, so isTraining stays true until this
        // point.
        activeTraining.remove(player.getUniqueId());
        
        player.sendMessage(plugin.getMessage("training-complete")
                          .replace("{trainer}", trainer.getName())
                          .replace("{xp}", String.format("%.0f", xpReward)));
    }
    
    public boolean isTraining(UUID playerId) {
        return activeTraining.containsKey(playerId);
    }
    
    /**
     * Each NPC is despawned if needed and then destroyed, and clearing the map lets later
     * spawnTrainer calls start fresh.
     */
    public void cleanup() {
        for (NPC npc : trainerNPCs.values()) {
            if (npc.isSpawned()) {
                npc.despawn();
            }
            npc.destroy();
        }
        trainerNPCs.clear();
    }
}
