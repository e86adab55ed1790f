// Stand-in of the Citizens API (not Citizens itself): plain navigation, a straight step toward the target each tick.
package net.citizensnpcs.api.ai;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

public class Navigator {
    /** Blocks walked per tick, about a player's walking speed. */
    public static final double SPEED = 0.25;

    private final NPC npc;
    private Entity targetEntity;
    private Location targetLocation;

    public Navigator(NPC npc) {
        this.npc = npc;
    }

    public void setTarget(Entity target, boolean aggressive) {
        this.targetEntity = target;
        this.targetLocation = null;
    }

    public void setTarget(Location target) {
        this.targetEntity = null;
        this.targetLocation = target == null ? null : target.clone();
    }

    public void cancelNavigation() {
        targetEntity = null;
        targetLocation = null;
    }

    public boolean isNavigating() {
        return targetEntity != null || targetLocation != null;
    }

    /** One tick: a step toward the target; navigation ends on arrival, or when the target is gone. */
    public void step() {
        if (!isNavigating()) {
            return;
        }
        Entity body = npc.getEntity();
        if (body == null || targetEntity != null && targetEntity.isDead()) {
            cancelNavigation();
            return;
        }
        Location destination = targetEntity != null ? targetEntity.getLocation() : targetLocation;
        Location position = body.getLocation();
        if (destination.getWorld() != position.getWorld()) {
            cancelNavigation();
            return;
        }
        // An entity is reached at arm's length, a place when standing on it.
        double reach = targetEntity != null ? 1.0 : SPEED;
        Vector toward = new Vector(destination.getX() - position.getX(), destination.getY() - position.getY(),
                destination.getZ() - position.getZ());
        double distance = toward.length();
        if (distance <= reach) {
            cancelNavigation();
            return;
        }
        body.teleport(position.add(toward.multiply(Math.min(SPEED, distance - reach) / distance)));
    }
}
