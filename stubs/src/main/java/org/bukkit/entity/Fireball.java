// Stand-in of the Bukkit server API (not Bukkit itself): only the members the plug-in calls.
package org.bukkit.entity;

import org.bukkit.util.Vector;

public interface Fireball extends Projectile {
    void setDirection(Vector direction);

    void setYield(float yield);

    void setIsIncendiary(boolean incendiary);
}
