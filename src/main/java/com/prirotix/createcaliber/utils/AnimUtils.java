package com.prirotix.createcaliber.utils;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;

import software.bernie.geckolib.cache.object.GeoBone;

public class AnimUtils {
    /**
     * Draws a player model part where a gun bone sits. The caller has already moved the pose to the
     * bone, so the part's own offset and rotation are cleared and it is drawn at that pose.
     */
    public static void renderPartOverBone(ModelPart part, GeoBone bone, PoseStack stack, VertexConsumer buffer, int packedLight, int packedOverlay) {
        part.setPos(0, 0, 0);
        part.setRotation(0, 0, 0);
        part.render(stack, buffer, packedLight, packedOverlay);
    }
}
