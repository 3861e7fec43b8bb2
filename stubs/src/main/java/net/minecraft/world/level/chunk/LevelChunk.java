// Stand-in for net.minecraft.world.level.chunk.LevelChunk, which can't be had here.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/** A chunk keeps its non-air block states and its block entities by position; nothing is generated. */
public class LevelChunk extends ChunkAccess {
    private final Level level;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public LevelChunk(Level level, ChunkPos pos) {
        super(pos);
        this.level = level;
    }

    /** getLevel */
    public Level m_62953_() {
        return level;
    }

    @Override
    public int m_141937_() {
        return level.m_141937_();
    }

    @Override
    public int m_141928_() {
        return level.m_141928_();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = states.get(pos);
        return state != null ? state : Blocks.f_50016_.m_49966_();
    }

    /** setBlockState: gives the old state, or null when nothing changed */
    public BlockState m_6978_(BlockPos pos, BlockState state, boolean isMoving) {
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old == state) {
            return null;
        }
        if (state.m_60795_()) {
            states.remove(pos);
        } else {
            states.put(pos, state);
        }
        // A block made with air() (an invisible marker block) still stands: only plain air leaves the place empty.
        if (state.m_60795_() && !state.m_60713_(Blocks.f_50016_)) states.put(pos, state);
        // As the game does on the server: the old block sees its removal while its block entity is still there.
        if (!level.f_46443_) old.m_60753_(level, pos, state, isMoving);
        BlockEntity be = blockEntities.get(pos);
        if (be != null && old.m_60734_() != state.m_60734_()) {
            m_8114_(pos);
            be = null;
        }
        if (state.m_60734_() instanceof EntityBlock entityBlock) {
            if (be == null) {
                be = entityBlock.m_142194_(pos, state);
                if (be != null) {
                    m_142169_(be);
                }
            } else {
                be.m_155250_(state);
            }
        }
        // ...and the new block sees its placement.
        if (!level.f_46443_) state.m_60696_(level, pos, old, isMoving);
        m_8092_(true);
        return old;
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public Map<BlockPos, BlockEntity> m_62954_() {
        return blockEntities;
    }

    /** setBlockEntity */
    public void m_142169_(BlockEntity be) {
        be.m_142339_(level);
        be.m_6339_();
        BlockEntity old = blockEntities.put(be.m_58899_(), be);
        if (old != null && old != be) {
            old.m_7651_();
        }
    }

    /** removeBlockEntity */
    public void m_8114_(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) {
            be.m_7651_();
        }
    }

    /** What the save keeps of the chunk: its blocks (position and state) and its block entities' data. */
    public CompoundTag save() {
        ListTag blocks = new ListTag();
        states.forEach((pos, state) -> {
            CompoundTag block = StructureTemplate.writeBlockState(state);
            block.m_128356_("pos", pos.m_121878_());
            blocks.add(block);
        });
        ListTag entities = new ListTag();
        blockEntities.values().forEach(be -> entities.add(be.m_187480_()));
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("blocks", blocks);
        tag.m_128365_("block_entities", entities);
        return tag;
    }

    /** Puts back what save kept, as the game loads a chunk: the states as they were, then the block entities from their data. */
    public void load(CompoundTag tag) {
        ListTag blocks = tag.m_128437_("blocks", 10);
        for (int i = 0; i < blocks.size(); i++) {
            states.put(BlockPos.m_122022_(blocks.m_128728_(i).m_128454_("pos")), StructureTemplate.readBlockState(blocks.m_128728_(i)));
        }
        ListTag entities = tag.m_128437_("block_entities", 10);
        for (int i = 0; i < entities.size(); i++) {
            CompoundTag data = entities.m_128728_(i);
            BlockPos pos = new BlockPos(data.m_128451_("x"), data.m_128451_("y"), data.m_128451_("z"));
            BlockEntity be = BlockEntity.m_155241_(pos, m_8055_(pos), data);
            if (be != null) {
                m_142169_(be);
            }
        }
    }
}
