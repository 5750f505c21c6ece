// Stand-in for GeckoLib's item renderer: preRender, the model's animations, then every bone down the
// tree. Nothing is drawn to pixels; the model's pose and each bone not hidden go to the frame output.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.util.RenderUtil;

public class GeoItemRenderer<T extends Item & GeoAnimatable> extends BlockEntityWithoutLevelRenderer {
    protected final GeoModel<T> model;
    protected ItemStack currentItemStack;
    protected ItemDisplayContext renderPerspective;
    protected T animatable;

    public GeoItemRenderer(GeoModel<T> model) {
        this.model = model;
    }

    /**
     * Every perspective takes this one path; GeckoLib first sends the GUI perspective through its
     * own lighting and buffer setup.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void renderByItem(ItemStack stack, ItemDisplayContext transformType, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        this.animatable = (T) stack.getItem();
        this.currentItemStack = stack;
        this.renderPerspective = transformType;
        BakedGeoModel bakedModel = model.getBakedModel(model.getModelResource(animatable));
        ResourceLocation texture = model.getTextureResource(animatable);
        RenderType renderType = getRenderType(animatable, texture, bufferSource, 0);
        VertexConsumer buffer = bufferSource.getBuffer(renderType);
        animatable.getAnimatableInstanceCache().getManagerForId(GeoItem.getId(stack)).setPerspective(transformType);
        poseStack.pushPose();
        // The partial tick given here and to handleAnimations is always 0, whereas GeckoLib passes
        // the frame's partial tick.
        preRender(poseStack, animatable, bakedModel, bufferSource, buffer, false, 0, packedLight, packedOverlay, -1);
        AnimationState<T> state = new AnimationState<>(animatable);
        state.setData(DataTickets.ITEMSTACK, stack);
        state.setData(DataTickets.ITEM_RENDER_PERSPECTIVE, transformType);
        model.handleAnimations(animatable, GeoItem.getId(stack), state, 0);
        boolean found = ResourceManager.exists("assets/" + texture.getNamespace() + "/" + texture.getPath());
        Minecraft.getInstance().draw("model " + model.getModelResource(animatable) + " " + transformType + " " + poseStack + " with " + renderType + (found ? "" : " (missing texture)"));
        for (GeoBone bone : bakedModel.topLevelBones()) {
            renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, false, 0, packedLight, packedOverlay, -1);
        }
        poseStack.popPose();
    }

    public void preRender(PoseStack poseStack, T animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
        poseStack.translate(0.5F, 0.51F, 0.5F);
    }

    public void renderRecursively(PoseStack poseStack, T animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
        poseStack.pushPose();
        RenderUtil.prepMatrixForBone(poseStack, bone);
        if (!bone.isHidden()) Minecraft.getInstance().draw("bone " + renderPerspective + " " + bone.getName());
        // Children are walked even under a hidden bone; GeckoLib skips them when the bone hides
        // its children, a flag this GeoBone lacks.
        for (GeoBone child : bone.getChildBones()) {
            renderRecursively(poseStack, animatable, child, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, colour);
        }
        poseStack.popPose();
    }

    public RenderType getRenderType(T animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        return RenderType.entityTranslucent(texture);
    }
}
