// Stand-in for net.minecraft.world.entity.vehicle.AbstractMinecart, which can't be had here.
package net.minecraft.world.entity.vehicle;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractMinecart extends Entity {
    protected AbstractMinecart(EntityType<?> type, Level level) {
        super(type, level);
    }

    public abstract Type m_6064_();

    protected void m_6401_(BlockPos pos, BlockState state) {
    }

    @Override
    public boolean m_6094_() {
        return true;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    /**
     * Writes nothing; Minecraft's saves a custom display block and its offset when one is set.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    public enum Type {
        RIDEABLE, CHEST, FURNACE, TNT, SPAWNER, HOPPER, COMMAND_BLOCK
    }
}
