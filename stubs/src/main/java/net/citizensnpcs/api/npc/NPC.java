// Stand-in of the Citizens API (not Citizens itself): an NPC with a body in the world while spawned.
package net.citizensnpcs.api.npc;

import net.citizensnpcs.api.ai.Navigator;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.player.PlayerTeleportEvent;

import standin.StandInEntity;
import standin.StandInWorld;

public class NPC {
    private final int id;
    private final String name;
    private final EntityType type;
    private final NPCRegistry registry;
    private final MetadataStore data = new MetadataStore();
    private final Navigator navigator = new Navigator(this);
    private Location storedLocation;
    private StandInEntity entity;
    private boolean isProtected = true;

    NPC(int id, String name, EntityType type, NPCRegistry registry) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.registry = registry;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public MetadataStore data() {
        return data;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    /** A PLAYER NPC stands as a player body that is no online player; other types as a mob. */
    public boolean spawn(Location location) {
        if (entity != null) {
            return false;
        }
        // Only a StandInWorld can hold the body, so a location in any other World throws
        // ClassCastException here; Citizens also fires a cancellable NPCSpawnEvent, which this
        // stub never does.
        StandInWorld world = (StandInWorld) location.getWorld();
        entity = type == EntityType.PLAYER
                ? world.spawnNpcPlayer(location, name)
                : world.spawnEntity(location, type);
        entity.setCustomName(name);
        storedLocation = location.clone();
        return true;
    }

    public boolean despawn() {
        if (entity == null) {
            return false;
        }
        // No NPCDespawnEvent is fired before the body goes, unlike Citizens.
        storedLocation = entity.getLocation();
        navigator.cancelNavigation();
        entity.remove();
        entity = null;
        return true;
    }

    public void destroy() {
        despawn();
        registry.deregister(this);
    }

    public boolean isSpawned() {
        return entity != null;
    }

    public Entity getEntity() {
        return entity;
    }

    /** Where the body stands, or where it last stood while despawned. */
    public Location getStoredLocation() {
        return entity != null ? entity.getLocation() : storedLocation == null ? null : storedLocation.clone();
    }

    public void teleport(Location location, PlayerTeleportEvent.TeleportCause cause) {
        if (entity != null) {
            entity.teleport(location);
        }
        storedLocation = location.clone();
    }

    public boolean isProtected() {
        return isProtected;
    }

    public void setProtected(boolean isProtected) {
        this.isProtected = isProtected;
    }
}
