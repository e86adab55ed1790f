// Stand-in of the Bukkit server API (not Bukkit itself): only the members the plug-in calls.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue {
    private final Plugin owningPlugin;
    private final Object value;

    public FixedMetadataValue(Plugin owningPlugin, Object value) {
        this.owningPlugin = owningPlugin;
        this.value = value;
    }

    public Plugin getOwningPlugin() {
        return owningPlugin;
    }

    public Object value() {
        return value;
    }

    public double asDouble() {
        return value instanceof Number number ? number.doubleValue() : 0;
    }

    public String asString() {
        return value == null ? null : value.toString();
    }
}
