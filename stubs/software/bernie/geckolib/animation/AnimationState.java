// Stand-in for GeckoLib's AnimationState: the data a controller's handler reads, and the way it
// asks for an animation.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.constant.DataTickets;

public class AnimationState<T extends GeoAnimatable> {
    private final T animatable;
    private final Map<DataTickets.DataTicket<?>, Object> data = new HashMap<>();
    private AnimationController<T> controller;

    /**
     * Unlike GeckoLib's constructor, this one takes no limb swing, partial tick or moving flag.
     */
    public AnimationState(T animatable) {
        this.animatable = animatable;
    }

    @SuppressWarnings("unchecked")
    public <D> D getData(DataTickets.DataTicket<D> ticket) {
        return (D) data.get(ticket);
    }

    public <D> void setData(DataTickets.DataTicket<D> ticket, D value) {
        data.put(ticket, value);
    }

    public AnimationController<T> getController() {
        return controller;
    }

    void withController(AnimationController<T> controller) {
        this.controller = controller;
    }

    public PlayState setAndContinue(RawAnimation animation) {
        controller.setAnimation(animation);
        return PlayState.CONTINUE;
    }
}
