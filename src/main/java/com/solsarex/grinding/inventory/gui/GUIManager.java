/*
 * Routes inventory events to the screen that owns the inventory, using a map that openGUI fills
 * and that loses one entry on each close. Events for an inventory not in the map are left alone.
 */
package com.solsarex.grinding.inventory.gui;

import com.solsarex.grinding.inventory.InventoryGUI;
import com.solsarex.grinding.inventory.InventoryHandler;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;

/**
 * Remembers which open inventory belongs to which screen and hands that screen its events. A
 * closed inventory is forgotten.
 */
public class GUIManager {

    private final Map<Inventory, InventoryHandler> activeInventories = new HashMap<>();

    public void openGUI(InventoryGUI gui, Player player) {
        // Registering before openInventory matters: opening raises an open event, and handleOpen
        // can only decorate the screen if its inventory is already in the map. Both calls get the
        // same lazily created inventory.
        activeInventories.put(gui.getInventory(), gui);
        player.openInventory(gui.getInventory());
    }

    public void handleClick(InventoryClickEvent event) {
        InventoryHandler handler = activeInventories.get(event.getInventory());
        if (handler != null) {
            handler.onClick(event);
        }
    }

    public void handleOpen(InventoryOpenEvent event) {
        InventoryHandler handler = activeInventories.get(event.getInventory());
        if (handler != null) {
            handler.onOpen(event);
        }
    }

    public void handleClose(InventoryCloseEvent event) {
        // remove rather than get, so a closed screen is forgotten and must go through openGUI
        // again before its events are handled.
        InventoryHandler handler = activeInventories.remove(event.getInventory());
        if (handler != null) {
            handler.onClose(event);
        }
    }
}
