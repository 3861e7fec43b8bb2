// Stand-in for net.minecraft.world.level.block.Rotation, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE,
    CLOCKWISE_90,
    CLOCKWISE_180,
    COUNTERCLOCKWISE_90;

    /** rotate */
    public Direction m_55954_(Direction pDirection) {
        return pDirection;
    }
}
