/*
 * Base block entity that adds each new instance to TickBlockList.pendingBlockEntityTickers from
 * its constructor, and answers the ITickBlockEntity removal and position queries from the block
 * entity's own state. Subclasses override tick; any override that skips super.tick() leaves
 * tickCount at 0.
 */
package net.dalravan.bluearchivescraft.entity.block;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.dalravan.bluearchivescraft.api.ITickBlockEntity;
import net.dalravan.bluearchivescraft.api.TickBlockList;

public abstract class BaBaseBlockEntity extends BlockEntity implements ITickBlockEntity {
    private final UUID uuid;

    public BaBaseBlockEntity(BlockEntityType<?> type, BlockPos pWorldPosition, BlockState pBlockState) {
        super(type, pWorldPosition, pBlockState);
        TickBlockList.pendingBlockEntityTickers.add(this);
        // A fresh random UUID is made on each construction and nothing here writes it out, so a
        // reloaded block gets a new one.
        uuid = UUID.randomUUID();
    }
    public int tickCount;
    @Override
    public void tick() {
        tickCount++;
    }
    public UUID getUUID() {
        return uuid;
    }

    @Override
    public boolean isRemove() {
        return super.m_58901_();
    }

    @Override
    public BlockPos getPos() {
        return m_58899_();

    }
}
