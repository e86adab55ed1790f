/*
 * Drives one hostile ninja: health is computed from config when the object is built, and the
 * constructor then starts a repeating task that picks a player, chases them, strikes in melee and
 * casts random jutsu. Outside code lowers health through damage(), which calls onDeath once health
 * reaches zero. onDeath unregisters the enemy from NPCManager, pays the current target XP and ryo,
 * and may turn the body into a recruitable friendly NPC. The timer and these calls share
 * currentHealth, target and the two cooldown timestamps.
 */
package com.solsarex.grinding.npc;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.data.PlayerData;

import java.util.Random;

import lombok.Getter;
import lombok.Setter;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Wraps a Citizens NPC with its own health pool and an AI loop that stops once the NPC is no
 * longer spawned or has died.
 */
@Getter
public class EnemyNinja {
    
    private final NarutoGrinding plugin;
    private final NPC npc;
    private final NPCType type;
    private final int level;
    private final double maxHealth;
    /**
     * Kept apart from the Minecraft entity's own health; only damage() lowers it, and the AI task
     * stops once it is at or below zero.
     */
    private double currentHealth;
    @Setter
    private Player target;
    /**
     * Epoch-millisecond stamps; starting at 0 means neither the first melee hit nor the first
     * jutsu waits for a cooldown.
     */
    private long lastAttack;
    private long lastJutsu;
    private final Random random = new Random();
    
    public EnemyNinja(NarutoGrinding plugin, NPC npc, NPCType type, int level) {
        this.plugin = plugin;
        this.npc = npc;
        this.type = type;
        this.level = level;
        // maxHealth has to be set before currentHealth copies it, and startAI comes last so the
        // first tick sees full health.
        this.maxHealth = calculateMaxHealth();
        this.currentHealth = maxHealth;
        this.lastAttack = 0;
        this.lastJutsu = 0;
        
        startAI();
    }
    
    private double calculateMaxHealth() {
        double baseHealth = plugin.getConfig().getDouble("npcs.enemy.base-health", 40.0);
        double healthPerLevel = plugin.getConfig().getDouble("npcs.enemy.health-per-level", 5.0);
        // Example: with the defaults, level 10 gives 40 + 10 × 5 = 90.
        return baseHealth + (level * healthPerLevel);
    }
    
    private void startAI() {
        // Runs on the next tick and then every 10 ticks, until the check below cancels it for
        // good.
        new BukkitRunnable() {
            @Override
            public void run() {
                // A dead enemy's AI stops too, even when it is spawned again as a recruit.
                if (!npc.isSpawned() || currentHealth <= 0) {
                    cancel();
                    return;
                }
                
                updateAI();
            }
        }.runTaskTimer(plugin, 0L, 10L);
    }
    
    private void updateAI() {
        if (!npc.isSpawned()) {
            return;
        }
        
        Entity npcEntity = npc.getEntity();
        if (!(npcEntity instanceof LivingEntity entity)) {
            return;
        }
        
        // A target in another world is dropped, as distances across worlds cannot be measured.
        if (target != null && target.getWorld() != entity.getWorld()) {
            target = null;
        }
        
        // findNewTarget only replaces target when it finds a match, so if no player qualifies the
        // old value stays.
        if (target == null || !target.isOnline() || target.isDead() || 
            target.getLocation().distance(entity.getLocation()) > 50) {
            findNewTarget();
        }
        
        if (target != null) {
            double distance = target.getLocation().distance(entity.getLocation());
            
            // Chase beyond 2 blocks; within that range, stop and swing. This runs every tick, but
            // attackTarget's own one-second cooldown limits the hits.
            if (distance > 2.0) {
                npc.getNavigator().setTarget(target, false);
            } else {
                npc.getNavigator().cancelNavigation();
                attackTarget();
            }
            
            // Can fire in the same tick as a melee hit, at most once per 8 seconds and only within
            // 15 blocks.
            if (distance < 15 && System.currentTimeMillis() - lastJutsu > 8000) {
                useJutsu();
            }
        } else {
            wander();
        }
    }
    
    private void findNewTarget() {
        if (!npc.isSpawned()) {
            return;
        }
        
        Entity npcEntity = npc.getEntity();
        if (!(npcEntity instanceof LivingEntity entity)) {
            return;
        }
        
        double range = plugin.getConfig().getDouble("npcs.enemy.aggro-range", 20.0);
        
        // The arguments are half-extents, so the search box is 2 × range wide. Only the first
        // online, living survival-mode player found becomes the target.
        for (Entity nearby : entity.getNearbyEntities(range, range, range)) {
            if (nearby instanceof Player player) {
                if (player.isOnline() && !player.isDead() && player.getGameMode() == GameMode.SURVIVAL) {
                    target = player;
                    break;
                }
            }
        }
    }
    
    private void attackTarget() {
        if (target == null || !npc.isSpawned()) {
            return;
        }
        
        long now = System.currentTimeMillis();
        if (now - lastAttack < 1000) {
            return;
        }
        
        lastAttack = now;
        
        // Example: level 10 with the default 4.0 deals 4 + 5 = 9.
        double damage = plugin.getConfig().getDouble("npcs.enemy.base-damage", 4.0) + (level * 0.5);
        target.damage(damage);
    }
    
