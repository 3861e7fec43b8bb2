// Stand-in for net.minecraft.world.level.block.entity.CommandBlockEntity, which can't be had here.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.BaseCommandBlock;
import net.minecraft.world.level.block.CommandBlock;
import net.minecraft.world.level.block.state.BlockState;

public class CommandBlockEntity extends BlockEntity {
    private final BaseCommandBlock commandBlock = new BaseCommandBlock();
    private boolean auto;

    public CommandBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.f_58920_, pos, state);
    }

    /** getCommandBlock */
    public BaseCommandBlock m_59141_() {
        return commandBlock;
    }

    /** isAutomatic */
    public boolean m_59143_() {
        return auto;
    }

    /** setAutomatic */
    public void m_59137_(boolean auto) {
        // Unlike the game, turning auto on schedules no tick here.
        this.auto = auto;
    }

    /** isConditional: read from the block state */
    public boolean m_59151_() {
        BlockState state = f_58857_ != null ? f_58857_.m_8055_(m_58899_()) : m_58900_();
        return state.m_60734_() instanceof CommandBlock && state.m_61143_(CommandBlock.f_51794_);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        commandBlock.m_45421_(tag);
        // Unlike the game, the powered and conditionMet flags are neither saved nor loaded here.
        tag.m_128379_("auto", auto);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        commandBlock.m_45431_(tag);
        auto = tag.m_128471_("auto");
    }
}
