/*
 * Base class for chest menus that owns one Inventory and an optional viewing player; subclasses
 * supply the title, the size and setItems. The player-only constructor builds the inventory
 * through createInventory and fills it at once. The two sized constructors leave filling to
 * open(Player) or refresh. open(Player) rebinds the viewer and refills before opening, and refresh
 * clears the inventory before refilling it.
 */
package com.solsarex.grinding.gui;

import com.solsarex.grinding.NarutoGrinding;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public abstract class GUI {
    
    protected NarutoGrinding plugin;
    protected Player player;
    protected Inventory inventory;
    
    public GUI(NarutoGrinding plugin, Player player) {
        this.plugin = plugin;
        this.player = player;
        // These overridable calls run inside the base constructor before any subclass fields are
        // assigned, so overrides of getSize, getTitle and setItems must not depend on those
        // fields.
        this.inventory = createInventory();
        setItems();
    }
    
    /**
     * Leaves player null, so open() and close() do nothing until open(Player) supplies a viewer.
     */
    public GUI(NarutoGrinding plugin, int size, String title) {
        this.plugin = plugin;
        this.inventory = Bukkit.createInventory(null, size, plugin.colorize(title));
    }
    
    public GUI(NarutoGrinding plugin, Player player, int size, String title) {
        this.plugin = plugin;
        this.player = player;
        this.inventory = Bukkit.createInventory(null, size, plugin.colorize(title));
    }
    
    protected Inventory createInventory() {
        return Bukkit.createInventory(null, getSize(), plugin.colorize(getTitle()));
    }
    
    public abstract String getTitle();
    
    public abstract int getSize();
    
    public abstract void setItems();
    
    public void open() {
        if (player != null) {
            player.openInventory(inventory);
        }
    }
    
    public void open(Player player) {
        this.player = player;
        // setItems runs again on every open; because nothing is cleared first, slots it does not
        // fill keep their earlier items.
        setItems();
        player.openInventory(inventory);
    }
    
    public void close() {
        if (player != null) {
            player.closeInventory();
        }
    }
    
    public void refresh() {
        // Clearing first removes items that the new setItems pass no longer places.
        inventory.clear();
        setItems();
        if (player != null) {
            player.updateInventory();
        }
    }
    
    public void setItem(int slot, ItemStack item) {
        inventory.setItem(slot, item);
    }
    
    public void handleClick(InventoryClickEvent event) {
        // Override in subclasses
    }
}
