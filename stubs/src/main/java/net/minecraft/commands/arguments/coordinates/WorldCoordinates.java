// Stand-in for net.minecraft.commands.arguments.coordinates.WorldCoordinates, which can't be had here.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/** Three coordinates, each absolute or "~"-relative to the source's position. */
public class WorldCoordinates implements Coordinates {
    /**
     * Only a block position can be read from this stub; the public class can also give the exact
     * position and the rotation, and can report which axes are relative.
     */
    private final double[] values = new double[3];
    private final boolean[] relative = new boolean[3];

    /** parseInt */
    public static WorldCoordinates m_120887_(StringReader reader) throws CommandSyntaxException {
        WorldCoordinates c = new WorldCoordinates();
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!reader.canRead() || reader.peek() != ' ') {
                    throw CommandSyntaxException.at(reader, "Incomplete (expected 3 coordinates)");
                }
                reader.skip();
            }
            if (reader.canRead() && reader.peek() == '~') {
                reader.skip();
                c.relative[i] = true;
                c.values[i] = reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0.0;
            } else {
                c.values[i] = reader.readInt();
            }
        }
        return c;
    }

    @Override
    public BlockPos m_119568_(CommandSourceStack source) {
        Vec3 at = source.m_81371_();
        return BlockPos.m_274561_(relative[0] ? at.f_82479_ + values[0] : values[0],
                relative[1] ? at.f_82480_ + values[1] : values[1],
                relative[2] ? at.f_82481_ + values[2] : values[2]);
    }
}
