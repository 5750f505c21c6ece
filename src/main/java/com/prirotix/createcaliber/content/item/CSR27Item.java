/*
 * A seven-round rifle item whose firing, inspecting and staged reloading run on the server and are
 * shown through GeckoLib animations triggered on the client. triggerFire and triggerReload write
 * data components and a tick timer onto the stack. inventoryTick counts those timers down once per
 * server tick and, each time the reload timer runs out, moves the reload to its next stage. The
 * stage is kept as an enum ordinal in the stack's custom data, next to an interrupt flag. When a
 * scope is fitted, the code picks the "ss" animation variants and longer stage durations.
 */
package com.prirotix.createcaliber.content.item;

import com.prirotix.createcaliber.CreateCaliber;
import com.prirotix.createcaliber.registry.ModDataComponents;
import com.prirotix.createcaliber.registry.ModItems;
import com.prirotix.createcaliber.registry.ModTags;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.constant.DataTickets;

public class CSR27Item extends BaseGunItem {

    /**
     * These names must match the controller names given to the AnimationController constructors in
     * registerControllers, because triggerAnim finds the controller by this string.
     */
    private final static String CONTROLLER_FIRE = "fire_controller";
    private final static String CONTROLLER_ACTION = "action_controller";

    public CSR27Item(Properties properties) {
        super(properties);
        // Registers the item with GeckoLib for server-to-client animation syncing, which the
        // server-side triggerAnim calls in this class rely on.
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    @Override
    public boolean hasAutoMode(ItemStack stack) {
        return false; // <--- Запрещаем автоматический огонь
    }

    /**
     * Only the first AttachmentSlot whose upper-cased name contains "SCOPE" is looked at, because
     * the method returns inside the loop. It is true when that slot holds any id other than "none"
     * or an empty string. It is false for a null or empty stack, or when no slot name contains
     * SCOPE.
     */
    private boolean hasScope(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;

        for (CreateCaliber.AttachmentSlot slot : CreateCaliber.AttachmentSlot.values()) {
            String slotName = slot.name().toUpperCase();
            if (slotName.contains("SCOPE")) {
                String attachmentId = stack.getOrDefault(slot.getComponent(), "none");
                return !attachmentId.equals("none") && !attachmentId.isEmpty();
            }
        }
        return false;
    }

    /**
     * For example, "inspect_trigger" becomes "inspect_triggerss" when a scope is fitted, which
     * matches a trigger name registered on the action controller.
     */
    private String modifyAnimName(ItemStack stack, String baseAnimName) {
        return hasScope(stack) ? baseAnimName + "ss" : baseAnimName;
    }

    @Override
    public boolean isPerspectiveAware() {
        return true;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        // Uses the vanilla crossbow pose while the item is in use.
        return UseAnim.CROSSBOW;
    }

    /**
     * Registers three controllers: a looping aim/idle pose with an 8-tick blend, a fire controller
     * with a 1-tick blend, and an action controller for inspect and reload with no blend. Each one
     * stops outside the first-person hand perspectives, so third-person and GUI renders get no
     * animation from them.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {

        // 1. БАЗОВЫЙ КОНТРОЛЛЕР
        AnimationController<CSR27Item> baseController = new AnimationController<>(
                this, "gun_controller", 8,
                state -> {
                    ItemDisplayContext perspective = state.getData(DataTickets.ITEM_RENDER_PERSPECTIVE);
                    if (perspective != ItemDisplayContext.FIRST_PERSON_RIGHT_HAND && perspective != ItemDisplayContext.FIRST_PERSON_LEFT_HAND) {
                        return PlayState.STOP;
                    }
                    // The perspective check above has already limited this call to first-person
                    // rendering.
                    return this.csr27PoseHandler(state);
                }
        );
        registerControllerUniversal(registrar, baseController);

        // 2. КОНТРОЛЛЕР ВЫСТРЕЛА
        AnimationController<CSR27Item> fireController = new AnimationController<>(
                this, CONTROLLER_FIRE, 1,
                state -> {
                    ItemDisplayContext perspective = state.getData(DataTickets.ITEM_RENDER_PERSPECTIVE);
                    if (perspective != ItemDisplayContext.FIRST_PERSON_RIGHT_HAND && perspective != ItemDisplayContext.FIRST_PERSON_LEFT_HAND) {
                        return PlayState.STOP;
                    }
                    // Returning CONTINUE with no animation set keeps the controller alive, so
                    // triggered animations can play on it.
                    return PlayState.CONTINUE;
                }
        ).triggerableAnim("fire_trigger", RawAnimation.begin().thenPlay("csr27.fire"))
                .triggerableAnim("fire_triggerss", RawAnimation.begin().thenPlay("csr27.fire"))
                .triggerableAnim("fire_empty_trigger", RawAnimation.begin().thenPlay("csr27.firenobullet"));

        // "fire_triggerss" plays the same csr27.fire animation as the unscoped trigger, so a scope
        // only changes which trigger name triggerFire sends. "fire_empty_trigger" plays the
        // no-bullet variant.
        fireController.forceAnimationReset();
        registerControllerUniversal(registrar, fireController);

        // 3. КОНТРОЛЛЕР ДЕЙСТВИЙ
        AnimationController<CSR27Item> actionController = new AnimationController<>(
                this, CONTROLLER_ACTION, 0,
                state -> {
                    ItemDisplayContext perspective = state.getData(DataTickets.ITEM_RENDER_PERSPECTIVE);
                    if (perspective != ItemDisplayContext.FIRST_PERSON_RIGHT_HAND && perspective != ItemDisplayContext.FIRST_PERSON_LEFT_HAND) {
                        return PlayState.STOP;
                    }
                    return PlayState.CONTINUE;
                }
        ).triggerableAnim("inspect_trigger", RawAnimation.begin().thenPlay("csr27.inspect"))
                .triggerableAnim("inspect_triggerss", RawAnimation.begin().thenPlay("csr27.inspectss"))
                .triggerableAnim("inspect_empty_trigger", RawAnimation.begin().thenPlay("csr27.inspectnobullet"))
                // БАЗОВЫЕ АНИМАЦИИ ПЕРЕЗАРЯДКИ
                .triggerableAnim("reload_start_trigger", RawAnimation.begin().thenPlay("csr27.reloadstart1bullet"))
                .triggerableAnim("reload_start_empty_trigger", RawAnimation.begin().thenPlay("csr27.reloadstartnobullet"))
                .triggerableAnim("reload_trigger", RawAnimation.begin().thenLoop("csr27.reload"))
                .triggerableAnim("reload1bullet_trigger", RawAnimation.begin().thenPlay("csr27.reload1bullet"))
                .triggerableAnim("reloadnobullet_trigger", RawAnimation.begin().thenPlay("csr27.reloadnobullet"))
                .triggerableAnim("reload_finish_trigger", RawAnimation.begin().thenPlay("csr27.reloadfinish"))
                // АНИМАЦИИ ПЕРЕЗАРЯДКИ С ПРИЦЕЛОМ (_ss)
                .triggerableAnim("reload_start_triggerss", RawAnimation.begin().thenPlay("csr27.reloadstart1bulletss"))
                .triggerableAnim("reload_start_empty_triggerss", RawAnimation.begin().thenPlay("csr27.reloadstartnobulletss"))
                .triggerableAnim("reload_finish_triggerss", RawAnimation.begin().thenPlay("csr27.reloadfinishss"));

        // "reload_trigger" uses thenLoop, so csr27.reload keeps repeating until another trigger on
        // this controller replaces it. The LOOP stage loads a round every 8 ticks without
        // triggering again. The reload, reload1bullet and reloadnobullet triggers have no "ss"
        // variants, and inventoryTick always sends them unscoped.
        actionController.forceAnimationReset();
        registerControllerUniversal(registrar, actionController);
    }

    // ==========================================
    //               ЛОГИКА ВЫСТРЕЛА
    // ==========================================

    @Override
    public void triggerFire(Entity user, ItemStack stack) {
        // Only server players are handled; for any other entity the call does nothing.
        if (user instanceof ServerPlayer serverPlayer) {
            int ammo = stack.getOrDefault(ModDataComponents.AMMO.get(), 0);
            long id = GeoItem.getOrAssignId(stack, serverPlayer.serverLevel());
            // FASEANIM is set at the end of triggerReload and cleared when a reload finishes or
            // here. So the dry-fire animation plays at most once between a reload press and that
            // reload ending.
            boolean isFaseAnim = stack.getOrDefault(ModDataComponents.FASEANIM.get(), false);

            if (ammo == 0) {
                if (isFaseAnim) {
                    triggerAnim(serverPlayer, id, CONTROLLER_FIRE, "fire_empty_trigger");
                    stack.set(ModDataComponents.FASEANIM.get(), false);
                }
                // Пустой выстрел - НИЧЕГО не просаживаем.
            }
            else if (ammo > 0) {
                // The shooting flag and the timer are set together. inventoryTick clears
                // IS_SHOOTING when this 40-tick timer reaches zero while no reload is running. The
                // same RELOAD_TICKS timer also paces the reload stages, so a value written here
                // replaces whatever time a running stage had left.
                stack.set(ModDataComponents.IS_SHOOTING.get(), true);
                stack.set(ModDataComponents.RELOAD_TICKS.get(), getFireDelayTicks(stack));
                // КД выстрела
                stack.set(ModDataComponents.FIRE_COOLDOWN.get(), getFireDelayTicks(stack));

                String triggerName = hasScope(stack) ? "fire_triggerss" : "fire_trigger";
                triggerAnim(serverPlayer, id, CONTROLLER_FIRE, triggerName);

                BlockPos pos = serverPlayer.blockPosition();
                // With a null player argument the sound goes to every nearby player, the shooter
                // included, at volume 2.0 and pitch 0.8.
                serverPlayer.serverLevel().playSound(null, pos.getX(), pos.getY(), pos.getZ(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 2.0F, 0.8F);
            }
        }
    }

    @Override
    public void triggerInspect(Entity user, ItemStack stack) {
        if (user instanceof ServerPlayer serverPlayer) {
            long id = GeoItem.getOrAssignId(stack, serverPlayer.serverLevel());
            // Picks between "inspect_trigger" and "inspect_triggerss" based only on whether a
            // scope is fitted.
            String triggerName = modifyAnimName(stack, "inspect_trigger");
            triggerAnim(serverPlayer, id, CONTROLLER_ACTION, triggerName);
        }
    }

    // ==========================================
    //               ЛОГИКА ПЕРЕЗАРЯДКИ
    // ==========================================

    private enum ReloadState {
        /**
         * Ordinals of these constants are saved in the stack's custom data under
         * "csr27_reload_stage", so reordering or inserting constants changes what saved stacks
         * mean. NONE is ordinal 0, which matches getInt's result for a missing key.
         * values()[ordinal] throws for any stored value outside 0 to 6.
         */
        NONE, START, LOOP, FINISH, EMPTY_START, EMPTY_NO_BULLET, EMPTY_FINISH
    }

