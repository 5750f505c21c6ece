/*
 * Shared base for GeckoLib-animated guns whose state lives in data components on a single-item
 * stack: ammo, magazine, scope, fire cooldown and reload progress. Subclasses override the getter
 * methods to tune fire delay, recoil, bullet stats, capacity, reload time and aim offsets.
 * triggerReload starts a reload by setting IS_RELOADING and RELOAD_TICKS. inventoryTick, on the
 * server only, counts the cooldown and reload ticks down, and once a reload has run out it calls
 * onReloadComplete and tops up AMMO from the player's inventory. The trigger methods play named
 * animations on the main controller, and canInstall decides which attachment stacks fit a slot.
 */
package com.prirotix.createcaliber.content.item;

import com.prirotix.createcaliber.CreateCaliber;
import com.prirotix.createcaliber.client.ClientKeyframeHandler;
import com.prirotix.createcaliber.registry.ModDataComponents;
import com.prirotix.createcaliber.registry.ModItems;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.ItemAbility;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;

public abstract class BaseGunItem extends Item implements GeoItem {

    /**
     * One cache per item, not per stack; separate stacks are told apart by the IDs that
     * GeoItem.getOrAssignId gives in the trigger methods.
     */
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * A triggerAnim call only plays if a controller registered under this name holds a triggerable
     * animation with the requested name.
     */
    public static final String CONTROLLER_MAIN = "gun_controller";

    public BaseGunItem(Properties properties) {
        // Forced to one so that each gun keeps its own ammo, magazine and reload components.
        super(properties.stacksTo(1));
    }

    // --- ПАРАМЕТРЫ ДЛЯ НАСЛЕДНИКОВ ---
    public int getFireDelayTicks(ItemStack pStack) { return 4; }
    /**
     * Ammo taken from the inventory on reload; it is ignored while any creative ammo stack is in
     * the inventory.
     */
    public Item getAmmoItem() { return ModItems.AMMO_9_81.get(); }
    public boolean hasAutoMode(ItemStack pStack) { return true; }

