/*
 * Holds one player's appearance choices as strings tied to a fixed player id, starting from the
 * defaults set in the constructor, with Lombok generating a getter for every field and a setter
 * for every non-final one.
 */
package com.solsarex.grinding.customization;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CharacterCustomization {
    private final UUID playerId;
    private String skinType;
    private String hairColor;
    private String eyeColor;
    private String headbandColor;
    private String modelId;

    public CharacterCustomization(UUID playerId) {
        this.playerId = playerId;
        this.skinType = "DEFAULT";
        this.hairColor = "BLACK";
        this.eyeColor = "BROWN";
        this.headbandColor = "BLUE";
        // No default model is assigned, so modelId stays null until something sets it.
        this.modelId = null;
    }
}