    @Override
    public void triggerReload(Entity user, ItemStack stack) {
        if (user instanceof ServerPlayer serverPlayer) {
            int ammo = stack.getOrDefault(ModDataComponents.AMMO.get(), 0);
            // Matches the value returned by getMaxAmmo; the same literal appears again in
            // inventoryTick.
            int maxAmmo = 7;
            boolean isReloading = stack.getOrDefault(ModDataComponents.IS_RELOADING.get(), false);

            // A full gun ignores the reload press entirely, including during a reload.
            if (ammo >= maxAmmo) return;

            boolean hasCreativeAmmo = false;
            int normalAmmoCount = 0;
            Item targetAmmo = getAmmoItem();

            for (int i = 0; i < serverPlayer.getInventory().getContainerSize(); i++) {
                ItemStack invStack = serverPlayer.getInventory().getItem(i);
                if (invStack.is(ModItems.CREATIVE_AMMO.get())) hasCreativeAmmo = true;
                if (invStack.is(targetAmmo)) normalAmmoCount += invStack.getCount();
            }

            // Without ammo this returns before the interrupt branch below, so a second press
            // cannot interrupt a running reload once the inventory is out of rounds.
            if (!hasCreativeAmmo && normalAmmoCount <= 0) return;

            long id = GeoItem.getOrAssignId(stack, serverPlayer.serverLevel());

            // A second press during START or LOOP only sets the interrupt flag. START still loads
            // its one round, and LOOP then goes to FINISH on its next expiry instead of loading
            // more. The empty-path stages never read the flag.
            if (isReloading) {
                CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
                int currentStageOrdinal = customData.copyTag().getInt("csr27_reload_stage");
                ReloadState currentStage = ReloadState.values()[currentStageOrdinal];

                if (currentStage == ReloadState.START || currentStage == ReloadState.LOOP) {
                    stack.update(DataComponents.CUSTOM_DATA, CustomData.EMPTY, cd -> cd.update(tag -> tag.putBoolean("csr27_interrupted", true)));
                }
                return;
            }

            stack.set(ModDataComponents.IS_RELOADING.get(), true);
            // Clears any interrupt flag left over from an earlier reload before the new one
            // starts.
            stack.update(DataComponents.CUSTOM_DATA, CustomData.EMPTY, cd -> cd.update(tag -> tag.putBoolean("csr27_interrupted", false)));

            boolean scope = hasScope(stack);
            // Both start paths wait this long before the first stage transition in inventoryTick:
            // 15 ticks with a scope, 11 without.
            int startDuration = scope ? 15 : 11; // Длительность анимации начала перезарядки в тиках

            // An empty gun takes the EMPTY_START path, which loads all rounds at once. A partly
            // loaded gun takes the START path, which loads one round at a time.
            if (ammo == 0) {
                stack.update(DataComponents.CUSTOM_DATA, CustomData.EMPTY, cd -> cd.update(tag -> tag.putInt("csr27_reload_stage", ReloadState.EMPTY_START.ordinal())));
                String trigger = scope ? "reload_start_empty_triggerss" : "reload_start_empty_trigger";
                triggerAnim(serverPlayer, id, CONTROLLER_ACTION, trigger);
                stack.set(ModDataComponents.RELOAD_TICKS.get(), startDuration);
            } else {
                stack.update(DataComponents.CUSTOM_DATA, CustomData.EMPTY, cd -> cd.update(tag -> tag.putInt("csr27_reload_stage", ReloadState.START.ordinal())));
                String trigger = scope ? "reload_start_triggerss" : "reload_start_trigger";
                triggerAnim(serverPlayer, id, CONTROLLER_ACTION, trigger);
                stack.set(ModDataComponents.RELOAD_TICKS.get(), startDuration);
            }

            // Arms the one-time dry-fire animation that triggerFire plays if the trigger is pulled
            // at zero ammo.
            stack.set(ModDataComponents.FASEANIM.get(), true);
        }
    }

