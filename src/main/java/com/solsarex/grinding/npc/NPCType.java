/*
 * Lists five NPC kinds, each with a colour-coded display name, an identifier stored in NPC data
 * and used as the friendly map key, and a flag that decides which NPCManager creation method
 * accepts it.
 */
package com.solsarex.grinding.npc;

import lombok.Getter;

@Getter
public enum NPCType {
    
    WEAPON_MERCHANT("§6Weapon Master Tenzo", "tenzo_weapons", true),
    JUTSU_MASTER("§5Jutsu Sensei Kakashi", "kakashi_jutsu", true),
    ROGUE_NINJA("§cRogue Ninja", "rogue_ninja", false),
    AKATSUKI_MEMBER("§4Akatsuki Member", "akatsuki", false),
    ENEMY_JONIN("§eEnemy Jonin", "jonin", false);
    
    private final String displayName;
    private final String identifier;
    private final boolean friendly;
    
    NPCType(String displayName, String identifier, boolean friendly) {
        this.displayName = displayName;
        this.identifier = identifier;
        this.friendly = friendly;
    }
}
