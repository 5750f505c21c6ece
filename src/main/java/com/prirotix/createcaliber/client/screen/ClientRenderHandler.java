/*
 * Before each player is drawn on the client, poses both arms of the player model when the
 * main-hand item is a BaseGunItem. The pose depends on whether the gun counts as reloading: either
 * its IS_RELOADING data component is true, or the GeckoLib controller named "gun_controller" for
 * that exact stack is playing an animation whose name contains "reload". Any other held item
 * leaves the model untouched.
 */
package com.prirotix.createcaliber.client.screen;

import com.prirotix.createcaliber.content.item.BaseGunItem;
import com.prirotix.createcaliber.registry.ModDataComponents;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;

/**
 * @Description Handles client-side rendering and animations, specifically managing player arm poses and visual reloading states while holding guns.
 */
@EventBusSubscriber(modid = "createcaliber", value = Dist.CLIENT)
public class ClientRenderHandler {

    @SubscribeEvent
    public static void onPlayerRender(RenderPlayerEvent.Pre event) {
        Player player = event.getEntity();
        ItemStack mainHand = player.getMainHandItem();

        if (mainHand.getItem() instanceof BaseGunItem gunItem) {
            PlayerRenderer renderer = event.getRenderer();
            PlayerModel<AbstractClientPlayer> model = renderer.getModel();
            // Boolean.TRUE.equals treats a missing (null) component as false instead of unboxing
            // it.
            boolean isReloading = Boolean.TRUE.equals(mainHand.get(ModDataComponents.IS_RELOADING.get()));

            // GeckoLib keeps one manager per stack id, so this reads the animation state of this
            // particular gun; when no manager exists, only the data component decides.
            AnimatableManager<GeoAnimatable> manager = gunItem.getAnimatableInstanceCache().getManagerForId(GeoItem.getId(mainHand));
            if (manager != null) {
                AnimationController<GeoAnimatable> controller = manager.getAnimationControllers().get("gun_controller");
                if (controller != null && controller.getCurrentAnimation() != null) {
                    String animName = controller.getCurrentAnimation().animation().name();
                    // A substring test, so any animation name containing "reload" counts; it can
                    // only turn the flag on, never off.
                    if (animName.contains("reload")) isReloading = true;
                }
            }

            // Both branches set the same four rotations, so whichever pose applied on the previous
            // frame is always overwritten.
            if (isReloading) {
                model.rightArm.xRot = -0.7f;
                model.rightArm.yRot = -0.2f;
                model.leftArm.xRot = -0.4f;
                model.leftArm.yRot = 0.5f;
            } else {
                model.rightArm.xRot = -1.2f;
                model.rightArm.yRot = -0.1f;
                model.leftArm.xRot = -1.2f;
                model.leftArm.yRot = 0.3f;
            }
        }
    }
}
