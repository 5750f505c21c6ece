// Stand-in for Minecraft's humanoid model: the arms and the arm poses.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> {
    public final ModelPart rightArm = new ModelPart("right_arm");
    public final ModelPart leftArm = new ModelPart("left_arm");

    public enum ArmPose {
        EMPTY, ITEM, CROSSBOW_CHARGE, CROSSBOW_HOLD
    }
}
