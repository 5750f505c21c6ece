/*
 * Defines a gun item whose first-person GeckoLib animations and handling stats are driven by data
 * components stored on the item stack. Server-side trigger methods choose a trigger name, append
 * "sr" when a RUCHKA or GRIP slot holds an attachment, and send it to a named controller. On the
 * client, controller lambdas read the aiming, shooting and ammo components to pick looping or held
 * poses. Reload sets the reloading flag and a tick countdown from getReloadDurationTicks, and
 * inventoryTick clears the shooting flag once that countdown is zero or below. Recoil, magazine
 * capacity and reload time are derived from attachment and magazine IDs.
 */
package com.prirotix.createcaliber.content.item;

import com.prirotix.createcaliber.CreateCaliber;
import com.prirotix.createcaliber.registry.ModDataComponents;
import com.prirotix.createcaliber.registry.ModItems;
import com.prirotix.createcaliber.registry.ModTags;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.constant.DataTickets;

public class CR22Item extends BaseGunItem {

    /**
     * These names must match the controller names registered in registerControllers, because
     * triggerAnim routes each trigger to its controller by this string.
     */
    private static final String CONTROLLER_FIRE = "fire_controller";
    private static final String CONTROLLER_ACTION = "action_controller";

    private static final RawAnimation ANIM_IDLE = RawAnimation.begin().thenLoop("cr22.idle");

    private static final RawAnimation ANIM_AIM =
            RawAnimation.begin().thenPlayAndHold("cr22.aim");

    public CR22Item(Properties properties) {
        super(properties);
        // Registers the item with GeckoLib's synced-animatable registry, which the server-side
        // triggerAnim calls in this class rely on to reach clients.
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }
    @Override
    public boolean hasAutoMode(ItemStack stack) {
// hasAutoMode(stack) – показывает, может ли предмет быть автоматическим.
        return true;
    }

    // Метод для проверки, есть ли руковить у оружия
    private boolean hasRuchka(ItemStack stack) {
        // A null or empty stack counts as having no attachment.
        if (stack == null || stack.isEmpty()) {
            return false;
        }

        // Walks the slot enum and returns on the first slot named RUCHKA or GRIP
        // (case-insensitive), so a later matching slot is never checked. A missing component
        // defaults to "none", and both "none" and an empty string count as absent.
        for (CreateCaliber.AttachmentSlot slot : CreateCaliber.AttachmentSlot.values()) {
            if (slot.name().equalsIgnoreCase("RUCHKA") || slot.name().equalsIgnoreCase("GRIP")) {
                String attachmentId = stack.getOrDefault(slot.getComponent(), "none");
                return !attachmentId.equals("none") && !attachmentId.isEmpty();
            }
        }
        // Reached only when no slot has a matching name.
        return false;
    }

    // Метод для модификации имени анимации в зависимости от наличия руковить
    private String modifyAnimName(ItemStack stack, String baseAnimName) {
        // For example, "cr22.aim" becomes "cr22.aimsr" and "fire_trigger" becomes
        // "fire_triggersr", so each suffixed name must also be registered as an animation or
        // trigger.
        if (hasRuchka(stack)) {
            return baseAnimName + "sr";
        }
        return baseAnimName;
    }

