/*
 * Lays out a 54-slot quest board. The player's active quests from the quest manager fill slots
 * 0-17, every quest in the manager's quest map fills slots 18-48, and slot 49 returns to the main
 * menu. Each button's creator builds its lore from the quest captured in its own loop iteration. A
 * click hands that quest to QuestManager to abandon or accept it, then closes the inventory. The
 * player's level, used for the level note, is read once from PlayerData when decorate runs.
 */
package com.solsarex.grinding.gui;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.data.PlayerData;
import com.solsarex.grinding.inventory.InventoryButton;
import com.solsarex.grinding.inventory.InventoryGUI;
import com.solsarex.grinding.libs.com.cryptomorin.xseries.XMaterial;
import com.solsarex.grinding.manager.ItemManager;
import com.solsarex.grinding.quest.PlayerQuest;
import com.solsarex.grinding.quest.Quest;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class QuestGUI extends InventoryGUI {
    
    private final NarutoGrinding plugin;
    private final Player player;
    
    public QuestGUI(NarutoGrinding plugin, Player player) {
        this.plugin = plugin;
        this.player = player;
    }
    
    @Override
    protected Inventory createInventory() {
        return Bukkit.createInventory(null, 54, plugin.colorize("§6§l Quest Board"));
    }
    
    @Override
    public void decorate(Player player) {
        PlayerData data = plugin.getPlayerDataManager().getOrCreatePlayerData(player);
        
        // Active quests (slots 0-17)
        List<PlayerQuest> activeQuests = plugin.getQuestManager().getActiveQuests(player.getUniqueId());
        // slot and i advance together, so active quest i goes to slot i.
        int slot = 0;
        // The loop stops at whichever comes first, the end of the list or slot 18. With 20 active
        // quests, only the first 18 are shown.
        for (int i = 0; i < activeQuests.size() && slot < 18; i++, slot++) {
            // pq is a new local variable on each pass, so each creator and consumer lambda keeps
            // its own quest rather than the last one in the loop.
            PlayerQuest pq = activeQuests.get(i);
            
            addButton(slot, new InventoryButton()
                    .creator(p -> {
                        Quest quest = pq.getQuest();
                        
                        List<String> lore = new ArrayList<>();
                        lore.add(plugin.colorize("§7" + quest.getDescription()));
                        lore.add("");
                        lore.add(plugin.colorize("§7Progress: §a" + pq.getProgress() + " §7/ §a" + quest.getTargetAmount()));
                        // The percentage is printed with one decimal place; for example, 12.345
                        // becomes "12.3%".
                        lore.add(plugin.colorize("§7" + String.format("%.1f", pq.getProgressPercentage()) + "%"));
                        lore.add("");
                        lore.add(plugin.colorize("§7Type: " + quest.getType().getDisplayName()));
                        lore.add(plugin.colorize("§7Difficulty: " + quest.getDifficulty().getDisplayName()));
                        lore.add("");
                        lore.add(plugin.colorize("§e§lREWARDS:"));
                        lore.add(plugin.colorize("  §a+" + quest.getXpReward() + " XP"));
                        lore.add(plugin.colorize("  §6+" + quest.getRyoReward() + " Ryo"));
                        lore.add("");
                        lore.add(plugin.colorize("§c§lRight-click to abandon"));
                        
                        return ItemManager.createItem(
                                XMaterial.WRITABLE_BOOK,
                                "§e§l" + quest.getName(),
                                lore
                        );
                    })
                    .consumer(e -> {
                        // Only a right-click abandons the quest
                        if (!e.isRightClick()) {
                            return;
                        }
                        // The quest is abandoned by its id for the player passed to decorate, who
                        // is the player viewing this board.
                        plugin.getQuestManager().abandonQuest(player, pq.getQuest().getId());
                        player.closeInventory();
                    }));
        }
        
        // Available quests (slots 18-48; 49 holds the back button)
        List<Quest> availableQuests = new ArrayList<>(plugin.getQuestManager().getQuests().values());
        // slot restarts at 18 whatever number of active quests was placed, so the two sections
        // never share a slot.
        slot = 18;
        // The list order follows the quest map's iteration order. At most 31 quests fit in slots
        // 18-48; further quests are not shown.
        for (int i = 0; i < availableQuests.size() && slot < 49; i++, slot++) {
            // Like pq above, quest is captured separately per iteration for both lambdas.
            Quest quest = availableQuests.get(i);
            
            addButton(slot, new InventoryButton()
                    .creator(p -> {
                        XMaterial material;
                        // Maps each difficulty to a wool colour. Any difficulty other than the
                        // five listed cases falls back to white wool.
                        switch (quest.getDifficulty()) {
                            case GENIN: material = XMaterial.GREEN_WOOL; break;
                            case CHUNIN: material = XMaterial.YELLOW_WOOL; break;
                            case JONIN: material = XMaterial.ORANGE_WOOL; break;
                            case ANBU: material = XMaterial.PURPLE_WOOL; break;
                            case KAGE: material = XMaterial.RED_WOOL; break;
                            default: material = XMaterial.WHITE_WOOL; break;
                        }
                        
                        List<String> lore = new ArrayList<>();
                        lore.add(plugin.colorize("§7" + quest.getDescription()));
                        lore.add("");
                        lore.add(plugin.colorize("§7Type: " + quest.getType().getDisplayName()));
                        lore.add(plugin.colorize("§7Difficulty: " + quest.getDifficulty().getDisplayName()));
                        lore.add(plugin.colorize("§7Required Level: §e" + quest.getLevelRequired()));
                        lore.add("");
                        lore.add(plugin.colorize("§7Objective: §e" + quest.getTargetAmount() + " " + quest.getTargetEntity()));
                        lore.add("");
                        lore.add(plugin.colorize("§e§lREWARDS:"));
                        lore.add(plugin.colorize("  §a+" + quest.getXpReward() + " XP"));
                        lore.add(plugin.colorize("  §6+" + quest.getRyoReward() + " Ryo"));
                        lore.add("");
                        
                        // The level comparison changes only this last lore line. For example, a
                        // player at level 5 viewing a quest that requires level 10 sees "REQUIRES
                        // LEVEL 10".
                        if (data.getLevel() < quest.getLevelRequired()) {
                            lore.add(plugin.colorize("§c§lREQUIRES LEVEL " + quest.getLevelRequired()));
                        } else {
                            lore.add(plugin.colorize("§a§lClick to accept quest!"));
                        }
                        
                        return ItemManager.createItem(
                                material,
                                quest.getDifficulty().getStars() + " " + quest.getName(),
                                lore
                        );
                    })
                    .consumer(e -> {
                        // This runs on any click type, unlike the active-quest buttons, which act
                        // only on right-click. The whole board closes after the call.
                        plugin.getQuestManager().acceptQuest(player, quest);
                        player.closeInventory();
                    }));
        }
        
        // Back button
        addButton(49, new InventoryButton()
                .creator(p -> ItemManager.createItem(XMaterial.BARRIER, "§c« Back"))
                .consumer(e -> plugin.getGuiManager().openGUI(new MainMenuGUI(plugin, (Player) e.getWhoClicked()), (Player) e.getWhoClicked())));
        
        // The parent's decorate runs once both quest sections and the back button are registered.
        super.decorate(player);
    }
}
