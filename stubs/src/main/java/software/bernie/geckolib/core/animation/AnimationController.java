// Stand-in for software.bernie.geckolib.core.animation.AnimationController, which can't be had here.
package software.bernie.geckolib.core.animation;

public class AnimationController<T> {
    public static class State {
    }
}
