// Stand-in for net.minecraftforge.common.extensions.IForgeItem, which can't be had here.
package net.minecraftforge.common.extensions;

public class IForgeItem {
}
