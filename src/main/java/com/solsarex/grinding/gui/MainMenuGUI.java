/*
 * Builds the 54-slot main menu, which links the player to the other menu screens and shows a
 * summary of their arsenal. decorate reads the player's PlayerData once and then registers buttons
 * by slot. Each button pairs an item-creator lambda with a click consumer. Most consumers build a
 * new GUI for the clicking player and pass it to the plugin's GUI manager to open. The arsenal
 * button instead prints a summary to chat. Counts and Ryo shown in the lore come from the data
 * read at the start of decorate, so they show the state at the moment the menu was built.
 */
package com.solsarex.grinding.gui;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.data.PlayerData;
import com.solsarex.grinding.inventory.InventoryButton;
import com.solsarex.grinding.inventory.InventoryGUI;
import com.solsarex.grinding.inventory.impl.TeamListGUI;
import com.solsarex.grinding.libs.com.cryptomorin.xseries.XMaterial;
import com.solsarex.grinding.manager.ItemManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class MainMenuGUI extends InventoryGUI {
    
    private final NarutoGrinding plugin;
    private final Player player;
    
    /**
     * The constructor only stores references; no inventory or button exists until createInventory
     * and decorate run.
     */
    public MainMenuGUI(NarutoGrinding plugin, Player player) {
        this.plugin = plugin;
        this.player = player;
    }
    
    @Override
    protected Inventory createInventory() {
        // A null holder with 54 slots gives a six-row chest inventory; the title's & codes go
        // through plugin.colorize first.
        return Bukkit.createInventory(null, 54, plugin.colorize("&c&lNARUTO MENU"));
    }
    
    @Override
    public void decorate(Player player) {
        // This is read once, and every creator lambda below captures this same object. A later
        // change to the player's data therefore shows only after a new MainMenuGUI is decorated.
        PlayerData data = plugin.getPlayerDataManager().getOrCreatePlayerData(player);
        
        // Stats and info
        addButton(10, new InventoryButton()
                .creator(p -> ItemManager.createItem(
                        XMaterial.PAPER,
                        "&e&lYour Profile",
                        "&7Click to view your",
                        "&7ninja stats and progress"
                ))
                .consumer(e -> plugin.getGuiManager().openGUI(new StatsGUI(plugin, (Player) e.getWhoClicked()), (Player) e.getWhoClicked())));
        
        // The clan's display name is read while the lore is built, so data.getClan() has to return
        // a non-null value, or creating this item throws.
        addButton(12, new InventoryButton()
                .creator(p -> ItemManager.createItem(
                        XMaterial.NETHER_STAR,
                        "&c&lYour Clan",
                        "&7Current: " + data.getClan().getDisplayName(),
                        "&7Click to view clan info"
                ))
                .consumer(e -> plugin.getGuiManager().openGUI(new ClanGUI(plugin, (Player) e.getWhoClicked()), (Player) e.getWhoClicked())));
        
        // Only the size of the unlocked-jutsu collection is shown; for example, three unlocked
        // jutsus give "Unlocked: 3".
        addButton(14, new InventoryButton()
                .creator(p -> ItemManager.createItem(
                        XMaterial.BLAZE_POWDER,
                        "&6&lJutsus",
                        "&7Unlocked: &e" + data.getUnlockedJutsus().size(),
                        "&7Click to use jutsus"
                ))
                .consumer(e -> plugin.getGuiManager().openGUI(new JutsuGUI(plugin, (Player) e.getWhoClicked()), (Player) e.getWhoClicked())));
        
        addButton(16, new InventoryButton()
                .creator(p -> ItemManager.createItem(
                        XMaterial.DIAMOND_CHESTPLATE,
                        "&b&lOutfits & Masks",
                        "&7Click to equip clan",
                        "&7outfits and masks"
                ))
                .consumer(e -> plugin.getGuiManager().openGUI(new OutfitGUI(plugin, (Player) e.getWhoClicked()), (Player) e.getWhoClicked())));
        
        // Shops and features
        addButton(28, new InventoryButton()
                .creator(p -> ItemManager.createItem(
                        XMaterial.DIAMOND_SWORD,
                        "&c&lWeapon Shop",
                        "&7Buy powerful weapons",
                        "&7from Tenten",
                        "",
                        "&eYour Ryo: &6" + data.getRyo()
                ))
                .consumer(e -> plugin.getGuiManager().openGUI(new WeaponShopGUI(plugin, (Player) e.getWhoClicked()), (Player) e.getWhoClicked())));
        
        // The Ryo line here and on the weapon shop both concatenate data.getRyo() as read at
        // decoration time, so a purchase made in a shop is not reflected until the menu is
        // rebuilt.
        addButton(30, new InventoryButton()
                .creator(p -> ItemManager.createItem(
                        XMaterial.ENCHANTED_BOOK,
                        "&d&lJutsu Scroll Shop",
                        "&7Purchase custom jutsus",
                        "&7and new techniques",
                        "",
                        "&eYour Ryo: &6" + data.getRyo()
                ))
                .consumer(e -> plugin.getGuiManager().openGUI(new JutsuShopGUI(plugin, (Player) e.getWhoClicked()), (Player) e.getWhoClicked())));
        
        // The team count comes from the team manager, keyed by the UUID of the player passed to
        // decorate, not from PlayerData; the item's lore shows the size of that team collection.
        addButton(32, new InventoryButton()
                .creator(p -> ItemManager.createItem(
                        XMaterial.PLAYER_HEAD,
                        "&6&lNinja Team",
                        "&7Recruited: &e" + plugin.getTeamManager().getTeam(player.getUniqueId()).size(),
                        "&7Click to manage your team"
                ))
                .consumer(e -> plugin.getGuiManager().openGUI(new TeamListGUI(plugin, (Player) e.getWhoClicked()), (Player) e.getWhoClicked())));
        addButton(34, new InventoryButton()
                .creator(p -> ItemManager.createItem(
                        XMaterial.WRITABLE_BOOK,
                        "&e&lQuests",
                        "&7Active: &60",
                        "&7Completed: &a0",
                        "&7Click to view quests"
                ))
                .consumer(e -> plugin.getGuiManager().openGUI(new QuestGUI(plugin, (Player) e.getWhoClicked()), (Player) e.getWhoClicked())));
        
        // Special features
        addButton(20, new InventoryButton()
                .creator(p -> ItemManager.createItem(
                        XMaterial.ARMOR_STAND,
                        "&d&lCustomization",
                        "&7Customize your character",
                        "&7appearance and features"
                ))
                .consumer(e -> plugin.getGuiManager().openGUI(new CustomizationGUI(plugin, (Player) e.getWhoClicked()), (Player) e.getWhoClicked())));
        
        addButton(22, new InventoryButton()
                .creator(p -> ItemManager.createItem(
                        XMaterial.PLAYER_HEAD,
                        "&c&lClan Reputation",
                        "&7View your standing with",
                        "&7all the ninja clans"
                ))
                .consumer(e -> plugin.getGuiManager().openGUI(new ReputationGUI(plugin, (Player) e.getWhoClicked()), (Player) e.getWhoClicked())));
        
        // The lore counts use the data captured at the top of decorate. The click handler reads
        // PlayerData again for whoever clicked, so the chat summary reflects the state at click
        // time.
        addButton(24, new InventoryButton()
                .creator(p -> ItemManager.createItem(
                        XMaterial.WRITABLE_BOOK,
                        "&a&lYour Arsenal",
                        "&7Weapons: &c" + data.getOwnedWeapons().size(),
                        "&7Custom Jutsus: &d" + data.getCustomJutsus().size()
                ))
                .consumer(e -> {
                    Player p = (Player) e.getWhoClicked();
                    PlayerData pdata = plugin.getPlayerDataManager().getOrCreatePlayerData(p);
                    // The inventory is closed before the summary is sent, so the chat lines appear
                    // with no menu open over them.
                    p.closeInventory();
                    p.sendMessage(plugin.colorize("&6&m-------------------"));
                    p.sendMessage(plugin.colorize("&c&lYOUR ARSENAL"));
                    p.sendMessage(plugin.colorize("&6&m-------------------"));
                    p.sendMessage(plugin.colorize("&eWeapons: &c" + pdata.getOwnedWeapons().size()));
                    p.sendMessage(plugin.colorize("&eCustom Jutsus: &d" + pdata.getCustomJutsus().size()));
                    // Each name list is printed only when it is non-empty. String.join puts ", "
                    // between entries, so two weapons named A and B print as "A, B", and one
                    // weapon prints with no separator.
                    if (!pdata.getOwnedWeapons().isEmpty()) {
                        p.sendMessage(plugin.colorize("&7Weapons: " + String.join(", ", pdata.getOwnedWeapons())));
                    }
                    if (!pdata.getCustomJutsus().isEmpty()) {
                        p.sendMessage(plugin.colorize("&7Jutsus: " + String.join(", ", pdata.getCustomJutsus())));
                    }
                    p.sendMessage(plugin.colorize("&6&m-------------------"));
                }));
        
        // Close button
        addButton(53, new InventoryButton()
                .creator(p -> ItemManager.createItem(
                        XMaterial.BARRIER,
                        "&c&lClose",
                        "&7Click to close menu"
                ))
                .consumer(e -> e.getWhoClicked().closeInventory()));
        
        // The parent's decorate runs only after every addButton call above, so it receives the
        // complete set of buttons.
        super.decorate(player);
    }
}
