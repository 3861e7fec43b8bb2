// Stand-in for net.minecraftforge.fml.loading.FMLEnvironment, which can't be had here.
package net.minecraftforge.fml.loading;

public class FMLEnvironment {
}
