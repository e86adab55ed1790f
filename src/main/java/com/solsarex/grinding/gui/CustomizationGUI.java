/*
 * Displays a 27-slot overview of the player's character customization, looked up by UUID from the
 * customization manager when decorate runs. Slots 10, 12, 14 and 16 show the current skin type,
 * hair color, eye color and headband color, each with the option names as fixed lore text. Those
 * four items register consumers that do nothing on click. The back item in slot 22 opens
 * MainMenuGUI, so it is the only click here that changes what the player sees.
 */
package com.solsarex.grinding.gui;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.customization.CharacterCustomization;
import com.solsarex.grinding.inventory.InventoryButton;
import com.solsarex.grinding.inventory.InventoryGUI;
import com.solsarex.grinding.libs.com.cryptomorin.xseries.XMaterial;
import com.solsarex.grinding.manager.ItemManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class CustomizationGUI extends InventoryGUI {
    
    private final NarutoGrinding plugin;
    private final Player player;
    
    public CustomizationGUI(NarutoGrinding plugin, Player player) {
        this.plugin = plugin;
        this.player = player;
    }
    
    @Override
    protected Inventory createInventory() {
        // The title and all item text use § section codes directly, where the other menus use &
        // codes; colorize is still applied to the title.
        return Bukkit.createInventory(null, 27, plugin.colorize("§d§lCharacter Customization"));
    }
    
    @Override
    public void decorate(Player player) {
        // Every lore line uses this result without a null check, so a customization must exist for
        // the UUID. The clan and level limits listed beside the eye colors are lore text only, and
        // nothing here checks them.
        CharacterCustomization current = plugin.getCustomizationManager().getCustomization(player.getUniqueId());
        
        // Skin Type
        addButton(10, new InventoryButton()
            .creator(p -> ItemManager.createItem(
                XMaterial.LEATHER_CHESTPLATE,
                "§eSkin Type",
                "§7Current: §f" + current.getSkinType(),
                "",
                "§7Available:",
                "  §fDEFAULT §7| §fFAIR §7| §fTAN",
                "  §fDARK §7| §fPALE",
                "",
                "§eClick to change!"
            ))
            .consumer(event -> {
                // No action
            }));
        
        // Hair Color
        addButton(12, new InventoryButton()
            .creator(p -> ItemManager.createItem(
                XMaterial.STRING,
                "§6Hair Color",
                "§7Current: §f" + current.getHairColor(),
                "",
                "§7Available:",
                "  §0BLACK §7| §6BROWN §7| §eBLONDE",
                "  §cRED §7| §fWHITE §7| §9BLUE",
                "  §dPINK §7| §8GRAY",
                "",
                "§eClick to change!"
            ))
            .consumer(event -> {
                // No action
            }));
        
        // Eye Color
        addButton(14, new InventoryButton()
            .creator(p -> ItemManager.createItem(
                XMaterial.ENDER_EYE,
                "§bEye Color",
                "§7Current: §f" + current.getEyeColor(),
                "",
                "§7Available:",
                "  §6BROWN §7| §9BLUE §7| §aGREEN §7| §7GRAY",
                "  §c§lSHARINGAN §7(Uchiha only)",
                "  §f§lBYAKUGAN §7(Hyuga only)",
                "  §5§lRINNEGAN §7(Level 80+)",
                "",
                "§eClick to change!"
            ))
            .consumer(event -> {
                // No action
            }));
        
        // Headband Color
        addButton(16, new InventoryButton()
            .creator(p -> ItemManager.createItem(
                XMaterial.IRON_HELMET,
                "§3Headband",
                "§7Current: §f" + current.getHeadbandColor(),
                "",
                "§7Available:",
                "  §9BLUE §7| §cRED §7| §0BLACK",
                "  §aGREEN §7| §6SAND §7| §7CLOUD §7| §2LEAF",
                "",
                "§eClick to change!"
            ))
            .consumer(event -> {
                // No action
            }));
        
        // Back button
        addButton(22, new InventoryButton()
            .creator(p -> ItemManager.createItem(XMaterial.BARRIER, "§c« Back"))
            .consumer(event -> {
                // Opens MainMenuGUI for the clicking player, cast from the event.
                plugin.getGuiManager().openGUI(new MainMenuGUI(plugin, (Player) event.getWhoClicked()), (Player) event.getWhoClicked());
            }));
        
        // Runs after all five buttons have been added, the same order the other menus use.
        super.decorate(player);
    }
}
