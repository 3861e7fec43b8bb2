/*
 * Places a structure template's blocks into a server level a batch at a time, resuming on each
 * tick() call. The caller keeps calling tick() while it returns true. The first delayTicks calls
 * only count down. Later calls pull from one shared iterator until blocksPerTick blocks are
 * placed, copying stored block-entity data onto any block entity found at each spot. When the
 * iterator runs dry the template's entities are added, at most once.
 */
package net.dalravan.bluearchivescraft.world.structure;

import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public class StructurePlacementTask {
    private final ServerLevel world;
    /**
     * Kept across calls so each tick resumes where the previous one stopped; it is never rewound.
     */
    private final Iterator<StructureTemplate.StructureBlockInfo> blocks;
    private final StructurePlaceSettings settings;
    private final BlockPos origin;
    private final int blocksPerTick;
    private int delayTicks;
    private boolean finished = false;
    private final StructureTemplate template;

    public StructurePlacementTask(StructureTemplate template, ServerLevel world, List<StructureTemplate.StructureBlockInfo> blocks,
                                  BlockPos origin, StructurePlaceSettings settings, int blocksPerTick, int delayTicks) {
        this.template = template;
        this.world = world;
        this.blocks = blocks.iterator();
        this.settings = settings;
        this.origin = origin;
        this.blocksPerTick = blocksPerTick;
        this.delayTicks = delayTicks;
    }

    /**
     * Example: delayTicks 2, blocksPerTick 50 and 120 blocks give true, true, then 50, 50 and 20
     * placed, with the last call returning false. It also returns false at once if world is null
     * or the m_7654_() check fails.
     */
    public boolean tick() {
        if (world == null || !world.m_7654_().m_130010_()) return false;

        if (delayTicks > 0) {
            delayTicks--;
            return true;
        }

        int placed = 0;
        // Blocks skipped by the check below don't raise placed, so one call can consume more than
        // blocksPerTick entries from the iterator.
        while (blocks.hasNext() && placed < blocksPerTick) {
            StructureTemplate.StructureBlockInfo info = blocks.next();
            BlockPos pos = StructureTemplate.m_74563_(settings, info.f_74675_).m_121955_(origin);
            BlockState state = info.f_74676_.m_60715_(settings.m_74401_()).m_60717_(settings.m_74404_());

            if (state.m_60734_() != Blocks.f_50677_ && state.m_60734_() != Blocks.f_50454_) {
                world.m_7731_(pos, state, 3);

                // 处理方块实体
                if (info.f_74677_  != null) {
                    BlockEntity blockEntity = world.m_7702_(pos);
                    if (blockEntity != null) {
                        info.f_74677_ .m_128359_("id", blockEntity.m_58903_().toString());
                        info.f_74677_ .m_128405_("x", pos.m_123341_());
                        info.f_74677_ .m_128405_("y", pos.m_123342_());
                        info.f_74677_ .m_128405_("z", pos.m_123343_());
                        blockEntity.m_142466_(info.f_74677_ );
                        blockEntity.m_6596_();
                    }
                }
                placed++;
            }
        }

        // finished stops addEntitiesToWorld from running again if tick() is called after the last
        // block.
        if (!blocks.hasNext() && !finished) {
            if (template != null) {
                template.addEntitiesToWorld(world, origin, settings);
            }
            finished = true;
        }
        return blocks.hasNext();
    }
}
