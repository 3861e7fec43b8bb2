// Stand-in for net.minecraftforge.api.distmarker.Dist, which can't be had here.
package net.minecraftforge.api.distmarker;

public class Dist {
}
