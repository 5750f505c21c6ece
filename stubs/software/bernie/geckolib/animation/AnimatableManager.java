// Stand-in for GeckoLib's AnimatableManager: the controllers of one animated instance, registered
// when it is made. A perspective-aware item gets one set of controllers per display context, and
// the context being drawn is the one whose controllers answer; a trigger reaches every set.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemDisplayContext;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.GeoItem;

public class AnimatableManager<T extends GeoAnimatable> {
    private final Map<ItemDisplayContext, Map<String, AnimationController<T>>> controllersByPerspective = new EnumMap<>(ItemDisplayContext.class);
    private final boolean perspectiveAware;
    private ItemDisplayContext perspective = ItemDisplayContext.NONE;

    @SuppressWarnings("unchecked")
    public AnimatableManager(GeoAnimatable animatable) {
        perspectiveAware = animatable instanceof GeoItem item && item.isPerspectiveAware();
        for (ItemDisplayContext context : perspectiveAware ? ItemDisplayContext.values() : new ItemDisplayContext[] {perspective}) {
            ControllerRegistrar registrar = new ControllerRegistrar();
            animatable.registerControllers(registrar);
            Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();
            registrar.controllers.forEach(controller -> controllers.put(controller.getName(), (AnimationController<T>) controller));
            controllersByPerspective.put(context, controllers);
        }
    }

    public void setPerspective(ItemDisplayContext perspective) {
        if (perspectiveAware) this.perspective = perspective;
    }

    public Map<String, AnimationController<T>> getAnimationControllers() {
        return controllersByPerspective.get(perspective);
    }

    public void tryTriggerAnimation(String controllerName, String animName) {
        for (Map<String, AnimationController<T>> controllers : controllersByPerspective.values()) {
            for (AnimationController<T> controller : controllers.values()) {
                if (controllerName == null || controllerName.equals(controller.getName())) controller.tryTriggerAnimation(animName);
            }
        }
    }

    public static final class ControllerRegistrar {
        private final List<AnimationController<?>> controllers = new ArrayList<>();

        public ControllerRegistrar add(AnimationController<?>... controllers) {
            Collections.addAll(this.controllers, controllers);
            return this;
        }
    }
}
