// Stand-in for Minecraft's Projectile: an owner, a shot along a rotation, and onHit, which hands an
// entity hit to onHitEntity and a block hit to onHitBlock. It does not move by itself.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
    }

    public Entity getOwner() {
        return owner;
    }

    /**
     * The shooter's motion and zRot are ignored here; Minecraft adds the shooter's movement to the
     * shot and folds zRot into the climb.
     */
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float zRot, float velocity, float inaccuracy) {
        Vec3 direction = viewVector(xRot, yRot);
        shoot(direction.x, direction.y, direction.z, velocity, inaccuracy);
    }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 spread = new Vec3(getRandom().nextGaussian(), getRandom().nextGaussian(), getRandom().nextGaussian()).scale(0.0075 * inaccuracy);
        setDeltaMovement(new Vec3(x, y, z).normalize().add(spread).scale(velocity));
        setYRot((float) Math.toDegrees(Math.atan2(-x, z)));
        setXRot((float) Math.toDegrees(-Math.asin(new Vec3(x, y, z).normalize().y)));
    }

    protected boolean canHitEntity(Entity target) {
        // The owner is never a target here; Minecraft can hit it once the projectile has left it.
        return target != this && target != owner && target.isAlive() && target instanceof LivingEntity;
    }

    protected void onHit(HitResult result) {
        if (result instanceof EntityHitResult entityHit) onHitEntity(entityHit);
        else if (result instanceof BlockHitResult blockHit) onHitBlock(blockHit);
    }

    protected void onHitEntity(EntityHitResult result) {
    }

    protected void onHitBlock(BlockHitResult result) {
    }
}
