/*
 * Caches PlayerData by player UUID and stores chosen fields in one YAML file per player under the
 * plugin's "playerdata" folder. getOrCreatePlayerData returns the cached record, or loads one from
 * the player's file or creates a fresh one, and caches it. savePlayerData writes only records that
 * are in the cache. unloadPlayerData therefore saves before evicting. A missing file, or a stored
 * clan name that valueOf rejects, results in a random clan.
 */
package com.solsarex.grinding.data;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.clan.Clan;
import com.solsarex.grinding.jutsu.JutsuType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PlayerDataManager {
    private final NarutoGrinding plugin;
    /**
     * Only players passed through getOrCreatePlayerData appear here, and the save methods see only
     * these entries.
     */
    private final Map<UUID, PlayerData> playerDataMap;
    private final File dataFolder;

    public PlayerDataManager(NarutoGrinding plugin) {
        this.plugin = plugin;
        this.playerDataMap = new HashMap<>();
        this.dataFolder = new File(plugin.getDataFolder(), "playerdata");
        
        // Created once at construction so the folder exists before the first save.
        if (!dataFolder.exists()) {
            dataFolder.mkdirs();
        }
    }

    public PlayerData getPlayerData(UUID uuid) {
        // Returns null for players not in the cache; unlike getOrCreatePlayerData it never reads a
        // file.
        return playerDataMap.get(uuid);
    }

    public PlayerData getOrCreatePlayerData(Player player) {
        UUID uuid = player.getUniqueId();
        
        if (playerDataMap.containsKey(uuid)) {
            return playerDataMap.get(uuid);
        }
        
        // Load from file or create new
        PlayerData data = loadPlayerData(player);
        playerDataMap.put(uuid, data);
        return data;
    }

    private PlayerData loadPlayerData(Player player) {
        // The file name is the UUID plus ".yml", the same name savePlayerData writes to.
        File playerFile = new File(dataFolder, player.getUniqueId() + ".yml");
        
        if (!playerFile.exists()) {
            // Create new player data
            PlayerData data = new PlayerData(player.getUniqueId(), player.getName());
            // A new player gets a random clan; no file is written until savePlayerData runs.
            data.setClan(Clan.getRandomClan());
            return data;
        }

        FileConfiguration config = YamlConfiguration.loadConfiguration(playerFile);
        PlayerData data = new PlayerData(player.getUniqueId(), player.getName());
        
        // Load data
        String clanName = config.getString("clan", "NONE");
        try {
            data.setClan(Clan.valueOf(clanName));
        } catch (IllegalArgumentException e) {
            data.setClan(Clan.getRandomClan());
        }
        
        // These defaults match the constructor's, so a file missing some keys still gives a usable
        // record.
        data.setLevel(config.getInt("level", 1));
        data.setXp(config.getDouble("xp", 0.0));
        // Loaded as stored, without clamping to getMaxChakra.
        data.setChakra(config.getDouble("chakra", 100.0));
        
        // Load unlocked jutsus
        List<String> jutsuNames = config.getStringList("unlockedJutsus");
        // Each name is parsed on its own, so one unknown jutsu name is skipped without aborting
        // the rest of the load.
        for (String jutsuName : jutsuNames) {
            try {
                data.unlockJutsu(JutsuType.valueOf(jutsuName));
            } catch (IllegalArgumentException e) {
                // Invalid jutsu name, skip
            }
        }
        
        data.setWearingOutfit(config.getBoolean("wearingOutfit", false));
        data.setWearingMask(config.getBoolean("wearingMask", false));
        data.setOutfitUnlocked(config.getBoolean("outfitUnlocked", false));
        data.setMaskUnlocked(config.getBoolean("maskUnlocked", false));
        
        // Goes through setRyo, so a stored negative value is kept as is.
        data.setRyo(config.getInt("ryo", 1000));
        data.setHasCompletedAcademy(config.getBoolean("hasCompletedAcademy", false));
        // These collections are final and have no setters, so they are filled through their
        // getters.
        data.getOwnedWeapons().addAll(config.getStringList("ownedWeapons"));
        data.getCustomJutsus().addAll(config.getStringList("customJutsus"));
        
        return data;
    }

    public void savePlayerData(UUID uuid) {
        PlayerData data = playerDataMap.get(uuid);
        // Uncached ids are ignored, so saving never creates a file for a player who was never
        // loaded.
        if (data == null) return;
        
        File playerFile = new File(dataFolder, uuid + ".yml");
        FileConfiguration config = new YamlConfiguration();
        
        // Written to the file, but loading takes the name from the online Player instead.
        config.set("name", data.getPlayerName());
        // Requires a non-null clan, or name() throws NullPointerException and nothing is saved.
        config.set("clan", data.getClan().name());
        config.set("level", data.getLevel());
        config.set("xp", data.getXp());
        // Only the fields written here persist. Team and cooldowns return to constructor defaults
        // on the next load.
        config.set("chakra", data.getChakra());
        
        // Save unlocked jutsus
        List<String> jutsuNames = new ArrayList<>();
        // Stored as enum names so loadPlayerData can turn them back with JutsuType.valueOf.
        for (JutsuType jutsu : data.getUnlockedJutsus()) {
            jutsuNames.add(jutsu.name());
        }
        config.set("unlockedJutsus", jutsuNames);
        
        config.set("wearingOutfit", data.isWearingOutfit());
        config.set("wearingMask", data.isWearingMask());
        config.set("outfitUnlocked", data.isOutfitUnlocked());
        config.set("maskUnlocked", data.isMaskUnlocked());
        
        config.set("ryo", data.getRyo());
        config.set("hasCompletedAcademy", data.isHasCompletedAcademy());
        // The set is copied into a list so it is written as a YAML list.
        config.set("ownedWeapons", new ArrayList<>(data.getOwnedWeapons()));
        config.set("customJutsus", data.getCustomJutsus());
        
        try {
            config.save(playerFile);
        } catch (IOException e) {
            // A failed write is only logged; the in-memory record stays, and the caller is not
            // told.
            plugin.getLogger().warning("Failed to save data for " + uuid + ": " + e.getMessage());
        }
    }

    public void saveAll() {
        // savePlayerData does not change the map, so iterating its key set here is not disturbed.
        for (UUID uuid : playerDataMap.keySet()) {
            savePlayerData(uuid);
        }
    }

    public void unloadPlayerData(UUID uuid) {
        // Saving must come first: savePlayerData reads the record from the map, so removing it
        // first would skip the save.
        savePlayerData(uuid);
        playerDataMap.remove(uuid);
    }
}
