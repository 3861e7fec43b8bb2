// Stand-in for net.minecraftforge.common.util.ITeleporter, which can't be had here.
package net.minecraftforge.common.util;

public class ITeleporter {
}
