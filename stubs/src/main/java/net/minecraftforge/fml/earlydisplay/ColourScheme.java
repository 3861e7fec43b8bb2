// Stand-in for net.minecraftforge.fml.earlydisplay.ColourScheme, which can't be had here.
package net.minecraftforge.fml.earlydisplay;

public class ColourScheme {
}
