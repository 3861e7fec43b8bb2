// Stand-in for net.minecraft.world.level.block.Mirror, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE,
    LEFT_RIGHT,
    FRONT_BACK;

    /** getRotation: the turn that mirrors a facing along this mirror's axis */
    public Rotation m_54846_(Direction pFacing) {
        boolean northSouth = pFacing == Direction.NORTH || pFacing == Direction.SOUTH;
        boolean eastWest = pFacing == Direction.EAST || pFacing == Direction.WEST;
        if (this == LEFT_RIGHT && northSouth || this == FRONT_BACK && eastWest) {
            return Rotation.CLOCKWISE_180;
        }
        return Rotation.NONE;
    }
}
