/*
 * Maps each gun item to its GeckoLib geometry, texture and animation files by the item's registry
 * path. An item registered as createcaliber:x loads geo/item/x.geo.json, textures/item/x.png and
 * animations/item/x.animation.json, all under the createcaliber namespace whatever the item's own
 * namespace is. The three resource getters share one lookup helper, so they always agree on the
 * name. Animation processing is skipped for inventory, third-person hand, ground and item-frame
 * views and handed to GeckoLib for the remaining contexts, such as first person.
 */
package com.prirotix.createcaliber.client.model;

import com.prirotix.createcaliber.content.item.BaseGunItem;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;

@OnlyIn(Dist.CLIENT)
public class GunModel extends GeoModel<BaseGunItem> {

    @Override
    public ResourceLocation getModelResource(BaseGunItem animatable) {
        String name = getRegistryName(animatable);
        return ResourceLocation.fromNamespaceAndPath("createcaliber",
                "geo/item/" + name + ".geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BaseGunItem animatable) {
        String name = getRegistryName(animatable);
        return ResourceLocation.fromNamespaceAndPath("createcaliber",
                "textures/item/" + name + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(BaseGunItem animatable) {
        String name = getRegistryName(animatable);
        return ResourceLocation.fromNamespaceAndPath("createcaliber",
                "animations/item/" + name + ".animation.json");
    }

    /**
     * The path is lowercased, and a null key falls back to "unknown". In that case all three
     * getters point at unknown.* files, for example geo/item/unknown.geo.json.
     */
    private String getRegistryName(BaseGunItem item) {

        ResourceLocation location = BuiltInRegistries.ITEM.getKey(item);
        return location != null ? location.getPath().toLowerCase() : "unknown";
    }

    @Override
    public void handleAnimations(BaseGunItem animatable, long instanceId, AnimationState<BaseGunItem> animationState, float partialTick) {
        // A null perspective matches none of the checks below, so it falls through to normal
        // GeckoLib animation handling.
        ItemDisplayContext perspective = animationState.getData(DataTickets.ITEM_RENDER_PERSPECTIVE);

        // 1. ПРОВЕРКА: Если режим рендера — GUI ИЛИ В РУКЕ ОТ ТРЕТЬЕГО ЛИЦА,
        // анимации GeckoLib не обрабатываются
        if (perspective == ItemDisplayContext.GUI
                || perspective == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND
                || perspective == ItemDisplayContext.THIRD_PERSON_LEFT_HAND) {
            // Returning before the super call skips GeckoLib's controller processing entirely for
            // this render pass.
            return;
        }

        // 2. НА ЗЕМЛЕ И В РАМКЕ АНИМАЦИЯ ТОЖЕ НЕ ПРОИГРЫВАЕТСЯ
        if (perspective == ItemDisplayContext.GROUND || perspective == ItemDisplayContext.FIXED) {
            return;
        }

        // Only contexts not excluded above reach this point, which includes first-person hands,
        // head and a null perspective.
        super.handleAnimations(animatable, instanceId, animationState, partialTick);
    }
}
