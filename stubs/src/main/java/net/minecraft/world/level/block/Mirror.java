// Stand-in for net.minecraft.world.level.block.Mirror, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE,
    LEFT_RIGHT,
    FRONT_BACK;

    /** mirror */
    public Direction m_54846_(Direction pDirection) {
        return pDirection;
    }
}
