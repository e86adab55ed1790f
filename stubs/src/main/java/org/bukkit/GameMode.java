// Stand-in of the Bukkit server API (not Bukkit itself): only the members the plug-in calls.
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
