// Stand-in for software.bernie.geckolib.animatable.GeoEntity, which can't be had here.
package software.bernie.geckolib.animatable;

public interface GeoEntity {
}
