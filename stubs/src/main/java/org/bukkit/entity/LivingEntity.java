// Stand-in of the Bukkit server API (not Bukkit itself): only the members the plug-in and XSeries call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;

public interface LivingEntity extends Entity {
    Location getEyeLocation();

    double getHealth();

    void setHealth(double health);

    double getMaxHealth();

    int getNoDamageTicks();

    void damage(double amount);

    void damage(double amount, Entity source);

    Player getKiller();

    boolean addPotionEffect(PotionEffect effect);

    <T extends Projectile> T launchProjectile(Class<? extends T> projectile);
}
