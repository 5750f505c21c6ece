// Stand-in for GeckoLib's AnimationController. Each time its model is processed it calls its
// handler; a triggered clip plays ahead of what the handler asks for until it ends. It keeps its
// current clip (play once, loop, or hold on the last frame), prints each clip it starts, and calls
// the sound keyframe handler as a clip passes a sound keyframe. Time is in ticks.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    private final T animatable;
    private final String name;
    private final AnimationStateHandler<T> stateHandler;
    private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    private SoundKeyframeHandler<T> soundKeyframeHandler;
    private boolean forceAnimationReset;
    private RawAnimation requested;
    private RawAnimation triggered;
    private boolean restart;
    private RawAnimation currentRaw;
    private int stage;
    private QueuedAnimation current;
    private double startTick;
    private int nextSound;
    private boolean finished;

    /**
     * transitionTicks is ignored, so clips switch at once, whereas GeckoLib blends the bones over
     * that many ticks.
     */
    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> stateHandler) {
        this.animatable = animatable;
        this.name = name;
        this.stateHandler = stateHandler;
    }

    public String getName() {
        return name;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    public AnimationController<T> setSoundKeyframeHandler(SoundKeyframeHandler<T> soundKeyframeHandler) {
        this.soundKeyframeHandler = soundKeyframeHandler;
        return this;
    }

    /** From now on a trigger fired again while its clip plays restarts the clip instead of being ignored. */
    public void forceAnimationReset() {
        this.forceAnimationReset = true;
    }

    public QueuedAnimation getCurrentAnimation() {
        return current;
    }

    public boolean tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerableAnimations.get(animName);
        if (animation == null) return false;
        if (animation == triggered && !forceAnimationReset) return true;
        triggered = animation;
        restart = true;
        return true;
    }

    void setAnimation(RawAnimation animation) {
        requested = animation;
    }

    public void process(AnimationState<T> state, Map<String, Animation> clips, double tick) {
        state.withController(this);
        requested = null;
        if (stateHandler.handle(state) == PlayState.STOP) {
            if (current != null) System.out.println("animation " + animatable + " " + name + " stopped");
            current = null;
            currentRaw = null;
            triggered = null;
            return;
        }
        RawAnimation target = triggered != null ? triggered : requested;
        if (target != null && (restart || !target.equals(currentRaw))) {
            currentRaw = target;
            stage = 0;
            startStage(clips, tick);
        }
        restart = false;
        if (current == null || finished) return;
        double length = current.animation().length();
        double elapsed = tick - startTick;
        if (elapsed >= length) {
            playSounds(length);
            if (current.loopType() == RawAnimation.LoopType.LOOP && length > 0) {
                startTick += Math.floor(elapsed / length) * length;
                nextSound = 0;
                elapsed = tick - startTick;
            } else if (stage + 1 < currentRaw.getAnimationStages().size()) {
                stage++;
                startStage(clips, tick);
                return;
            } else {
                finished = true;
                if (currentRaw == triggered) triggered = null;
                return;
            }
        }
        playSounds(elapsed);
    }

    private void startStage(Map<String, Animation> clips, double tick) {
        RawAnimation.Stage next = currentRaw.getAnimationStages().get(stage);
        Animation clip = clips.get(next.animationName());
        finished = false;
        startTick = tick;
        nextSound = 0;
        if (clip == null) {
            System.out.println("animation " + animatable + " " + name + ": no clip " + next.animationName());
            current = null;
            return;
        }
        current = new QueuedAnimation(clip, next.loopType() == RawAnimation.LoopType.DEFAULT ? clip.loopType() : next.loopType());
        System.out.println("animation " + animatable + " " + name + ": " + clip.name());
    }

    private void playSounds(double elapsed) {
        List<SoundKeyframeData> sounds = current.animation().sounds();
        while (nextSound < sounds.size() && sounds.get(nextSound).getStartTick() <= elapsed) {
            if (soundKeyframeHandler != null) soundKeyframeHandler.handle(new SoundKeyframeEvent<>(sounds.get(nextSound)));
            nextSound++;
        }
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    @FunctionalInterface
    public interface SoundKeyframeHandler<A extends GeoAnimatable> {
        void handle(SoundKeyframeEvent<A> event);
    }

    /** A clip from an animation file: its length in ticks, its own loop setting and its sound keyframes. */
    public record Animation(String name, double length, RawAnimation.LoopType loopType, List<SoundKeyframeData> sounds) {
    }

    public record QueuedAnimation(Animation animation, RawAnimation.LoopType loopType) {
    }

    public static class SoundKeyframeData {
        private final double startTick;
        private final String sound;

        public SoundKeyframeData(double startTick, String sound) {
            this.startTick = startTick;
            this.sound = sound;
        }

        public double getStartTick() {
            return startTick;
        }

        public String getSound() {
            return sound;
        }
    }

    public static class SoundKeyframeEvent<A extends GeoAnimatable> {
        private final SoundKeyframeData keyframeData;

        public SoundKeyframeEvent(SoundKeyframeData keyframeData) {
            this.keyframeData = keyframeData;
        }

        public SoundKeyframeData getKeyframeData() {
            return keyframeData;
        }
    }
}
