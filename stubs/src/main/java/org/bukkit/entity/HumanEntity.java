// Stand-in of the Bukkit server API (not Bukkit itself): only the members the plug-in calls.
package org.bukkit.entity;

public interface HumanEntity extends LivingEntity {
    String getName();

    void closeInventory();
}
