// Stand-in of the Bukkit server API (not Bukkit itself): 36 slots (0-8 the hotbar) and four armour slots.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    /**
     * Armour lies outside the 36 slots, whereas Bukkit stores it as slots 36 to 39.
     */
    private final ItemStack[] armor = new ItemStack[4];

    public PlayerInventory() {
        super(36, "Inventory");
    }

    public ItemStack getHelmet() {
        return armor[3];
    }

    public void setHelmet(ItemStack item) {
        armor[3] = item;
    }

    public ItemStack getChestplate() {
        return armor[2];
    }

    public void setChestplate(ItemStack item) {
        armor[2] = item;
    }

    public ItemStack getLeggings() {
        return armor[1];
    }

    public void setLeggings(ItemStack item) {
        armor[1] = item;
    }

    public ItemStack getBoots() {
        return armor[0];
    }

    public void setBoots(ItemStack item) {
        armor[0] = item;
    }
}
