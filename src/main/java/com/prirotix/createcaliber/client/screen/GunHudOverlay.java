/*
 * Draws gun HUD elements for a main-hand BaseGunItem from three GUI layer events. While the gun is
 * aiming with the "createcaliber:6xscope" attachment, the vanilla crosshair layer is cancelled and
 * a scope texture is drawn after the camera overlays layer. After the hotbar layer, three
 * right-aligned lines show the magazine count or a reloading label, the reserve ammo carried in
 * the inventory, and the fire mode.
 */
package com.prirotix.createcaliber.client.screen;

import com.prirotix.createcaliber.content.item.BaseGunItem;
import com.prirotix.createcaliber.registry.ModDataComponents;
import com.prirotix.createcaliber.registry.ModItems;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@EventBusSubscriber(Dist.CLIENT)
public class GunHudOverlay {
    private static final ResourceLocation SCOPE_6X_TEXTURE = ResourceLocation.fromNamespaceAndPath("createcaliber", "textures/gui/6xscope.png");

    @SubscribeEvent
    public static void onRenderGuiPre(RenderGuiLayerEvent.Pre event) {
        // Only the crosshair layer is considered; cancelling its Pre event skips drawing just that
        // layer.
        if (!event.getName().equals(VanillaGuiLayers.CROSSHAIR)) return;

        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player == null) return;

        ItemStack stack = player.getMainHandItem();
        if (!(stack.getItem() instanceof BaseGunItem)) return;

        // Uses the same aiming and scope-id test as the scope handler below.
        if (stack.getOrDefault(ModDataComponents.IS_AIMING.get(), false)) {
            String scopeId = stack.getOrDefault(ModDataComponents.SCOPE.get(), "none");
            if ("createcaliber:6xscope".equals(scopeId)) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onRenderGuiPostCameraOverlays(RenderGuiLayerEvent.Post event) {
        if (!event.getName().equals(VanillaGuiLayers.CAMERA_OVERLAYS)) return;

        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player == null || player.isSpectator()) return;

        ItemStack stack = player.getMainHandItem();
        if (!(stack.getItem() instanceof BaseGunItem)) return;

        if (stack.getOrDefault(ModDataComponents.IS_AIMING.get(), false)) {
            String scopeId = stack.getOrDefault(ModDataComponents.SCOPE.get(), "none");
            if ("createcaliber:6xscope".equals(scopeId)) {
                GuiGraphics graphics = event.getGuiGraphics();
                int screenWidth = mc.getWindow().getGuiScaledWidth();
                int screenHeight = mc.getWindow().getGuiScaledHeight();

                // The texture is stretched to a square the size of the smaller screen side and
                // centred; a 480 x 270 screen gives size 270 at x = 105, y = 0.
                int size = Math.min(screenWidth, screenHeight);
                int scopeX = (screenWidth - size) / 2;
                int scopeY = (screenHeight - size) / 2;

                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                // Shader colour is reset to opaque white so the texture is drawn with its own
                // colours and alpha.
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

                // Passing size as both the drawn and the texture dimensions maps the whole texture
                // onto the square.
                graphics.blit(SCOPE_6X_TEXTURE, scopeX, scopeY, 0f, 0f, size, size, size, size);

                RenderSystem.disableBlend();
            }
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiLayerEvent.Post event) {
        if (!event.getName().equals(VanillaGuiLayers.HOTBAR)) return;

        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;

        if (player == null || player.isSpectator()) return;

        ItemStack stack = player.getMainHandItem();
        if (!(stack.getItem() instanceof BaseGunItem gunItem)) return;

        int ammo = stack.getOrDefault(ModDataComponents.AMMO.get(), 0);
        String currentMag = stack.getOrDefault(ModDataComponents.MAGAZINE.get(), "none");
        // Capacity comes from the gun and the installed magazine id, so the "ammo / max" text
        // follows the magazine.
        int maxAmmo = gunItem.getMaxAmmo(currentMag);
        // Boolean.TRUE.equals treats a missing component as not reloading.
        boolean isReloading = Boolean.TRUE.equals(stack.get(ModDataComponents.IS_RELOADING.get()));

        String text = isReloading ? Component.translatable("hud.createcaliber.reloading").getString() : ammo + " / " + maxAmmo;

        Item targetAmmo = gunItem.getAmmoItem();
        int totalReserve = 0;
        boolean hasInfiniteAmmo = false;

        // Every container slot is scanned, summing stacks of the gun's ammo item; a single
        // creative ammo stack anywhere switches the reserve text to ∞.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack invStack = player.getInventory().getItem(i);
            if (invStack.is(ModItems.CREATIVE_AMMO.get())) {
                hasInfiniteAmmo = true;
            }
            if (invStack.is(targetAmmo)) {
                totalReserve += invStack.getCount();
            }
        }

        String reserveText = hasInfiniteAmmo ?
                Component.translatable("hud.createcaliber.reserve", "∞").getString() :
                Component.translatable("hud.createcaliber.reserve", totalReserve).getString();

        // The stored auto flag defaults to whether the gun has an auto mode and is ANDed with that
        // again, so a gun without auto mode always shows semi even when the flag is true.
        boolean isAuto = stack.getOrDefault(ModDataComponents.IS_AUTO_MODE.get(), gunItem.hasAutoMode(stack)) && gunItem.hasAutoMode(stack);
        String fireModeText = isAuto ?
                        Component.translatable("hud.createcaliber.mode.auto").getString() :
                        Component.translatable("hud.createcaliber.mode.semi").getString();

        GuiGraphics graphics = event.getGuiGraphics();
        int screenWidth = mc.getWindow().getGuiScaledWidth();
        int screenHeight = mc.getWindow().getGuiScaledHeight();
        int fontWidth = mc.font.width(text);

        // Each line is right-aligned 20 px from the right edge; the three lines sit 45, 32 and 19
        // px above the bottom, 13 px apart.
        int x = screenWidth - fontWidth - 20;
        int y = screenHeight - 45;

        graphics.drawString(mc.font, text, x, y, isReloading ? 0xFFFF5555 : 0xFFFFFFFF, true);

        int reserveFontWidth = mc.font.width(reserveText);
        int reserveX = screenWidth - reserveFontWidth - 20;
        int reserveY = screenHeight - 32;
        graphics.drawString(mc.font, reserveText, reserveX, reserveY, 0xAAAAAACC, true);

        int modeFontWidth = mc.font.width(fireModeText);
        int modeX = screenWidth - modeFontWidth - 20;
        int modeY = screenHeight - 19;
        graphics.drawString(mc.font, fireModeText, modeX, modeY, isAuto ? 0xFFFFAA00 : 0x99999999, true);
    }
}
