/*
 * Loads quest definitions from the plugin config's "quests" section once, at construction, and
 * then keeps in-memory state for each player: a list of active quests and the cooldown end time
 * for each quest id. acceptQuest gates new quests. updateQuestProgress feeds matching events into
 * each active quest and passes finished ones to completeQuest, which pays rewards, checks for a
 * level up, starts the cooldown and drops the quest from the active list.
 */
package com.solsarex.grinding.quest;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.data.PlayerData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.Getter;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

@Getter
public class QuestManager {
    private final NarutoGrinding plugin;
    /**
     * Keyed by the config section key, which also becomes the quest's id.
     */
    private final Map<String, Quest> quests;
    /**
     * Each player's list holds at most three entries, and only acceptQuest enforces that cap.
     */
    private final Map<UUID, List<PlayerQuest>> activeQuests;
    /**
     * For each player, maps a quest id to the absolute time in milliseconds at which its cooldown
     * ends.
     */
    private final Map<UUID, Map<String, Long>> questCooldowns;
    
    public QuestManager(NarutoGrinding plugin) {
        this.plugin = plugin;
        this.quests = new HashMap<>();
        this.activeQuests = new HashMap<>();
        this.questCooldowns = new HashMap<>();
        
        loadQuests();
    }
    
    private void loadQuests() {
        ConfigurationSection questSection = plugin.getConfig().getConfigurationSection("quests");
        // With no "quests" section the map stays empty and the log line is skipped.
        if (questSection == null) return;
        
        for (String questId : questSection.getKeys(false)) {
            ConfigurationSection section = questSection.getConfigurationSection(questId);
            if (section == null) continue;
            
            // Missing keys fall back to the defaults shown. Type and difficulty names go through
            // valueOf, so a name that matches no constant throws IllegalArgumentException and
            // stops loading the remaining quests.
            Quest quest = new Quest(
                questId,
                section.getString("name", "Unknown Quest"),
                section.getString("description", "No description"),
                QuestType.valueOf(section.getString("type", "ENEMY_HUNT")),
                QuestDifficulty.valueOf(section.getString("difficulty", "GENIN")),
                section.getInt("level-required", 1),
                section.getInt("xp-reward", 100),
                section.getInt("ryo-reward", 50),
                section.getString("custom-reward", null),
                section.getString("target-entity", "ZOMBIE"),
                section.getInt("target-amount", 10),
                section.getLong("cooldown", 3600000L) // 1 hour default
            );
            
            quests.put(questId, quest);
        }
        
        plugin.getLogger().info("Loaded " + quests.size() + " quests!");
    }
    
    /**
     * Checks run in order: level, then cooldown, then already active, then the active cap. The
     * first failing check sends its message, and nothing is added.
     */
    public void acceptQuest(Player player, Quest quest) {
        // Player data is fetched or created first, so the level check always has a record to read.
        PlayerData data = plugin.getPlayerDataManager().getOrCreatePlayerData(player);
        
        // Check level requirement
        if (data.getLevel() < quest.getLevelRequired()) {
            player.sendMessage(plugin.getMessage("quest-level-required").replace("{level}", String.valueOf(quest.getLevelRequired())));
            return;
        }
        
        // Check cooldown
        if (isOnCooldown(player.getUniqueId(), quest.getId())) {
            // The remaining time is shown through formatTime, so 3725000 ms appears as "1h 2m".
            long remaining = getCooldownRemaining(player.getUniqueId(), quest.getId());
            player.sendMessage(plugin.getMessage("quest-on-cooldown").replace("{time}", formatTime(remaining)));
            return;
        }
        
        // Check maximum number of active quests
        List<PlayerQuest> active = activeQuests.computeIfAbsent(player.getUniqueId(), k -> new ArrayList<>());
        // A quest that is already active is not taken a second time.
        if (active.stream().anyMatch(pq -> pq.getQuest().getId().equals(quest.getId()))) {
            player.sendMessage(plugin.getMessage("quest-already-active"));
            return;
        }
        // The duplicate check runs before the cap, so a player holding three quests who asks for
        // one of them again gets the already-active message. The empty list created above stays in
        // the map even when a check rejects the request.
        if (active.size() >= 3) {
            player.sendMessage(plugin.getMessage("quest-max-active"));
            return;
        }
        
        // Start quest
        PlayerQuest playerQuest = new PlayerQuest(player.getUniqueId(), quest);
        // This is the list held in activeQuests, so adding to it makes the quest visible to
        // updateQuestProgress.
        active.add(playerQuest);
        
        player.sendMessage(plugin.getMessage("quest-accepted").replace("{quest}", quest.getName()));
    }
    
    public void abandonQuest(Player player, String questId) {
        List<PlayerQuest> active = activeQuests.get(player.getUniqueId());
        if (active == null) return;
        
        // Removes every active entry with that id, and the message is sent whether or not any
        // entry matched.
        active.removeIf(pq -> pq.getQuest().getId().equals(questId));
        player.sendMessage(plugin.getMessage("quest-abandoned"));
    }
    