    @Override
    public boolean isPerspectiveAware() {
        // Returning true makes GeckoLib handle animations per render perspective, which the
        // controllers below depend on when they read ITEM_RENDER_PERSPECTIVE.
        return true;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
        AnimationController<CR22Item> baseController =
                new AnimationController<>(this, "gun_controller", 8, state -> {
                    ItemDisplayContext perspective = state.getData(DataTickets.ITEM_RENDER_PERSPECTIVE);
                    if (perspective != ItemDisplayContext.FIRST_PERSON_RIGHT_HAND &&
                            perspective != ItemDisplayContext.FIRST_PERSON_LEFT_HAND) {
                        return PlayState.STOP;
                    }
                    return cr22PoseHandler(state);
                });
        registerControllerUniversal(registrar, baseController);

        AnimationController<CR22Item> fireController =
                new AnimationController<>(this, CONTROLLER_FIRE, 1, state -> {
                    ItemDisplayContext perspective = state.getData(DataTickets.ITEM_RENDER_PERSPECTIVE);
                    if (perspective != ItemDisplayContext.FIRST_PERSON_RIGHT_HAND &&
                            perspective != ItemDisplayContext.FIRST_PERSON_LEFT_HAND) {
                        return PlayState.STOP;
                    }

                    ItemStack stack = state.getData(DataTickets.ITEMSTACK);
                    // With no stack data, CONTINUE keeps the current animation running instead of
                    // stopping it.
                    if (stack == null || stack.isEmpty()) return PlayState.CONTINUE;

                    int ammo = stack.getOrDefault(ModDataComponents.AMMO.get(), 0);
                    boolean isShooting = stack.getOrDefault(ModDataComponents.IS_SHOOTING.get(), false);

                    // The automatic loop plays only while IS_SHOOTING is set and ammo is above
                    // zero. At zero ammo the controller stops even if the flag is still set.
                    if (isShooting && ammo > 0) {
                        String autoAnim = modifyAnimName(stack, "cr22.fire_auto");
                        state.setAndContinue(RawAnimation.begin().thenLoop(autoAnim));
                        return PlayState.CONTINUE;
                    }
                    return PlayState.STOP;
                })
                        .triggerableAnim("fire_trigger", RawAnimation.begin().thenPlay("cr22.fire"))
                        .triggerableAnim("fire_triggersr", RawAnimation.begin().thenPlay("cr22.firesr"));

        registerControllerUniversal(registrar, fireController);

        AnimationController<CR22Item> actionController =
                new AnimationController<>(this, CONTROLLER_ACTION, 2, state -> {
                    ItemDisplayContext perspective = state.getData(DataTickets.ITEM_RENDER_PERSPECTIVE);
                    if (perspective != ItemDisplayContext.FIRST_PERSON_RIGHT_HAND &&
                            perspective != ItemDisplayContext.FIRST_PERSON_LEFT_HAND) {
                        return PlayState.STOP;
                    }
                    // This controller has no base animation. It always continues in first person
                    // so that its triggered animations can play.
                    return PlayState.CONTINUE;
                })
                        .triggerableAnim("inspect_trigger", RawAnimation.begin().thenPlay("cr22.inspect"))
                        .triggerableAnim("reload_trigger", RawAnimation.begin().thenPlay("cr22.reload"))
                        .triggerableAnim("reload_empty_trigger", RawAnimation.begin().thenPlay("cr22.reloadnobullet"))
                        .triggerableAnim("inspect_triggersr", RawAnimation.begin().thenPlay("cr22.inspectsr"))
                        .triggerableAnim("reload_triggersr", RawAnimation.begin().thenPlay("cr22.reloadsr"))
                        .triggerableAnim("reload_empty_triggersr", RawAnimation.begin().thenPlay("cr22.reloadnobulletsr"));

        registerControllerUniversal(registrar, actionController);
    }

