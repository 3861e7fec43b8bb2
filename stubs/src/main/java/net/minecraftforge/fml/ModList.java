// Stand-in for net.minecraftforge.fml.ModList, which can't be had here.
package net.minecraftforge.fml;

public class ModList {
}
