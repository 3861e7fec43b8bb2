// Stand-in for net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity, which can't be had here.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

/** A container whose contents may still come from a loot table. */
public abstract class RandomizableContainerBlockEntity extends BlockEntity {
    /** lootTable */
    public ResourceLocation f_59605_;
    /** lootTableSeed */
    public long f_59606_;

    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** setLootTable */
    public void m_59626_(ResourceLocation lootTable, long seed) {
        this.f_59605_ = lootTable;
        this.f_59606_ = seed;
    }
}
