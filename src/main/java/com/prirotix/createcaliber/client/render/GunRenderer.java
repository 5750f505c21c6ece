/*
 * Renders gun items through GeckoLib, deciding per bone which parts are visible and drawing the
 * local player's skinned arms over the model's arm bones in first person. renderByItem records the
 * display context in transformType before delegating, and preRender and renderRecursively both
 * read it during GeckoLib's render pass. preRender adjusts the whole pose: in the GUI it zeroes
 * all bone rotations and positions; in first person while aiming it shifts the model by the item's
 * aim offsets; elsewhere it zeroes bones unless the gun_controller's current animation name
 * contains fire, idle, walk or run. renderRecursively then sets each bone's visibility, toggling
 * the stock and muzzle-flash parts and showing only the attachment bones that match the stack's
 * attachment ids.
 */
package com.prirotix.createcaliber.client.render;

import com.prirotix.createcaliber.CreateCaliber;
import com.prirotix.createcaliber.client.model.GunModel;
import com.prirotix.createcaliber.content.item.BaseGunItem;
import com.prirotix.createcaliber.content.item.CP15Item;
import com.prirotix.createcaliber.registry.ModDataComponents;
import com.prirotix.createcaliber.utils.AnimUtils;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.util.RenderUtil;

@OnlyIn(Dist.CLIENT)
public class GunRenderer extends GeoItemRenderer<BaseGunItem> {
    private static Vec3 lastMuzzlePosition = Vec3.ZERO;
    /**
     * One model pixel in block units; the arm nudges below are multiples of it, for example 2 ×
     * 1/16 = 0.125 blocks up.
     */
    private static final float SCALE_RECIPROCAL = 1.0f / 16.0f;

    public static Vec3 getLastMuzzlePosition() {
        return lastMuzzlePosition;
    }

    public GunRenderer() {
        super(new GunModel());
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext transformType, PoseStack matrixStack, MultiBufferSource bufferIn, int combinedLightIn, int packedOverlayIn) {
        // Stored before the super call because preRender and renderRecursively run inside
        // super.renderByItem and read transformType; renderPerspective is the superclass field
        // given the same context.
        this.transformType = transformType;
        super.renderPerspective = transformType;
        super.renderByItem(stack, transformType, matrixStack, bufferIn, combinedLightIn, packedOverlayIn);
    }