    public void completeQuest(Player player, PlayerQuest playerQuest) {
        Quest quest = playerQuest.getQuest();
        PlayerData data = plugin.getPlayerDataManager().getOrCreatePlayerData(player);
        
        // Calculate rewards
        double xpReward = quest.getXpReward() * quest.getDifficulty().getRewardMultiplier();
        // The cast truncates, so 15 ryo at 3.5 gives 52, while XP stays a double at 52.5.
        int ryoReward = (int) (quest.getRyoReward() * quest.getDifficulty().getRewardMultiplier());
        
        data.addXp(xpReward);
        data.addRyo(ryoReward);
        
        if (quest.getCustomReward() != null && !quest.getCustomReward().isEmpty()) {
            data.addCustomJutsu(quest.getCustomReward());
        }
        
        // Runs after XP is added, so the level check sees the new total.
        plugin.getLevelManager().checkLevelUp(player);
        
        // Set cooldown
        setCooldown(player.getUniqueId(), quest.getId(), quest.getCooldown());
        
        // Remove from active
        activeQuests.get(player.getUniqueId()).remove(playerQuest);
        
        // XP is rounded to a whole number for display, so 350.0 shows as "350".
        player.sendMessage(plugin.getMessage("quest-completed")
            .replace("{quest}", quest.getName())
            .replace("{xp}", String.format("%.0f", xpReward))
            .replace("{ryo}", String.valueOf(ryoReward)));
    }
    
    public void updateQuestProgress(Player player, String questType, String targetEntity, int amount) {
        List<PlayerQuest> active = activeQuests.get(player.getUniqueId());
        if (active == null) return;
        
        // Iterates over a copy because completeQuest removes the finished entry from the live
        // list. Removing from that list during a direct for-each over it would throw
        // ConcurrentModificationException.
        for (PlayerQuest playerQuest : new ArrayList<>(active)) {
            Quest quest = playerQuest.getQuest();
            
            // Quests match on their type and on target entity name, ignoring case.
            if (quest.getType().name().equals(questType) && quest.getTargetEntity().equalsIgnoreCase(targetEntity)) {
                // Progress is applied and reported before completion is checked, so the final
                // progress message reaches the player ahead of the completion message.
                playerQuest.addProgress(amount);
                
                player.sendMessage(plugin.getMessage("quest-progress")
                    .replace("{quest}", quest.getName())
                    .replace("{progress}", String.valueOf(playerQuest.getProgress()))
                    .replace("{target}", String.valueOf(quest.getTargetAmount())));
                
                // Reads progress against the target rather than the stored completed flag.
                if (playerQuest.isComplete()) {
                    completeQuest(player, playerQuest);
                }
            }
        }
    }
    
    public List<PlayerQuest> getActiveQuests(UUID playerId) {
        // For a player with no entry, a fresh list is returned without being stored, so adding to
        // it does not register any quest.
        return activeQuests.getOrDefault(playerId, new ArrayList<>());
    }
    
    private boolean isOnCooldown(UUID playerId, String questId) {
        Map<String, Long> cooldowns = questCooldowns.get(playerId);
        if (cooldowns == null) return false;
        
        Long cooldownEnd = cooldowns.get(questId);
        if (cooldownEnd == null) return false;
        
        // Expired cooldown ends are kept in the map; a quest becomes available again once the
        // current time reaches the stored end.
        return System.currentTimeMillis() < cooldownEnd;
    }
    
    private long getCooldownRemaining(UUID playerId, String questId) {
        Map<String, Long> cooldowns = questCooldowns.get(playerId);
        if (cooldowns == null) return 0;
        
        Long cooldownEnd = cooldowns.get(questId);
        if (cooldownEnd == null) return 0;
        
        long remaining = cooldownEnd - System.currentTimeMillis();
        // Clamped at zero, so a cooldown that ends between the two clock reads never yields a
        // negative time.
        return remaining > 0 ? remaining : 0;
    }
    
    private void setCooldown(UUID playerId, String questId, long duration) {
        // Stores the current time plus the duration, replacing any earlier end time for the same
        // quest.
        questCooldowns.computeIfAbsent(playerId, k -> new HashMap<>())
            .put(questId, System.currentTimeMillis() + duration);
    }
    
    private String formatTime(long millis) {
        // Integer division drops partial units, so 90000 ms gives 90 s and 1 min, shown as "1m
        // 30s". Anything under 1000 ms shows as "0s".
        long seconds = millis / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        
        if (hours > 0) {
            return hours + "h " + (minutes % 60) + "m";
        } else if (minutes > 0) {
            return minutes + "m " + (seconds % 60) + "s";
        } else {
            return seconds + "s";
        }
    }
}
