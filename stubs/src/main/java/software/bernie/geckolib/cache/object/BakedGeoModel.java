// Stand-in for software.bernie.geckolib.cache.object.BakedGeoModel, which can't be had here.
package software.bernie.geckolib.cache.object;

public class BakedGeoModel {
}
