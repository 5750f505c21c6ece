/*
 * Hides the first-person hand render while the main-hand stack is flagged as aiming and carries
 * the scope id createcaliber:6xscope; in every other case the hand event is left untouched.
 */
package com.prirotix.createcaliber.client.event;

import com.prirotix.createcaliber.registry.ModDataComponents;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderHandEvent;

@EventBusSubscriber(modid = "createcaliber", value = Dist.CLIENT)
public class ScopeHandRenderHandler {

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        Minecraft mc = Minecraft.getInstance();
        // With no local player there is no held item to inspect, so the event passes through
        // unchanged.
        if (mc.player == null) return;

        ItemStack weapon = mc.player.getMainHandItem();

        // A missing aiming component counts as not aiming, and a missing scope component defaults
        // to "none", so an unscoped gun can never match the 6x check.
        if (weapon.getOrDefault(ModDataComponents.IS_AIMING.get(), false)) {
            String scopeId = weapon.getOrDefault(ModDataComponents.SCOPE.get(), "none");

            // ЕСЛИ ПРИЦЕЛ 6x (БОЛЬШОЙ)
            if (scopeId.equals("createcaliber:6xscope")) {

                // Просто отменяем рендер руки
                event.setCanceled(true);
            }
        }
    }
}
