// Stand-in of the Bukkit server API (not Bukkit itself): only the members the plug-in calls.
package org.bukkit.event.player;

public class PlayerTeleportEvent {
    public enum TeleportCause {
        PLUGIN, COMMAND, UNKNOWN
    }
}
