// Stand-in of the Citizens API (not Citizens itself): an NPC's data, kept while it is despawned.
package net.citizensnpcs.api.npc;

import java.util.HashMap;
import java.util.Map;

public class MetadataStore {
    private final Map<String, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) values.get(key);
    }

    public boolean has(String key) {
        return values.containsKey(key);
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public void remove(String key) {
        values.remove(key);
    }
}
