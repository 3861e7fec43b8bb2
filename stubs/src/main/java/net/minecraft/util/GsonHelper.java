// Stand-in for net.minecraft.util.GsonHelper, which can't be had here.
package net.minecraft.util;

public class GsonHelper {
}
