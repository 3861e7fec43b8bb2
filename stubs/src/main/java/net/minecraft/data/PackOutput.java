// Stand-in for net.minecraft.data.PackOutput, which can't be had here.
package net.minecraft.data;

public class PackOutput {
}
