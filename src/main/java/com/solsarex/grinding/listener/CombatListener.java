/*
 * Scales combat damage by clan and pays XP, ryo and reputation for kills and mining, all from
 * config values with coded defaults. The damage handler runs at HIGH priority and changes one
 * running damage value in a fixed order: jutsu projectile damage replaces the base first, then the
 * attacker's clan damage multiplier, then the victim's clan defense multiplier. For example, jutsu
 * damage 10, attacker multiplier 1.5 and victim multiplier 0.8 give 10 × 1.5 = 15, then 15 × 0.8 =
 * 12. The death handler counts quest progress for every player kill, then takes either the
 * enemy-ninja path or the regular mob/PvP path.
 */
package com.solsarex.grinding.listener;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.clan.Clan;
import com.solsarex.grinding.data.PlayerData;
import com.solsarex.grinding.quest.QuestType;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public class CombatListener implements Listener {
    private final NarutoGrinding plugin;
    
    public CombatListener(NarutoGrinding plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler(priority = EventPriority.HIGH)
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        // Handle damage multipliers
        Player player = null;
        
        if (event.getDamager() instanceof Player) {
            player = (Player) event.getDamager();
        } else if (event.getDamager() instanceof Projectile) {
            // The shooter and the jutsu damage are handled separately, so a tagged projectile sets
            // its damage even when the shooter is not a player.
            Projectile projectile = (Projectile) event.getDamager();
            if (projectile.getShooter() instanceof Player) {
                player = (Player) projectile.getShooter();
            }
            
            // Handle jutsu projectiles
            if (projectile.hasMetadata("naruto_damage")) {
                // Only the first stored metadata value is read; it replaces the vanilla damage
                // before any multiplier is applied.
                double jutsuDamage = projectile.getMetadata("naruto_damage").get(0).asDouble();
                event.setDamage(jutsuDamage);
            }
        }
        
        if (player != null) {
            // This is a lookup without creation, so an attacker with no loaded data or no clan
            // deals the damage unchanged.
            PlayerData data = plugin.getPlayerDataManager().getPlayerData(player.getUniqueId());
            if (data != null && data.getClan() != null) {
                Clan clan = data.getClan();
                double multiplier = clan.getDamageMultiplier();
                event.setDamage(event.getDamage() * multiplier);
            }
        }
        
        // Defense multiplier when player is hurt
        if (event.getEntity() instanceof Player) {
            // A player hurt by another player gets both multipliers: the attacker's damage
            // multiplier, then their own defense multiplier.
            Player victim = (Player) event.getEntity();
            PlayerData data = plugin.getPlayerDataManager().getPlayerData(victim.getUniqueId());
            if (data != null && data.getClan() != null) {
                Clan clan = data.getClan();
                double multiplier = clan.getDefenseMultiplier();
                event.setDamage(event.getDamage() * multiplier);
            }
        }
    }
    
    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        LivingEntity entity = event.getEntity();
        // The killer is null when no player dealt the kill, and then nothing is awarded.
        Player killer = entity.getKiller();
        
        if (killer == null) return;
        
        // Every kill by a player counts toward the killer's quests for this entity type.
        plugin.getQuestManager().updateQuestProgress(killer, QuestType.ENEMY_HUNT.name(), entity.getType().name(), 1);
        
        // Enemy ninja kills
        if (entity.hasMetadata("naruto_enemy_ninja")) {
            // With both keys missing from config, the defaults are 50 XP and 25 ryo.
            double xpReward = plugin.getConfig().getDouble("npcs.enemy-ninjas.xp-reward", 50.0);
            int ryoReward = plugin.getConfig().getInt("npcs.enemy-ninjas.ryo-reward", 25);
            
            plugin.getLevelManager().addXp(killer, xpReward);
            // Get-or-create, so the ryo always lands on a data record, even one made here.
            PlayerData data = plugin.getPlayerDataManager().getOrCreatePlayerData(killer);
            data.addRyo(ryoReward);
            
            // Reputation change with the killer's own clan
            if (entity.hasMetadata("naruto_enemy_clan")) {
                String enemyClanStr = entity.getMetadata("naruto_enemy_clan").get(0).asString();
                try {
                    // A metadata string that matches no Clan constant throws
                    // IllegalArgumentException; it is caught below, so the XP and ryo still count
                    // and only the reputation change is skipped.
                    Clan enemyClan = Clan.valueOf(enemyClanStr);
                    if (enemyClan != data.getClan()) {
                        // Killing a different clan
                        int repChange = plugin.getConfig().getInt("reputation.kill-enemy-different-clan", 50);
                        plugin.getReputationManager().modifyReputation(killer, data.getClan(), repChange, "Defeated a rival clan ninja");
                    } else {
                        // Killing the same clan
                        int repChange = plugin.getConfig().getInt("reputation.kill-enemy-same-clan", -100);
                        plugin.getReputationManager().modifyReputation(killer, data.getClan(), repChange, "Killed a ninja of your own clan");
                    }
                } catch (IllegalArgumentException e) {
                    // Invalid clan name
                }
            }
            
            // The XP shown is truncated to an int, so a reward of 50.7 reads as 50 while the full
            // 50.7 is added.
            killer.sendMessage(plugin.getMessage("enemy-ninja-killed")
                .replace("{xp}", String.valueOf((int)xpReward))
                .replace("{ryo}", String.valueOf(ryoReward)));
            
            // Returning here stops an enemy ninja from also paying the regular mob rewards.
            return;
        }
        
        // Regular entity kills
        String mobType = entity.getType().name();
        // The config key comes from the entity type name, e.g.
        // "leveling.xp-sources.mob-kill.ZOMBIE"; types not listed default to 0 XP.
        double xpReward = plugin.getConfig().getDouble("leveling.xp-sources.mob-kill." + mobType, 0);
        int ryoReward = plugin.getConfig().getInt("currency.ryo-from-mobs", 10);
        
        // A player victim overrides both the mob XP and the mob ryo.
        if (entity instanceof Player) {
            // PvP kill
            xpReward = plugin.getConfig().getDouble("leveling.xp-sources.player-kill", 100.0);
            ryoReward = plugin.getConfig().getInt("currency.ryo-from-players", 50);
        }
        
        // Ryo is paid only when XP is positive, so a mob with no configured XP gives no ryo even
        // though the ryo default is 10.
        if (xpReward > 0) {
            plugin.getLevelManager().addXp(killer, xpReward);
            
            PlayerData data = plugin.getPlayerDataManager().getOrCreatePlayerData(killer);
            data.addRyo(ryoReward);
        }
    }
    
    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        // Breaks already cancelled by earlier handlers give no XP.
        if (event.isCancelled()) return;
        
        Player player = event.getPlayer();
        String blockType = event.getBlock().getType().name();
        
        // Check for mining XP
        double xpReward = plugin.getConfig().getDouble("leveling.xp-sources.mining." + blockType, 0);
        if (xpReward > 0) {
            plugin.getLevelManager().addXp(player, xpReward);
        }
    }
}
