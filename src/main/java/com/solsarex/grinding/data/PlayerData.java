/*
 * Keeps one player's progression in memory: clan, level, xp, chakra, unlocked jutsus, cooldowns,
 * cosmetics, currency, weapons, custom jutsus and an NPC team. The add and remove helpers keep
 * chakra between 0 and the level-and-clan maximum and stop ryo from going below 0. The Lombok
 * setters setChakra and setRyo skip those limits. Cooldowns are stored as absolute end times in
 * epoch milliseconds and compared with System.currentTimeMillis. Team ids live in a list and a
 * behavior map, which addTeamMember and removeTeamMember update together.
 */
package com.solsarex.grinding.data;

import com.solsarex.grinding.clan.Clan;
import com.solsarex.grinding.jutsu.JutsuType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PlayerData {
    private final UUID playerId;
    private String playerName;
    private Clan clan;
    private int level;
    private double xp;
    private double chakra;
    private final Set<JutsuType> unlockedJutsus;
    /**
     * Values are absolute end times from System.currentTimeMillis, not durations.
     */
    private final Map<JutsuType, Long> jutsuCooldowns; // Cooldown end times
    /**
     * Absolute end time in epoch milliseconds; the starting 0 is always in the past, so it never
     * blocks.
     */
    private long globalCooldown;

    // Cosmetics
    private boolean wearingOutfit;
    private boolean wearingMask;
    private boolean outfitUnlocked;
    private boolean maskUnlocked;
    
    // Academy, economy and team
    private boolean hasCompletedAcademy;
    private int ryo; // Currency
    private final List<String> customJutsus; // Custom jutsu IDs
    private final Set<String> ownedWeapons; // Weapon types owned
    private final List<UUID> teamMembers; // Team member IDs
    /**
     * setTeamMemberBehavior puts a key here whether or not the id is in teamMembers.
     */
    private final Map<UUID, String> teamMemberBehaviors; // Behavior per team member

    public PlayerData(UUID playerId, String playerName) {
        this.playerId = playerId;
        this.playerName = playerName;
        this.level = 1;
        this.xp = 0.0;
        this.chakra = 100.0;
        this.unlockedJutsus = new HashSet<>();
        this.jutsuCooldowns = new HashMap<>();
        this.globalCooldown = 0;
        this.wearingOutfit = false;
        this.wearingMask = false;
        this.outfitUnlocked = false;
        this.maskUnlocked = false;
        this.hasCompletedAcademy = false;
        this.ryo = 1000; // Starting currency
        this.customJutsus = new ArrayList<>();
        this.ownedWeapons = new HashSet<>();
        this.teamMembers = new ArrayList<>();
        this.teamMemberBehaviors = new HashMap<>();
    }

    public double getMaxChakra() {
        // Level 10 with no clan gives 100 + 50 + 0 = 150; a clan adds its own chakra bonus on top.
        return 100.0 + (level * 5) + (clan != null ? clan.getChakraBonus() : 0);
    }

    public void addChakra(double amount) {
        // Caps at the current maximum: chakra 140, max 150, add 20 gives 150. If the maximum is
        // below the stored chakra, even adding 0 lowers chakra to the maximum.
        this.chakra = Math.min(this.chakra + amount, getMaxChakra());
    }

    public void removeChakra(double amount) {
        // Floors at 0: chakra 30, remove 50 gives 0. A negative amount raises chakra with no cap.
        this.chakra = Math.max(0, this.chakra - amount);
    }

    public boolean hasChakra(double amount) {
        return this.chakra >= amount;
    }

    public void addXp(double amount) {
        // Only accumulates; level is not changed here.
        this.xp += amount;
    }

    public boolean hasJutsu(JutsuType jutsuType) {
        return unlockedJutsus.contains(jutsuType);
    }

    public void unlockJutsu(JutsuType jutsuType) {
        // Set semantics make unlocking an already unlocked jutsu a no-op.
        unlockedJutsus.add(jutsuType);
    }

    public boolean isOnCooldown(JutsuType jutsuType) {
        long currentTime = System.currentTimeMillis();
        
        // Check global cooldown
        if (currentTime < globalCooldown) {
            return true;
        }
        
        // Check jutsu-specific cooldown
        Long cooldownEnd = jutsuCooldowns.get(jutsuType);
        // A jutsu with no entry has never had a cooldown set, so it is free to use.
        return cooldownEnd != null && currentTime < cooldownEnd;
    }

    public long getCooldownRemaining(JutsuType jutsuType) {
        long currentTime = System.currentTimeMillis();
        
        // The global cooldown wins even when the jutsu's own is longer: global 2 s left and jutsu
        // 10 s left returns 2.
        if (currentTime < globalCooldown) {
            // Integer division truncates: 1999 ms left returns 1, and 999 ms returns 0 while
            // isOnCooldown still reports true.
            return (globalCooldown - currentTime) / 1000;
        }
        
        Long cooldownEnd = jutsuCooldowns.get(jutsuType);
        if (cooldownEnd != null && currentTime < cooldownEnd) {
            return (cooldownEnd - currentTime) / 1000;
        }
        
        return 0;
    }

    public void setCooldown(JutsuType jutsuType, long durationMs) {
        // Overwrites any earlier end time for this jutsu, even a later one.
        jutsuCooldowns.put(jutsuType, System.currentTimeMillis() + durationMs);
    }

    public void setGlobalCooldown(long durationMs) {
        this.globalCooldown = System.currentTimeMillis() + durationMs;
    }

    // Economy methods
    public void addRyo(int amount) {
        this.ryo += amount;
    }

    public void removeRyo(int amount) {
        // Floors at 0: ryo 300, remove 500 gives 0. hasRyo lets a caller check for the full amount
        // first.
        this.ryo = Math.max(0, this.ryo - amount);
    }

    public boolean hasRyo(int amount) {
        return this.ryo >= amount;
    }

    // Custom jutsu methods
    public void addCustomJutsu(String jutsuId) {
        // A list, so the same id can be added more than once.
        customJutsus.add(jutsuId);
    }

    public boolean hasCustomJutsu(String jutsuId) {
        return customJutsus.contains(jutsuId);
    }

    // Weapon methods
    public void addWeapon(String weaponType) {
        ownedWeapons.add(weaponType);
    }

    public boolean hasWeapon(String weaponType) {
        return ownedWeapons.contains(weaponType);
    }

    // Team methods
    public void addTeamMember(UUID npcId, String behavior) {
        // Adding an existing id appends a second list entry, while the map just overwrites the
        // behavior.
        teamMembers.add(npcId);
        teamMemberBehaviors.put(npcId, behavior);
    }

    public void removeTeamMember(UUID npcId) {
        // List.remove(Object) drops only the first matching entry, but the map entry is removed
        // entirely.
        teamMembers.remove(npcId);
        teamMemberBehaviors.remove(npcId);
    }

    public void setTeamMemberBehavior(UUID npcId, String behavior) {
        teamMemberBehaviors.put(npcId, behavior);
    }

    public String getTeamMemberBehavior(UUID npcId) {
        // Ids with no stored behavior, including ids not on the team, read as "NEUTRAL".
        return teamMemberBehaviors.getOrDefault(npcId, "NEUTRAL");
    }
}
