// Stand-in of the Bukkit server API (not Bukkit itself): what the open and close events share.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public abstract class InventoryEvent extends Event {
    private final HumanEntity player;
    private final Inventory inventory;

    protected InventoryEvent(HumanEntity player, Inventory inventory) {
        this.player = player;
        this.inventory = inventory;
    }

    public HumanEntity getPlayer() {
        return player;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
