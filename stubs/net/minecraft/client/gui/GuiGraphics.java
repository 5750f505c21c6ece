// Stand-in for Minecraft's GuiGraphics: every draw call becomes a line of the frame output.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final MultiBufferSource.BufferSource bufferSource;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.bufferSource = bufferSource;
    }

    public PoseStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        minecraft.draw(String.format("fill %d,%d to %d,%d color %08x", x1, y1, x2, y2, color));
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        minecraft.draw(String.format("outline %d,%d size %dx%d color %08x", x, y, width, height, color));
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text.getString(), x, y, color, true);
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    /**
     * dropShadow is ignored here, where Minecraft draws a darker, offset copy of the text beneath
     * it when it is true.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        minecraft.draw(String.format("text \"%s\" at %d,%d color %08x", text, x, y, color));
        return x + font.width(text);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        pose.pushPose();
        pose.translate(x + 8, y + 8, 150);
        pose.scale(16, -16, 16);
        minecraft.getItemRenderer().renderStatic(stack, ItemDisplayContext.GUI, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, pose, bufferSource, minecraft.level, 0);
        pose.popPose();
    }

    /**
     * u, v and the texture sizes go unused here, where Minecraft uses them to pick the region of
     * the texture that is drawn.
     */
    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        boolean found = ResourceManager.exists("assets/" + texture.getNamespace() + "/" + texture.getPath());
        minecraft.draw(String.format("blit %s at %d,%d size %dx%d%s", texture, x, y, width, height, found ? "" : " (missing texture)"));
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        blit(texture, x, y, width, height, u, v, width, height, textureWidth, textureHeight);
    }
}
