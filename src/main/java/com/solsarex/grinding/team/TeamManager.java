/*
 * Manages each player's recruited companions. Recruiting spawns a protected Citizens NPC tagged
 * with owner and member IDs and stores a TeamMember in that player's list. A repeating task
 * started in the constructor makes spawned members follow their owner and fight according to their
 * behaviour. Teams live only in an in-memory map keyed by player UUID; removeMember and cleanup
 * despawn and destroy the NPCs they hold. recruitNPC turns an existing NPC into a team member by
 * recruiting a new one with its name and level, then deleting the original.
 */
package com.solsarex.grinding.team;

import com.solsarex.grinding.NarutoGrinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class TeamManager {
    private final NarutoGrinding plugin;
    private final Map<UUID, List<TeamMember>> playerTeams;
    /**
     * Read once at construction, defaulting to 3 when the config lacks teams.max-size.
     */
    private final int maxTeamSize;
    
    public TeamManager(NarutoGrinding plugin) {
        this.plugin = plugin;
        this.playerTeams = new HashMap<>();
        this.maxTeamSize = plugin.getConfig().getInt("teams.max-size", 3);
        
        // Start team AI ticker
        startTeamAI();
    }
    
    public List<TeamMember> getTeam(UUID playerId) {
        // Even plain lookups register an empty list for unknown players, which the AI task then
        // visits with nothing to do.
        return playerTeams.computeIfAbsent(playerId, k -> new ArrayList<>());
    }
    
    public boolean canRecruitMore(UUID playerId) {
        return getTeam(playerId).size() < maxTeamSize;
    }
    
    /**
     * Returns false without spawning anything when the team is already at maxTeamSize. Otherwise
     * the NPC appears two blocks along +X from the player and the member joins the list.
     */
    public boolean recruitMember(Player player, String npcName, int level) {
        if (!canRecruitMore(player.getUniqueId())) {
            player.sendMessage(plugin.getMessage("team-full"));
            return false;
        }
        
        // Create team member
        TeamMember member = new TeamMember(UUID.randomUUID(), npcName, level);
        
        // Spawn as Citizens NPC
        NPC npc = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, npcName + " §7[Team]");
        npc.spawn(player.getLocation().add(2, 0, 0));
        npc.setProtected(true);
        
        // Set NPC data
        npc.data().set("naruto_team_member", true);
        // NPCListener opens the member screen only for friendly NPCs that carry a type.
        npc.data().set("naruto_friendly", true);
        npc.data().set("naruto_type", "team_member");
        // Owner and member IDs are stored as strings so the NPC can be matched back to its
        // TeamMember through getMemberById.
        npc.data().set("naruto_owner", player.getUniqueId().toString());
        npc.data().set("naruto_member_id", member.getMemberId().toString());
        
        member.setNpc(npc);
        
        // Add to team
        getTeam(player.getUniqueId()).add(member);
        
        player.sendMessage(plugin.getMessage("team-member-recruited")
            .replace("{name}", npcName)
            .replace("{level}", String.valueOf(level)));
        
        return true;
    }
    
    public void removeMember(UUID playerId, TeamMember member) {
        // TeamMember does not define equals, so this removes only the exact instance passed in;
        // the NPC is despawned before its record is destroyed.
        getTeam(playerId).remove(member);
        
        // Despawn and destroy NPC
        if (member.getNpc() != null) {
            if (member.getNpc().isSpawned()) {
                member.getNpc().despawn();
            }
            member.getNpc().destroy();
        }
    }
    
    /**
     * Scans the owner's list in order and returns null when the ID is not in that player's team,
     * which setBehavior treats as a no-op.
     */
    public TeamMember getMemberById(UUID playerId, UUID memberId) {
        return getTeam(playerId).stream()
            .filter(m -> m.getMemberId().equals(memberId))
            .findFirst()
            .orElse(null);
    }
    
    public void setBehavior(UUID playerId, UUID memberId, TeamMember.BehaviorType behavior) {
        TeamMember member = getMemberById(playerId, memberId);
        if (member != null) {
            member.setBehavior(behavior);
        }
    }
    
    /**
     * Spreads spawned members on a circle of radius 2 at the player's height, stepping by 2π
     * divided by the whole team size. For example, three spawned members land at 0°, 120° and
     * 240°, the first two blocks along +X. Members that are not spawned take no slot, so the final
     * slots are left empty.
     */
    public void teleportTeamToPlayer(Player player) {
        List<TeamMember> team = getTeam(player.getUniqueId());
        Location playerLoc = player.getLocation();
        
        double angle = 0;
        double radius = 2.0;
        
        for (TeamMember member : team) {
            if (member.getNpc() != null && member.getNpc().isSpawned()) {
                // Calculate position in circle around player
                double x = playerLoc.getX() + radius * Math.cos(angle);
                double z = playerLoc.getZ() + radius * Math.sin(angle);
                Location npcLoc = new Location(playerLoc.getWorld(), x, playerLoc.getY(), z);
                
                member.getNpc().teleport(npcLoc, PlayerTeleportEvent.TeleportCause.PLUGIN);
                
                angle += (2 * Math.PI) / team.size();
            }
        }
    }
    
    /**
     * Runs on the server thread every 20 ticks after a 20-tick delay. It skips offline players and
     * members that are inactive, have no NPC or are despawned.
     */
    private void startTeamAI() {
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Map.Entry<UUID, List<TeamMember>> entry : playerTeams.entrySet()) {
                    UUID playerId = entry.getKey();
                    List<TeamMember> team = entry.getValue();
                    
                    Player player = plugin.getServer().getPlayer(playerId);
                    if (player == null || !player.isOnline()) continue;
                    
                    for (TeamMember member : team) {
                        if (!member.isActive() || member.getNpc() == null || !member.getNpc().isSpawned()) continue;
                        
                        updateMemberAI(player, member);
                    }
                }
            }
        }.runTaskTimer(plugin, 20L, 20L); // Run every second
    }
    
    private void updateMemberAI(Player player, TeamMember member) {
        NPC npc = member.getNpc();
        Location npcLoc = npc.getStoredLocation();
        Location playerLoc = player.getLocation();
        
        // Check if NPC is in correct world
        if (npcLoc.getWorld() != playerLoc.getWorld()) {
            // A world change, like a gap over 50 blocks below, moves the NPC onto the player and
            // ends this pass without any attack.
            npc.teleport(playerLoc, PlayerTeleportEvent.TeleportCause.PLUGIN);
            return;
        }
        
        double distance = npcLoc.distance(playerLoc);
        
        // Follow behavior
        if (distance > 50) {
            // Too far - teleport
            npc.teleport(playerLoc, PlayerTeleportEvent.TeleportCause.PLUGIN);
            return;
        }
        
        // Beyond 10 blocks the target is refreshed on every pass, so at 20 blocks the path is
        // reset each second. Between 3 and 10 blocks it is set only when idle, so an active path
        // is not restarted; within 3 blocks nothing is set.
        if (distance > 10) {
            // Set navigation target to player
            npc.getNavigator().setTarget(playerLoc);
        } else if (distance > 3 && !npc.getNavigator().isNavigating()) {
            // Set navigation target to player
            npc.getNavigator().setTarget(playerLoc);
        }
        
        // Attack behavior
        if (member.getBehavior() == TeamMember.BehaviorType.AGGRESSIVE) {
            // FRIENDLY matches neither branch, so those members only follow.
            attackNearbyEnemies(member, npcLoc);
        } else if (member.getBehavior() == TeamMember.BehaviorType.NEUTRAL) {
            // Only attack while the player has been hurt within the last second
            if (player.getNoDamageTicks() > 0) {
                attackNearbyEnemies(member, npcLoc);
            }
        }
    }
    
    /**
     * Searches a box reaching 10 blocks each way from where the NPC stood at the start of the
     * pass, and takes the first match in the world's iteration order, not the nearest. Damage is
     * applied directly only within 2 blocks of that point, as 5 plus level, which is 10 at level
     * 5.
     */
    private void attackNearbyEnemies(TeamMember member, Location location) {
        if (member.getNpc() == null || !member.getNpc().isSpawned()) return;
        
        // Find the first living non-player entity nearby
        location.getWorld().getNearbyEntities(location, 10, 10, 10).stream()
            .filter(e -> e instanceof LivingEntity)
            .filter(e -> !(e instanceof Player))
            .filter(e -> !e.isDead())
            .findFirst()
            .ifPresent(enemy -> {
                // Set NPC to attack
                member.getNpc().getNavigator().setTarget(enemy, true);
                
                // Simulate attack (simplified)
                if (location.distance(enemy.getLocation()) < 2) {
                    ((LivingEntity) enemy).damage(5.0 + member.getLevel());
                }
            });
    }
    
    /**
     * The level is cast from the NPC's stored data and defaults to 5. The original NPC loses its
     * recruit keys and is destroyed only if recruitMember succeeds, so a full team leaves it in
     * place.
     */
    public void recruitNPC(Player player, NPC npc) {
        // Recruit with the NPC's stored level, defaulting to 5
        if (recruitMember(player, npc.getName(), npc.data().has("naruto_level") ? 
            (int) npc.data().get("naruto_level") : 5)) {
            // Despawn original NPC
            npc.data().remove("naruto_recruitable");
            npc.data().remove("naruto_recruiter");
            if (npc.isSpawned()) {
                npc.despawn();
            }
            npc.destroy();
        }
    }
    
    /**
     * Despawns and destroys every team NPC and empties the map, so no team survives this call.
     */
    public void cleanup() {
        for (List<TeamMember> team : playerTeams.values()) {
            for (TeamMember member : team) {
                if (member.getNpc() != null) {
                    if (member.getNpc().isSpawned()) {
                        member.getNpc().despawn();
                    }
                    member.getNpc().destroy();
                }
            }
        }
        playerTeams.clear();
    }
}