    private PlayState cr22PoseHandler(AnimationState<CR22Item> state) {
        ItemStack stack = state.getData(DataTickets.ITEMSTACK);
        if (stack == null || stack.isEmpty()) return PlayState.CONTINUE;

        boolean isAiming = stack.getOrDefault(ModDataComponents.IS_AIMING.get(), false);

        // The aim pose plays once and holds on its last frame, while idle loops.
        if (isAiming) {
            String animName = modifyAnimName(stack, "cr22.aim");
            state.setAndContinue(RawAnimation.begin().thenPlayAndHold(animName));
        } else {
            String animName = modifyAnimName(stack, "cr22.idle");
            state.setAndContinue(RawAnimation.begin().thenLoop(animName));
        }
        return PlayState.CONTINUE;
    }


    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.inventoryTick(stack, level, entity, slotId, isSelected);
        // Runs only on the server, and only for a server player holding this stack in the selected
        // slot.
        if (!level.isClientSide() && isSelected && entity instanceof ServerPlayer player) {
            if (Boolean.TRUE.equals(stack.get(ModDataComponents.IS_SHOOTING.get()))) {
                int reloadTicks = stack.getOrDefault(ModDataComponents.RELOAD_TICKS.get(), 0);
                // The shooting flag is cleared only once the reload countdown is zero or below.
                // broadcastChanges sends the changed stack to the client, so the fire loop's
                // IS_SHOOTING check then fails.
                if (reloadTicks <= 0) {
                    stack.set(ModDataComponents.IS_SHOOTING.get(), false);
                    player.containerMenu.broadcastChanges();
                }
            }
        }
    }

    @Override
    public void triggerFire(Entity user, ItemStack stack) {
        // Any user that is not a server player gets no animation and no sound.
        if (user instanceof ServerPlayer serverPlayer) {
            int ammo = stack.getOrDefault(ModDataComponents.AMMO.get(), 0);
            long id = GeoItem.getOrAssignId(stack, serverPlayer.serverLevel());

            // With zero ammo nothing happens: no animation and no sound.
            if (ammo > 0) {
                boolean isShooting = stack.getOrDefault(ModDataComponents.IS_SHOOTING.get(), false);
                // The trigger fires only when not already shooting, so during automatic fire the
                // loop driven by IS_SHOOTING is not interrupted by each shot.
                if (!isShooting) {
                    String triggerName = modifyAnimName(stack, "fire_trigger");
                    triggerAnim(serverPlayer, id, CONTROLLER_FIRE, triggerName);
                }
                if (!isShooting) {
                    String triggerName = modifyAnimName(stack, "fire_trigger");
                    triggerAnim(serverPlayer, id, CONTROLLER_ACTION, triggerName);
                }
                String muzzle = stack.getOrDefault(ModDataComponents.MUZZLE.get(), "none");
                // Sound plays only when the MUZZLE component is absent or "none". Passing a null
                // player sends the sound to every nearby player, including the shooter. Two layers
                // are played: an explosion at volume 1.8 and pitch 1.4, and an arrow shot at
                // volume 1.0 and pitch 0.7.
                if (muzzle.equals("none")) {
                    BlockPos pos = serverPlayer.blockPosition();
                    serverPlayer.serverLevel().playSound(null, pos.getX(), pos.getY(), pos.getZ(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 1.8F, 1.4F);
                    serverPlayer.serverLevel().playSound(null, pos.getX(), pos.getY(), pos.getZ(), SoundEvents.ARROW_SHOOT, SoundSource.PLAYERS, 1.0F, 0.7F);
                }
            }
        }
    }

    @Override
    public void triggerInspect(Entity user, ItemStack stack) {
        if (user instanceof ServerPlayer serverPlayer) {
            long id = GeoItem.getOrAssignId(stack, serverPlayer.serverLevel());
            String triggerName = modifyAnimName(stack, "inspect_trigger");
            triggerAnim(serverPlayer, id, CONTROLLER_ACTION, triggerName);
        }
    }

    @Override
    public void triggerReload(Entity user, ItemStack stack) {
        if (user instanceof ServerPlayer serverPlayer) {
            int reloadTicks = stack.getOrDefault(ModDataComponents.RELOAD_TICKS.get(), 0);
            // A press is ignored while the countdown is still positive, so repeated presses cannot
            // restart a reload in progress.
            if (reloadTicks <= 0) {
                stack.set(ModDataComponents.IS_RELOADING.get(), true);
                // Both getReloadDurationTicks and the empty check below read AMMO before any
                // reload changes it, so they agree on whether the magazine is empty.
                stack.set(ModDataComponents.RELOAD_TICKS.get(), getReloadDurationTicks(stack));

                int ammo = stack.getOrDefault(ModDataComponents.AMMO.get(), 0);
                long id = GeoItem.getOrAssignId(stack, serverPlayer.serverLevel());

                // An empty magazine selects the longer empty-reload animation, matching the longer
                // duration chosen in getReloadDurationTicks.
                String baseTrigger = (ammo == 0) ? "reload_empty_trigger" : "reload_trigger";
                String finalTrigger = modifyAnimName(stack, baseTrigger);
                triggerAnim(serverPlayer, id, CONTROLLER_ACTION, finalTrigger);
            }
        }
    }

    @Override
    public float getAimOffsetX() { return 0.43f; }
    @Override
    public float getAimOffsetY() { return 0.07f; }
    @Override
    public float getAimOffsetZ() { return -0.125f; }
    @Override
    public float getRecoilStrength(ItemStack stack) {
        // Base recoil before attachment reductions.
        float recoil = 8.1f;

        String ruchkaId = "none";
        String muzzleId = "none";

        for (CreateCaliber.AttachmentSlot slot : CreateCaliber.AttachmentSlot.values()) {
            String slotName = slot.name();

            if (slotName.equalsIgnoreCase("RUCHKA") || slotName.equalsIgnoreCase("GRIP")) {
                ruchkaId = stack.getOrDefault(slot.getComponent(), "none");
            } else if (slotName.equalsIgnoreCase("MUZZLE")) {
                muzzleId = stack.getOrDefault(slot.getComponent(), "none");
            }
        }

        // Only the exact ID createcaliber:ruchka lowers recoil. Other grip IDs still switch
        // animations to the "sr" variants but leave recoil unchanged.
        if (!ruchkaId.equals("none") && !ruchkaId.isEmpty()) {
            if (ruchkaId.equals("createcaliber:ruchka")) {
                recoil -= 1.0f;
            }
        }

        if (!muzzleId.equals("none") && !muzzleId.isEmpty()) {
            // The two recognised muzzle IDs give different reductions, and any other muzzle ID
            // gives none.
            if (muzzleId.equals("createcaliber:muffler")) {
                recoil -= 0.5f;
            } else if (muzzleId.equals("createcaliber:muzzle")) {
                recoil -= 0.9f;
            }
        }

        // Worked example: with ruchka and muzzle fitted, 8.1 - 1.0 - 0.9 = 6.2. The lowest value
        // these attachments can produce is 6.2, so the 0.1 floor is not reached with the current
        // numbers.
        return Math.max(0.1f, recoil);
    }

    @Override
    public float getBulletVelocity() { return 7.5f; }
    @Override
    public float getBulletDamage() { return 8.0f; }
    /**
     * A 2-tick delay allows up to 10 shots per second at the standard 20 ticks per second.
     */
    @Override
    public int getFireDelayTicks(ItemStack stack) { return 2; }
    @Override
    public int getMaxAmmo(String currentMag) {
        // Any magazine ID not listed here, including "none", gives the default capacity of 30.
        if (currentMag.equals("createcaliber:yvelmag")) {
            return 40;
        } else if (currentMag.equals("createcaliber:barabanmag")) {
            return 60;
        }
        return 30;
    }
    @Override
    public float getWorkshopScale() { return 100.0f; }
    @Override
    public float getWorkshopOffsetX() { return 80.0f; }
    @Override
    public float getWorkshopOffsetY() { return -140.0f; }
    @Override
    protected TagKey<Item> getCompatibleTag() { return ModTags.Items.CR22_COMPATIBLE_ATTACHMENTS; }
    @Override
    public Item getAmmoItem() { return ModItems.AMMO_6_67.get(); }

    @Override
    public int getReloadDurationTicks(ItemStack stack) {
        int ammo = stack.getOrDefault(ModDataComponents.AMMO.get(), 0);
        String currentMag = stack.getOrDefault(ModDataComponents.MAGAZINE.get(), "none");

        // A reload with rounds left is shorter than one from empty. For example, barabanmag takes
        // 50 ticks with ammo and 65 ticks empty, while an unlisted magazine takes 25 and 35.
        if (currentMag.equals("createcaliber:barabanmag")) {
            return ammo > 0 ? 50 : 65;
        } else if (currentMag.equals("createcaliber:yvelmag")) {
            return ammo > 0 ? 35 : 45;
        }

        return ammo > 0 ? 25 : 35;
    }

}
