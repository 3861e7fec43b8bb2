// Stand-in for net.minecraftforge.common.extensions.IForgeMenuType, which can't be had here.
package net.minecraftforge.common.extensions;

public class IForgeMenuType {
}
