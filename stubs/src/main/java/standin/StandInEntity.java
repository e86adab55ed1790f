// Stand-in of the Bukkit server API (not Bukkit itself): an entity of the stand-in world.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

public class StandInEntity implements Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final int id = NEXT_ID.incrementAndGet();
    private final UUID uuid;
    private final EntityType type;
    protected StandInWorld world;
    protected Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private int fireTicks;
    private String customName;
    private boolean removed;
    private final Map<String, List<FixedMetadataValue>> metadata = new HashMap<>();

    public StandInEntity(EntityType type, Location location, UUID uuid) {
        this.type = type;
        this.uuid = uuid;
        this.world = (StandInWorld) location.getWorld();
        this.location = location.clone();
    }

    @Override
    public int getEntityId() {
        return id;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public boolean teleport(Location destination) {
        // Moves at once and always returns true, firing no teleport event, so nothing can cancel
        // the move as it can on a Bukkit server.
        StandInWorld target = (StandInWorld) destination.getWorld();
        if (target != world) {
            world.removeEntity(this);
            world = target;
            target.addEntity(this);
        }
        location = destination.clone();
        return true;
    }

    /** Entities inside the box of these half-sizes around this one, itself left out. */
    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>(world.getNearbyEntities(location, x, y, z));
        nearby.remove(this);
        return nearby;
    }

    @Override
    public void setVelocity(Vector velocity) {
        // Velocity is only stored: tick never moves the entity by it, whereas in Bukkit a set
        // velocity carries the entity along.
        this.velocity = velocity.clone();
    }

    @Override
    public void setFireTicks(int ticks) {
        this.fireTicks = ticks;
    }

    @Override
    public boolean isDead() {
        return removed;
    }

    @Override
    public void remove() {
        removed = true;
        world.removeEntity(this);
    }

    @Override
    public String getCustomName() {
        return customName;
    }

    @Override
    public void setCustomName(String name) {
        this.customName = name;
    }

    @Override
    public void setMetadata(String key, FixedMetadataValue value) {
        List<FixedMetadataValue> values = metadata.computeIfAbsent(key, k -> new ArrayList<>());
        values.removeIf(old -> old.getOwningPlugin() == value.getOwningPlugin());
        values.add(value);
    }

    @Override
    public List<FixedMetadataValue> getMetadata(String key) {
        return new ArrayList<>(metadata.getOrDefault(key, List.of()));
    }

    @Override
    public boolean hasMetadata(String key) {
        return !metadata.getOrDefault(key, List.of()).isEmpty();
    }

    /** One server tick: fire burns down. */
    public void tick() {
        // Fire only counts down here and deals no damage, unlike a burning entity on a real
        // server.
        if (fireTicks > 0) {
            fireTicks--;
        }
    }

    @Override
    public String toString() {
        return "#" + id + " " + type + (customName == null ? "" : " '" + customName + "'");
    }
}
