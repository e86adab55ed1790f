/*
 * Receives the server's inventory click, open and close events and hands each one unchanged to the
 * GUIManager set at construction, which decides whether the event belongs to a screen.
 */
package com.solsarex.grinding.inventory.gui;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;

/**
 * Passes inventory events to the GUIManager, which finds the screen they belong to.
 */
public class GUIListener implements Listener {

    private final GUIManager guiManager;

    public GUIListener(GUIManager guiManager) {
        this.guiManager = guiManager;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        guiManager.handleClick(event);
    }

    @EventHandler
    public void onOpen(InventoryOpenEvent event) {
        guiManager.handleOpen(event);
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        // Close is forwarded like the others; the manager uses it to drop the inventory from its
        // map.
        guiManager.handleClose(event);
    }
}
