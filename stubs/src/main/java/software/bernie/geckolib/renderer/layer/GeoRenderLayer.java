// Stand-in for software.bernie.geckolib.renderer.layer.GeoRenderLayer, which can't be had here.
package software.bernie.geckolib.renderer.layer;

public class GeoRenderLayer<T> {
}
