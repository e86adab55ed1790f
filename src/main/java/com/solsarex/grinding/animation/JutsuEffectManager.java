/*
 * Plays particle and sound effects for jutsu around a player or a location. One-shot effects spawn
 * everything at once. Timed effects schedule a BukkitRunnable that counts its own runs and cancels
 * itself after a fixed number. Particles and sounds are looked up by name through the bundled
 * XSeries library and are skipped silently when the running server does not know that name.
 * Positions are captured when a method is called, so effects stay where the player was rather than
 * following them.
 */
package com.solsarex.grinding.animation;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.libs.com.cryptomorin.xseries.XSound;
import com.solsarex.grinding.libs.com.cryptomorin.xseries.particles.XParticle;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class JutsuEffectManager {

    /**
     * Used only as the owner of the repeating tasks scheduled with runTaskTimer.
     */
    private final NarutoGrinding plugin;

    public JutsuEffectManager(NarutoGrinding plugin) {
        this.plugin = plugin;
    }

    public void playFireballEffect(Player player) {
        Location eye = player.getEyeLocation();

        // Twenty spawn calls of 3 particles each give 60 flames in one burst at eye height, spread
        // 0.3 blocks on each axis with speed 0.05.
        XParticle.of("FLAME").ifPresent(flameParticle -> {
            for (int i = 0; i < 20; i++) {
                eye.getWorld().spawnParticle(flameParticle.get(), eye, 3, 0.3, 0.3, 0.3, 0.05);
            }
        });

        XSound.matchXSound("ENTITY_BLAZE_SHOOT").ifPresent(fireSound -> {
            fireSound.play(player);
        });
    }

    public void playShadowCloneEffect(Player player) {
        Location loc = player.getLocation();

        XParticle.of("SMOKE_LARGE").ifPresent(smokeParticle -> {
            // Places 50 points on a horizontal ring of radius 2, one block above the feet,
            // stepping 2π/50 (7.2 degrees) each time. Point 0 sits at offset (2, 1, 0).
            for (int i = 0; i < 50; i++) {
                double angle = (Math.PI * 2 * i) / 50;
                double x = Math.cos(angle) * 2;
                double z = Math.sin(angle) * 2;
                Location particleLoc = loc.clone().add(x, 1, z);

                loc.getWorld().spawnParticle(smokeParticle.get(), particleLoc, 1, 0, 0, 0, 0);
            }
        });

        XSound.matchXSound("ENTITY_ENDERMAN_TELEPORT").ifPresent(summonSound -> {
            summonSound.play(player);
        });
    }

    public void playChidoriEffect(Player player) {
        // Puts the point one block ahead of the feet along the full look direction, including
        // pitch, so looking down moves it lower. The point is fixed for the whole animation.
        Location handLoc = player.getLocation().add(player.getLocation().getDirection().multiply(1));

        new BukkitRunnable() {
            int ticks = 0;

            @Override
            public void run() {
                // The post-increment lets the body run 30 times, with ticks going from 1 to 30
                // inside it. The ticks % 5 check below therefore fires at 5, 10, … 30, giving six
                // pling sounds.
                if (ticks++ >= 30) {
                    this.cancel();
                    return;
                }

                XParticle.of("ELECTRIC_SPARK").ifPresent(sparkParticle -> {
                    for (int i = 0; i < 10; i++) {
                        // Each offset falls in the range from -0.25 to 0.25 blocks around the hand
                        // point.
                        double offsetX = (Math.random() - 0.5) * 0.5;
                        double offsetY = (Math.random() - 0.5) * 0.5;
                        double offsetZ = (Math.random() - 0.5) * 0.5;

                        Location particleLoc = handLoc.clone().add(offsetX, offsetY, offsetZ);
                        handLoc.getWorld().spawnParticle(sparkParticle.get(), particleLoc, 1);
                    }
                });

                if (ticks % 5 == 0) {
                    XSound.matchXSound("BLOCK_NOTE_BLOCK_PLING").ifPresent(shockSound -> {
                        shockSound.play(player);
                    });
                }
            }
        }.runTaskTimer(plugin, 0, 1);
    }

    public void playRasenganEffect(Player player) {
        Location handLoc = player.getLocation().add(player.getLocation().getDirection().multiply(1));

        new BukkitRunnable() {
            int ticks = 0;
            double angle = 0;

            @Override
            public void run() {
                // Runs 40 times. Adding π/10 each run totals 4π, which is two full turns of the
                // orbit.
                if (ticks++ >= 40) {
                    this.cancel();
                    return;
                }

                angle += Math.PI / 10;

                XParticle.of("ENCHANTMENT_TABLE").ifPresent(particle -> {
                    // Three particles sit 120 degrees apart on a radius of 0.5, so the ring looks
                    // like three rotating arms.
                    for (int i = 0; i < 3; i++) {
                        double radius = 0.5;
                        double x = Math.cos(angle + i * Math.PI * 2 / 3) * radius;
                        double z = Math.sin(angle + i * Math.PI * 2 / 3) * radius;

                        Location particleLoc = handLoc.clone().add(x, 0, z);
                        handLoc.getWorld().spawnParticle(particle.get(), particleLoc, 1, 0, 0, 0, 0);
                    }
                });
            }
        }.runTaskTimer(plugin, 0, 1);

        // The sound is played once when the effect starts, not from inside the task.
        XSound.matchXSound("ENTITY_GENERIC_EXPLODE").ifPresent(rasenganSound -> {
            rasenganSound.play(player);
        });
    }

    public void playSusanooEffect(Player player) {
        Location loc = player.getLocation();

        // The task repeats every 5 ticks for 100 runs, which is 500 ticks. With ticks going from 1
        // to 100, the ticks % 20 check plays the wither sound five times, once every 100 ticks.
        new BukkitRunnable() {
            int ticks = 0;

            @Override
            public void run() {
                if (ticks++ >= 100) {
                    this.cancel();
                    return;
                }

                XParticle.of("DRAGON_BREATH").ifPresent(purpleParticle -> {
                    // Draws six rings at heights 0, 0.5 … 2.5, each with 36 points ten degrees
                    // apart on a radius of 2. That is 216 particles per run.
                    for (double y = 0; y < 3; y += 0.5) {
                        double radius = 2;
                        for (int i = 0; i < 360; i += 10) {
                            double angle = Math.toRadians(i);
                            double x = Math.cos(angle) * radius;
                            double z = Math.sin(angle) * radius;

                            Location particleLoc = loc.clone().add(x, y, z);
                            loc.getWorld().spawnParticle(purpleParticle.get(), particleLoc, 1, 0, 0, 0, 0);
                        }
                    }
                });

                if (ticks % 20 == 0) {
                    XSound.matchXSound("ENTITY_WITHER_AMBIENT").ifPresent(susanooSound -> {
                        susanooSound.play(player);
                    });
                }
            }
        }.runTaskTimer(plugin, 0, 5);
    }

    public void playWaterDragonEffect(Player player) {
        Location start = player.getEyeLocation();
        Vector direction = start.getDirection();

        new BukkitRunnable() {
            int ticks = 0;

            @Override
            public void run() {
                // Runs 30 times. With ticks going from 1 to 30, the head of the effect travels 0.5
                // to 15 blocks along the look direction captured at the start.
                if (ticks++ >= 30) {
                    this.cancel();
                    return;
                }

                double speed = 0.5;
                // The direction is cloned before multiply because multiply changes the Vector in
                // place. Without the clone, the shared direction would grow with every tick.
                Location particleLoc = start.clone().add(direction.clone().multiply(ticks * speed));

                XParticle.of("WATER_SPLASH").ifPresent(waterParticle -> {
                    particleLoc.getWorld().spawnParticle(waterParticle.get(), particleLoc, 15, 0.3, 0.3, 0.3, 0.1);
                });

                XParticle.of("WATER_BUBBLE").ifPresent(bubbleParticle -> {
                    particleLoc.getWorld().spawnParticle(bubbleParticle.get(), particleLoc, 5, 0.2, 0.2, 0.2, 0.05);
                });
            }
        }.runTaskTimer(plugin, 0, 1);

        XSound.matchXSound("ENTITY_PLAYER_SPLASH").ifPresent(splashSound -> {
            splashSound.play(player);
        });
    }

    /**
     * Takes a location rather than a player. It scatters 50 sparks within a 2 by 2 box, from 0 to
     * 3 blocks above the location. The thunder is played at the location rather than to one
     * player.
     */
    public void playLightningEffect(Location location) {
        XParticle.of("ELECTRIC_SPARK").ifPresent(sparkParticle -> {
            for (int i = 0; i < 50; i++) {
                double offsetX = (Math.random() - 0.5) * 2;
                double offsetY = Math.random() * 3;
                double offsetZ = (Math.random() - 0.5) * 2;

                Location particleLoc = location.clone().add(offsetX, offsetY, offsetZ);
                location.getWorld().spawnParticle(sparkParticle.get(), particleLoc, 1);
            }
        });

        XSound.matchXSound("ENTITY_LIGHTNING_BOLT_THUNDER").ifPresent(thunderSound -> {
            thunderSound.play(location);
        });
    }

    public void playAmaterasuEffect(Player player) {
        Location eye = player.getEyeLocation();
        Vector direction = eye.getDirection();

        new BukkitRunnable() {
            int ticks = 0;

            @Override
            public void run() {
                if (ticks++ >= 40) {
                    this.cancel();
                    return;
                }

                // Runs 40 times, moving the fire from 0.3 to 12 blocks along the look direction
                // captured at the start.
                double distance = ticks * 0.3;
                Location particleLoc = eye.clone().add(direction.clone().multiply(distance));

                // Black fire effect
                XParticle.of("SOUL_FIRE_FLAME").ifPresent(fireParticle -> {
                    particleLoc.getWorld().spawnParticle(fireParticle.get(), particleLoc, 10, 0.2, 0.2, 0.2, 0.02);
                });

                XParticle.of("SMOKE_LARGE").ifPresent(smokeParticle -> {
                    particleLoc.getWorld().spawnParticle(smokeParticle.get(), particleLoc, 3, 0.1, 0.1, 0.1, 0.01);
                });
            }
        }.runTaskTimer(plugin, 0, 1);

        XSound.matchXSound("BLOCK_FIRE_AMBIENT").ifPresent(amaterasuSound -> {
            amaterasuSound.play(player);
        });
    }

    /**
     * Spreads the points evenly around a horizontal circle at the center's height. If points is 0
     * the loop does not run, and an unknown particle name also spawns nothing.
     */
    public void playCircleEffect(Location center, double radius, String particle, int points) {
        XParticle.of(particle).ifPresent(particleObj -> {
            for (int i = 0; i < points; i++) {
                double angle = (Math.PI * 2 * i) / points;
                double x = center.getX() + radius * Math.cos(angle);
                double z = center.getZ() + radius * Math.sin(angle);

                Location particleLoc = new Location(center.getWorld(), x, center.getY(), z);
                center.getWorld().spawnParticle(particleObj.get(), particleLoc, 1, 0, 0, 0, 0);
            }
        });
    }

    /**
     * Duration is the number of runs. The effect advances 0.2 blocks along the direction per run
     * and turns π/5, which is one full circle every 10 runs. For example, a duration of 20 covers
     * 4 blocks and makes two turns. The circular offset uses the world X and Y axes, not axes
     * relative to the direction.
     */
    public void playSpiralEffect(Location start, Vector direction, String particle, int duration) {
        new BukkitRunnable() {
            int ticks = 0;
            double angle = 0;

            @Override
            public void run() {
                if (ticks++ >= duration) {
                    this.cancel();
                    return;
                }

                angle += Math.PI / 5;
                double radius = 0.5;
                double x = Math.cos(angle) * radius;
                double y = Math.sin(angle) * radius;

                Location particleLoc = start.clone().add(direction.clone().multiply(ticks * 0.2));
                particleLoc.add(x, y, 0);

                // The particle name is looked up again on every run, not once before the task
                // starts.
                XParticle.of(particle).ifPresent(particleObj -> {
                    start.getWorld().spawnParticle(particleObj.get(), particleLoc, 1, 0, 0, 0, 0);
                });
            }
        }.runTaskTimer(plugin, 0, 1);
    }
}
