// Stand-in of the Citizens plug-in (not Citizens itself): the "Citizens" plug-in the server enables, keeping the NPC registry, guarding NPC bodies and moving navigating NPCs.
package standin;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.event.NPCDamageByEntityEvent;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.npc.NPCRegistry;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.Plugin;

public class CitizensStandIn implements Plugin, Listener {
    private final NPCRegistry registry = new NPCRegistry();

    @Override
    public String getName() {
        return "Citizens";
    }

    void enable(StandInServer server) {
        CitizensAPI.setNPCRegistry(registry);
        server.getPluginManager().registerEvents(this, this);
        server.getPluginManager().setEnabled(this, true);
        server.log("[Citizens] Enabling Citizens (stand-in)");
    }

    void tick() {
        for (NPC npc : registry.sorted()) {
            npc.getNavigator().step();
        }
    }

    /** An NPC's body takes damage only when it is unprotected and NPCDamageByEntityEvent is not cancelled. */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onDamage(EntityDamageEvent event) {
        NPC npc = registry.getNPC(event.getEntity());
        if (npc == null) {
            return;
        }
        event.setCancelled(npc.isProtected());
        if (event instanceof EntityDamageByEntityEvent byEntity) {
            NPCDamageByEntityEvent npcEvent = new NPCDamageByEntityEvent(npc, byEntity);
            npcEvent.setCancelled(npc.isProtected());
            CitizensAPI.callEvent(npcEvent);
            event.setCancelled(npcEvent.isCancelled());
        }
    }

    /** An NPC whose body dies is despawned; it stays in the registry. */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onDeath(EntityDeathEvent event) {
        NPC npc = registry.getNPC(event.getEntity());
        if (npc != null) {
            npc.despawn();
        }
    }
}
