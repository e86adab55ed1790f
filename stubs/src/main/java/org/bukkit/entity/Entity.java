// Stand-in of the Bukkit server API (not Bukkit itself): only the members the plug-in and XSeries call.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

public interface Entity {
    int getEntityId();

    UUID getUniqueId();

    EntityType getType();

    World getWorld();

    Location getLocation();

    boolean teleport(Location location);

    List<Entity> getNearbyEntities(double x, double y, double z);

    void setVelocity(Vector velocity);

    void setFireTicks(int ticks);

    boolean isDead();

    void remove();

    String getCustomName();

    void setCustomName(String name);

    void setMetadata(String key, FixedMetadataValue value);

    List<FixedMetadataValue> getMetadata(String key);

    boolean hasMetadata(String key);
}
