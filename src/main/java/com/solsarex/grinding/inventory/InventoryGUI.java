package com.solsarex.grinding.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;

/**
 * A chest screen made of buttons. The inventory is created on first use, because subclasses set
 * the fields their createInventory reads only after this constructor has run.
 */
public abstract class InventoryGUI implements InventoryHandler {

    private Inventory inventory;
    private final Map<Integer, InventoryButton> buttonMap = new HashMap<>();

    protected abstract Inventory createInventory();

    public Inventory getInventory() {
        if (inventory == null) {
            inventory = createInventory();
        }
        return inventory;
    }

    public void addButton(int slot, InventoryButton button) {
        buttonMap.put(slot, button);
    }

    /**
     * Puts each button's icon, built for this player, in its slot. Running it again gives the same
     * slots, since buttons are kept by slot.
     */
    public void decorate(Player player) {
        buttonMap.forEach((slot, button) -> getInventory().setItem(slot, button.getIconCreator().apply(player)));
    }

    @Override
    public void onClick(InventoryClickEvent event) {
        // Items in a menu are never taken out, whether or not the slot has a button.
        event.setCancelled(true);
        InventoryButton button = buttonMap.get(event.getSlot());
        if (button != null && button.getEventConsumer() != null) {
            button.getEventConsumer().accept(event);
        }
    }

    @Override
    public void onOpen(InventoryOpenEvent event) {
        decorate((Player) event.getPlayer());
    }

    @Override
    public void onClose(InventoryCloseEvent event) {
    }
}
