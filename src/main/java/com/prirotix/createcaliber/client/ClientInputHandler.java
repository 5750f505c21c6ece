/*
 * Turns mouse, key and tick input into gun actions on the client while a BaseGunItem is in the
 * main hand and no screen is open. The handlers send C2SGunActionPacket messages to the server for
 * firing, aiming, reloading, inspecting and fire-mode changes, and they cancel vanilla click
 * handling for the gun. Semi-automatic shots come from the mouse-button event and automatic shots
 * from the tick handler. Both are gated by the shared clientFireCooldown counter, which only the
 * tick handler counts down. Aim state is mirrored in isClientAiming so that START_AIM and STOP_AIM
 * are sent once per change, and the camera handler damps look movement using the zoom level read
 * from ClientNetworkHandler.
 */
package com.prirotix.createcaliber.client;

import com.prirotix.createcaliber.CreateCaliber;
import com.prirotix.createcaliber.client.screen.GunAttachmentsScreen;
import com.prirotix.createcaliber.content.item.BaseGunItem;
import com.prirotix.createcaliber.network.C2SGunActionPacket;
import com.prirotix.createcaliber.registry.ModDataComponents;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

public class ClientInputHandler {
    public static KeyMapping keyReload;
    public static KeyMapping keyInspect;
    public static KeyMapping keyAttachments;
    public static KeyMapping keyAltAim;
    public static KeyMapping keyFireMode;

    /**
     * Client copy of whether START_AIM was the last aim packet sent; the tick handler compares
     * against it so aim packets go out only when the state changes, not every tick.
     */
    public static boolean isClientAiming = false;

    /**
     * Player rotation left by the previous camera-angle event; the difference from it is the look
     * movement that gets scaled while zoomed.
     */
    private static float lastPlayerYaw = 0;
    private static float lastPlayerPitch = 0;

    /**
     * Ticks left before this client may send another FIRE packet; set to the gun's fire delay
     * after each shot and decremented once per client tick.
     */
    private static int clientFireCooldown = 0;
    private static boolean leftClickWasPressedLastTick = false;

    public static void init(IEventBus modEventBus) {
        modEventBus.addListener(ClientInputHandler::registerKeys);
        NeoForge.EVENT_BUS.register(ClientInputHandler.class);
    }

    /**
     * Defaults are R reload, N inspect, Z attachments, V alternate aim and G fire mode; players
     * can rebind them, so the handlers below match against each mapping, not raw key codes.
     */
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        keyReload = new KeyMapping("key.createcaliber.reload", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_R, "category.createcaliber");
        keyInspect = new KeyMapping("key.createcaliber.inspect", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_N, "category.createcaliber");
        keyAttachments = new KeyMapping("key.createcaliber.attachments", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_Z, "category.createcaliber");
        keyAltAim = new KeyMapping("key.createcaliber.alt_aim", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_V, "category.createcaliber");
        keyFireMode = new KeyMapping("key.createcaliber.fire_mode", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_G, "category.createcaliber");

