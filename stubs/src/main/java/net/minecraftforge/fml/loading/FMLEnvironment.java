// Stand-in for net.minecraftforge.fml.loading.FMLEnvironment, which can't be had here.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** The launcher runs a client with its integrated server. */
    public static Dist dist = Dist.CLIENT;
    public static boolean production = false;
}
