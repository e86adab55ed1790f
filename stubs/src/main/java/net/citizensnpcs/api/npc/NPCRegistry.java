// Stand-in of the Citizens API (not Citizens itself): NPCs by id, numbered from 0 upward.
package net.citizensnpcs.api.npc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class NPCRegistry {
    private final Map<Integer, NPC> npcs = new TreeMap<>();
    private int nextId;

    public NPC createNPC(EntityType type, String name) {
        NPC npc = new NPC(nextId++, name, type, this);
        npcs.put(npc.getId(), npc);
        return npc;
    }

    /** The NPC whose body this entity is, or null. */
    public NPC getNPC(Entity entity) {
        for (NPC npc : npcs.values()) {
            if (npc.getEntity() != null && npc.getEntity() == entity) {
                return npc;
            }
        }
        return null;
    }

    public List<NPC> sorted() {
        return new ArrayList<>(npcs.values());
    }

    void deregister(NPC npc) {
        npcs.remove(npc.getId());
    }
}
