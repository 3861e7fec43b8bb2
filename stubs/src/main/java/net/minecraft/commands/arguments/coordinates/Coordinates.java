// Stand-in for net.minecraft.commands.arguments.coordinates.Coordinates, which can't be had here.
package net.minecraft.commands.arguments.coordinates;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;

public interface Coordinates {
    /** getBlockPos */
    BlockPos m_119568_(CommandSourceStack source);
}
