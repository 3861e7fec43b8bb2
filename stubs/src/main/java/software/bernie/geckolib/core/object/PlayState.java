// Stand-in for software.bernie.geckolib.core.object.PlayState, which can't be had here.
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE, STOP
}
