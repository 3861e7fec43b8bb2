// Stand-in for software.bernie.geckolib.animatable.GeoEntity, which can't be had here.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoEntity extends GeoAnimatable {
}
