// Stand-in for net.minecraft.commands.arguments.blocks.BlockStateArgument, which can't be had here.
package net.minecraft.commands.arguments.blocks;

public class BlockStateArgument {
}
