// Stand-in of the Citizens API (not Citizens itself): only the members the plug-in calls.
package net.citizensnpcs.api;

import net.citizensnpcs.api.npc.NPCRegistry;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;

public final class CitizensAPI {
    private static NPCRegistry registry;

    private CitizensAPI() {
    }

    public static NPCRegistry getNPCRegistry() {
        return registry;
    }

    public static void setNPCRegistry(NPCRegistry npcRegistry) {
        registry = npcRegistry;
    }

    public static void callEvent(Event event) {
        Bukkit.getPluginManager().callEvent(event);
    }
}
