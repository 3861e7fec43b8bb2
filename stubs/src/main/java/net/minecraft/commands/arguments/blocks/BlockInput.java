// Stand-in for net.minecraft.commands.arguments.blocks.BlockInput, which can't be had here.
package net.minecraft.commands.arguments.blocks;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** A parsed block: its state, the properties the text named, and its block entity data. */
public class BlockInput {
    private final BlockState state;
    private final Set<Property<?>> properties;
    private final CompoundTag tag;

    public BlockInput(BlockState state, Set<Property<?>> properties, CompoundTag tag) {
        this.state = state;
        this.properties = properties;
        this.tag = tag;
    }

    /** getState */
    public BlockState m_114669_() {
        return state;
    }

    /** getDefinedProperties */
    public Set<Property<?>> m_173523_() {
        return properties;
    }

    /** place: sets the state, then loads the data into the block entity */
    public boolean m_114670_(ServerLevel level, BlockPos pos, int flags) {
        if (!level.m_7731_(pos, state, flags)) {
            return false;
        }
        if (tag != null) {
            BlockEntity be = level.m_7702_(pos);
            if (be != null) {
                CompoundTag data = tag.m_6426_();
                data.m_128405_("x", pos.m_123341_());
                data.m_128405_("y", pos.m_123342_());
                data.m_128405_("z", pos.m_123343_());
                be.m_142466_(data);
            }
        }
        return true;
    }
}