    private void useJutsu() {
        if (target == null || !npc.isSpawned()) {
            return;
        }
        
        // Stamped before the entity check, so a tick where the entity is not living still uses up
        // the 8-second cooldown.
        lastJutsu = System.currentTimeMillis();
        Entity npcEntity = npc.getEntity();
        if (!(npcEntity instanceof LivingEntity entity)) {
            return;
        }
        
        // Picks one of the three cases below, each equally likely.
        int jutsuType = random.nextInt(3);
        
        switch (jutsuType) {
            case 0 -> {
                // Both effects last 100 ticks; amplifiers 1 and 0 mean Speed II and Strength I.
                entity.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 1));
                entity.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, 100, 0));
            }
            case 1 -> {
                org.bukkit.entity.Fireball fireball = entity.launchProjectile(org.bukkit.entity.Fireball.class);
                // Aims from the NPC toward the target's location as a unit vector. Zero yield and
                // no incendiary flag give the explosion no blast radius and no fire.
                fireball.setDirection(target.getLocation().subtract(entity.getLocation()).toVector().normalize());
                fireball.setYield(0.0f);
                fireball.setIsIncendiary(false);
            }
            case 2 -> {
                // Hits every player within 5 blocks on each axis, whatever their game mode and
                // whether or not they are the target; level 10 deals 20.
                for (Entity nearby : entity.getNearbyEntities(5, 5, 5)) {
                    if (nearby instanceof Player player) {
                        player.damage(level * 2);
                    }
                }
            }
        }
    }
    
    private void wander() {
        if (!npc.isSpawned()) {
            return;
        }

        // A new spot is chosen only after the previous walk has ended, so wandering does not
        // restart its path every tick.
        if (!npc.getNavigator().isNavigating()) {
            Entity entity = npc.getEntity();
            if (entity == null) {
                return;
            }

            Location loc = entity.getLocation();
            // Offsets fall in [-10, 10) on x and z; for example, nextDouble 0.75 gives +5. Y is
            // kept as it is.
            double x = loc.getX() + (random.nextDouble() * 20 - 10);
            double z = loc.getZ() + (random.nextDouble() * 20 - 10);
            Location destination = new Location(loc.getWorld(), x, loc.getY(), z);
            npc.getNavigator().setTarget(destination);
        }
    }
    
    public void damage(double amount) {
        // Health is not clamped, so it may drop below zero.
        currentHealth -= amount;
        
        if (currentHealth <= 0) {
            onDeath();
        }
    }
    
    private void onDeath() {
        if (npc.isSpawned()) {
            Entity entity = npc.getEntity();
            if (entity != null) {
                // Zero power makes this explosion a death effect with no blast.
                entity.getWorld().createExplosion(entity.getLocation(), 0.0f);
            }
        }
        
        // Removing the enemy first frees a slot under the spawn cap and stops getEnemyNinja from
        // returning a dead enemy.
        plugin.getNpcManager().removeEnemyNinja(this);
        
        // Despawned whether or not anyone gets the reward.
        if (npc.isSpawned()) {
            npc.despawn();
        }
        
        if (target != null) {
            // Example: level 12 gives 600 XP and 300 ryo.
            int xp = level * 50;
            int ryo = level * 25;
            
            plugin.getLevelManager().addXp(target, xp);
            
            PlayerData data = plugin.getPlayerDataManager().getOrCreatePlayerData(target);
            data.addRyo(ryo);
            
            target.sendMessage(plugin.getMessage("enemy-ninja-killed")
                .replace("{type}", type.getDisplayName())
                .replace("{xp}", String.valueOf(xp))
                .replace("{ryo}", String.valueOf(ryo)));
            
            // A 30% chance, and only while the killer's team is below the configured maximum
            // (default 5).
            if (random.nextDouble() < 0.3) {
                if (plugin.getTeamManager().getTeam(target.getUniqueId()).size() < plugin.getConfig().getInt("npcs.teams.max-team-size", 5)) {
                    offerRecruitment(target);
                }
            }
        }
        
        // Unless it is offered for recruitment, the dead enemy leaves the NPC registry too.
        if (!npc.data().has("naruto_recruitable")) {
            npc.destroy();
        }
    }
    
    private void offerRecruitment(Player player) {
        player.sendMessage(plugin.colorize("&e&l[!] &aYou can recruit this ninja! Right-click to add to your team!"));
        
        // These keys mark the body as friendly and record which player may recruit it.
        npc.data().set("naruto_recruitable", true);
        npc.data().set("naruto_recruiter", player.getUniqueId().toString());
        npc.data().set("naruto_friendly", true);
        
        // Respawned and protected so players cannot hurt it while the offer stands.
        npc.spawn(npc.getStoredLocation());
        npc.setProtected(true);

        // Remove the NPC again if it has not been recruited within 30 seconds
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            if (npc.data().has("naruto_recruitable")) {
                npc.despawn();
                npc.destroy();
            }
        }, 600L);
    }
}
