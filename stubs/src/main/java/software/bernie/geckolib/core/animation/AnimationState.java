// Stand-in for software.bernie.geckolib.core.animation.AnimationState, which can't be had here.
package software.bernie.geckolib.core.animation;

public class AnimationState<T> {
}
