// Stand-in of the Bukkit server API (not Bukkit itself): the entity types the plug-in, XSeries and the console use.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ZOMBIE, SKELETON, SPIDER, CAVE_SPIDER, CREEPER, COW, PIG, SHEEP, WITHER, SILVERFISH, ENDERMITE, FIREBALL, DROPPED_ITEM
}
