/*
 * Hooks sound keyframes on a GeckoLib animation controller for guns and plays a local shot sound
 * at the player when a keyframe names "rifleoneshot"; other sound names are ignored. The sound
 * depends on the main-hand stack's MUZZLE component: with none (also used when the component is
 * missing) a loud, high-pitched explosion plays, and with any muzzle a quieter spyglass sound.
 */
package com.prirotix.createcaliber.client;

import com.prirotix.createcaliber.content.item.BaseGunItem;
import com.prirotix.createcaliber.registry.ModDataComponents;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.animation.AnimationController;

public class ClientKeyframeHandler {
    public static void setupEffects(AnimationController<BaseGunItem> controller) {
        controller.setSoundKeyframeHandler(event -> {
            if (event.getKeyframeData().getSound().equals("rifleoneshot")) {
                Minecraft mc = Minecraft.getInstance();
                // Keyframes can fire before a level or player exists, and then nothing plays.
                if (mc.level != null && mc.player != null) {

                    ItemStack weapon = mc.player.getMainHandItem();
                    String muzzle = weapon.getOrDefault(ModDataComponents.MUZZLE.get(), "none");

                    if (muzzle.equals("none")) {
                        mc.level.playLocalSound(
                                mc.player.getX(), mc.player.getY(), mc.player.getZ(),
                                SoundEvents.GENERIC_EXPLODE.value(),
                                SoundSource.PLAYERS, 1.5F, 2.0F, false
                        );
                    } else {
                        mc.level.playLocalSound(
                                mc.player.getX(), mc.player.getY(), mc.player.getZ(),
                                SoundEvents.SPYGLASS_USE,
                                SoundSource.PLAYERS, 1.2F, 1.8F, false
                        );
                    }
                }
            }
        });
    }
}
