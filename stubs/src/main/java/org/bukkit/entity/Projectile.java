// Stand-in of the Bukkit server API (not Bukkit itself): only the members the plug-in calls.
package org.bukkit.entity;

public interface Projectile extends Entity {
    /** The entity that launched it; Bukkit types this as a projectile source. */
    LivingEntity getShooter();
}
