/*
 * Single-shot pistol built on BaseGunItem that splits its first-person animation across three
 * controllers: base pose, firing, and inspect/reload actions. Server-side trigger overrides pick a
 * full or empty clip from the stack's AMMO, and the FASEANIM component links them. An empty
 * inspect or a reload request sets it, an empty fire clears it, and the pose handler shows the
 * empty hold pose only while it is clear. Recoil, capacity and reload time come from the
 * attachment and magazine ids stored on the stack, and attachments must also be in the CP15
 * compatible tag.
 */
package com.prirotix.createcaliber.content.item;

import com.prirotix.createcaliber.CreateCaliber;
import com.prirotix.createcaliber.registry.ModDataComponents;
import com.prirotix.createcaliber.registry.ModTags;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.constant.DataTickets;

public class CP15Item extends BaseGunItem {

    /**
     * The triggerAnim calls below use these names, and each trigger name is registered on exactly
     * one of these controllers.
     */
    private static final String CONTROLLER_BASE = "base_controller";
    private static final String CONTROLLER_FIRE = "fire_controller";
    private static final String CONTROLLER_ACTION = "action_controller";

    /**
     * Idle loops, while the aim clips play once and hold on their last frame.
     */
    private static final RawAnimation ANIM_IDLE = RawAnimation.begin().thenLoop("cp15.idle");
    private static final RawAnimation ANIM_AIM = RawAnimation.begin().thenPlayAndHold("cp15.aim");
    private static final RawAnimation ANIM_AIM_EMPTY = RawAnimation.begin().thenPlayAndHold("cp15.aimnobullet");

