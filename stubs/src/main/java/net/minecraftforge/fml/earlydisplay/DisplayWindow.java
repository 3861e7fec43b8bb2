// Stand-in for net.minecraftforge.fml.earlydisplay.DisplayWindow, which can't be had here.
package net.minecraftforge.fml.earlydisplay;

public class DisplayWindow {
}