    @Override
    public void inventoryTick(ItemStack pStack, Level pLevel, Entity pEntity, int pSlotId, boolean pIsSelected) {
        // Runs only on the server and only for players, so every component change below is made on
        // the server's copy of the stack.
        if (!pLevel.isClientSide() && pEntity instanceof ServerPlayer player) {
            int fireDelay = pStack.getOrDefault(ModDataComponents.FIRE_COOLDOWN.get(), 0);
            // The cooldown drops by one per tick and stops at zero; a delay of 4 set after a shot
            // clears after four ticks.
            if (fireDelay > 0) {
                pStack.set(ModDataComponents.FIRE_COOLDOWN.get(), fireDelay - 1);
            }

            int ticks = pStack.getOrDefault(ModDataComponents.RELOAD_TICKS.get(), 0);

            // RELOAD_TICKS first counts down to zero, and completion happens on the following
            // tick, so a 40-tick reload finishes on the 41st tick after it started.
            if (ticks > 0) {
                pStack.set(ModDataComponents.RELOAD_TICKS.get(), ticks - 1);
            } else {
                // Boolean.TRUE.equals treats a missing component as not reloading.
                boolean isReloading = Boolean.TRUE.equals(pStack.get(ModDataComponents.IS_RELOADING.get()));
                if (isReloading) {
                    pStack.set(ModDataComponents.IS_RELOADING.get(), false);
                    pStack.set(ModDataComponents.RELOAD_TICKS.get(), 0);

                    // The hook runs before the top-up, so an override still sees AMMO as it was
                    // before the reload.
                    onReloadComplete(player, pStack);

                    int currentAmmo = pStack.getOrDefault(ModDataComponents.AMMO.get(), 0);
                    String currentMag = pStack.getOrDefault(ModDataComponents.MAGAZINE.get(), "none");
                    // With no magazine component, the "none" default gives the base capacity.
                    int maxAmmo = getMaxAmmo(currentMag);

                    if (currentAmmo < maxAmmo) {
                        int needed = maxAmmo - currentAmmo;
                        int found = 0;

                        Item targetAmmo = this.getAmmoItem();
                        boolean hasCreativeAmmo = false;

                        // A creative ammo stack anywhere in the inventory makes the reload free;
                        // this first pass only looks for one.
                        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                            ItemStack invStack = player.getInventory().getItem(i);
                            if (invStack.is(ModItems.CREATIVE_AMMO.get())) {
                                hasCreativeAmmo = true;
                                break;
                            }
                        }

                        if (hasCreativeAmmo) {
                            found = needed;
                        } else {
                            // Slots are drained in index order until the need is met; capacity 15
                            // with 3 loaded needs 12, so stacks of 8 and 10 give 8 and then 4,
                            // leaving 6 in the second stack.
                            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                                ItemStack invStack = player.getInventory().getItem(i);
                                if (invStack.is(targetAmmo)) {
                                    int take = Math.min(needed, invStack.getCount());
                                    invStack.shrink(take);
                                    needed -= take;
                                    found += take;
                                    if (needed <= 0) break;
                                }
                            }
                        }

                        // With too little ammo the magazine is only partly filled; with none
                        // found, AMMO and the inventory stay untouched.
                        if (found > 0) {
                            pStack.set(ModDataComponents.AMMO.get(), currentAmmo + found);
                            // Sends the shrunk inventory stacks to the client's open menu and
                            // marks the inventory as changed.
                            player.containerMenu.broadcastChanges();
                            player.getInventory().setChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * The first substring match in the scope id wins; an id containing "optic" gives 0.45, and no
     * scope (the "none" default) gives 0.90.
     */
    public float getZoomFactor(ItemStack pStack) {
        String currentScope = pStack.getOrDefault(ModDataComponents.SCOPE.get(), "none");
        if (currentScope.contains("collimator") || currentScope.contains("pistol_collimator")) return 0.85F;
        if (currentScope.contains("optic")) return 0.45F;
        if (currentScope.contains("6xscope")) return 0.20F;
        return 0.90F;
    }

    public float getRecoilStrength(ItemStack pStack) { return 1.50F; }
    public float getAimOffsetX() { return 0.00F; }
    public float getAimOffsetY() { return 0.00F; }
    public float getAimOffsetZ() { return 0.00F; }
    public float getPivotX() { return 0.00F; }
    public float getBulletVelocity() { return 6.0F; }
    public float getBulletInaccuracy() { return 0.20F; }
    public float getBulletDamage() { return 8.0F; }
    public float getWorkshopScale() { return 220.0F; }
    public float getWorkshopOffsetX() { return 0.0F; }
    public float getWorkshopOffsetY() { return 0.0F; }

    /**
     * Empty hook for subclasses, called once per completed reload on the server.
     */
    protected void onReloadComplete(ServerPlayer player, ItemStack pStack) {}

    public int getReloadDurationTicks(ItemStack pStack) { return 40; }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Only the item type and the slot are compared, so the component updates made every tick
        // in inventoryTick do not replay the equip animation.
        return slotChanged || oldStack.getItem() != newStack.getItem();
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ItemAbility itemAbility) {
        return false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Main controller with a 2-tick transition; the base pose handler only keeps it running.
        AnimationController<BaseGunItem> mainController = new AnimationController<>(this, CONTROLLER_MAIN, 2, this::poseHandler);
        registerControllerUniversal(controllers, mainController);
    }

    protected final void registerControllerUniversal(AnimatableManager.ControllerRegistrar controllers, AnimationController<? extends GeoAnimatable> controller) {
        // Checking the physical side keeps the server from ever touching ClientKeyframeHandler.
        if (FMLEnvironment.dist.isClient()) {
            // The cast is unchecked; generics are erased, so it only changes the static type and
            // lets subclasses pass controllers typed to themselves.
            @SuppressWarnings("unchecked")
            AnimationController<BaseGunItem> gunController = (AnimationController<BaseGunItem>) controller;
            ClientKeyframeHandler.setupEffects(gunController);
        }
        controllers.add(controller);
    }

    protected PlayState poseHandler(AnimationState<BaseGunItem> state) {
        return PlayState.CONTINUE;
    }

    /**
     * Fits when the stack is an AttachmentItem for exactly this slot, or another item in the
     * slot's type tag, and, if the gun declares a compatible tag, the item is also in that tag;
     * null or empty stacks and a null slot give false.
     */
    public boolean canInstall(ItemStack attachmentStack, CreateCaliber.AttachmentSlot slot) {
        if (attachmentStack == null || attachmentStack.isEmpty() || slot == null) return false;

        if (attachmentStack.getItem() instanceof AttachmentItem attachment) {
            if (attachment.getAttachmentSlot() != slot) return false;
        } else {
            Holder<Item> holder = BuiltInRegistries.ITEM.wrapAsHolder(attachmentStack.getItem());
            if (slot.getTypeTag() == null || !holder.is(slot.getTypeTag())) return false;
        }

        TagKey<Item> compatibleTag = getCompatibleTag();
        if (compatibleTag != null) {
            Holder<Item> holder = BuiltInRegistries.ITEM.wrapAsHolder(attachmentStack.getItem());
            return holder.is(compatibleTag);
        }
        return true;
    }

    /**
     * Null means no gun-specific limit, so any item that passes the slot check fits.
     */
    protected TagKey<Item> getCompatibleTag() { return null; }

    public void triggerFire(Entity entity, ItemStack stack) {
        if (entity instanceof ServerPlayer serverPlayer) {
            this.triggerAnim(serverPlayer, GeoItem.getOrAssignId(stack, serverPlayer.serverLevel()), CONTROLLER_MAIN, "fire_trigger");
        }
    }

    public void triggerInspect(Entity entity, ItemStack stack) {
        if (entity instanceof ServerPlayer serverPlayer) {
            this.triggerAnim(serverPlayer, GeoItem.getOrAssignId(stack, serverPlayer.serverLevel()), CONTROLLER_MAIN, "inspect_trigger");
        }
    }

    public void triggerReload(Entity entity, ItemStack stack) {
        if (entity instanceof ServerPlayer serverPlayer) {
            int reloadTicks = stack.getOrDefault(ModDataComponents.RELOAD_TICKS.get(), 0);
            // A reload that is still counting down blocks a new one; AMMO is not changed here,
            // because the refill happens in inventoryTick when the countdown ends.
            if (reloadTicks > 0) return;

            stack.set(ModDataComponents.IS_RELOADING.get(), true);
            // The duration is read before any ammo change, so an override can base it on the
            // current AMMO.
            stack.set(ModDataComponents.RELOAD_TICKS.get(), this.getReloadDurationTicks(stack));

            this.triggerAnim(serverPlayer, GeoItem.getOrAssignId(stack, serverPlayer.serverLevel()), CONTROLLER_MAIN, "reload_trigger");
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    public boolean isPerspectiveAware() {
        return true;
    }

    public UseAnim getUseAnimation(ItemStack pStack) {
        return UseAnim.CROSSBOW;
    }

    /**
     * 18 with the extended magazine id, otherwise 15, also when no magazine is set.
     */
    public int getMaxAmmo(String currentMag) {
        return currentMag.equals("createcaliber:extended_magazine") ? 18 : 15;
    }
}
