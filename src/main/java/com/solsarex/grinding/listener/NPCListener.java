/*
 * Routes Citizens NPC clicks and damage by the data keys stored on each NPC. A right-click acts
 * only on NPCs flagged friendly, and then checks recruitable, trainer, shop type and team-member
 * owner in that order; the first match handles the click and the rest are skipped. Friendly NPCs
 * can't be damaged. Hits on enemy ninjas known to the NPC manager are cancelled and go into the
 * ninja's own health instead.
 */
package com.solsarex.grinding.listener;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.gui.JutsuShopGUI;
import com.solsarex.grinding.gui.WeaponShopGUI;
import com.solsarex.grinding.inventory.impl.TeamManagementGUI;
import com.solsarex.grinding.npc.EnemyNinja;
import com.solsarex.grinding.npc.NPCType;
import com.solsarex.grinding.team.TeamMember;

import java.util.UUID;

import net.citizensnpcs.api.event.NPCDamageByEntityEvent;
import net.citizensnpcs.api.event.NPCRightClickEvent;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class NPCListener implements Listener {
    private final NarutoGrinding plugin;
    
    public NPCListener(NarutoGrinding plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onNPCRightClick(NPCRightClickEvent event) {
        NPC npc = event.getNPC();
        Player player = event.getClicker();
        
        if (!npc.data().has("naruto_friendly")) return;
        // The has check above is needed because get would return null, and unboxing null throws a
        // NullPointerException; the value must be stored as a Boolean for this cast.
        if (!(Boolean) npc.data().get("naruto_friendly")) return;
        
        // Handle recruitment
        if (npc.data().has("naruto_recruitable")) {
            String recruiterUUID = npc.data().get("naruto_recruiter");
            // The stored recruiter value is compared as a UUID string, so only that player can
            // recruit. Anyone else gets no action, but the return still keeps the NPC out of the
            // later checks.
            if (player.getUniqueId().toString().equals(recruiterUUID)) {
                plugin.getTeamManager().recruitNPC(player, npc);
            }
            return;
        }
        
        // Handle trainer NPCs
        if (npc.data().has("naruto_trainer")) {
            // Whatever value is stored under the trainer key is passed on to the trainer manager
            // as the training to start.
            plugin.getTrainerManager().startTraining(player, npc.data().get("naruto_trainer"));
            return;
        }
        
        // Handle shop NPCs
        String type = npc.data().get("naruto_type");
        // Because this returns on a null type, an owned team member is only reached when it also
        // has a type that is not a shop type.
        if (type == null) return;
        
        if (type.equals(NPCType.WEAPON_MERCHANT.getIdentifier())) {
            plugin.getGuiManager().openGUI(new WeaponShopGUI(plugin, player), player);
        } else if (type.equals(NPCType.JUTSU_MASTER.getIdentifier())) {
            plugin.getGuiManager().openGUI(new JutsuShopGUI(plugin, player), player);
        } else if (npc.data().has("naruto_owner")) {
            // Handle team member NPCs
            String ownerUUID = npc.data().get("naruto_owner");
            if (player.getUniqueId().toString().equals(ownerUUID)) {
                // Get member data and open management GUI
                if (npc.data().has("naruto_member_id")) {
                    String memberId = npc.data().get("naruto_member_id");
                    // UUID.fromString throws IllegalArgumentException if the stored member id is
                    // not a valid UUID string.
                    TeamMember member = plugin.getTeamManager().getMemberById(player.getUniqueId(), UUID.fromString(memberId));
                    // A stale member id finds no member, and then no GUI opens.
                    if (member != null) {
                        TeamManagementGUI gui = 
                            new TeamManagementGUI(plugin, player, member);
                        plugin.getGuiManager().openGUI(gui, player);
                    }
                }
            }
        }
    }
    
    @EventHandler
    public void onNPCDamage(NPCDamageByEntityEvent event) {
        NPC npc = event.getNPC();
        
        if (!npc.data().has("naruto_friendly")) return;
        
        // As with clicks, the has check guards the unboxing. NPCs stored as not friendly fall
        // through to the enemy handling.
        if ((Boolean) npc.data().get("naruto_friendly")) {
            // Friendly NPCs cannot be damaged
            event.setCancelled(true);
            return;
        }
        
        // Handle enemy NPC damage
        EnemyNinja enemyNinja = plugin.getNpcManager().getEnemyNinja(npc.getId());
        // NPCs that are neither friendly nor registered enemy ninjas keep their normal Citizens
        // damage handling.
        if (enemyNinja != null) {
            // The hit lowers the enemy's own health pool only, never its body
            event.setCancelled(true);
            enemyNinja.damage(event.getDamage());
            
            // Set target to attacker
            if (event.getDamager() instanceof Player) {
                // Only a player hitting directly changes the target; a projectile's damager is the
                // projectile, not its shooter.
                enemyNinja.setTarget((Player) event.getDamager());
            }
        }
    }
}
