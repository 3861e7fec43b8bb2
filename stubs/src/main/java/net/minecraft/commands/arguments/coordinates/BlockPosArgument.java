// Stand-in for net.minecraft.commands.arguments.coordinates.BlockPosArgument, which can't be had here.
package net.minecraft.commands.arguments.coordinates;

public class BlockPosArgument {
}
