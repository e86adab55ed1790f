// Stand-in of the Bukkit server API (not Bukkit itself): only the members the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends CancellableEvent {
    private final HumanEntity whoClicked;
    private final Inventory inventory;
    private final int slot;
    private final boolean rightClick;

    /**
     * Built from the clicked inventory and a right-click flag, whereas Bukkit's event takes an
     * InventoryView and a ClickType.
     */
    public InventoryClickEvent(HumanEntity whoClicked, Inventory inventory, int slot, boolean rightClick) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.slot = slot;
        this.rightClick = rightClick;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public int getSlot() {
        return slot;
    }

    public boolean isRightClick() {
        return rightClick;
    }
}
