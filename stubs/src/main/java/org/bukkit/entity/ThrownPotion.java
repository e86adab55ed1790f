// Stand-in of the Bukkit server API (not Bukkit itself): an empty placeholder that XSeries' classes name.
package org.bukkit.entity;

public interface ThrownPotion extends Projectile {
}