        event.register(keyReload);
        event.register(keyInspect);
        event.register(keyAttachments);
        event.register(keyAltAim);
        event.register(keyFireMode);
    }

    @SubscribeEvent
    public static void onRenderGuiPre(RenderGuiLayerEvent.Pre event) {
        // The vanilla crosshair is hidden only while the held gun's IS_AIMING component is true; a
        // missing component counts as not aiming.
        if (event.getName().equals(VanillaGuiLayers.CROSSHAIR)) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.player != null) {
                ItemStack mainHand = mc.player.getMainHandItem();
                if (mainHand.getItem() instanceof BaseGunItem) {
                    Boolean isAiming = mainHand.get(ModDataComponents.IS_AIMING.get());
                    if (isAiming != null && isAiming) {
                        event.setCanceled(true);
                    }
                }
            }
        }
    }

    /**
     * Both mouse buttons are cancelled on every action while a gun is held, including releases and
     * presses that fire nothing, so vanilla attack and use never act on a gun.
     */
    @SubscribeEvent
    public static void onMouseInput(InputEvent.MouseButton.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.screen != null) return;

        ItemStack inputWeaponStack = mc.player.getItemInHand(InteractionHand.MAIN_HAND);

        if (!(inputWeaponStack.getItem() instanceof BaseGunItem inputGunItem)) {
            return;
        }

        int currentButton = event.getButton();
        int currentAction = event.getAction();

        if (currentButton == 0) {
            // Auto fire needs both the stored IS_AUTO_MODE flag, which defaults to the gun's
            // support, and that support itself, so a stack flagged auto on a gun without auto mode
            // still fires semi-automatically.
            boolean isWeaponAuto = inputWeaponStack.getOrDefault(ModDataComponents.IS_AUTO_MODE.get(), inputGunItem.hasAutoMode(inputWeaponStack)) && inputGunItem.hasAutoMode(inputWeaponStack);
            int currentWeaponAmmo = inputWeaponStack.getOrDefault(ModDataComponents.AMMO.get(), 0);

            // Semi-auto fire is triggered per click; automatic fire is handled in the tick handler
            if (currentAction == GLFW.GLFW_PRESS) {
                // One shot per press, and only when the cooldown has run out and the stack shows
                // ammo. Example: with a fire delay of 4 ticks, presses are ignored until four
                // ticks have brought the cooldown back to 0.
                if (!isWeaponAuto && clientFireCooldown <= 0 && currentWeaponAmmo > 0) {
                    PacketDistributor.sendToServer(new C2SGunActionPacket(
                            C2SGunActionPacket.Action.FIRE,
                            CreateCaliber.AttachmentSlot.SCOPE,
                            "none"
                    ));
                    clientFireCooldown = inputGunItem.getFireDelayTicks(inputWeaponStack);
                }
            }
            event.setCanceled(true);
        }

        if (currentButton == 1) {
            // Boolean.TRUE.equals treats a missing IS_RELOADING component as not reloading.
            boolean isWeaponReloading = Boolean.TRUE.equals(inputWeaponStack.get(ModDataComponents.IS_RELOADING.get()));

            if (currentAction == GLFW.GLFW_PRESS) {
                // Aim cannot start during a reload, but a release always sends STOP_AIM, so
                // letting go mid-reload still clears aim.
                if (!isWeaponReloading) {
                    isClientAiming = true;
                    PacketDistributor.sendToServer(new C2SGunActionPacket(
                            C2SGunActionPacket.Action.START_AIM,
                            CreateCaliber.AttachmentSlot.SCOPE,
                            "none"
                    ));
                }
            } else if (currentAction == GLFW.GLFW_RELEASE) {
                isClientAiming = false;
                PacketDistributor.sendToServer(new C2SGunActionPacket(
                        C2SGunActionPacket.Action.STOP_AIM,
                        CreateCaliber.AttachmentSlot.SCOPE,
                        "none"
                ));
            }
            event.setCanceled(true);
        }
    }

    /**
     * Acts only on the initial press, not on repeat or release. Each mapping is checked on its
     * own, so one press that matches several bindings triggers all of them.
     */
    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.screen != null) return;

        ItemStack stack = mc.player.getItemInHand(InteractionHand.MAIN_HAND);
        if (!(stack.getItem() instanceof BaseGunItem gunItem)) return;

        if (event.getAction() == GLFW.GLFW_PRESS) {

            if (keyReload.isActiveAndMatches(InputConstants.getKey(event.getKey(), event.getScanCode()))) {
                PacketDistributor.sendToServer(new C2SGunActionPacket(C2SGunActionPacket.Action.RELOAD, CreateCaliber.AttachmentSlot.SCOPE, "none"));
            }

            if (keyInspect.isActiveAndMatches(InputConstants.getKey(event.getKey(), event.getScanCode()))) {
                // Inspect starts locally at once and is also reported to the server.
                gunItem.triggerInspect(mc.player, stack);
                PacketDistributor.sendToServer(new C2SGunActionPacket(C2SGunActionPacket.Action.INSPECT, CreateCaliber.AttachmentSlot.SCOPE, "none"));
            }

            if (keyAttachments.isActiveAndMatches(InputConstants.getKey(event.getKey(), event.getScanCode()))) {
                // The attachments screen opens on the client straight from the held stack; no
                // packet is sent for it.
                mc.setScreen(new GunAttachmentsScreen(stack));
            }

            InputConstants.Key pressedKey = InputConstants.getKey(event.getKey(), event.getScanCode());
            if (keyFireMode.isActiveAndMatches(pressedKey)) {
                if (gunItem.hasAutoMode(stack)) {
                    // A stack with no stored mode counts as auto here, so the first toggle
                    // switches it to semi-auto.
                    boolean currentMode = stack.getOrDefault(ModDataComponents.IS_AUTO_MODE.get(), true);
                    boolean newMode = !currentMode;

                    // The client stack changes at once so that the next shot uses the new mode;
                    // the change is sent to the server as a TOGGLE_ATTACHMENT action tagged
                    // TOGGLE_FIRE_MODE.
                    stack.set(ModDataComponents.IS_AUTO_MODE.get(), newMode);

                    PacketDistributor.sendToServer(new C2SGunActionPacket(
                            C2SGunActionPacket.Action.TOGGLE_ATTACHMENT,
                            CreateCaliber.AttachmentSlot.SCOPE,
                            "TOGGLE_FIRE_MODE"
                    ));

                    mc.player.playSound(SoundEvents.UI_BUTTON_CLICK.value(), 0.8f, 1.5f);
                }
            }
        }
    }

    /**
     * Runs before every client tick. It counts down the fire cooldown, reconciles aim with the
     * physical right button and the alt-aim key, and repeats shots for automatic weapons. Mouse
     * buttons are read directly from the window rather than through the click events cancelled
     * above.
     */
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.screen != null) return;

        ItemStack tickWeaponStack = mc.player.getMainHandItem();
        if (!(tickWeaponStack.getItem() instanceof BaseGunItem tickGunItem)) return;

        // The count runs only while a gun is held and no screen is open, so holding something else
        // or opening a screen pauses the cooldown.
        if (clientFireCooldown > 0) clientFireCooldown--;

        boolean isRightClickPressed = GLFW.glfwGetMouseButton(mc.getWindow().getWindow(), GLFW.GLFW_MOUSE_BUTTON_RIGHT) == GLFW.GLFW_PRESS;
        boolean isAltAimPressed = keyAltAim.isDown();
        boolean isReloading = Boolean.TRUE.equals(tickWeaponStack.get(ModDataComponents.IS_RELOADING.get()));

        // The alt-aim key acts as the vanilla use key so blocks can still be interacted with
        if (isAltAimPressed && !isReloading) {
            // While alt-aim is held, the vanilla use key is forced down and any scoped aim is
            // dropped, so the two modes never run together.
            mc.options.keyUse.setDown(true);

            if (isClientAiming) {
                isClientAiming = false;
                PacketDistributor.sendToServer(new C2SGunActionPacket(C2SGunActionPacket.Action.STOP_AIM, CreateCaliber.AttachmentSlot.SCOPE, "none"));
            }
        } else if (!isRightClickPressed) {
            // When alt-aim does not apply and the right button is up, the forced use key is
            // released.
            mc.options.keyUse.setDown(false);
        }

        // The held right button starts scoped aim and keeps vanilla use released. Because this is
        // checked every tick, a press that began during a reload starts aiming once the reload
        // ends, which the mouse event alone would not do.
        if (isRightClickPressed && !isReloading && !isAltAimPressed) {
            mc.options.keyUse.setDown(false);
            if (!isClientAiming) {
                isClientAiming = true;
                PacketDistributor.sendToServer(new C2SGunActionPacket(C2SGunActionPacket.Action.START_AIM, CreateCaliber.AttachmentSlot.SCOPE, "none"));
            }
        } else if (!isRightClickPressed && !isAltAimPressed) {
            // Aim stops only when neither the right button nor alt-aim is held; holding right
            // during a reload leaves the current aim state unchanged.
            if (isClientAiming) {
                isClientAiming = false;
                PacketDistributor.sendToServer(new C2SGunActionPacket(C2SGunActionPacket.Action.STOP_AIM, CreateCaliber.AttachmentSlot.SCOPE, "none"));
            }
        }

        boolean isLeftClickPressed = GLFW.glfwGetMouseButton(mc.getWindow().getWindow(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;

        boolean isWeaponAutoMode = tickWeaponStack.getOrDefault(ModDataComponents.IS_AUTO_MODE.get(), tickGunItem.hasAutoMode(tickWeaponStack)) && tickGunItem.hasAutoMode(tickWeaponStack);

        // Holding left sends FIRE whenever the cooldown reaches zero. Example: with a delay of 3
        // ticks, shots go out on ticks 0, 3, 6 and so on for as long as the button is held.
        if (isLeftClickPressed && isWeaponAutoMode && !isReloading) {
            if (clientFireCooldown <= 0) {
                PacketDistributor.sendToServer(new C2SGunActionPacket(
                        C2SGunActionPacket.Action.FIRE,
                        CreateCaliber.AttachmentSlot.SCOPE,
                        "none"
                ));
                clientFireCooldown = tickGunItem.getFireDelayTicks(tickWeaponStack);
            }
        }
    }

    /**
     * Vanilla use with a gun is blocked unless alt-aim is held. Even then it only goes through
     * when the crosshair is on a block or entity, never on a MISS or with no hit result.
     */
    @SubscribeEvent
    public static void onInteractionTrigger(InputEvent.InteractionKeyMappingTriggered event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.screen != null) return;
        ItemStack stack = mc.player.getItemInHand(InteractionHand.MAIN_HAND);

        if (!(stack.getItem() instanceof BaseGunItem)) return;

        if (event.isUseItem() && !keyAltAim.isDown()) {
            event.setCanceled(true);
        }

        if (event.isUseItem() && keyAltAim.isDown()) {
            if (mc.hitResult == null || mc.hitResult.getType() == HitResult.Type.MISS) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * Damps mouse look while aiming. The player moves only a fraction of the turn made since the
     * last frame, and that fraction is the eased FOV modifier, which is below 1 only while zoomed.
     */
    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.screen != null) return;

        ItemStack stack = mc.player.getMainHandItem();

        float currentYaw = mc.player.getYRot();
        float currentPitch = mc.player.getXRot();

        if (stack.getItem() instanceof BaseGunItem && Boolean.TRUE.equals(stack.get(ModDataComponents.IS_AIMING))) {

            float fovMod = ClientNetworkHandler.getCurrentFovModifier();

            // Scale look movement by the zoom level so aiming through a scope feels slower
            if (fovMod < 1.0f) {
                float deltaYaw = currentYaw - lastPlayerYaw;
                float deltaPitch = currentPitch - lastPlayerPitch;

                // Wraps the yaw difference into -180..180 so that crossing the seam reads as a
                // small turn. Example: a last yaw of 179 and a current yaw of -179 give -358,
                // which wraps to 2.
                if (deltaYaw < -180.0f) deltaYaw += 360.0f;
                if (deltaYaw > 180.0f) deltaYaw -= 360.0f;

                // Example: with fovMod 0.25, an 8 degree turn moves the view 2 degrees.
                float newYaw = lastPlayerYaw + deltaYaw * fovMod;
                float newPitch = lastPlayerPitch + deltaPitch * fovMod;

                newPitch = Math.max(-90f, Math.min(90f, newPitch));

                // Writing the damped angles back to the player makes them the real rotation, so
                // the next frame measures its movement from them.
                mc.player.setYRot(newYaw);
                mc.player.setXRot(newPitch);

                event.setYaw(newYaw);
                event.setPitch(newPitch);

                currentYaw = newYaw;
                currentPitch = newPitch;
            }
        }

        // Stored on every frame, aimed or not, so the first aimed frame measures only that frame's
        // movement.
        lastPlayerYaw = currentYaw;
        lastPlayerPitch = currentPitch;
    }
}
