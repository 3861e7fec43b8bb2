// Stand-in for software.bernie.geckolib.core.animation.AnimationController, which can't be had here.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

/**
 * Keeps the animation its handler asks for. Nothing is drawn, so an animation runs until it is
 * reset or its handler returns STOP.
 */
public class AnimationController<T extends GeoAnimatable> {
    protected final T animatable;
    protected final String name;
    protected final int transitionLength;
    protected final AnimationStateHandler<T> stateHandler;
    private RawAnimation currentAnimation;
    private State animationState = State.STOPPED;

    public AnimationController(T animatable, String name, AnimationStateHandler<T> handler) {
        this(animatable, name, 0, handler);
    }

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = handler;
    }

    public String getName() {
        return this.name;
    }

    public State getAnimationState() {
        return this.animationState;
    }

    public RawAnimation getCurrentRawAnimation() {
        return this.currentAnimation;
    }

    public void setAnimation(RawAnimation animation) {
        this.currentAnimation = animation;
        this.animationState = animation == null ? State.STOPPED : State.RUNNING;
    }

    public void forceAnimationReset() {
        this.currentAnimation = null;
        this.animationState = State.STOPPED;
    }

    /** Runs the handler once for the given state; STOP stops the animation. */
    public PlayState process(AnimationState<T> state) {
        state.withController(this);
        PlayState result = this.stateHandler.handle(state);
        if (result == PlayState.STOP) this.forceAnimationReset();
        return result;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    public enum State {
        RUNNING, TRANSITIONING, PAUSED, STOPPED
    }
}
