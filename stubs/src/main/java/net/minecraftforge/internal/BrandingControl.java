// Stand-in for net.minecraftforge.internal.BrandingControl, which can't be had here.
package net.minecraftforge.internal;

public class BrandingControl {
}
