// Stand-in for net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext, which can't be had here.
package net.minecraftforge.fml.javafmlmod;

public class FMLJavaModLoadingContext {
}