    @Override
    public void renderRecursively(PoseStack stack, BaseGunItem animatable, GeoBone bone, RenderType type, MultiBufferSource buffer, VertexConsumer bufferIn, boolean isReRender, float partialTick, int packedLightIn, int packedOverlayIn, int color) {
        Minecraft mc = Minecraft.getInstance();
        // The stack GeckoLib is currently rendering; every attachment lookup in this method reads
        // its data components.
        ItemStack itemStack = currentItemStack;
        String name = bone.getName();

        boolean renderingArms = false;
        // A null context counts as not first person, so arms are never drawn without a known
        // context.
        boolean isFirstPerson = transformType != null && transformType.firstPerson();

        // 1. СКРЫТИЕ ОРИГИНАЛЬНЫХ РУК
        if (name.equals("l") || name.equals("r")) {
            // The model's own arm bones l and r are always hidden. In first person the player's
            // skin arms are drawn in their place further down.
            bone.setHidden(true);
            renderingArms = true;
        }

        // 2. ЛОГИКА НАКЛАДОК СТОКА (priklad1)
        else if (name.equals("priklad1")) {
            // In the GUI the default stock always shows. Elsewhere it is hidden once the PRIKLAD
            // slot holds anything other than "none", so a fitted stock replaces it.
            if (transformType != ItemDisplayContext.GUI) {
                boolean hasPrikladAttachment = false;
                // The slot is matched by case-insensitive enum name; if no constant matches, the
                // flag stays false and the default stock shows.
                for (CreateCaliber.AttachmentSlot slot : CreateCaliber.AttachmentSlot.values()) {
                    // Ищем слот приклада
                    if (slot.name().equalsIgnoreCase("PRIKLAD")) {
                        String val = itemStack.getOrDefault(slot.getComponent(), "none");
                        hasPrikladAttachment = !val.equals("none");
                        break;
                    }
                }
                bone.setHidden(hasPrikladAttachment);
            } else {
                bone.setHidden(false);
            }
        }

        // 3. ЛОГИКА ВСПЫШКИ (vspishka)
        else if (name.equals("vspishka")) {
            // Same lookup for the MUZZLE slot: any muzzle id other than "none" hides the flash
            // bone, and unlike the stock there is no GUI exception.
            boolean hasMuzzleAttachment = false;

            // Ищем в данных предмета слот MUZZLE
            for (CreateCaliber.AttachmentSlot slot : CreateCaliber.AttachmentSlot.values()) {
                if (slot.name().equalsIgnoreCase("MUZZLE")) {
                    // Получаем значение: "createcaliber:short_silencer" или "none"
                    String val = itemStack.getOrDefault(slot.getComponent(), "none");
                    hasMuzzleAttachment = !val.equals("none");
                    break;
                }
            }

            if (hasMuzzleAttachment) {
                // Если на стволе глушитель, скрываем вспышку
                bone.setHidden(true);
            } else {
                // Если глушителя нет, показываем вспышку
                bone.setHidden(false);
            }
        }

        // 4. ОСТАЛЬНЫЕ КОСТИ ПОКАЗЫВАЕМ
        else {
            // The visibility set by these four branches can still be overridden by the attachment
            // pass below for bones that belong to attachment slots.
            bone.setHidden(false);
        }

        if (itemStack == null || itemStack.isEmpty()) {
            // With no stack, attachment bones are hidden and every other bone keeps the visibility
            // chosen above.
            if (CreateCaliber.AttachmentSlot.isAttachmentBone(name)) bone.setHidden(true);
        } else {
            if (transformType != ItemDisplayContext.GUI) {
                boolean matchFound = false;

                // Ищем слот, к которому относится кость
                for (CreateCaliber.AttachmentSlot slot : CreateCaliber.AttachmentSlot.values()) {
                    // The first slot listing this bone name decides, and the double break stops
                    // the search there. A name listed in two slots therefore follows the earlier
                    // slot in enum order.
                    for (String boneName : slot.getBoneNames()) {
                        // Сравниваем кость модели с тем, что прямо в геометрии
                        if (name.equals(boneName)) {
                            String attachmentId = itemStack.getOrDefault(slot.getComponent(), "none");

                            if (attachmentId.equals("none")) {
                                bone.setHidden(true);
                            } else {
                                // Показываем кость, только если ID обвеса содержит её имя
                                boolean isThisExactAttachment = attachmentId.toLowerCase().contains(boneName.toLowerCase());
                                bone.setHidden(!isThisExactAttachment);
                            }
                            matchFound = true;
                            break;
                        }
                    }
                    if (matchFound) break;
                }

                // Bones reported as attachment bones but listed in no slot stay hidden whenever a
                // stack is present.
                if (!matchFound && CreateCaliber.AttachmentSlot.isAttachmentBone(name)) {
                    bone.setHidden(true);
                }
            } else {
                // In the GUI every bone that isAttachmentBone reports is hidden, regardless of
                // fitted attachments.
                if (CreateCaliber.AttachmentSlot.isAttachmentBone(name)) {
                    bone.setHidden(true);
                }
            }
        }

        // 5. РЕНДЕР РУК
        if (isFirstPerson && renderingArms) {
            AbstractClientPlayer player = mc.player;
            if (player != null && buffer != null) {
                // The casts rely on the local player's renderer being a PlayerRenderer whose model
                // is a PlayerModel.
                PlayerRenderer playerRenderer = (PlayerRenderer) mc.getEntityRenderDispatcher().getRenderer(player);
                PlayerModel<AbstractClientPlayer> model = (PlayerModel<AbstractClientPlayer>) playerRenderer.getModel();

                // Push and pop keep the bone transform local, so the later super.renderRecursively
                // call starts from the unmodified pose.
                stack.pushPose();

                // Подгоняем отрисовку под кость руки
                RenderUtil.translateMatrixToBone(stack, bone);
                RenderUtil.translateToPivotPoint(stack, bone);
                RenderUtil.rotateMatrixAroundBone(stack, bone);
                RenderUtil.scaleMatrixForBone(stack, bone);
                RenderUtil.translateAwayFromPivotPoint(stack, bone);

                ResourceLocation loc = player.getSkin().texture();

                if (name.equals("l") || name.equals("Lefthand")) {
                    // Moves the left arm one pixel left and two pixels up, that is (-0.0625,
                    // 0.125, 0) blocks; the right arm mirrors this on x.
                    stack.translate(-SCALE_RECIPROCAL, SCALE_RECIPROCAL * 2.0f, 0.0f);
                    // For an invisible player nothing is drawn here, and the model's own arm bone
                    // is already hidden.
                    if (!player.isInvisible()) {
                        // The arm goes into the solid layer and the sleeve overlay into the
                        // translucent layer, both from the player's skin texture.
                        AnimUtils.renderPartOverBone(model.leftArm, bone, stack, buffer.getBuffer(RenderType.entitySolid(loc)), packedLightIn, OverlayTexture.NO_OVERLAY);
                        AnimUtils.renderPartOverBone(model.leftSleeve, bone, stack, buffer.getBuffer(RenderType.entityTranslucent(loc)), packedLightIn, OverlayTexture.NO_OVERLAY);
                    }
                }
                else if (name.equals("r") || name.equals("Righthand")) {
                    stack.translate(SCALE_RECIPROCAL, SCALE_RECIPROCAL * 2.0f, 0.0f);
                    if (!player.isInvisible()) {
                        AnimUtils.renderPartOverBone(model.rightArm, bone, stack, buffer.getBuffer(RenderType.entitySolid(loc)), packedLightIn, OverlayTexture.NO_OVERLAY);
                        AnimUtils.renderPartOverBone(model.rightSleeve, bone, stack, buffer.getBuffer(RenderType.entityTranslucent(loc)), packedLightIn, OverlayTexture.NO_OVERLAY);
                    }
                }
                stack.popPose();
            }
        }

        // Child bones are reached through this superclass call, so each child passes through the
        // same visibility logic.
        super.renderRecursively(stack, animatable, bone, type, buffer, bufferIn, isReRender, partialTick, packedLightIn, packedOverlayIn, color);
    }


