/*
 * Checks and stores players' appearance choices in memory. Each setter upper-cases the requested
 * value and checks it against a fixed allow-list. It then fetches or lazily creates the player's
 * CharacterCustomization, stores the upper-cased value and sends a message built from the plugin's
 * templates. Eye colors also go through clan and level gates read from PlayerDataManager. Choices
 * are kept only in a HashMap here and are not written to disk by this class.
 */
package com.solsarex.grinding.customization;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.clan.Clan;
import com.solsarex.grinding.data.PlayerData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.Getter;

import org.bukkit.entity.Player;

@Getter
public class CustomizationManager {
    private final NarutoGrinding plugin;
    /**
     * Keyed by player UUID and filled lazily by getCustomization; nothing in this class removes
     * entries.
     */
    private final Map<UUID, CharacterCustomization> customizations;
    private final List<String> availableSkins;
    private final List<String> availableHairColors;
    private final List<String> availableEyeColors;
    private final List<String> availableHeadbands;

    public CustomizationManager(NarutoGrinding plugin) {
        this.plugin = plugin;
        this.customizations = new HashMap<>();
        
        // Entries must stay upper case, because every setter upper-cases its input before calling
        // the case-sensitive contains; a lower-case entry here could never match.
        this.availableSkins = Arrays.asList("DEFAULT", "FAIR", "TAN", "DARK", "PALE");
        this.availableHairColors = Arrays.asList("BLACK", "BROWN", "BLONDE", "RED", "WHITE", "BLUE", "PINK", "GRAY");
        this.availableEyeColors = Arrays.asList("BROWN", "BLUE", "GREEN", "GRAY", "SHARINGAN", "BYAKUGAN", "RINNEGAN");
        this.availableHeadbands = Arrays.asList("BLUE", "RED", "BLACK", "GREEN", "SAND", "CLOUD", "LEAF");
    }

    public CharacterCustomization getCustomization(UUID playerId) {
        // computeIfAbsent builds a default CharacterCustomization on first access, so later calls
        // return that same stored instance and the setters change it in place.
        return customizations.computeIfAbsent(playerId, CharacterCustomization::new);
    }

    public void setSkinType(Player player, String skinType) {
        // Upper-casing lets "tan" match "TAN"; a null skinType throws NullPointerException before
        // any message is sent.
        if (!availableSkins.contains(skinType.toUpperCase())) {
            player.sendMessage(plugin.getMessage("invalid-customization"));
            return;
        }

        CharacterCustomization customization = getCustomization(player.getUniqueId());
        customization.setSkinType(skinType.toUpperCase());
        // The message echoes the raw input, such as "tan", while the stored value is "TAN".
        player.sendMessage(plugin.getMessage("customization-changed")
                .replace("{type}", "Skin")
                .replace("{value}", skinType));
    }

    public void setHairColor(Player player, String hairColor) {
        if (!availableHairColors.contains(hairColor.toUpperCase())) {
            player.sendMessage(plugin.getMessage("invalid-customization"));
            return;
        }

        CharacterCustomization customization = getCustomization(player.getUniqueId());
        customization.setHairColor(hairColor.toUpperCase());
        player.sendMessage(plugin.getMessage("customization-changed")
                .replace("{type}", "Hair Color")
                .replace("{value}", hairColor));
    }

    public void setEyeColor(Player player, String eyeColor) {
        // Check if player has appropriate requirements
        PlayerData playerData = plugin.getPlayerDataManager().getOrCreatePlayerData(player);
        
        if (!availableEyeColors.contains(eyeColor.toUpperCase())) {
            player.sendMessage(plugin.getMessage("invalid-customization"));
            return;
        }

        // Special eyes require clan or high level
        String upperColor = eyeColor.toUpperCase();
        // With these gates a non-Uchiha asking for "sharingan" gets the clan-required message and
        // nothing is stored; a player with a null clan also fails both clan gates.
        if (upperColor.equals("SHARINGAN") && playerData.getClan() != Clan.UCHIHA) {
            player.sendMessage(plugin.getMessage("clan-required-customization")
                    .replace("{clan}", "Uchiha"));
            return;
        }
        if (upperColor.equals("BYAKUGAN") && playerData.getClan() != Clan.HYUGA) {
            player.sendMessage(plugin.getMessage("clan-required-customization")
                    .replace("{clan}", "Hyuga"));
            return;
        }
        // Level 79 is rejected for RINNEGAN and level 80 passes; clan plays no part in this gate.
        if (upperColor.equals("RINNEGAN") && playerData.getLevel() < 80) {
            player.sendMessage(plugin.getMessage("level-required-customization")
                    .replace("{level}", "80"));
            return;
        }

        // Reached only after every gate passes; colors such as GRAY need nothing beyond the
        // allow-list.
        CharacterCustomization customization = getCustomization(player.getUniqueId());
        customization.setEyeColor(upperColor);
        player.sendMessage(plugin.getMessage("customization-changed")
                .replace("{type}", "Eye Color")
                .replace("{value}", eyeColor));
    }

    public void setHeadbandColor(Player player, String headbandColor) {
        if (!availableHeadbands.contains(headbandColor.toUpperCase())) {
            player.sendMessage(plugin.getMessage("invalid-customization"));
            return;
        }

        CharacterCustomization customization = getCustomization(player.getUniqueId());
        customization.setHeadbandColor(headbandColor.toUpperCase());
        player.sendMessage(plugin.getMessage("customization-changed")
                .replace("{type}", "Headband")
                .replace("{value}", headbandColor));
    }
}
