/*
 * Block entity for the SCHOOL_BLOCK_ENTITY type; the base constructor queues it for ticking, but
 * its tick override is empty, so it does nothing per tick and its tickCount stays at 0.
 */
package net.dalravan.bluearchivescraft.entity.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.dalravan.bluearchivescraft.init.ModBlockEntities;
import net.dalravan.bluearchivescraft.timer.TimerEntryBlock;

public class SchoolBlockEntity extends BaBaseBlockEntity {

    private TimerEntryBlock timerEntry;

    public SchoolBlockEntity(BlockPos pWorldPosition, BlockState pBlockState) {
        super(ModBlockEntities.SCHOOL_BLOCK_ENTITY.get(), pWorldPosition, pBlockState);
    }
    @Override
    public void tick() {

    }
}
