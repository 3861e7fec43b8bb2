// Stand-in for net.minecraftforge.fml.InterModComms, which can't be had here.
package net.minecraftforge.fml;

public class InterModComms {
}
