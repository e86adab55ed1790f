/*
 * Lists the viewer's team members from the TeamManager as heads in a six-row menu, and clicking a
 * head opens a TeamManagementGUI for that member. An empty team shows a single inert barrier
 * instead. Two fixed buttons follow: one teleports the whole team to the player, the other shows
 * the member count against the configured maximum size.
 */
package com.solsarex.grinding.inventory.impl;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.inventory.InventoryButton;
import com.solsarex.grinding.inventory.InventoryGUI;
import com.solsarex.grinding.libs.com.cryptomorin.xseries.XMaterial;
import com.solsarex.grinding.manager.ItemManager;
import com.solsarex.grinding.team.TeamMember;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class TeamListGUI extends InventoryGUI {
    private final NarutoGrinding plugin;
    private final Player player;
    
    public TeamListGUI(NarutoGrinding plugin, Player player) {
        this.plugin = plugin;
        this.player = player;
    }
    
    @Override
    protected Inventory createInventory() {
        return Bukkit.createInventory(null, 54, "§6§lYour Team");
    }
    
    @Override
    public void decorate(Player player) {
        // Keyed by the viewer's UUID; the result must not be null, since isEmpty is called on it
        // directly.
        List<TeamMember> team = plugin.getTeamManager().getTeam(player.getUniqueId());
        
        if (team.isEmpty()) {
            addButton(22, new InventoryButton()
                    .creator(p -> ItemManager.createItem(XMaterial.BARRIER, "§c§lNo Team Members", "§7Recruit ninja from defeated enemies", "§7to build your team!"))
                    .consumer(e -> {}));
        } else {
            // Members fill 10 to 16, then 19 to 25, then 28 onward: the eighth lands on 19 and the
            // fifteenth on 28. No jump follows 34, so a twenty-second member would go to 35.
            int slot = 10;
            for (TeamMember member : team) {
                addButton(slot, new InventoryButton()
                        .creator(p -> ItemManager.createItem(
                                XMaterial.PLAYER_HEAD,
                                "§e" + member.getName(),
                                "§7Level: §e" + member.getLevel(),
                                "§7Health: §c" + (int)member.getCurrentHealth() + "§7/§c" + (int)member.getMaxHealth(),
                                "§7Behavior: " + member.getBehavior().getDisplayName(),
                                "",
                                "§aClick to manage"
                        ))
                        .consumer(e -> {
                            // Uses the player passed to decorate, not the clicker from the event.
                            plugin.getGuiManager().openGUI(new TeamManagementGUI(plugin, player, member), player);
                        }));
                
                // skip the border columns between rows
                slot++;
                if (slot == 17) slot = 19;
                if (slot == 26) slot = 28;
            }
        }
        
        addButton(49, new InventoryButton()
                .creator(p -> ItemManager.createItem(XMaterial.ENDER_PEARL, "§d§lTeleport Team", "§7Click to teleport all team", "§7members to your location"))
                .consumer(e -> {
                    plugin.getTeamManager().teleportTeamToPlayer(player);
                    player.sendMessage(plugin.getMessage("team-teleported"));
                    player.closeInventory();
                }));
        
        // Falls back to 3 when teams.max-size is absent from the config, and here the value is
        // only displayed.
        int maxSize = plugin.getConfig().getInt("teams.max-size", 3);
        // Slot 53 is the bottom-right corner, and the count is the size of the same team list at
        // the time the item is created.
        addButton(53, new InventoryButton()
                .creator(p -> ItemManager.createItem(XMaterial.PAPER, "§e§lTeam Info", 
                        "§7Members: §e" + team.size() + "§7/§e" + maxSize,
                        "§7Max Team Size: §e" + maxSize))
                .consumer(e -> {}));
        
        super.decorate(player);
    }
}
