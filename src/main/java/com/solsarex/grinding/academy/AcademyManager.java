/*
 * Keeps the academy spawn point. setupAcademy loads it from the config, teleportToAcademy sends a
 * player there with a welcome banner, and setAcademySpawn replaces it and writes it back to the
 * config. setupAcademy or setAcademySpawn must run before teleporting or calling getAcademySpawn,
 * because the field is null until one of them has.
 */
package com.solsarex.grinding.academy;

import com.solsarex.grinding.NarutoGrinding;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class AcademyManager {

    private final NarutoGrinding plugin;
    /**
     * Null until setupAcademy or setAcademySpawn assigns it.
     */
    private Location academySpawn;

    public AcademyManager(NarutoGrinding plugin) {
        this.plugin = plugin;
    }

    public void setupAcademy() {
        loadAcademyLocation();
    }

    private void loadAcademyLocation() {
        // Every key has a default, so an empty academy section gives world "world" at 0, 100, 0
        // with yaw and pitch both 0.
        String worldName = plugin.getConfig().getString("academy.world-name", "world");
        double x = plugin.getConfig().getDouble("academy.spawn.x", 0);
        double y = plugin.getConfig().getDouble("academy.spawn.y", 100);
        double z = plugin.getConfig().getDouble("academy.spawn.z", 0);
        // Yaw and pitch are read as doubles and cast to float, because Location stores them as
        // floats.
        float yaw = (float) plugin.getConfig().getDouble("academy.spawn.yaw", 0);
        float pitch = (float) plugin.getConfig().getDouble("academy.spawn.pitch", 0);

        World world = Bukkit.getWorld(worldName);
        // Bukkit.getWorld returns null for a world that is not loaded; in that case the spawn uses
        // the first loaded world, but keeps the configured coordinates.
        if (world == null) {
            world = Bukkit.getWorlds().get(0);
            plugin.getLogger().warning("Academy world '" + worldName + "' not found! Using default world.");
        }

        academySpawn = new Location(world, x, y, z, yaw, pitch);
    }

    public void teleportToAcademy(Player player) {
        player.teleport(academySpawn);
        player.sendMessage(plugin.colorize("&6&m-------------------"));
        player.sendMessage(plugin.colorize("&c&lWELCOME TO THE NINJA ACADEMY"));
        player.sendMessage(plugin.colorize("&6&m-------------------"));
        player.sendMessage(plugin.colorize("&eHere you will begin your"));
        player.sendMessage(plugin.colorize("&ejourney to become a ninja!"));
        player.sendMessage(plugin.colorize("&6&m-------------------"));
    }

    public Location getAcademySpawn() {
        // Returns a copy, so callers can modify the result without moving the stored spawn.
        return academySpawn.clone();
    }

    public void setAcademySpawn(Location location) {
        // The given Location is stored as is rather than copied, so later changes to that same
        // object by the caller move the spawn.
        this.academySpawn = location;

        // Save to config
        plugin.getConfig().set("academy.spawn.x", location.getX());
        plugin.getConfig().set("academy.spawn.y", location.getY());
        plugin.getConfig().set("academy.spawn.z", location.getZ());
        plugin.getConfig().set("academy.spawn.yaw", location.getYaw());
        plugin.getConfig().set("academy.spawn.pitch", location.getPitch());
        // The world name is saved alongside the coordinates so the next load resolves the same
        // world. saveConfig writes the file immediately.
        plugin.getConfig().set("academy.world-name", location.getWorld().getName());
        plugin.saveConfig();
    }
}
