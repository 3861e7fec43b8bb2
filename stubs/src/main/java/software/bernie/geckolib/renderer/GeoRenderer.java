// Stand-in for software.bernie.geckolib.renderer.GeoRenderer, which can't be had here.
package software.bernie.geckolib.renderer;

public class GeoRenderer<T> {
}
