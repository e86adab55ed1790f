// Stand-in of the Bukkit server API (not Bukkit itself): only the members the plug-in and XSeries call.
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();

    List<Player> getPlayers();

    Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);

    int getHighestBlockYAt(Location location);

    boolean createExplosion(Location location, float power);

    boolean createExplosion(Location location, float power, boolean setFire, boolean breakBlocks);

    Entity dropItemNaturally(Location location, ItemStack item);

    void spawnParticle(Particle particle, Location location, int count);

    void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra);
}
