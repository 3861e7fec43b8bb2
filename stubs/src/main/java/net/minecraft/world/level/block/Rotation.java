// Stand-in for net.minecraft.world.level.block.Rotation, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE,
    CLOCKWISE_90,
    CLOCKWISE_180,
    COUNTERCLOCKWISE_90;

    /** rotate: a horizontal direction turned by this rotation (seen from above); up and down stay */
    public Direction m_55954_(Direction pDirection) {
        if (pDirection == Direction.UP || pDirection == Direction.DOWN) {
            return pDirection;
        }
        Direction result = pDirection;
        for (int i = 0; i < this.ordinal(); i++) {
            result = switch (result) {
                case NORTH -> Direction.EAST;
                case EAST -> Direction.SOUTH;
                case SOUTH -> Direction.WEST;
                default -> Direction.NORTH;
            };
        }
        return result;
    }
}
