// Stand-in of the Bukkit server API (not Bukkit itself): a fireball that flies a block a tick and strikes the first living entity it reaches.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.util.Vector;

public class StandInFireball extends StandInEntity implements Fireball {
    /** Damage of a fireball's hit before listeners change it. */
    public static final double BASE_DAMAGE = 6.0;

    private final LivingEntity shooter;
    private Vector direction;
    private float yield = 1;
    private int age;

    public StandInFireball(Location location, Vector direction, LivingEntity shooter) {
        super(EntityType.FIREBALL, location, UUID.randomUUID());
        this.direction = direction.clone().normalize();
        this.shooter = shooter;
    }

    @Override
    public LivingEntity getShooter() {
        return shooter;
    }

    @Override
    public void setDirection(Vector direction) {
        this.direction = direction.clone().normalize();
    }

    @Override
    public void setYield(float yield) {
        this.yield = yield;
    }

    @Override
    public void setIsIncendiary(boolean incendiary) {
    }

    @Override
    public void tick() {
        if (isDead()) {
            return;
        }
        location.add(direction);
        // Bodies are measured from the feet, so the box sits a block below the fireball.
        for (Entity entity : world.getNearbyEntities(getLocation().add(0, -1, 0), 1.5, 1.5, 1.5)) {
            if (entity instanceof LivingEntity living && entity != shooter && !entity.isDead()) {
                living.damage(BASE_DAMAGE, this);
                world.createExplosion(getLocation(), yield);
                remove();
                return;
            }
        }
        if (++age >= 100) {
            remove();
        }
    }
}
