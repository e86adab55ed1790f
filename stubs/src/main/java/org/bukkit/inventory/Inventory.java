// Stand-in of the Bukkit server API (not Bukkit itself): a chest of slots with a title, as the plug-in uses it.
package org.bukkit.inventory;

import java.util.HashMap;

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

    /** Puts each item in the first empty slot; returns those that did not fit, by their argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        next: for (int i = 0; i < items.length; i++) {
            for (int slot = 0; slot < contents.length; slot++) {
                if (contents[slot] == null) {
                    contents[slot] = items[i];
                    continue next;
                }
            }
            left.put(i, items[i]);
        }
        return left;
    }

    public void clear() {
        java.util.Arrays.fill(contents, null);
    }
}