    @Override
    public void preRender(PoseStack poseStack, BaseGunItem animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, int color) {
        // The base pre-render setup runs first, and the transforms below are applied on top of it.
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, color);

        ItemStack stack = this.currentItemStack;
        // Without a stack no pose or bone changes are made.
        if (stack == null || stack.isEmpty()) return;

        boolean isFirstPerson = transformType != null && transformType.firstPerson();
        boolean isGui = transformType == ItemDisplayContext.GUI;

        // 1. ЕСЛИ ЭТО ИНВЕНТАРЬ (GUI), БЛОКИРУЕМ АНИМАЦИЮ И СБРАСЫВАЕМ КОСТИ
        if (isGui) {
            // Zeroing every bone makes the inventory icon show the rest pose, whatever animation
            // state the item instance holds.
            for (var bone : model.topLevelBones()) {
                resetBoneHierarchy(bone);
            }
            // Если нужно, чтобы автомат лежал в инвентаре как надо:
            if (animatable instanceof CP15Item) poseStack.mulPose(Axis.YP.rotationDegrees(180));
            // Returning here keeps aim offsets and animation checks out of the GUI.
            return;
        }

        // Boolean.TRUE.equals treats a missing aiming component as false.
        boolean isAiming = Boolean.TRUE.equals(stack.get(ModDataComponents.IS_AIMING.get()));
        String scopeId = stack.getOrDefault(ModDataComponents.SCOPE.get(), "none");
        boolean hasScope = !scopeId.equals("none");

        if (isFirstPerson) {
            // ЛОГИКА ПРИЦЕЛИВАНИЯ
            if (isAiming) {
                float xOffset = animatable.getAimOffsetX();
                float yOffset = animatable.getAimOffsetY();
                float zOffset = animatable.getAimOffsetZ();

                // Without a scope the model sits 0.025 blocks higher; for example, an aim Y offset
                // of -0.1 becomes -0.075.
                if (!hasScope) yOffset += 0.025f;

                poseStack.translate(xOffset, yOffset, zOffset);
            }

        } else {
            // 2. ЛОГИКА ДЛЯ ВСЕГО ОСТАЛЬНОГО (третье лицо, земля, рамка)
            boolean allowAnimation = false;

            // The manager is looked up by the stack's GeckoLib id and the controller by the name
            // gun_controller. A missing manager, controller or current animation leaves
            // allowAnimation false, so the bones get reset.
            var manager = animatable.getAnimatableInstanceCache().getManagerForId(GeoItem.getId(stack));
            if (manager != null) {
                var controller = manager.getAnimationControllers().get("gun_controller");
                if (controller != null && controller.getCurrentAnimation() != null) {
                    // The match is by substring, so any animation name containing "idle", such as
                    // one with a prefix, keeps its bone motion.
                    String currentAnimName = controller.getCurrentAnimation().animation().name();

                    // Разрешаем кости только для этих анимаций
                    if (currentAnimName.contains("fire") ||
                            currentAnimName.contains("idle") ||
                            currentAnimName.contains("walk") ||
                            currentAnimName.contains("run")) {
                        allowAnimation = true;
                    }
                }
            }

            if (!allowAnimation) {
                for (var bone : model.topLevelBones()) {
                    resetBoneHierarchy(bone);
                }
            }

            // ПОВОРОТ КОРПУСА
            if (animatable instanceof CP15Item) poseStack.mulPose(Axis.YP.rotationDegrees(180));

            poseStack.mulPose(Axis.XP.rotationDegrees(0.0F));
        }
    }

    /**
     * Only rotations and positions are zeroed, recursively down the hierarchy; bone scale is left
     * as it was.
     */
    private void resetBoneHierarchy(GeoBone bone) {
        bone.setRotX(0); bone.setRotY(0); bone.setRotZ(0);
        bone.setPosX(0); bone.setPosY(0); bone.setPosZ(0);
        for (GeoBone child : bone.getChildBones()) resetBoneHierarchy(child);
    }

    @Override
    public RenderType getRenderType(BaseGunItem animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // Every gun texture uses the translucent entity render type, so alpha in the texture is
        // blended.
        return RenderType.entityTranslucent(texture);
    }

    protected MultiBufferSource currentBuffer;
    protected RenderType currentRenderType;
    /**
     * Set in renderByItem on each call and read by the render hooks; it is null until the first
     * call.
     */
    public ItemDisplayContext transformType;
}
