// Stand-in for net.minecraft.world.level.Level, which can't be had here.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;

/** A level keeps its blocks in chunks and its entities in a list; it generates nothing. */
public abstract class Level implements LevelAccessor {
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    /** NETHER */
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    /** END */
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_end"));

    /** isClientSide */
    public final boolean f_46443_;
    /** random */
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    private final List<Entity> entities = new ArrayList<>();
    private ChunkSource chunkSource;
    protected long gameTime;
    protected long dayTime;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    @Override
    public MinecraftServer m_7654_() {
        return null;
    }

    /** getChunkSource */
    public ChunkSource m_7726_() {
        if (chunkSource == null) {
            chunkSource = new ChunkSource(this);
        }
        return chunkSource;
    }

    /** getRandom */
    public RandomSource m_213780_() {
        return f_46441_;
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    /** getDayTime */
    public long m_46468_() {
        return dayTime;
    }

    /** isOutsideBuildHeight */
    public boolean m_151570_(BlockPos pos) {
        return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_();
    }

    /** getChunk(x, z) */
    public LevelChunk m_6325_(int x, int z) {
        return m_7726_().m_62227_(x, z, true);
    }

    /** getChunkAt */
    public LevelChunk m_46745_(BlockPos pos) {
        return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    /** hasChunkAt */
    public boolean m_46749_(BlockPos pos) {
        return m_7726_().m_5563_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        if (m_151570_(pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        return m_46745_(pos).m_8055_(pos);
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (m_151570_(pos)) {
            return false;
        }
        return m_46745_(pos).m_6978_(pos, state, false) != null;
    }

    /** setBlockAndUpdate */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /** removeBlock */
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** destroyBlock */
    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        return !m_8055_(pos).m_60795_() && m_7471_(pos, false);
    }

    /** destroyBlock(pos, drop, entity) */
    public boolean m_46953_(BlockPos pos, boolean dropBlock, Entity entity) {
        return m_46961_(pos, dropBlock);
    }

    /** isEmptyBlock */
    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return m_151570_(pos) ? null : m_46745_(pos).m_7702_(pos);
    }

    /** setBlockEntity */
    public void m_151523_(BlockEntity be) {
        if (!m_151570_(be.m_58899_())) {
            m_46745_(be.m_58899_()).m_142169_(be);
        }
    }

    /** removeBlockEntity */
    public void m_46747_(BlockPos pos) {
        if (!m_151570_(pos)) {
            m_46745_(pos).m_8114_(pos);
        }
    }

    /** blockEntityChanged */
    public void m_151543_(BlockPos pos) {
        if (m_46749_(pos)) {
            m_46745_(pos).m_8092_(true);
        }
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        entity.f_19853_ = this;
        entities.add(entity);
        return true;
    }

    /** Live entities, in the order they joined. */
    protected List<Entity> entityList() {
        entities.removeIf(Entity::m_213877_);
        return entities;
    }

    /** getEntities(except, box, predicate) */
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entityList()) {
            if (e != except && e.m_20191_().m_82381_(box) && predicate.test(e)) {
                out.add(e);
            }
        }
        return out;
    }

    /** getEntitiesOfClass(class, box, predicate) */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (Entity e : entityList()) {
            if (type.isInstance(e) && e.m_20191_().m_82381_(box) && predicate.test(type.cast(e))) {
                out.add(type.cast(e));
            }
        }
        return out;
    }

    /** getEntitiesOfClass(class, box) */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }
}
