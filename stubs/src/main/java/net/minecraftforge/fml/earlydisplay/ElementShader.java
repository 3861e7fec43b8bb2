// Stand-in for net.minecraftforge.fml.earlydisplay.ElementShader, which can't be had here.
package net.minecraftforge.fml.earlydisplay;

public class ElementShader {
}