    /**
     * Creative ammo returns count without shrinking anything. Otherwise it takes up to count rounds
     * across slots in inventory order and returns how many it took, so asking for 7 with 3 in the
     * inventory takes 3 and returns 3.
     */
    private int consumeAmmo(ServerPlayer player, int count) {
        boolean hasCreativeAmmo = false;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack invStack = player.getInventory().getItem(i);
            if (invStack.is(ModItems.CREATIVE_AMMO.get())) {
                hasCreativeAmmo = true;
                break;
            }
        }

        // A creative ammo stack anywhere in the inventory makes every reload free, whatever normal
        // rounds are present.
        if (hasCreativeAmmo) return count;

        Item targetAmmo = getAmmoItem();
        int taken = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack invStack = player.getInventory().getItem(i);
            if (invStack.is(targetAmmo)) {
                // For example, asking for 7 with slots holding 2 and then 10 takes 2 from the
                // first slot, then 5 from the second, and stops.
                int take = Math.min(count - taken, invStack.getCount());
                invStack.shrink(take);
                taken += take;
                if (taken >= count) break;
            }
        }

        if (taken > 0) {
            // Marks the inventory changed only when something was actually removed.
            player.getInventory().setChanged();
        }
        return taken;
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // Runs on the server for every tick the stack is in the player's inventory; isSelected is
        // not checked, so timers advance even when the gun is not held.
        if (!level.isClientSide && entity instanceof ServerPlayer player) {

            // ОБНОВЛЕНИЕ КД ВЫСТРЕЛА
            int cooldown = stack.getOrDefault(ModDataComponents.FIRE_COOLDOWN.get(), 0);
            if (cooldown > 0) {
                stack.set(ModDataComponents.FIRE_COOLDOWN.get(), cooldown - 1);
            }

            int reloadTicks = stack.getOrDefault(ModDataComponents.RELOAD_TICKS.get(), 0);
            boolean isShooting = stack.getOrDefault(ModDataComponents.IS_SHOOTING.get(), false);
            // These flags are read before this tick's changes, so the clearing block below still
            // sees isReloading as true on the tick a finish stage expires.
            boolean isReloading = stack.getOrDefault(ModDataComponents.IS_RELOADING.get(), false);

            // When the timer is already zero, nothing below runs, including stage transitions and
            // flag clearing.
            if (reloadTicks > 0) {
                stack.set(ModDataComponents.RELOAD_TICKS.get(), reloadTicks - 1);

                // Stage transitions happen on the tick the timer goes from 1 to 0, after it has
                // been written as 0 above.
                if (reloadTicks == 1 && isReloading) {

                    CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
                    CompoundTag tagData = customData.copyTag();
                    int currentStageOrdinal = tagData.getInt("csr27_reload_stage");
                    ReloadState currentStage = ReloadState.values()[currentStageOrdinal];

                    int maxAmmo = 7;
                    boolean scope = hasScope(stack);
                    long id = GeoItem.getOrAssignId(stack, player.serverLevel());

                    // Sends the unscoped "reloadnobullet_trigger" even with a scope; only the wait
                    // changes, 15 ticks with a scope or 8 without.
                    if (currentStage == ReloadState.EMPTY_START) {
                        stack.update(DataComponents.CUSTOM_DATA, CustomData.EMPTY, cd -> cd.update(tag -> tag.putInt("csr27_reload_stage", ReloadState.EMPTY_NO_BULLET.ordinal())));
                        triggerAnim(player, id, CONTROLLER_ACTION, "reloadnobullet_trigger");

                        int duration = scope ? 15 : 8;
                        stack.set(ModDataComponents.RELOAD_TICKS.get(), duration);
                    }
                    else if (currentStage == ReloadState.EMPTY_NO_BULLET) {
                        // The empty path loads every round it took in one step rather than one
                        // round at a time.
                        stack.set(ModDataComponents.AMMO.get(), consumeAmmo(player, maxAmmo));

                        // AMMO now equals what consumeAmmo returned. For example, 3 rounds in the
                        // inventory leave the gun at 3, and creative ammo fills it to 7.
                        stack.update(DataComponents.CUSTOM_DATA, CustomData.EMPTY, cd -> cd.update(tag -> tag.putInt("csr27_reload_stage", ReloadState.EMPTY_FINISH.ordinal())));

                        String trigger = scope ? "reload_finish_triggerss" : "reload_finish_trigger";
                        triggerAnim(player, id, CONTROLLER_ACTION, trigger);

                        int duration = scope ? 15 : 11;
                        stack.set(ModDataComponents.RELOAD_TICKS.get(), duration);
                    }
                    else if (currentStage == ReloadState.START) {
                        // The stage moves to LOOP whether or not a round was found. If the
                        // inventory emptied after the press, ammo stays as it was and the next
                        // LOOP expiry goes straight to FINISH.
                        stack.update(DataComponents.CUSTOM_DATA, CustomData.EMPTY, cd -> cd.update(tag -> tag.putInt("csr27_reload_stage", ReloadState.LOOP.ordinal())));
                        int currentAmmo = stack.getOrDefault(ModDataComponents.AMMO.get(), 0);

                        if (consumeAmmo(player, 1) > 0) {
                            if (currentAmmo == 0) triggerAnim(player, id, CONTROLLER_ACTION, "reload1bullet_trigger");
                            else triggerAnim(player, id, CONTROLLER_ACTION, "reload_trigger");
                            stack.set(ModDataComponents.AMMO.get(), currentAmmo + 1);
                        }
                        stack.set(ModDataComponents.RELOAD_TICKS.get(), 8);
                    }
                    else if (currentStage == ReloadState.LOOP) {
                        // Trace starting at 4 rounds without a scope: START runs 11 ticks and
                        // loads the 5th round. LOOP loads the 6th and 7th, 8 ticks each. The next
                        // LOOP sees 7 and picks FINISH. FINISH runs 11 ticks and clears the state,
                        // for 46 ticks in all. tagData is the copy taken before this tick's stage
                        // change, which this branch does not alter.
                        boolean isInterrupted = tagData.getBoolean("csr27_interrupted");
                        int currentAmmo = stack.getOrDefault(ModDataComponents.AMMO.get(), 0);

                        if (!isInterrupted && currentAmmo < maxAmmo) {
                            if (consumeAmmo(player, 1) > 0) {
                                stack.set(ModDataComponents.AMMO.get(), currentAmmo + 1);
                                stack.set(ModDataComponents.RELOAD_TICKS.get(), 8);
                            } else {
                                // Reached when the inventory runs out partway through the loop.
                                stack.update(DataComponents.CUSTOM_DATA, CustomData.EMPTY, cd -> cd.update(tag -> tag.putInt("csr27_reload_stage", ReloadState.FINISH.ordinal())));

                                String trigger = scope ? "reload_finish_triggerss" : "reload_finish_trigger";
                                triggerAnim(player, id, CONTROLLER_ACTION, trigger);

                                int finishDuration = scope ? 15 : 11;
                                stack.set(ModDataComponents.RELOAD_TICKS.get(), finishDuration);
                            }
                        } else {
                            stack.update(DataComponents.CUSTOM_DATA, CustomData.EMPTY, cd -> cd.update(tag -> tag.putInt("csr27_reload_stage", ReloadState.FINISH.ordinal())));

                            String trigger = scope ? "reload_finish_triggerss" : "reload_finish_trigger";
                            triggerAnim(player, id, CONTROLLER_ACTION, trigger);

                            int finishDuration = scope ? 15 : 11;
                            stack.set(ModDataComponents.RELOAD_TICKS.get(), finishDuration);
                        }
                    }
                    // Pushes the changed stack to the client after any stage transition.
                    player.containerMenu.broadcastChanges();
                }

                // This test reads the timer as the stages above left it, so a stage that has just
                // set a new timer waits for it. Only FINISH and EMPTY_FINISH clear the reload
                // state, once their own timer has run out.
                if (stack.getOrDefault(ModDataComponents.RELOAD_TICKS.get(), 0) <= 0) {
                    if (isShooting && !isReloading) {
                        stack.set(ModDataComponents.IS_SHOOTING.get(), false);
                    } else if (isReloading) {
                        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
                        int currentStageOrdinal = customData.copyTag().getInt("csr27_reload_stage");
                        ReloadState currentStage = ReloadState.values()[currentStageOrdinal];

                        // Any other stage always sets a fresh timer when it expires, so reaching
                        // zero here in a finish stage means the reload has fully ended.
                        if (currentStage == ReloadState.EMPTY_FINISH || currentStage == ReloadState.FINISH) {
                            stack.set(ModDataComponents.IS_RELOADING.get(), false);
                            stack.set(ModDataComponents.FASEANIM.get(), false);
                            stack.update(DataComponents.CUSTOM_DATA, CustomData.EMPTY, cd -> cd.update(tag -> {
                                tag.putInt("csr27_reload_stage", ReloadState.NONE.ordinal());
                                tag.putBoolean("csr27_interrupted", false);
                            }));
                        }
                    }
                    player.containerMenu.broadcastChanges();
                }
            }
        }
    }

    /**
     * Chooses csr27.aim while IS_AIMING is set and csr27.idle otherwise, and sets it every frame.
     * The controller's 8-tick transition blends between the two. With no stack it still returns
     * CONTINUE and keeps whatever animation was last set.
     */
    private PlayState csr27PoseHandler(AnimationState<CSR27Item> state) {
        ItemStack stack = state.getData(DataTickets.ITEMSTACK);
        if (stack != null && !stack.isEmpty()) {
            boolean isAiming = stack.getOrDefault(ModDataComponents.IS_AIMING.get(), false);
            if (isAiming) {
                state.setAndContinue(RawAnimation.begin().thenLoop("csr27.aim"));
            } else {
                state.setAndContinue(RawAnimation.begin().thenLoop("csr27.idle"));
            }
            return PlayState.CONTINUE;
        }
        return PlayState.CONTINUE;
    }

    /**
     * The aim offset is zero on every axis.
     */
    @Override public float getAimOffsetX() { return 0.0F; }
    @Override public float getAimOffsetY() { return 0.0F; }
    @Override public float getAimOffsetZ() { return 0.0F; }

    @Override
    public float getRecoilStrength(ItemStack stack) {
        // Base recoil is 34.5. The "createcaliber:ruchka" grip takes away 0.4, the muffler 0.2,
        // and the "createcaliber:muzzle" device 0.4. For example, a grip plus the muzzle device
        // gives 33.7.
        float recoil = 34.5F;

        String ruchkaId = "none";
        String muzzleId = "none";

        for (CreateCaliber.AttachmentSlot slot : CreateCaliber.AttachmentSlot.values()) {
            String slotName = slot.name();
            // Slot names are compared case-insensitively. If more than one slot matches, the last
            // one in enum order sets the id.
            if (slotName.equalsIgnoreCase("RUCHKA") || slotName.equalsIgnoreCase("GRIP")) {
                ruchkaId = stack.getOrDefault(slot.getComponent(), "none");
            } else if (slotName.equalsIgnoreCase("MUZZLE")) {
                muzzleId = stack.getOrDefault(slot.getComponent(), "none");
            }
        }

        if (!ruchkaId.equals("none") && !ruchkaId.isEmpty() && ruchkaId.equals("createcaliber:ruchka")) {
            recoil -= 0.4F;
        }

        if (!muzzleId.equals("none") && !muzzleId.isEmpty()) {
            if (muzzleId.equals("createcaliber:muffler")) recoil -= 0.2F;
            else if (muzzleId.equals("createcaliber:muzzle")) recoil -= 0.4F;
        }

        // Attachments can never take recoil below 0.1.
        return Math.max(0.1F, recoil);
    }

    @Override public float getBulletVelocity() { return 12.0F; }
    @Override public float getBulletDamage() { return 28.0F; }
    /**
     * triggerFire uses this value for both the shooting timer and the fire cooldown.
     */
    @Override public int getFireDelayTicks(ItemStack stack) { return 40; }
    /**
     * Ignores the magazine argument and always returns 7, the same value as the literals in
     * triggerReload and inventoryTick.
     */
    @Override public int getMaxAmmo(String currentMag) { return 7; }
    @Override public Item getAmmoItem() { return ModItems.AMMO_342.get(); }
    @Override protected TagKey<Item> getCompatibleTag() { return ModTags.Items.CSR27_COMPATIBLE_ATTACHMENTS; }

    // Перезарядка идёт по стадиям в inventoryTick
    @Override public int getReloadDurationTicks(ItemStack stack) { return 0; }
}
