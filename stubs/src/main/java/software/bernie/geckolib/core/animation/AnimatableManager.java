// Stand-in for software.bernie.geckolib.core.animation.AnimatableManager, which can't be had here.
package software.bernie.geckolib.core.animation;

public class AnimatableManager {
    public static class ControllerRegistrar {
    }
}
