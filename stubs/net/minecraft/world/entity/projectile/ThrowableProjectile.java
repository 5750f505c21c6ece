// Stand-in for Minecraft's ThrowableProjectile: each tick it flies along its motion, hands the first
// entity on its path (never its owner) to onHit, then falls by its gravity.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    @Override
    protected double getDefaultGravity() {
        return 0.03;
    }

    @Override
    public void tick() {
        Vec3 from = position();
        Vec3 to = from.add(getDeltaMovement());
        Entity nearest = null;
        double nearestAt = 2;
        for (Entity target : level().getEntities()) {
            double at = canHitEntity(target) ? target.clip(from, to) : -1;
            if (at >= 0 && at < nearestAt) {
                nearest = target;
                nearestAt = at;
            }
        }
        Vec3 end = nearest != null ? from.add(getDeltaMovement().scale(nearestAt)) : to;
        setPos(end.x, end.y, end.z);
        if (nearest != null) onHit(new EntityHitResult(nearest));
        setDeltaMovement(getDeltaMovement().add(new Vec3(0, -getDefaultGravity(), 0)));
    }
}
