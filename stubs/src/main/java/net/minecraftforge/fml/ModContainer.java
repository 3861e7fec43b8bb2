// Stand-in for net.minecraftforge.fml.ModContainer, which can't be had here.
package net.minecraftforge.fml;

public class ModContainer {
}
