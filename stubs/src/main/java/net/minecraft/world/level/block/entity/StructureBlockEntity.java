// Stand-in for net.minecraft.world.level.block.entity.StructureBlockEntity, which can't be had here.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class StructureBlockEntity extends BlockEntity {
    /** MAX_OFFSET_PER_AXIS */
    public static int f_155774_ = 48;
    /** MAX_SIZE_PER_AXIS */
    public static int f_155775_ = 48;

    /**
     * Takes a type; the game's sets it itself.
     */
    public StructureBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }
}
