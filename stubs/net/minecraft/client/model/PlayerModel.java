// Stand-in for Minecraft's player model: the humanoid arms and their sleeves.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final ModelPart rightSleeve = new ModelPart("right_sleeve");
    public final ModelPart leftSleeve = new ModelPart("left_sleeve");
}
