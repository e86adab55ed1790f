// Stand-in of the Bukkit server API (not Bukkit itself): a flat world with its entities; explosions, particles and sounds are counted by name.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class StandInWorld implements World {
    /** The ground is one block layer whose top sits at this height. */
    public static final int GROUND = 64;

    private final StandInServer server;
    private final String name;
    private final List<StandInEntity> entities = new ArrayList<>();
    private final Map<String, Integer> effects = new TreeMap<>();

    public StandInWorld(StandInServer server, String name) {
        this.server = server;
        this.name = name;
    }

    public StandInServer getServer() {
        return server;
    }

    @Override
    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0.5, GROUND + 1, 0.5);
    }

    public List<StandInEntity> getEntities() {
        return new ArrayList<>(entities);
    }

    void addEntity(StandInEntity entity) {
        entities.add(entity);
    }

    void removeEntity(StandInEntity entity) {
        entities.remove(entity);
    }

    /** A mob of this type standing at the location. */
    public StandInLivingEntity spawnEntity(Location location, EntityType type) {
        StandInLivingEntity entity = new StandInLivingEntity(type, location, UUID.randomUUID());
        addEntity(entity);
        return entity;
    }

    /** The body of a PLAYER-type NPC: a player entity in the world that is no online player. */
    public StandInPlayer spawnNpcPlayer(Location location, String name) {
        StandInPlayer body = new StandInPlayer(location, name, UUID.randomUUID(), false);
        addEntity(body);
        return body;
    }

    @Override
    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (StandInEntity entity : entities) {
            if (entity instanceof Player player && player.isOnline()) {
                players.add(player);
            }
        }
        return players;
    }

    @Override
    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>();
        for (StandInEntity entity : entities) {
            Location at = entity.location;
            if (!entity.isDead() && Math.abs(at.getX() - location.getX()) <= x
                    && Math.abs(at.getY() - location.getY()) <= y && Math.abs(at.getZ() - location.getZ()) <= z) {
                nearby.add(entity);
            }
        }
        return nearby;
    }

    /** An item lying on the ground at the location; the console lists it with the item. */
    @Override
    public Entity dropItemNaturally(Location location, ItemStack item) {
        StandInEntity drop = new StandInEntity(EntityType.DROPPED_ITEM, location, UUID.randomUUID()) {
            @Override
            public String toString() {
                return super.toString() + " " + item;
            }
        };
        addEntity(drop);
        return drop;
    }

    @Override
    public int getHighestBlockYAt(Location location) {
        return GROUND;
    }

    @Override
    public boolean createExplosion(Location location, float power) {
        record("explosion", 1);
        return true;
    }

    @Override
    public boolean createExplosion(Location location, float power, boolean setFire, boolean breakBlocks) {
        return createExplosion(location, power);
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count) {
        record("particle " + particle.name(), count);
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        record("particle " + particle.name(), count);
    }

    void record(String effect, int count) {
        effects.merge(effect, count, Integer::sum);
    }

    /** How many of each explosion, particle and sound the world has shown so far. */
    public Map<String, Integer> getEffects() {
        return new TreeMap<>(effects);
    }

    void tick() {
        for (StandInEntity entity : getEntities()) {
            entity.tick();
        }
    }
}
