// Stand-in for Minecraft's LivingEntity: health that damage lowers, and hands. A summoned entity
// is a plain LivingEntity with 20 health.
package net.minecraft.world.entity;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private float health = 20.0F;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public float getHealth() {
        return health;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive() || level().isClientSide()) return false;
        // Every hit takes its full amount here; Minecraft's armour, effects and post-hit
        // invulnerability ticks do not apply.
        health = Math.max(0.0F, health - amount);
        System.out.println("damage " + this + " " + amount + " by " + source + ", health left " + health);
        if (health <= 0.0F) {
            System.out.println(this + " died");
            discard();
        }
        return true;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        // This is always empty for anything but a player.
        return ItemStack.EMPTY;
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }
}
