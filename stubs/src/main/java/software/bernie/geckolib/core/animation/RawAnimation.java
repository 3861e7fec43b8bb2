// Stand-in for software.bernie.geckolib.core.animation.RawAnimation, which can't be had here.
package software.bernie.geckolib.core.animation;

public class RawAnimation {
}
