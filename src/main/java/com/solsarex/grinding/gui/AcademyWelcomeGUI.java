/*
 * Presents a 54-slot clan picker with a paper info item in the top row and five clan items; each
 * clan item's click handler passes the clicking player and a fixed Clan constant to selectClan.
 * selectClan stores the clan and marks the academy as completed on the player's data. It then
 * closes the menu, sends a framed message built around the configured clan-selected text, and
 * hands out hotkey items when a hotkey manager is present. The bonus figures in each clan's lore
 * are literal text, not values read from Clan, so changing a clan's multipliers leaves this menu
 * unchanged.
 */
package com.solsarex.grinding.gui;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.clan.Clan;
import com.solsarex.grinding.data.PlayerData;
import com.solsarex.grinding.inventory.InventoryButton;
import com.solsarex.grinding.inventory.InventoryGUI;
import com.solsarex.grinding.libs.com.cryptomorin.xseries.XMaterial;
import com.solsarex.grinding.manager.ItemManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class AcademyWelcomeGUI extends InventoryGUI {
    
    private final NarutoGrinding plugin;
    private final Player player;
    
    public AcademyWelcomeGUI(NarutoGrinding plugin, Player player) {
        this.plugin = plugin;
        this.player = player;
    }
    
    @Override
    protected Inventory createInventory() {
        // Six rows of nine slots; the buttons below use slot 4 (top row centre), slots 20, 22 and
        // 24 (third row) and slots 38 and 42 (fifth row).
        return Bukkit.createInventory(null, 54, plugin.colorize("&c&lNINJA ACADEMY - Clan Selection"));
    }
    
    @Override
    public void decorate(Player player) {
        // Welcome info
        addButton(4, new InventoryButton()
            .creator(p -> ItemManager.createItem(XMaterial.PAPER,
                "&e&lWelcome to the Ninja Academy!",
                "",
                "&7You must choose a clan to",
                "&7begin your ninja journey.",
                "",
                "&7Each clan has unique abilities",
                "&7that will shape your path.",
                "",
                "&6Click a clan below to join!"
            ))
            .consumer(event -> {
                // Info item, no action
            }));
        
        // CLAN SELECTION - Center of UI
        // Clan 1: UCHIHA
        addButton(20, new InventoryButton()
            .creator(p -> ItemManager.createItem(XMaterial.REDSTONE,
                "&c&lUchiha Clan",
                "",
                "&7\"Those who possess the Sharingan\"",
                "",
                "&c&lBONUSES:",
                "&7Damage: &c+10%",
                "&7Defense: &90%",
                "&7Chakra: &b+20",
                "&7Health: &a0%",
                "",
                "&aClick to join the Uchiha!"
            ))
            .consumer(event -> {
                // The player is taken from the click event rather than from the constructor, so
                // the data written belongs to whoever clicked; the other four clan buttons follow
                // the same pattern.
                Player clicker = (Player) event.getWhoClicked();
                selectClan(clicker, Clan.UCHIHA);
            }));
        
        // Clan 2: HYUGA
        addButton(22, new InventoryButton()
            .creator(p -> ItemManager.createItem(XMaterial.DIAMOND,
                "&b&lHyuga Clan",
                "",
                "&7\"Masters of the Byakugan\"",
                "",
                "&b&lBONUSES:",
                "&7Damage: &c0%",
                "&7Defense: &910%",
                "&7Chakra: &b+10",
                "&7Health: &a0%",
                "",
                "&aClick to join the Hyuga!"
            ))
            .consumer(event -> {
                Player clicker = (Player) event.getWhoClicked();
                selectClan(clicker, Clan.HYUGA);
            }));
        
        // Clan 3: UZUMAKI
        addButton(24, new InventoryButton()
            .creator(p -> ItemManager.createItem(XMaterial.GOLD_INGOT,
                "&6&lUzumaki Clan",
                "",
                "&7\"Descendants of the Sage\"",
                "",
                "&6&lBONUSES:",
                "&7Damage: &c0%",
                "&7Defense: &90%",
                "&7Chakra: &b+50",
                "&7Health: &a0%",
                "",
                "&aClick to join the Uzumaki!"
            ))
            .consumer(event -> {
                Player clicker = (Player) event.getWhoClicked();
                selectClan(clicker, Clan.UZUMAKI);
            }));
        
        // Clan 4: SENJU
        addButton(38, new InventoryButton()
            .creator(p -> ItemManager.createItem(XMaterial.EMERALD,
                "&a&lSenju Clan",
                "",
                "&7\"Blessed with strong life force\"",
                "",
                "&a&lBONUSES:",
                "&7Damage: &c0%",
                "&7Defense: &90%",
                "&7Chakra: &b+10",
                "&7Health: &a+15%",
                "",
                "&aClick to join the Senju!"
            ))
            .consumer(event -> {
                Player clicker = (Player) event.getWhoClicked();
                selectClan(clicker, Clan.SENJU);
            }));
        
        // Clan 5: NARA
        addButton(42, new InventoryButton()
            .creator(p -> ItemManager.createItem(XMaterial.COAL,
                "&8&lNara Clan",
                "",
                "&7\"Masters of shadow techniques\"",
                "",
                "&8&lBONUSES:",
                "&7Damage: &c0%",
                "&7Defense: &90%",
                "&7Chakra: &b+15",
                "&7Speed: &e+10%",
                "",
                "&aClick to join the Nara!"
            ))
            .consumer(event -> {
                Player clicker = (Player) event.getWhoClicked();
                selectClan(clicker, Clan.NARA);
            }));
        
        // Runs only after all six buttons have been added, so the base class decorates with the
        // full set.
        super.decorate(player);
    }
    
    /**
     * Each call replaces whatever clan was already stored and sets academy completion to true;
     * nothing here looks at the player's previous state.
     */
    private void selectClan(Player player, Clan clan) {
        PlayerData playerData = plugin.getPlayerDataManager().getOrCreatePlayerData(player);
        playerData.setClan(clan);
        playerData.setHasCompletedAcademy(true);
        
        // Close GUI
        player.closeInventory();
        
        // Send congratulations message
        player.sendMessage(plugin.colorize("&6&m-------------------"));
        // The configured clan-selected message has its {clan} placeholder replaced with the clan's
        // display name, and the dashed lines around it only frame the text.
        player.sendMessage(plugin.getMessage("clan-selected").replace("{clan}", clan.getDisplayName()));
        player.sendMessage(plugin.colorize("&6&m-------------------"));
        player.sendMessage(plugin.colorize("&eYou are now a member of the"));
        player.sendMessage(plugin.colorize(clan.getDisplayName() + " &eClan!"));
        player.sendMessage(plugin.colorize("&6&m-------------------"));
        player.sendMessage(plugin.colorize(""));
        player.sendMessage(plugin.colorize("&a&lYOU HAVE GRADUATED!"));
        player.sendMessage(plugin.colorize("&eUse &6/naruto menu &eto begin"));
        player.sendMessage(plugin.colorize("&eyour ninja journey!"));
        player.sendMessage(plugin.colorize("&6&m-------------------"));
        
        // Give player their hotkey items
        if (plugin.getHotkeyManager() != null) {
            // The null check above lets selection complete even when no hotkey manager is
            // available.
            plugin.getHotkeyManager().giveHotkeyItems(player);
        }
        
        // Empty delayed task
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
        }, 100L); // 5 second delay
    }
}
