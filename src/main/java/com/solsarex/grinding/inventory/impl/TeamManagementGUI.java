/*
 * Lets a player change one team member's behavior, view its stats or dismiss it from a three-row
 * menu. The three behavior buttons share one pattern. Their lore marks the member's current
 * behavior, and a click hands the owner's UUID, the member id and the chosen BehaviorType to the
 * TeamManager. It then sends the team-behavior-changed message with member and behavior filled in
 * and closes the menu. The removal button likewise goes through the TeamManager before messaging
 * and closing.
 */
package com.solsarex.grinding.inventory.impl;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.inventory.InventoryButton;
import com.solsarex.grinding.inventory.InventoryGUI;
import com.solsarex.grinding.libs.com.cryptomorin.xseries.XMaterial;
import com.solsarex.grinding.manager.ItemManager;
import com.solsarex.grinding.team.TeamMember;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class TeamManagementGUI extends InventoryGUI {
    private final NarutoGrinding plugin;
    private final Player player;
    /**
     * The member being managed; every button reads or acts on this one object.
     */
    private final TeamMember member;
    
    public TeamManagementGUI(NarutoGrinding plugin, Player player, TeamMember member) {
        this.plugin = plugin;
        this.player = player;
        this.member = member;
    }
    
    @Override
    protected Inventory createInventory() {
        // 27 slots give three rows, and the title carries the member's name.
        return Bukkit.createInventory(null, 27, "§6Team: " + member.getName());
    }
    
    @Override
    public void decorate(Player player) {
        // The behavior buttons sit at 10, 12 and 14 in the middle row with a gap between each; 16
        // holds the info item and 22, below them, the removal button.
        addButton(10, new InventoryButton()
                .creator(p -> ItemManager.createItem(XMaterial.REDSTONE, "§c§lAGGRESSIVE", 
                        "§7Click to set aggressive", 
                        "§7Attacks all enemies on sight",
                        "",
                        member.getBehavior() == TeamMember.BehaviorType.AGGRESSIVE ? "§a✔ Current" : "§7Not selected"))
                .consumer(e -> {
                    plugin.getTeamManager().setBehavior(player.getUniqueId(), member.getMemberId(), TeamMember.BehaviorType.AGGRESSIVE);
                    // The behavior word in the message is a fixed literal rather than the enum's
                    // display name.
                    player.sendMessage(plugin.getMessage("team-behavior-changed")
                            .replace("{member}", member.getName())
                            .replace("{behavior}", "Aggressive"));
                    player.closeInventory();
                }));
        
        addButton(12, new InventoryButton()
                .creator(p -> ItemManager.createItem(XMaterial.GOLD_INGOT, "§e§lNEUTRAL", 
                        "§7Click to set neutral", 
                        "§7Only attacks when you're hurt",
                        "",
                        member.getBehavior() == TeamMember.BehaviorType.NEUTRAL ? "§a✔ Current" : "§7Not selected"))
                .consumer(e -> {
                    plugin.getTeamManager().setBehavior(player.getUniqueId(), member.getMemberId(), TeamMember.BehaviorType.NEUTRAL);
                    player.sendMessage(plugin.getMessage("team-behavior-changed")
                            .replace("{member}", member.getName())
                            .replace("{behavior}", "Neutral"));
                    player.closeInventory();
                }));
        
        addButton(14, new InventoryButton()
                .creator(p -> ItemManager.createItem(XMaterial.EMERALD, "§a§lFRIENDLY", 
                        "§7Click to set friendly", 
                        "§7Never attacks, only follows",
                        "",
                        member.getBehavior() == TeamMember.BehaviorType.FRIENDLY ? "§a✔ Current" : "§7Not selected"))
                .consumer(e -> {
                    plugin.getTeamManager().setBehavior(player.getUniqueId(), member.getMemberId(), TeamMember.BehaviorType.FRIENDLY);
                    player.sendMessage(plugin.getMessage("team-behavior-changed")
                            .replace("{member}", member.getName())
                            .replace("{behavior}", "Friendly"));
                    player.closeInventory();
                }));
        
        // Both health values are truncated by the int cast, so 17.8 of 20.0 shows as 17/20.
        addButton(16, new InventoryButton()
                .creator(p -> ItemManager.createItem(
                        XMaterial.PLAYER_HEAD,
                        "§b§lMember Info",
                        "§7Name: §e" + member.getName(),
                        "§7Level: §e" + member.getLevel(),
                        "§7Health: §c" + (int)member.getCurrentHealth() + "§7/§c" + (int)member.getMaxHealth(),
                        "§7Behavior: " + member.getBehavior().getDisplayName(),
                        "§7Status: " + (member.isActive() ? "§aActive" : "§7Inactive")
                ))
                .consumer(e -> {}));
        
        addButton(22, new InventoryButton()
                .creator(p -> ItemManager.createItem(XMaterial.BARRIER, "§c§lRemove From Team", "§7Click to dismiss this member"))
                .consumer(e -> {
                    // Passes the member object, whereas the behavior buttons pass only its id.
                    plugin.getTeamManager().removeMember(player.getUniqueId(), member);
                    // The name is read from the same object after removal, so the message still
                    // carries it.
                    player.sendMessage(plugin.getMessage("team-member-removed").replace("{member}", member.getName()));
                    player.closeInventory();
                }));
        
        super.decorate(player);
    }
}
