/*
 * Defines each jutsu as an enum constant that carries a colored display name, an unlock level, a
 * chakra cost and a cooldown in ticks, plus its own execute body. A cast runs wholly inside
 * execute: it plays a sound found by name through XSound (skipped when the name has no match),
 * sometimes starts a visual routine on the plugin's effect manager, and then buffs, moves or
 * teleports the caster, or damages, pushes or debuffs living entities in a box around them. Only
 * FIREBALL, CHIDORI and RASENGAN read their damage from the plugin config; every other damaging
 * jutsu uses a literal. getCooldownMillis turns the tick cooldown into milliseconds at 50 ms per
 * tick.
 */
package com.solsarex.grinding.jutsu;

import com.solsarex.grinding.NarutoGrinding;
import com.solsarex.grinding.libs.com.cryptomorin.xseries.XSound;

import lombok.Getter;

import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@Getter
public enum JutsuType {

    /**
     * Arguments run display name (with a § color code), unlock level, chakra cost, cooldown ticks;
     * here that is level 5, cost 20 and 100 ticks, which getCooldownMillis turns into 5000 ms.
     */
    FIREBALL("§cFireball Jutsu", 5, 20, 100) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("ENTITY_BLAZE_SHOOT").ifPresent(s -> s.play(player));
            plugin.getJutsuEffectManager().playFireballEffect(player);
            // A negative multiplier pushes the caster opposite to where they look, at 0.3 of the
            // unit look vector, before the projectile leaves along that same look direction.
            player.setVelocity(player.getEyeLocation().getDirection().multiply(-0.3));
            Fireball fb = player.launchProjectile(Fireball.class);
            // Zero yield and no incendiary flag mean the fireball's impact explosion has no power
            // to break blocks and lights no fire.
            fb.setYield(0.0f);
            fb.setIsIncendiary(false);
            // The config is read on every cast, so a changed value applies from the next cast on;
            // a missing key falls back to 8.0.
            double damage = plugin.getConfig().getDouble("jutsus.fireball.damage", 8.0);
            // The damage and the caster's UUID are stored on the projectile under the keys
            // naruto_damage and naruto_user; nothing in this enum reads them back.
            fb.setMetadata("naruto_damage", new org.bukkit.metadata.FixedMetadataValue(plugin, damage));
            fb.setMetadata("naruto_user", new org.bukkit.metadata.FixedMetadataValue(plugin, player.getUniqueId()));
        }
    },

    SHADOW_CLONE("§7Shadow Clone Jutsu", 10, 30, 200) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("ENTITY_ENDERMAN_TELEPORT").ifPresent(s -> s.play(player));
            plugin.getJutsuEffectManager().playShadowCloneEffect(player);
            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 1));
            player.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, 100, 0));
        }
    },

    CHIDORI("§bChidori", 25, 50, 300) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("ENTITY_LIGHTNING_BOLT_THUNDER").ifPresent(s -> s.play(player));
            plugin.getJutsuEffectManager().playChidoriEffect(player);
            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 60, 2));
            double damage = plugin.getConfig().getDouble("jutsus.chidori.damage", 15.0);
            // getNearbyEntities takes half-extents, so 3, 3, 3 is a 6 by 6 by 6 box centred on the
            // caster, not a sphere; passing the player to damage credits them as the source, and
            // the e != player check keeps the caster out.
            player.getNearbyEntities(3, 3, 3).forEach(e -> {
                if (e instanceof LivingEntity && e != player)
                    ((LivingEntity) e).damage(damage, player);
            });
        }
    },

    RASENGAN("§9Rasengan", 40, 60, 300) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("ENTITY_GENERIC_EXPLODE").ifPresent(s -> s.play(player));
            plugin.getJutsuEffectManager().playRasenganEffect(player);
            double damage = plugin.getConfig().getDouble("jutsus.rasengan.damage", 18.0);
            org.bukkit.util.Vector dir = player.getEyeLocation().getDirection();
            // Vector.multiply scales dir in place, so from here on dir is 1.5 times the look
            // direction rather than a unit vector.
            player.setVelocity(dir.multiply(1.5));
            player.getNearbyEntities(4, 4, 4).forEach(e -> {
                if (e instanceof LivingEntity && e != player) {
                    LivingEntity le = (LivingEntity) e;
                    le.damage(damage, player);
                    // The clone gives each target its own vector and leaves dir unchanged for the
                    // next one; since dir is already scaled by 1.5, targets get 3 times the look
                    // direction with Y forced to 0.8, e.g. looking level along +X the caster moves
                    // at (1.5, 0, 0) and each target at (3, 0.8, 0).
                    le.setVelocity(dir.clone().multiply(2).setY(0.8));
                }
            });
        }
    },

    SUSANOO("§5Susanoo", 60, 100, 600) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("ENTITY_WITHER_SPAWN").ifPresent(s -> s.play(player));
            plugin.getJutsuEffectManager().playSusanooEffect(player);
            // All four effects last 200 ticks (10 seconds): Resistance III, Strength II,
            // Regeneration II and Fire Resistance I.
            player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 200, 2));
            player.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, 200, 1));
            player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 200, 1));
            player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 200, 0));
        }
    },

    WATER_DRAGON("§3Water Dragon Jutsu", 15, 40, 250) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("ENTITY_PLAYER_SPLASH").ifPresent(s -> s.play(player));
            plugin.getJutsuEffectManager().playWaterDragonEffect(player);
            double damage = 12.0;
            org.bukkit.util.Vector direction = player.getEyeLocation().getDirection();
            player.getNearbyEntities(8, 8, 8).forEach(e -> {
                if (e instanceof LivingEntity && e != player) {
                    LivingEntity le = (LivingEntity) e;
                    // Check if roughly in front
                    org.bukkit.util.Vector toTarget = le.getLocation().subtract(player.getLocation()).toVector();
                    // Vector.angle gives radians, and PI / 3 is 60 degrees, so targets inside a
                    // 120 degree cone around the eye direction are hit; toTarget runs feet to feet
                    // while direction includes pitch, so a target straight ahead is hit when
                    // looking 30 degrees down but missed when looking 70 degrees down.
                    if (direction.angle(toTarget) < Math.PI / 3) {
                        le.damage(damage, player);
                        // Cloning keeps direction a unit vector for the cone test on the remaining
                        // entities.
                        le.setVelocity(direction.clone().multiply(1.5));
                    }
                }
            });
        }
    },

    EARTH_WALL("§6Earth Wall Jutsu", 12, 30, 200) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("BLOCK_STONE_PLACE").ifPresent(s -> s.play(player));
            // Simulate a barrier
            player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 100, 3));
            XSound.matchXSound("BLOCK_STONE_BREAK").ifPresent(s -> s.play(player));
        }
    },

    LIGHTNING_BLADE("§eLightning Blade", 30, 60, 300) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("ENTITY_LIGHTNING_BOLT_IMPACT").ifPresent(s -> s.play(player));
            // Speed IV and Strength III for 4 seconds are applied before the 20 damage reaches
            // every living entity in the 8-block box.
            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 80, 3));
            player.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, 80, 2));
            double damage = 20.0;
            player.getNearbyEntities(4, 4, 4).forEach(e -> {
                if (e instanceof LivingEntity && e != player)
                    ((LivingEntity) e).damage(damage, player);
            });
        }
    },

    WOOD_DRAGON("§2Wood Dragon Jutsu", 50, 80, 400) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("BLOCK_WOOD_BREAK").ifPresent(s -> s.play(player));
            double damage = 22.0;
            org.bukkit.util.Vector direction = player.getEyeLocation().getDirection();
            // Every living entity in the 20-block box is hit whatever way the caster faces;
            // direction only shapes the knockback, twice the look vector with Y replaced by 1.0.
            player.getNearbyEntities(10, 10, 10).forEach(e -> {
                if (e instanceof LivingEntity && e != player) {
                    LivingEntity le = (LivingEntity) e;
                    le.damage(damage, player);
                    le.setVelocity(direction.clone().multiply(2).setY(1.0));
                    // Passing the target to play sounds this effect once per entity hit, at that
                    // entity.
                    XSound.matchXSound("BLOCK_STONE_BREAK").ifPresent(s -> s.play(le));
                }
            });
        }
    },

    AMATERASU("§0§lAmaterasu", 70, 120, 600) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("ENTITY_BLAZE_AMBIENT").ifPresent(s -> s.play(player));
            plugin.getJutsuEffectManager().playAmaterasuEffect(player);
            double damage = 30.0;
            player.getNearbyEntities(6, 6, 6).forEach(e -> {
                if (e instanceof LivingEntity && e != player) {
                    LivingEntity le = (LivingEntity) e;
                    le.damage(damage, player);
                    // Burning is set after the damage, at 200 ticks, which is 10 seconds of fire.
                    le.setFireTicks(200);
                }
            });
        }
    },

    SUBSTITUTION("§7Substitution Jutsu", 8, 25, 150) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("ENTITY_ENDERMAN_TELEPORT").ifPresent(s -> s.play(player));
            // The location's yaw and pitch give the look direction, and subtracting 3 times it
            // moves the caster back along the full vector, so pitch shifts them vertically too:
            // looking 45 degrees down lands about 2.1 blocks back and 2.1 blocks up.
            player.teleport(player.getLocation()
                    .subtract(player.getLocation().getDirection().multiply(3)));
            player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 40, 0));
        }
    },

    BYAKUGAN("§fByakugan", 20, 35, 300) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("BLOCK_BEACON_ACTIVATE").ifPresent(s -> s.play(player));
            player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 400, 0));
            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 400, 1));
            // list living entities within 30 blocks with their distance
            player.getNearbyEntities(30, 30, 30).forEach(e -> {
                // The 30 half-extent makes a box whose corners lie about 52 blocks away; each
                // entity gets its own chat line showing its custom name if set, otherwise its type
                // constant name, and the feet-to-feet distance truncated by the int cast, so 12.8
                // prints as 12m; with no entities nothing is sent.
                if (e instanceof LivingEntity && e != player) {
                    player.sendMessage(plugin.colorize("&f\u26ac " +
                            (e.getCustomName() != null ? e.getCustomName() : e.getType().name()) +
                            " &7[" + (int) player.getLocation().distance(e.getLocation()) + "m]"));
                }
            });
        }
    },

    SHARINGAN("§cSharingan", 18, 30, 250) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("BLOCK_BEACON_POWER_SELECT").ifPresent(s -> s.play(player));
            // Speed III, Strength II and Night Vision all last 300 ticks, 15 seconds.
            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 300, 2));
            player.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, 300, 1));
            player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 300, 0));
        }
    },

    EIGHT_GATES("§4Eight Gates", 45, 90, 500) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("ENTITY_ENDER_DRAGON_GROWL").ifPresent(s -> s.play(player));
            // Amplifiers 4, 3 and 1 give Speed V, Strength IV and Resistance II, each for 10
            // seconds.
            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 4));
            player.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, 200, 3));
            XSound.matchXSound("ENTITY_BLAZE_SHOOT").ifPresent(s -> s.play(player));
            player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 200, 1));
        }
    },

    SAND_COFFIN("§eSand Coffin", 35, 55, 320) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("BLOCK_SAND_BREAK").ifPresent(s -> s.play(player));
            double damage = 16.0;
            player.getNearbyEntities(5, 5, 5).forEach(e -> {
                if (e instanceof LivingEntity && e != player) {
                    LivingEntity le = (LivingEntity) e;
                    le.damage(damage, player);
                    // The velocity is zeroed after the damage and the sound, cancelling the
                    // target's motion at that moment; it is a single set, not a hold that lasts.
                    XSound.matchXSound("BLOCK_STONE_BREAK").ifPresent(s -> s.play(le));
                    le.setVelocity(new org.bukkit.util.Vector(0, 0, 0)); // trapped!
                }
            });
        }
    },

    TAILED_BEAST_BOMB("§4§lTailed Beast Bomb", 80, 150, 800) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("ENTITY_GENERIC_EXPLODE").ifPresent(s -> s.play(player));
            org.bukkit.util.Vector dir = player.getEyeLocation().getDirection();
            // dir.multiply(10) scales dir in place, and the impact is a fixed point 10 blocks
            // along the look direction from the eyes, whether or not a block lies in between.
            org.bukkit.Location impact = player.getEyeLocation().add(dir.multiply(10));
            // Power 3 with setFire and breakBlocks both false gives an explosion that neither
            // lights fire nor breaks blocks.
            impact.getWorld().createExplosion(impact, 3f, false, false);
            double damage = 35.0;
            // This 35 damage uses the world's lookup around the impact point, a 10-block box there
            // rather than around the caster; the caster is left out of it only.
            impact.getWorld().getNearbyEntities(impact, 5, 5, 5).forEach(e -> {
                if (e instanceof LivingEntity && e != player)
                    ((LivingEntity) e).damage(damage, player);
            });
        }
    },

    SUMMONING_JUTSU("§dSummoning Jutsu", 22, 45, 280) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("ENTITY_EVOKER_CAST_SPELL").ifPresent(s -> s.play(player));
            player.sendMessage(plugin.colorize("&dYou summoned a powerful ally!"));
        }
    },

    FLYING_RAIJIN("§eTeleportation Jutsu", 55, 70, 400) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("ENTITY_ENDERMAN_TELEPORT").ifPresent(s -> s.play(player));
            org.bukkit.util.Vector dir = player.getEyeLocation().getDirection();
            // dir.multiply(10) includes pitch, so X and Z shift by 10 times the horizontal part of
            // the look vector: looking 60 degrees down moves the caster only 5 blocks across
            // before Y is reset below.
            org.bukkit.Location dest = player.getLocation().add(dir.multiply(10));
            // Only Y is replaced, with the Y just above the column's highest block, so the player
            // stands on it. X, Z, yaw and pitch stay as computed from the player's location.
            dest.setY(dest.getWorld().getHighestBlockYAt(dest) + 1);
            player.teleport(dest);
        }
    },

    HEALING_JUTSU("§aHealing Jutsu", 10, 35, 200) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("BLOCK_BEACON_AMBIENT").ifPresent(s -> s.play(player));
            player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 100, 2));
            // Regeneration III for 5 seconds is added first, then 10 health at once, capped at the
            // maximum: 15 of 20 becomes 20, while 8 becomes 18.
            player.setHealth(Math.min(player.getHealth() + 10, player.getMaxHealth()));
        }
    },

    PARTICLE_CLONE("§eParticle Style: Shadow Clone", 28, 50, 280) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("ENTITY_ILLUSIONER_MIRROR_MOVE").ifPresent(s -> s.play(player));
            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 120, 2));
            // Speed III lasts 6 seconds and Invisibility 3 seconds.
            player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 60, 0));
        }
    },

    INFINITE_TSUKUYOMI("§5§lInfinite Tsukuyomi", 100, 200, 1200) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("ENTITY_WITHER_SPAWN").ifPresent(s -> s.play(player));
            double damage = 50.0;
            // Every living entity in the 30-block box takes 50 damage, then gets Blindness for 10
            // seconds, a sound at its location, and Weakness III for 10 seconds.
            player.getNearbyEntities(15, 15, 15).forEach(e -> {
                if (e instanceof LivingEntity && e != player) {
                    LivingEntity le = (LivingEntity) e;
                    le.damage(damage, player);
                    le.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 200, 0));
                    XSound.matchXSound("BLOCK_STONE_BREAK").ifPresent(s -> s.play(le));
                    le.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 200, 2));
                }
            });
        }
    },

    WIND_SCYTHE("§aWind Scythe Jutsu", 18, 35, 220) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("ENTITY_PLAYER_ATTACK_SWEEP").ifPresent(s -> s.play(player));
            double damage = 10.0;
            org.bukkit.util.Vector dir = player.getEyeLocation().getDirection();
            player.getNearbyEntities(6, 6, 6).forEach(e -> {
                if (e instanceof LivingEntity && e != player) {
                    LivingEntity le = (LivingEntity) e;
                    le.damage(damage, player);
                    // Knockback is 1.2 times the look vector with Y forced to 0.5, cloned per
                    // target so dir stays a unit vector.
                    le.setVelocity(dir.clone().multiply(1.2).setY(0.5));
                }
            });
        }
    },

    ICE_SPIKE("§bIce Spike Jutsu", 25, 45, 280) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("BLOCK_GLASS_BREAK").ifPresent(s -> s.play(player));
            double damage = 14.0;
            player.getNearbyEntities(5, 5, 5).forEach(e -> {
                if (e instanceof LivingEntity && e != player) {
                    LivingEntity le = (LivingEntity) e;
                    le.damage(damage, player);
                    // XPotion looks up the SLOW effect by that name; if the Optional is empty the
                    // slowness is skipped while the 14 damage above still lands, and a match gives
                    // 100 ticks at amplifier 1.
                    com.solsarex.grinding.libs.com.cryptomorin.xseries.XPotion.matchXPotion("SLOW")
                            .map(xp -> xp.buildPotionEffect(100, 1))
                            .ifPresent(le::addPotionEffect);
                }
            });
        }
    },

    LIGHTNING_CHAIN("§eLightning Chain", 32, 55, 350) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("ENTITY_LIGHTNING_BOLT_THUNDER").ifPresent(s -> s.play(player));
            double damage = 18.0;
            player.getNearbyEntities(8, 8, 8).forEach(e -> {
                if (e instanceof LivingEntity && e != player) {
                    LivingEntity le = (LivingEntity) e;
                    le.damage(damage, player);
                    // Each target takes 18 damage, then burns for 60 ticks, 3 seconds.
                    le.setFireTicks(60);
                }
            });
        }
    },

    EARTHQUAKE("§6Earthquake Jutsu", 45, 75, 450) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("ENTITY_GENERIC_EXPLODE").ifPresent(s -> s.play(player));
            double damage = 25.0;
            player.getNearbyEntities(12, 12, 12).forEach(e -> {
                if (e instanceof LivingEntity && e != player) {
                    LivingEntity le = (LivingEntity) e;
                    le.damage(damage, player);
                    // Targets are launched straight up at 1 block per tick with no horizontal
                    // push.
                    le.setVelocity(new org.bukkit.util.Vector(0, 1, 0));
                }
            });
        }
    },

    POISON_CLOUD("§2Poison Cloud", 28, 50, 320) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("ENTITY_SPIDER_HURT").ifPresent(s -> s.play(player));
            player.getNearbyEntities(7, 7, 7).forEach(e -> {
                if (e instanceof LivingEntity && e != player) {
                    LivingEntity le = (LivingEntity) e;
                    le.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 120, 1));
                    le.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 120, 0));
                }
            });
        }
    },

    MIRROR_REFLECTION("§fMirror Reflection", 38, 65, 400) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("BLOCK_GLASS_BREAK").ifPresent(s -> s.play(player));
            player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 150, 1));
            player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 150, 0));
        }
    },

    SHADOW_BIND("§8Shadow Bind", 20, 40, 260) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("ENTITY_ENDERMAN_STARE").ifPresent(s -> s.play(player));
            player.getNearbyEntities(6, 6, 6).forEach(e -> {
                if (e instanceof LivingEntity && e != player) {
                    LivingEntity le = (LivingEntity) e;
                    // The two lookups are independent, so one failing to match still lets the
                    // other apply; SLOW is 100 ticks at amplifier 2, and JUMP is 100 ticks at
                    // amplifier 128.
                    com.solsarex.grinding.libs.com.cryptomorin.xseries.XPotion.matchXPotion("SLOW")
                            .map(xp -> xp.buildPotionEffect(100, 2))
                            .ifPresent(le::addPotionEffect);
                    com.solsarex.grinding.libs.com.cryptomorin.xseries.XPotion.matchXPotion("JUMP")
                            .map(xp -> xp.buildPotionEffect(100, 128))
                            .ifPresent(le::addPotionEffect);
                }
            });
        }
    },

    BLOODLUST("§cBloodlust", 50, 85, 500) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("ENTITY_VILLAGER_HURT").ifPresent(s -> s.play(player));
            // Strength III, Speed II and Regeneration II all last 10 seconds.
            player.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, 200, 2));
            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 1));
            player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 200, 1));
        }
    },

    TIME_SKIP("§3Time Skip", 65, 110, 650) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("ENTITY_ENDERMAN_TELEPORT").ifPresent(s -> s.play(player));
            org.bukkit.util.Vector dir = player.getEyeLocation().getDirection();
            // Unlike FLYING_RAIJIN, Y is not reset to the ground: the destination is 15 blocks
            // along the full look vector, so looking straight up lifts the caster 15 blocks;
            // Invisibility for 3 seconds follows the teleport.
            player.teleport(player.getLocation().add(dir.multiply(15)));
            player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 60, 0));
        }
    },

    CRYSTAL_PRISON("§dCrystal Prison", 42, 70, 420) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("BLOCK_AMETHYST_BLOCK_BREAK").ifPresent(s -> s.play(player));
            player.getNearbyEntities(5, 5, 5).forEach(e -> {
                if (e instanceof LivingEntity && e != player) {
                    LivingEntity le = (LivingEntity) e;
                    // A matched SLOW effect runs 150 ticks at amplifier 3, and Weakness II is
                    // added for the same 7.5 seconds even if the lookup misses.
                    com.solsarex.grinding.libs.com.cryptomorin.xseries.XPotion.matchXPotion("SLOW")
                            .map(xp -> xp.buildPotionEffect(150, 3))
                            .ifPresent(le::addPotionEffect);
                    le.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 150, 1));
                }
            });
        }
    },

    STEAM_BURST("§7Steam Burst", 30, 55, 330) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("BLOCK_LAVA_EXTINGUISH").ifPresent(s -> s.play(player));
            double damage = 16.0;
            player.getNearbyEntities(6, 6, 6).forEach(e -> {
                if (e instanceof LivingEntity && e != player) {
                    LivingEntity le = (LivingEntity) e;
                    le.damage(damage, player);
                    // Blindness follows the 16 damage for 60 ticks, 3 seconds.
                    le.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 60, 0));
                }
            });
        }
    },

    MAGNET_RELEASE("§9Magnet Release", 35, 60, 380) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("BLOCK_ANVIL_LAND").ifPresent(s -> s.play(player));
            player.getNearbyEntities(8, 8, 8).forEach(e -> {
                if (e instanceof LivingEntity && e != player) {
                    LivingEntity le = (LivingEntity) e;
                    // The unit vector from target to caster, doubled, pulls each target in without
                    // damage: a target 4 blocks east of the caster gets velocity (-2, 0, 0).
                    org.bukkit.util.Vector toPlayer = player.getLocation().toVector()
                            .subtract(le.getLocation().toVector()).normalize();
                    le.setVelocity(toPlayer.multiply(2));
                }
            });
        }
    },

    BOIL_RELEASE("§cBoil Release", 48, 80, 480) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("BLOCK_LAVA_POP").ifPresent(s -> s.play(player));
            double damage = 22.0;
            player.getNearbyEntities(7, 7, 7).forEach(e -> {
                if (e instanceof LivingEntity && e != player) {
                    LivingEntity le = (LivingEntity) e;
                    le.damage(damage, player);
                    // Burning lasts 100 ticks, 5 seconds, set after the damage.
                    le.setFireTicks(100);
                }
            });
        }
    },

    SCORCH_RELEASE("§6Scorch Release", 40, 68, 410) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("BLOCK_FIRE_EXTINGUISH").ifPresent(s -> s.play(player));
            double damage = 20.0;
            player.getNearbyEntities(6, 6, 6).forEach(e -> {
                if (e instanceof LivingEntity && e != player) {
                    LivingEntity le = (LivingEntity) e;
                    le.damage(damage, player);
                    // Wither II for 80 ticks, 4 seconds, follows the 20 damage.
                    le.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 80, 1));
                }
            });
        }
    },

    STORM_RELEASE("§bStorm Release", 55, 95, 570) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("ENTITY_LIGHTNING_BOLT_THUNDER").ifPresent(s -> s.play(player));
            double damage = 28.0;
            player.getNearbyEntities(10, 10, 10).forEach(e -> {
                if (e instanceof LivingEntity && e != player) {
                    LivingEntity le = (LivingEntity) e;
                    le.damage(damage, player);
                    // Targets are launched straight up at 2 blocks per tick after the 28 damage.
                    le.setVelocity(new org.bukkit.util.Vector(0, 2, 0));
                }
            });
        }
    },

    DUST_RELEASE("§7Dust Release", 70, 120, 720) {
        @Override
        public void execute(NarutoGrinding plugin, Player player) {
            XSound.matchXSound("BLOCK_SAND_BREAK").ifPresent(s -> s.play(player));
            double damage = 35.0;
            player.getNearbyEntities(8, 8, 8).forEach(e -> {
                if (e instanceof LivingEntity && e != player) {
                    LivingEntity le = (LivingEntity) e;
                    le.damage(damage, player);
                    // Wither III for 100 ticks, 5 seconds, follows the 35 damage.
                    le.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 100, 2));
                }
            });
        }
    };

    /**
     * Inside this enum only cooldownTicks is read, by getCooldownMillis; the name, unlock level
     * and chakra cost reach other code through the generated getters.
     */
    private final String displayName;
    private final int unlockLevel;
    private final int chakraCost;
    private final int cooldownTicks;

    JutsuType(String displayName, int unlockLevel, int chakraCost, int cooldownTicks) {
        this.displayName = displayName;
        this.unlockLevel = unlockLevel;
        this.chakraCost = chakraCost;
        this.cooldownTicks = cooldownTicks;
    }

    public long getCooldownMillis() {
        // The 50L literal makes the product a long, at 50 ms per tick: 100 ticks gives 5000 ms and
        // 1200 ticks gives 60000 ms.
        return cooldownTicks * 50L;
    }

    /**
     * Each constant supplies its own body; execute does no unlock, chakra or cooldown check
     * itself, and all its effects take place at once when called.
     */
    public abstract void execute(NarutoGrinding plugin, Player player);
}
