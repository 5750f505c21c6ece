// Stand-in for GeckoLib's GeoModel: names the model, texture and animation files of an animatable
// and runs its controllers against the clips of its animation file.
package software.bernie.geckolib.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.util.RenderUtil;

public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Map<ResourceLocation, BakedGeoModel> MODELS = new HashMap<>();
    private static final Map<ResourceLocation, Map<String, AnimationController.Animation>> ANIMATIONS = new HashMap<>();

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    /**
     * Baked models load lazily on first request and then stay cached for the life of the process;
     * GeckoLib instead serves models that were baked at resource reload.
     */
    public BakedGeoModel getBakedModel(ResourceLocation location) {
        return MODELS.computeIfAbsent(location, BakedGeoModel::load);
    }

    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState, float partialTick) {
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        Map<String, AnimationController.Animation> clips = ANIMATIONS.computeIfAbsent(getAnimationResource(animatable), GeoModel::loadAnimations);
        double tick = RenderUtil.getCurrentTick() + partialTick;
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.process(animationState, clips, tick);
        }
    }

    private static Map<String, AnimationController.Animation> loadAnimations(ResourceLocation location) {
        JsonElement json = ResourceManager.readJson("assets/" + location.getNamespace() + "/" + location.getPath());
        if (json == null) throw new IllegalStateException("Missing animation file " + location);
        Map<String, AnimationController.Animation> clips = new HashMap<>();
        // Bone keyframes are skipped, so clips here move no bones. Only the loop mode, sound
        // keyframes and length of each clip are kept.
        json.getAsJsonObject().getAsJsonObject("animations").entrySet().forEach(entry -> {
            JsonObject clip = entry.getValue().getAsJsonObject();
            JsonElement loop = clip.get("loop");
            RawAnimation.LoopType loopType = loop == null ? RawAnimation.LoopType.PLAY_ONCE
                    : loop.getAsString().equals("hold_on_last_frame") ? RawAnimation.LoopType.HOLD_ON_LAST_FRAME
                    : loop.getAsBoolean() ? RawAnimation.LoopType.LOOP : RawAnimation.LoopType.PLAY_ONCE;
            List<AnimationController.SoundKeyframeData> sounds = new ArrayList<>();
            if (clip.has("sound_effects")) clip.getAsJsonObject("sound_effects").entrySet().forEach(sound -> sounds.add(new AnimationController.SoundKeyframeData(
                    Double.parseDouble(sound.getKey()) * 20, sound.getValue().getAsJsonObject().get("effect").getAsString())));
            sounds.sort(Comparator.comparingDouble(AnimationController.SoundKeyframeData::getStartTick));
            // A clip without animation_length gets a length of 0, whereas GeckoLib works out the
            // length from the clip's keyframes.
            double length = clip.has("animation_length") ? clip.get("animation_length").getAsDouble() * 20 : 0;
            clips.put(entry.getKey(), new AnimationController.Animation(entry.getKey(), length, loopType, sounds));
        });
        return clips;
    }
}
