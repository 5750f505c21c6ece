package com.prirotix.createcaliber.content.entity;

import com.prirotix.createcaliber.registry.ModEntities;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

/**
 * A bullet fired by a gun. It flies straight at the velocity it was shot with and is removed by the
 * first block or entity it hits; an entity takes the gun's damage. The shooter is its owner and is
 * never hit.
 */
public class BulletEntity extends ThrowableProjectile {
    private float damage;

    public BulletEntity(EntityType<? extends BulletEntity> type, Level level) {
        super(type, level);
    }

    public BulletEntity(Level level, LivingEntity shooter, float damage) {
        this(ModEntities.BULLET.get(), level);
        this.setOwner(shooter);
        // Вылетает из глаз стрелка
        this.setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
        this.damage = damage;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected double getDefaultGravity() {
        return 0.0;
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        result.getEntity().hurt(this.damageSources().thrown(this, this.getOwner()), this.damage);
        this.discard();
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        this.discard();
    }
}
