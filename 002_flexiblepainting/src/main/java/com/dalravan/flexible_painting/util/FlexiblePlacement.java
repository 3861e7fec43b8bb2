/*
 * Holds one placement: a block position, a facing direction and a surface type, stored as given in
 * public final fields set once by the constructor.
 */
package com.dalravan.flexible_painting.util;

import com.dalravan.flexible_painting.api.IFlexiblePainting;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/**
 * 灵活放置信息
 */
public class FlexiblePlacement {
    public final BlockPos pos;
    public final Direction direction;
    public final IFlexiblePainting.SurfaceType surfaceType;

    public FlexiblePlacement(BlockPos pos, Direction direction, IFlexiblePainting.SurfaceType surfaceType) {
        this.pos = pos;
        this.direction = direction;
        this.surfaceType = surfaceType;
    }
}
