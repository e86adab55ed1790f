/*
 * Creates Citizens player-type NPCs for both sides and keeps them reachable. Each enemy is wrapped
 * in an EnemyNinja, whose constructor starts that enemy's AI, and stored by Citizens id; friendly
 * NPCs are stored by type identifier. startSpawning runs a timer that places a random hostile type
 * at a random registered spawn point while the tracked enemies are fewer than the cap.
 * EnemyNinja.onDeath calls removeEnemyNinja to free a slot, and cleanup removes everything still
 * tracked.
 */
package com.solsarex.grinding.npc;

import com.solsarex.grinding.NarutoGrinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import lombok.Getter;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.npc.NPCRegistry;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Tracks enemies by Citizens NPC id and friendly NPCs by type identifier. onEnable starts the
 * spawn timer when Citizens is enabled.
 */
@Getter
public class NPCManager {
    
    private final NarutoGrinding plugin;
    private final NPCRegistry registry;
    private final Map<Integer, EnemyNinja> enemyNinjas;
    private final Map<String, NPC> friendlyNPCs;
    private final List<Location> spawnLocations;
    private final Random random;
    
    public NPCManager(NarutoGrinding plugin) {
        this.plugin = plugin;
        // Every NPC this class makes comes from this one registry.
        this.registry = CitizensAPI.getNPCRegistry();
        this.enemyNinjas = new HashMap<>();
        this.friendlyNPCs = new HashMap<>();
        this.spawnLocations = new ArrayList<>();
        this.random = new Random();
    }
    
    public void createFriendlyNPC(Location location, NPCType type) {
        // Hostile types are ignored here; spawnEnemyNinja does the reverse.
        if (!type.isFriendly()) {
            return;
        }
        
        NPC npc = registry.createNPC(EntityType.PLAYER, type.getDisplayName());
        npc.spawn(location);
        npc.setProtected(true);
        npc.data().set("naruto_type", type.getIdentifier());
        npc.data().set("naruto_friendly", true);
        
        // One entry per type: a second friendly NPC of the same type replaces the entry, so
        // getFriendlyNPC and cleanup reach only the newest one.
        friendlyNPCs.put(type.getIdentifier(), npc);
        
        plugin.getLogger().info("Created friendly NPC: " + type.getDisplayName() + " at " + location);
    }
    
    public void spawnEnemyNinja(Location location, NPCType type) {
        if (type.isFriendly()) {
            return;
        }
        
        int level = calculateEnemyLevel();
        
        // The level is appended to the name after the §8 colour code, for example "[Lv.12]".
        NPC npc = registry.createNPC(EntityType.PLAYER, 
            type.getDisplayName() + " §8[Lv." + level + "]");
        npc.spawn(location);
        // Left unprotected so it can take hits; its real health pool lives in EnemyNinja.
        npc.setProtected(false);
        npc.data().set("naruto_type", type.getIdentifier());
        npc.data().set("naruto_friendly", false);
        npc.data().set("naruto_level", level);
        
        // The NPC has to be spawned before this line, because the AI task cancels itself for good
        // if the NPC is not spawned on its first tick.
        EnemyNinja enemy = new EnemyNinja(plugin, npc, type, level);
        enemyNinjas.put(npc.getId(), enemy);
        
        plugin.getLogger().info("Spawned enemy ninja: " + type.getDisplayName() + " level " + level);
    }
    
    private int calculateEnemyLevel() {
        int min = plugin.getConfig().getInt("npcs.enemy.min-level", 5);
        int max = plugin.getConfig().getInt("npcs.enemy.max-level", 30);
        // The range is inclusive: defaults 5 and 30 give nextInt(26), which yields 0–25, so levels
        // run 5–30. If max is below min the bound is not positive, and nextInt throws.
        return min + random.nextInt(max - min + 1);
    }
    
    public void addSpawnLocation(Location location) {
        // Duplicates are allowed and make that point more likely to be picked.
        spawnLocations.add(location);
        plugin.getLogger().info("Added spawn location: " + location.getBlockX() + ", " + location.getBlockY() + ", " + location.getBlockZ());
    }
    
    public void startSpawning() {
        if (!plugin.getConfig().getBoolean("npcs.enemy.auto-spawn", true)) {
            return;
        }
        
        long interval = plugin.getConfig().getLong("npcs.enemy.spawn-interval", 600L);
        int maxEnemies = plugin.getConfig().getInt("npcs.enemy.max-spawned", 10);
        
        // First runs after 100 ticks, then every interval ticks (default 600); interval and cap
        // are read only once, when this method is called.
        new BukkitRunnable() {
            @Override
            public void run() {
                // Only enemies still in the map count: dead ones leave through removeEnemyNinja,
                // and bodies offered for recruitment are not counted.
                if (enemyNinjas.size() >= maxEnemies) {
                    return;
                }
                
                if (spawnLocations.isEmpty()) {
                    return;
                }
                
                Location loc = spawnLocations.get(random.nextInt(spawnLocations.size()));
                
                NPCType[] enemyTypes = {NPCType.ROGUE_NINJA, NPCType.AKATSUKI_MEMBER, NPCType.ENEMY_JONIN};
                NPCType type = enemyTypes[random.nextInt(enemyTypes.length)];
                
                spawnEnemyNinja(loc, type);
            }
        }.runTaskTimer(plugin, 100L, interval);
    }
    
    public EnemyNinja getEnemyNinja(int npcId) {
        return enemyNinjas.get(npcId);
    }
    
    public void removeEnemyNinja(EnemyNinja enemy) {
        // Uses the NPC id as the key, so an id that is not present changes nothing.
        enemyNinjas.remove(enemy.getNpc().getId());
    }
    
    public NPC getFriendlyNPC(String identifier) {
        return friendlyNPCs.get(identifier);
    }
    
    public void cleanup() {
        // Reaches only enemies still tracked; bodies offered for recruitment were removed at death
        // and are left to their delayed task.
        for (EnemyNinja enemy : enemyNinjas.values()) {
            if (enemy.getNpc().isSpawned()) {
                enemy.getNpc().despawn();
            }
            enemy.getNpc().destroy();
        }
        enemyNinjas.clear();
        
        for (NPC npc : friendlyNPCs.values()) {
            if (npc.isSpawned()) {
                npc.despawn();
            }
            npc.destroy();
        }
        friendlyNPCs.clear();
    }
}
