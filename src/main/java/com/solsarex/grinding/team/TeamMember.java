/*
 * Holds one companion's identity, linked NPC, behaviour, level and its own health pool.
 * BehaviorType names the three combat modes that TeamManager acts on. Health changes go through
 * heal and damage, which keep currentHealth between 0 and maxHealth.
 */
package com.solsarex.grinding.team;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import net.citizensnpcs.api.npc.NPC;

@Getter
public class TeamMember {
    private final UUID memberId;
    private final String name;
    @Setter
    private NPC npc;
    
    @Setter
    private BehaviorType behavior;
    @Setter
    private int level;
    @Setter
    private double maxHealth;
    @Setter
    private double currentHealth;
    @Setter
    private boolean isActive;
    
    public enum BehaviorType {
        AGGRESSIVE("§cAggressive", "Attacks all nearby enemies on sight"),
        NEUTRAL("§eNeutral", "Only attacks when you are attacked"),
        FRIENDLY("§aFriendly", "Follows you but never attacks");
        
        private final String displayName;
        private final String description;
        
        BehaviorType(String displayName, String description) {
            this.displayName = displayName;
            this.description = description;
        }
        
        public String getDisplayName() { return displayName; }
        public String getDescription() { return description; }
    }
    
    /**
     * New members start NEUTRAL and active at full health, with maxHealth of 40 plus 5 per level,
     * which is 65 at level 5. A later setLevel does not recompute maxHealth.
     */
    public TeamMember(UUID memberId, String name, int level) {
        this.memberId = memberId;
        this.name = name;
        this.level = level;
        this.behavior = BehaviorType.NEUTRAL;
        this.maxHealth = 40.0 + (level * 5.0);
        this.currentHealth = maxHealth;
        this.isActive = true;
    }
    
    public void heal(double amount) {
        this.currentHealth = Math.min(currentHealth + amount, maxHealth);
    }
    
    public void damage(double amount) {
        this.currentHealth = Math.max(0, currentHealth - amount);
    }
    
    public boolean isDead() {
        return currentHealth <= 0;
    }
    
    /**
     * Gives currentHealth as a percentage of maxHealth; for example, 32.5 of 65 is 50.
     */
    public double getHealthPercentage() {
        return (currentHealth / maxHealth) * 100;
    }
}
