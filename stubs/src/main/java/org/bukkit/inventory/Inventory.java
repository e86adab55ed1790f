// Stand-in of the Bukkit server API (not Bukkit itself): a chest of slots with a title, as the plug-in uses it.
package org.bukkit.inventory;

public class Inventory {
    private final String title;
    private final ItemStack[] contents;

    public Inventory(int size, String title) {
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public int getSize() {
        return contents.length;
    }

    /** Bukkit keeps the title on the open view; the stand-in keeps it here for the console. */
    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    /** Puts the item in the first empty slot; returns false when the inventory is full. */
    public boolean addItem(ItemStack item) {
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] == null) {
                contents[slot] = item;
                return true;
            }
        }
        return false;
    }

    public void clear() {
        java.util.Arrays.fill(contents, null);
    }
}
