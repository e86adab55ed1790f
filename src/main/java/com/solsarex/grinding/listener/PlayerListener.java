/*
 * Sets up players on join, frees their data on quit, and turns right-clicks with named hotkey
 * items into menu opens or jutsu casts. On join the data is loaded or created first, because the
 * academy check, the clan assignment and the delayed welcome GUI all read it. Hotkey items are
 * matched by their exact display name, colour codes included, so an item renamed by any other
 * means won't trigger them.
 */
package com.solsarex.grinding.listener;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.clan.Clan;
import com.solsarex.grinding.data.PlayerData;
import com.solsarex.grinding.gui.AcademyWelcomeGUI;
import com.solsarex.grinding.gui.JutsuGUI;
import com.solsarex.grinding.gui.MainMenuGUI;
import com.solsarex.grinding.gui.OutfitGUI;
import com.solsarex.grinding.gui.QuestGUI;
import com.solsarex.grinding.gui.ReputationGUI;
import com.solsarex.grinding.gui.StatsGUI;
import com.solsarex.grinding.jutsu.JutsuType;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerListener implements Listener {
    private final NarutoGrinding plugin;
    
    public PlayerListener(NarutoGrinding plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        PlayerData data = plugin.getPlayerDataManager().getOrCreatePlayerData(player);
        
        // Show academy welcome GUI for new players
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            if (!data.isHasCompletedAcademy()) {
                plugin.getGuiManager().openGUI(new AcademyWelcomeGUI(plugin, player), player);
            }
        }, 20L);
        
        // Send to academy if new player
        if (!data.isHasCompletedAcademy()) {
            plugin.getAcademyManager().teleportToAcademy(player);
        }
        
        // Assign a random clan if they have none
        if (data.getClan() == null) {
            data.setClan(Clan.getRandomClan());
        }
        
        // Give hotkey items
        plugin.getHotkeyManager().giveHotkeyItems(player);
    }
    
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        
        // Cleanup
        plugin.getPlayerDataManager().unloadPlayerData(player.getUniqueId());
    }
    
    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // Only right-clicks count, so left-clicks with hotkey items keep their normal behaviour.
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        
        ItemStack item = event.getItem();
        // These checks run in order, so getItemMeta is only read for items that have meta and a
        // display name.
        if (item == null || !item.hasItemMeta() || !item.getItemMeta().hasDisplayName()) {
            return;
        }
        
        Player player = event.getPlayer();
        String displayName = item.getItemMeta().getDisplayName();
        
        // Handle hotkey items
        if (displayName.equals("§6✦ Ninja Menu §6✦")) {
            // Cancelling stops the item's own right-click action, so only the menu opens.
            event.setCancelled(true);
            plugin.getGuiManager().openGUI(new MainMenuGUI(plugin, player), player);
        } else if (displayName.equals("§e⚡ Quick Jutsu")) {
            event.setCancelled(true);
            plugin.getGuiManager().openGUI(new JutsuGUI(plugin, player), player);
        } else if (displayName.equals("§b☯ Stats")) {
            event.setCancelled(true);
            plugin.getGuiManager().openGUI(new StatsGUI(plugin, player), player);
        } else if (displayName.equals("§d❀ Outfit")) {
            event.setCancelled(true);
            plugin.getGuiManager().openGUI(new OutfitGUI(plugin, player), player);
        } else if (displayName.equals("§6✦ Quests")) {
            event.setCancelled(true);
            plugin.getGuiManager().openGUI(new QuestGUI(plugin, player), player);
        } else if (displayName.equals("§c⚔ Reputation")) {
            event.setCancelled(true);
            plugin.getGuiManager().openGUI(new ReputationGUI(plugin, player), player);
        } else if (displayName.startsWith("») ", 2)) {
            // Quick jutsu slots
            event.setCancelled(true);
            String jutsuName = displayName.substring(5); // Remove color code and "») " prefix
            // Find and activate the jutsu
            for (JutsuType type : JutsuType.values()) {
                if (type.getDisplayName().equals(jutsuName)) {
                    plugin.getJutsuManager().useJutsu(player, type);
                    break;
                }
            }
        }
    }
}
