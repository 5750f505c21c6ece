/*
 * Applies server-sent gun effects on the client and smooths the field of view while aiming.
 * handleEffect kicks the camera for recoil or opens the attachments screen. onComputeFov eases
 * currentFovModifier toward the held gun's zoom factor each time FOV is computed, and
 * ClientInputHandler reads that same value to slow looking while scoped.
 */
package com.prirotix.createcaliber.client;

import com.prirotix.createcaliber.client.screen.GunAttachmentsScreen;
import com.prirotix.createcaliber.content.item.BaseGunItem;
import com.prirotix.createcaliber.network.S2CGunEffectPacket;
import com.prirotix.createcaliber.registry.ModDataComponents;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;

@EventBusSubscriber(modid = "createcaliber", value = Dist.CLIENT)
public class ClientNetworkHandler {

    public static long lastFireTick = 0;
    /**
     * Eased zoom factor, where 1 means no zoom; written only by onComputeFov.
     */
    private static float currentFovModifier = 1.0f;

    public static void handleEffect(S2CGunEffectPacket payload) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;

        ItemStack stack = mc.player.getMainHandItem();

        if (payload.effect() == S2CGunEffectPacket.Effect.RECOIL) {
            // Fallback recoil for when the held item is no longer a gun by the time the packet is
            // handled.
            float recoil = 2.5f;

            if (stack.getItem() instanceof BaseGunItem gunItem) {
                recoil = gunItem.getRecoilStrength(stack);
            }

            // Random sideways kick in [-1.1, 1.1); the negative pitch argument to turn moves the
            // view upward by an amount based on the recoil strength.
            float randomYaw = (float) (Math.random() * 2.2f - 1.1f);
            mc.player.turn(randomYaw, -recoil);
        }

        if (payload.effect() == S2CGunEffectPacket.Effect.OPEN_ATTACHMENTS_GUI) {
            if (stack.getItem() instanceof BaseGunItem) {
                mc.setScreen(new GunAttachmentsScreen(stack));
            }
        }
    }

    @SubscribeEvent
    public static void onComputeFov(ComputeFovModifierEvent event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        ItemStack stack = mc.player.getMainHandItem();
        float targetFov = 1.0f;

        if (stack.getItem() instanceof BaseGunItem gunItem) {
            if (Boolean.TRUE.equals(stack.get(ModDataComponents.IS_AIMING.get()))) {

                targetFov = gunItem.getZoomFactor(stack);

            }
        }

        // Ease toward the target zoom instead of snapping to it
        currentFovModifier += (targetFov - currentFovModifier) * 0.30f;

        // Each call closes 30% of the remaining gap, and the eased value then scales vanilla's
        // modifier. Example: easing from 1.0 toward 0.5 gives 0.85, then 0.745, then about 0.67.
        event.setNewFovModifier(event.getFovModifier() * currentFovModifier);
    }

    public static float getCurrentFovModifier() {
        return currentFovModifier;
    }
}
