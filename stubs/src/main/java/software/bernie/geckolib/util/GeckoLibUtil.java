// Stand-in for software.bernie.geckolib.util.GeckoLibUtil, which can't be had here.
package software.bernie.geckolib.util;

public class GeckoLibUtil {
}
