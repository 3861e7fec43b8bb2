// Stand-in for software.bernie.geckolib.util.GeckoLibUtil, which can't be had here.
package software.bernie.geckolib.util;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;

public final class GeckoLibUtil {
    private GeckoLibUtil() {
    }

    public static AnimatableInstanceCache createInstanceCache(GeoAnimatable animatable) {
        // Makes no singleton-or-instanced choice, unlike GeckoLib.
        return new AnimatableInstanceCache(animatable);
    }
}
