// Stand-in for software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache, which can't be had here.
package software.bernie.geckolib.core.animatable.instance;

public class AnimatableInstanceCache {
}
