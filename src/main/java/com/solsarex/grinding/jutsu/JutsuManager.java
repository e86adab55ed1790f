/*
 * Decides whether a player may use a jutsu, runs it, and grants jutsus once the player's level
 * qualifies. useJutsu checks ownership, then the jutsu's cooldown, then chakra, and at the first
 * failure sends a configured message and returns false. Only when all three pass does it take
 * chakra, set cooldowns, run the jutsu and report success. checkUnlocks scans every JutsuType
 * against the stored level.
 */
package com.solsarex.grinding.jutsu;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.data.PlayerData;

import org.bukkit.entity.Player;

public class JutsuManager {

    private final NarutoGrinding plugin;

    public JutsuManager(NarutoGrinding plugin) {
        this.plugin = plugin;
    }

    public boolean useJutsu(Player player, JutsuType jutsu) {
        PlayerData data = plugin.getPlayerDataManager().getOrCreatePlayerData(player);

        if (!data.hasJutsu(jutsu)) {
            player.sendMessage(plugin.getMessage("jutsu-locked")
                    .replace("{level}", String.valueOf(jutsu.getUnlockLevel())));
            return false;
        }

        // The check order decides which message a player sees: a player who is both on cooldown
        // and short of chakra is told about the cooldown.
        if (data.isOnCooldown(jutsu)) {
            player.sendMessage(plugin.getMessage("jutsu-on-cooldown")
                    .replace("{time}", String.valueOf(data.getCooldownRemaining(jutsu))));
            return false;
        }

        if (!data.hasChakra(jutsu.getChakraCost())) {
            player.sendMessage(plugin.getMessage("insufficient-chakra")
                    .replace("{chakra}", String.valueOf(jutsu.getChakraCost())));
            return false;
        }

        data.removeChakra(jutsu.getChakraCost());
        // The jutsu supplies its own cooldown; the global one below defaults to 20 ticks, which is
        // 1000 ms.
        data.setCooldown(jutsu, jutsu.getCooldownMillis());
        // Configured in ticks; one tick is 50 ms
        data.setGlobalCooldown(plugin.getConfig().getLong("jutsus.global-cooldown", 20) * 50L);

        jutsu.execute(plugin, player);
        player.sendMessage(plugin.getMessage("jutsu-used")
                .replace("{jutsu}", jutsu.getDisplayName()));
        return true;
    }

    public void checkUnlocks(Player player, PlayerData data) {
        for (JutsuType jutsu : JutsuType.values()) {
            // Owned jutsus are skipped so each unlock message is sent once, and a level that
            // passes several thresholds unlocks all of them in one call.
            if (!data.hasJutsu(jutsu) && data.getLevel() >= jutsu.getUnlockLevel()) {
                data.unlockJutsu(jutsu);
                player.sendMessage(plugin.getMessage("jutsu-unlocked")
                        .replace("{jutsu}", jutsu.getDisplayName()));
            }
        }
    }
}
