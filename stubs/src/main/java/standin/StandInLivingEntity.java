// Stand-in of the Bukkit server API (not Bukkit itself): a mob or player body with health and potion effects.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StandInLivingEntity extends StandInEntity implements LivingEntity {
    private double health = 20;
    private boolean dead;
    private Player killer;
    private int noDamageTicks;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

    public StandInLivingEntity(EntityType type, Location location, UUID uuid) {
        super(type, location, uuid);
    }

    @Override
    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        this.health = health;
    }

    @Override
    public double getMaxHealth() {
        return 20;
    }

    @Override
    public boolean isDead() {
        return dead || super.isDead();
    }

    @Override
    public void damage(double amount) {
        damage(amount, null);
    }

    /**
     * Fires the damage event so listeners can change or cancel it, takes the result from health, and
     * at zero the entity dies: EntityDeathEvent, whose killer is the player behind the source.
     */
    @Override
    public void damage(double amount, Entity source) {
        if (isDead()) {
            return;
        }
        EntityDamageEvent event = source == null ? new EntityDamageEvent(this, amount)
                : new EntityDamageByEntityEvent(source, this, amount);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled() || isDead()) {
            return;
        }
        noDamageTicks = 20;
        health = Math.max(0, health - event.getDamage());
        if (health == 0) {
            dead = true;
            if (source instanceof Player player) {
                killer = player;
            } else if (source instanceof Projectile projectile && projectile.getShooter() instanceof Player player) {
                killer = player;
            }
            world.getServer().log("[world] " + this + " died" + (killer == null ? "" : ", killed by " + killer.getName()));
            Bukkit.getPluginManager().callEvent(new EntityDeathEvent(this));
            if (!(this instanceof Player)) {
                remove();
            }
        }
    }

    /** Set to 20 by each hit taken, then one less each tick. */
    @Override
    public int getNoDamageTicks() {
        return noDamageTicks;
    }

    @Override
    public void tick() {
        super.tick();
        if (noDamageTicks > 0) {
            noDamageTicks--;
        }
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    /** Only fireballs are launched here: one flies from the eyes along the look direction. */
    @Override
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile) {
        if (projectile != Fireball.class) {
            throw new UnsupportedOperationException("The stand-in launches fireballs only");
        }
        Location eye = getEyeLocation();
        StandInFireball fireball = new StandInFireball(eye, eye.getDirection(), this);
        world.addEntity(fireball);
        return projectile.cast(fireball);
    }
}
