// Stand-in for net.minecraftforge.fml.loading.FMLPaths, which can't be had here.
package net.minecraftforge.fml.loading;

public class FMLPaths {
}
