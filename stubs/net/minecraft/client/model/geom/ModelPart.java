// Stand-in for Minecraft's ModelPart: a named part with an offset and a rotation. Drawing it writes
// a line to the frame output.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;

public class ModelPart {
    private final String name;
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;

    public ModelPart(String name) {
        this.name = name;
    }

    public void setPos(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setRotation(float xRot, float yRot, float zRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        this.zRot = zRot;
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
        Minecraft.getInstance().draw(String.format("part %s %s rotated %.2f %.2f %.2f with %s", name, poseStack, xRot, yRot, zRot, buffer));
    }

    @Override
    public String toString() {
        return String.format("%s %.2f/%.2f", name, xRot, yRot);
    }
}