    public CP15Item(Properties properties) {
        super(properties);
        // Registers the item with GeckoLib as a synced singleton animatable, which server-side
        // triggerAnim calls need in order to reach clients.
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    @Override
    public boolean hasAutoMode(ItemStack pStack) {
        // No automatic fire, so each shot needs its own trigger.
        return false;
    }

    @Override
    public boolean isPerspectiveAware() {
        return true;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Base pose controller with a 3-tick blend; it stops for any view other than first-person
        // hands, so it does not pose the gun in those views.
        AnimationController<CP15Item> baseController = new AnimationController<>(this, CONTROLLER_BASE, 3, state -> {
            ItemDisplayContext perspective = state.getData(DataTickets.ITEM_RENDER_PERSPECTIVE);
            if (perspective != ItemDisplayContext.FIRST_PERSON_RIGHT_HAND && perspective != ItemDisplayContext.FIRST_PERSON_LEFT_HAND) {
                return PlayState.STOP;
            }
            return cp15PoseHandler(state);
        });
        registerControllerUniversal(controllers, baseController);

        AnimationController<CP15Item> fireController = new AnimationController<>(this, CONTROLLER_FIRE, 1, state -> {
            ItemDisplayContext perspective = state.getData(DataTickets.ITEM_RENDER_PERSPECTIVE);
            if (perspective != ItemDisplayContext.FIRST_PERSON_RIGHT_HAND && perspective != ItemDisplayContext.FIRST_PERSON_LEFT_HAND) {
                return PlayState.STOP;
            }
            ItemStack stack = state.getData(DataTickets.ITEMSTACK);
            if (stack != null && !stack.isEmpty()) {
                int ammo = stack.getOrDefault(ModDataComponents.AMMO.get(), 0);
                // When the magazine is empty and the dry-fire clip is current, the controller
                // stops, so the dry fire does not keep running.
                if (ammo == 0 && state.getController().getCurrentAnimation() != null && state.getController().getCurrentAnimation().animation().name().equals("cp15.firenobullet")) {
                    return PlayState.STOP;
                }
            }
            return PlayState.CONTINUE;
        })
                .triggerableAnim("fire_trigger", RawAnimation.begin().thenPlay("cp15.fire"))
                .triggerableAnim("fire_empty_trigger", RawAnimation.begin().thenPlay("cp15.firenobullet"))
                .triggerableAnim("fire_aim_trigger", RawAnimation.begin().thenPlay("cp15.fire"));
        registerControllerUniversal(controllers, fireController);

        // Inspect and reload clips share this controller, so starting one replaces any other still
        // playing on it.
        AnimationController<CP15Item> actionController = new AnimationController<>(this, CONTROLLER_ACTION, 2, state -> {
            ItemDisplayContext perspective = state.getData(DataTickets.ITEM_RENDER_PERSPECTIVE);
            if (perspective != ItemDisplayContext.FIRST_PERSON_RIGHT_HAND && perspective != ItemDisplayContext.FIRST_PERSON_LEFT_HAND) {
                return PlayState.STOP;
            }
            return PlayState.CONTINUE;
        })
                .triggerableAnim("inspect_trigger", RawAnimation.begin().thenPlay("cp15.inspect"))
                .triggerableAnim("inspect_empty_trigger", RawAnimation.begin().thenPlay("cp15.inspectnobullet"))
                .triggerableAnim("reload_trigger", RawAnimation.begin().thenPlay("cp15.reload"))
                .triggerableAnim("reload_empty_trigger", RawAnimation.begin().thenPlay("cp15.reloadnobullet"));
        registerControllerUniversal(controllers, actionController);
    }

    /**
     * Missing components read as 0 or false, and with no stack data the controller keeps its
     * current animation.
     */
    private PlayState cp15PoseHandler(AnimationState<CP15Item> state) {
        ItemStack stack = state.getData(DataTickets.ITEMSTACK);
        if (stack != null && !stack.isEmpty()) {
            int ammo = stack.getOrDefault(ModDataComponents.AMMO.get(), 0);
            boolean isAiming = stack.getOrDefault(ModDataComponents.IS_AIMING.get(), false);
            boolean isFaseAnim = stack.getOrDefault(ModDataComponents.FASEANIM.get(), false);

            if (isAiming) {
                // An empty gun holds the empty pose until FASEANIM is set, for example after an
                // empty inspect or a reload request; while it is set, the normal aim pose is used.
                if (ammo <= 0 && !isFaseAnim) {
                    state.setAndContinue(ANIM_AIM_EMPTY);
                } else {
                    state.setAndContinue(ANIM_AIM);
                }
            } else {
                // Even when not aiming, an empty magazine without FASEANIM uses the empty aim pose
                // rather than idle.
                if (ammo <= 0 && !isFaseAnim) {
                    state.setAndContinue(ANIM_AIM_EMPTY);
                } else {
                    state.setAndContinue(ANIM_IDLE);
                }
            }
            return PlayState.CONTINUE;
        }
        return PlayState.CONTINUE;
    }

    @Override
    public float getAimOffsetX() { return 0.4835F; }

    @Override
    public float getAimOffsetY() { return 0.15F; }

    @Override
    public float getAimOffsetZ() { return -0.4F; }

    @Override
    public float getRecoilStrength(ItemStack pStack) {
        float recoil = 1.50F;
        String ruchkaId = "none";
        String muzzleId = "none";

        // Slots are found by enum name: a slot named RUCHKA or GRIP supplies the grip id and
        // MUZZLE supplies the muzzle id; if both grip names exist, the later one in enum order
        // wins.
        for (CreateCaliber.AttachmentSlot slot : CreateCaliber.AttachmentSlot.values()) {
            String slotName = slot.name();
            if (slotName.equalsIgnoreCase("RUCHKA") || slotName.equalsIgnoreCase("GRIP")) {
                ruchkaId = pStack.getOrDefault(slot.getComponent(), "none");
            } else if (slotName.equalsIgnoreCase("MUZZLE")) {
                muzzleId = pStack.getOrDefault(slot.getComponent(), "none");
            }
        }

        if (!ruchkaId.equals("none") && !ruchkaId.isEmpty()) {
            // Only this grip id lowers recoil; any other grip id has no effect.
            if (ruchkaId.equals("createcaliber:ruchka")) recoil -= 0.40F;
        }

        if (!muzzleId.equals("none") && !muzzleId.isEmpty()) {
            // A muffler removes 0.20 and a muzzle 0.40; with the ruchka grip plus a muzzle, 1.50 −
            // 0.40 − 0.40 = 0.70.
            if (muzzleId.equals("createcaliber:muffler")) { recoil -= 0.20F; }
            else if (muzzleId.equals("createcaliber:muzzle")) { recoil -= 0.40F; }
        }

        // A floor of 0.1 keeps recoil from reaching zero or going negative.
        return Math.max(0.1F, recoil);
    }

    @Override
    public float getBulletVelocity() { return 6.0F; }

    @Override
    public float getBulletDamage() { return 8.0F; }

    @Override
    public int getMaxAmmo(String currentMag) {
        // Only the pistol extended magazine raises capacity to 15; every other id, including the
        // base gun's extended magazine, gives 9.
        return currentMag.equals("createcaliber:pistol_extended_magazine") ? 15 : 9;
    }

    @Override
    public int getReloadDurationTicks(ItemStack pStack) {
        // Called from triggerReload before the refill, so AMMO is still the count left in the
        // magazine when the reload starts.
        int ammo = pStack.getOrDefault(ModDataComponents.AMMO.get(), 0);
        String currentMag = pStack.getOrDefault(ModDataComponents.MAGAZINE.get(), "none");
        boolean hasExtendedMag = currentMag.equals("createcaliber:pistol_extended_magazine");

        if (hasExtendedMag) {
            // Extended magazine: 30 ticks with rounds left, 40 when empty; standard magazine: 20
            // and 30, so an empty standard reload completes on the 31st tick.
            return ammo > 0 ? 30 : 40;
        }
        return ammo > 0 ? 20 : 30;
    }

    @Override
    public int getFireDelayTicks(ItemStack pStack) { return 10; }

    @Override
    public void triggerFire(Entity entity, ItemStack stack) {
        if (entity instanceof ServerPlayer serverPlayer) {
            int ammo = stack.getOrDefault(ModDataComponents.AMMO.get(), 0);
            long id = GeoItem.getOrAssignId(stack, serverPlayer.serverLevel());
            boolean isFaseAnim = stack.getOrDefault(ModDataComponents.FASEANIM.get(), false);

            // An empty fire animates only while FASEANIM is set and clears it, so later empty
            // fires stay silent until it is set again; no ammo is used here.
            if (ammo == 0) {
                if (isFaseAnim) {
                    this.triggerAnim(serverPlayer, id, CONTROLLER_FIRE, "fire_empty_trigger");
                    stack.set(ModDataComponents.FASEANIM.get(), false);
                }
            } else if (ammo > 0) {
                this.triggerAnim(serverPlayer, id, CONTROLLER_FIRE, "fire_trigger");
            }
        }
    }

    @Override
    public void triggerInspect(Entity entity, ItemStack stack) {
        if (entity instanceof ServerPlayer serverPlayer) {
            int ammo = stack.getOrDefault(ModDataComponents.AMMO.get(), 0);
            long id = GeoItem.getOrAssignId(stack, serverPlayer.serverLevel());

            // The empty inspect sets FASEANIM, which lets the next empty fire animate and moves
            // the pose away from the empty hold.
            if (ammo == 0) {
                this.triggerAnim(serverPlayer, id, CONTROLLER_ACTION, "inspect_empty_trigger");
                stack.set(ModDataComponents.FASEANIM.get(), true);
            } else {
                this.triggerAnim(serverPlayer, id, CONTROLLER_ACTION, "inspect_trigger");
            }
        }
    }

    @Override
    public void triggerReload(Entity entity, ItemStack stack) {
        if (entity instanceof ServerPlayer serverPlayer) {
            int reloadTicks = stack.getOrDefault(ModDataComponents.RELOAD_TICKS.get(), 0);
            // A reload already counting down is not restarted; the clip is chosen from AMMO, which
            // is unchanged until inventoryTick refills it.
            if (reloadTicks <= 0) {
                stack.set(ModDataComponents.IS_RELOADING.get(), true);
                stack.set(ModDataComponents.RELOAD_TICKS.get(), this.getReloadDurationTicks(stack));

                int ammo = stack.getOrDefault(ModDataComponents.AMMO.get(), 0);
                long id = GeoItem.getOrAssignId(stack, serverPlayer.serverLevel());

                this.triggerAnim(serverPlayer, id, CONTROLLER_ACTION, ammo == 0 ? "reload_empty_trigger" : "reload_trigger");
            }
            // Set on every call from a server player, also when a reload is already running.
            stack.set(ModDataComponents.FASEANIM.get(), true);
        }
    }

    @Override
    protected TagKey<Item> getCompatibleTag() {
        // Narrows canInstall so that attachments must also be in the CP15 compatible tag.
        return ModTags.Items.CP15_COMPATIBLE_ATTACHMENTS;
    }
}
