// Stand-in for net.minecraftforge.fml.earlydisplay.EarlyFramebuffer, which can't be had here.
package net.minecraftforge.fml.earlydisplay;

public class EarlyFramebuffer {
}
