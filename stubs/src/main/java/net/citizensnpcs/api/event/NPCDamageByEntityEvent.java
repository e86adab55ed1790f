// Stand-in of the Citizens API (not Citizens itself): an entity damages an NPC; cancelling it stops the damage.
package net.citizensnpcs.api.event;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.entity.Entity;
import org.bukkit.event.CancellableEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class NPCDamageByEntityEvent extends CancellableEvent {
    private final NPC npc;
    private final EntityDamageByEntityEvent event;

    public NPCDamageByEntityEvent(NPC npc, EntityDamageByEntityEvent event) {
        this.npc = npc;
        this.event = event;
    }

    public NPC getNPC() {
        return npc;
    }

    public Entity getDamager() {
        return event.getDamager();
    }

    public double getDamage() {
        return event.getDamage();
    }
}
