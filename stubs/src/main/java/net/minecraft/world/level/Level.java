// Stand-in for net.minecraft.world.level.Level, which can't be had here.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.core.Holder;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.entity.LevelEntityGetter;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.level.storage.LevelData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;
import java.util.UUID;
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
    /** damageSources */
    public final DamageSources f_268497_ = new DamageSources();
    private final GameRules gameRules = new GameRules();
    private final LevelData levelData = new LevelData();
    private Difficulty difficulty = Difficulty.NORMAL;
    private float rainLevel;
    private float thunderLevel;
    private final ResourceKey<Level> dimension;
    // (the client's view reads a server level's list from the client thread, and the mod's skill
    // timers add entities from theirs: iterations see a snapshot)
    private final List<Entity> entities = new java.util.concurrent.CopyOnWriteArrayList<>();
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

    /** isLoaded */
    public boolean m_46805_(BlockPos pos) {
        return m_46749_(pos);
    }

    /** getCurrentDifficultyAt */
    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance();
    }

    /** getBiome: nothing is generated, so every place is plains */
    public Holder<Biome> m_204166_(BlockPos pos) {
        ResourceKey<Biome> plains = ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("plains"));
        return new Holder.Reference<>(plains, m_9598_().m_175515_(Registries.f_256952_).m_7745_(plains.m_135782_()));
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
        // the level starts tracking it
        entity.onAddedToWorld();
        return true;
    }

    /** The entity callback's onRemove: an entity this level holds leaves it (Forge: onRemovedFromWorld). */
    public void entityRemoved(Entity entity) {
        if (entities.remove(entity)) {
            entity.onRemovedFromWorld();
        }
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

    /** damageSources */
    public DamageSources m_269111_() {
        return f_268497_;
    }

    /** registryAccess */
    public RegistryAccess m_9598_() {
        return RegistryAccess.LIVE;
    }

    /** holderLookup */
    public <T> HolderGetter<T> m_246945_(ResourceKey<? extends Registry<? extends T>> key) {
        return m_9598_().<T>m_254861_(key).orElseThrow();
    }

    /** getGameRules */
    public GameRules m_46469_() {
        return gameRules;
    }

    /** getLevelData */
    public LevelData m_6106_() {
        return levelData;
    }

    /** getDifficulty */
    public Difficulty m_46791_() {
        return difficulty;
    }

    /** isDay */
    public boolean m_46461_() {
        return dayTime % 24000L < 13000L;
    }

    /** isNight */
    public boolean m_46462_() {
        return !m_46461_();
    }

    /** isRaining */
    public boolean m_46471_() {
        return rainLevel > 0.2F;
    }

    /** isThundering */
    public boolean m_46470_() {
        return thunderLevel > 0.9F;
    }

    /** getRainLevel */
    public float m_46722_(float partialTick) {
        return rainLevel;
    }

    /** setRainLevel */
    public void m_46734_(float level) {
        rainLevel = level;
    }

    /** getThunderLevel */
    public float m_46661_(float partialTick) {
        return thunderLevel;
    }

    /** setThunderLevel */
    public void m_46707_(float level) {
        thunderLevel = level;
    }

    /** shouldTickBlocksAt: the chunk is loaded */
    public boolean m_183438_(long chunkPos) {
        return m_7726_().m_5563_((int) chunkPos, (int) (chunkPos >> 32));
    }

    /** getEntities (a client level also sees the entities its server level has sent it, players aside) */
    public LevelEntityGetter<Entity> m_142646_() {
        return new LevelEntityGetter<>() {
            public Entity m_142694_(UUID uuid) {
                return visibleEntities().stream().filter(e -> e.m_20148_().equals(uuid)).findFirst().orElse(null);
            }

            public Iterable<Entity> m_142273_() {
                return visibleEntities();
            }
        };
    }

    // The integrated server's level of the same dimension, for a client level in the same process.
    private Level serverSide;

    /** The launcher joins a client level to its server level: the server's entities are tracked by this client. */
    public void trackServerLevel(Level serverLevel) {
        this.serverSide = serverLevel;
    }

    private List<Entity> visibleEntities() {
        List<Entity> out = new ArrayList<>(entityList());
        if (serverSide != null) {
            serverSide.entityList().stream().filter(e -> !(e instanceof Player)).forEach(out::add);
        }
        return out;
    }

    /** getPlayerByUUID */
    public Player m_46003_(UUID uuid) {
        for (Entity e : entityList()) {
            if (e instanceof Player p && p.m_20148_().equals(uuid)) {
                return p;
            }
        }
        return null;
    }

    /** getNearestPlayer(entity, distance) */
    public Player m_45930_(Entity entity, double distance) {
        return m_45924_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), distance, false);
    }

    /** getNearestPlayer(x, y, z, distance, creativePlayers): spectators are skipped; distance below 0 means any */
    public Player m_45924_(double x, double y, double z, double distance, boolean creativePlayers) {
        Player nearest = null;
        double best = -1.0;
        for (Entity e : entityList()) {
            if (!(e instanceof Player p) || p.m_5833_()) {
                continue;
            }
            double dx = p.m_20185_() - x, dy = p.m_20186_() - y, dz = p.m_20189_() - z;
            double d = dx * dx + dy * dy + dz * dz;
            if ((distance < 0.0 || d < distance * distance) && (best == -1.0 || d < best)) {
                best = d;
                nearest = p;
            }
        }
        return nearest;
    }

    /** noCollision: no solid block inside the entity's box */
    public boolean m_45786_(Entity entity) {
        AABB box = entity.m_20191_();
        BlockPos from = BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_);
        BlockPos to = BlockPos.m_274561_(box.f_82291_ - 1.0E-7, box.f_82292_ - 1.0E-7, box.f_82293_ - 1.0E-7);
        for (BlockPos pos : BlockPos.m_121990_(from, to)) {
            if (m_8055_(pos).m_280296_()) {
                return false;
            }
        }
        return true;
    }

    /** explode: ExplosionEvent.Start may cancel it; blocks and entities are left as they are */
    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(this, source, x, y, z, radius);
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Start(this, explosion));
        return explosion;
    }

    /** addParticle: nothing is drawn */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    /** broadcastEntityEvent: only a client would show it */
    public void m_7605_(Entity entity, byte event) {
    }

    /** setSkyFlashTime: only a client would show it */
    public void m_6580_(int ticks) {
    }

    /** addDestroyBlockEffect: only a client would show it */
    public void m_142052_(BlockPos pos, BlockState state) {
    }

    /** sendBlockUpdated: only a client would redraw it */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** updateNeighbourForOutputSignal: comparators are not simulated */
    public void m_46717_(BlockPos pos, Block block) {
    }

    /** scheduleTick(fluid): fluids do not flow here */
    public void m_186469_(BlockPos pos, Fluid fluid, int delay) {
    }

    /** clip: walks the ray in small steps; the first non-air block is hit, else a miss at the end */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_();
        Vec3 to = context.m_45693_();
        Vec3 delta = to.m_82546_(from);
        double length = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82480_ * delta.f_82480_ + delta.f_82481_ * delta.f_82481_);
        int steps = Math.max(1, (int) Math.ceil(length * 10.0));
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            Vec3 at = new Vec3(from.f_82479_ + delta.f_82479_ * t, from.f_82480_ + delta.f_82480_ * t, from.f_82481_ + delta.f_82481_ * t);
            BlockPos pos = BlockPos.m_274561_(at.f_82479_, at.f_82480_, at.f_82481_);
            if (!m_8055_(pos).m_60795_()) {
                return new BlockHitResult(at, Direction.m_122366_(-delta.f_82479_, -delta.f_82480_, -delta.f_82481_), pos, false);
            }
        }
        return BlockHitResult.m_82426_(to, Direction.m_122366_(-delta.f_82479_, -delta.f_82480_, -delta.f_82481_), BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    /** players */
    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entityList()) {
            if (e instanceof Player p) {
                out.add(p);
            }
        }
        return out;
    }

    /** getEntity(id) */
    public Entity m_6815_(int id) {
        return entityList().stream().filter(e -> e.m_19879_() == id).findFirst().orElse(null);
    }

    /** playSound(player, x, y, z, …): no sound here */
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** playSound(player, pos, …): no sound here */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** playLocalSound: no sound here */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }

    /** addAlwaysVisibleParticle: nothing is drawn */
    public void m_7107_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    /** levelEvent: only a client would show it */
    public void m_46796_(int type, BlockPos pos, int data) {
    }

    /** gameEvent: nothing listens here */
    public void m_220400_(Entity entity, GameEvent event, Vec3 pos) {
    }

    /** blockEvent: only a client would animate it */
    public void m_7696_(BlockPos pos, Block block, int eventId, int param) {
    }

    /** scheduleTick(block): blocks do not tick here */
    public void m_186460_(BlockPos pos, Block block, int delay) {
    }

    /** getFluidState: the fluid of the block state there */
    public FluidState m_6425_(BlockPos pos) {
        BlockState state = m_8055_(pos);
        return state.m_60734_().m_5888_(state);
    }

    public enum ExplosionInteraction {
        NONE,
        BLOCK,
        MOB,
        TNT
    }

}
