// Stand-in for net.minecraftforge.registries.ForgeRegistries, which can't be had here.
package net.minecraftforge.registries;

public class ForgeRegistries {
}
