/*
 * The mod constructor registers this on clients only. It builds one shared item-extension object
 * and attaches it to each registered item that is a BaseGunItem. The extension supplies a lazily
 * created GunRenderer and chooses a crossbow arm pose from the stack's reloading flag.
 */
package com.prirotix.createcaliber.client;

import com.prirotix.createcaliber.client.render.GunRenderer;
import com.prirotix.createcaliber.content.item.BaseGunItem;
import com.prirotix.createcaliber.registry.ModDataComponents;
import com.prirotix.createcaliber.registry.ModItems;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

public class ClientExtensionsHandler {
    public static void registerClientExtensions(RegisterClientExtensionsEvent event) {
        IClientItemExtensions gunExtension = new IClientItemExtensions() {
            // A single renderer serves all gun items because every gun shares this one extension
            // instance.
            private GunRenderer renderer;

            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is created on first request instead of at registration time, then
                // reused on every later call.
                if (this.renderer == null) {
                    this.renderer = new GunRenderer();
                }
                return this.renderer;
            }

            public HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand, ItemStack itemStack) {
                // Boolean.TRUE.equals treats a missing component (null) the same as false, so a
                // stack without the flag gets CROSSBOW_HOLD and only an explicit true gives
                // CROSSBOW_CHARGE.
                boolean isReloading = Boolean.TRUE.equals(itemStack.get(ModDataComponents.IS_RELOADING.get()));
                return isReloading ? HumanoidModel.ArmPose.CROSSBOW_CHARGE : HumanoidModel.ArmPose.CROSSBOW_HOLD;
            }
        };

        // Every item entry is checked at event time, so any new BaseGunItem registered in ModItems
        // receives the extension without changes here.
        ModItems.ITEMS.getEntries().forEach((regObject) -> {
            if (regObject.get() instanceof BaseGunItem) {
                event.registerItem(gunExtension, regObject.get());
            }

        });
    }
}
