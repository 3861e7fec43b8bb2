// Stand-in for net.minecraft.server.level.ServerLevel, which can't be had here.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.LogicalSide;

/** A server level: blocks by chunk, entities in a list, saved data in its data directory. */
public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;
    private final DimensionDataStorage dataStorage;
    private final DimensionType dimensionType;
    /**
     * The spawn is fixed at 0, 64, 0 here; Minecraft reads the shared spawn from the level's saved
     * data, which /setworldspawn can change.
     */
    private final BlockPos spawnPos = new BlockPos(0, 64, 0);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        String dir = dimension == Level.f_46429_ ? "DIM-1" : dimension == Level.f_46430_ ? "DIM1" : ".";
        if (dimension != Level.f_46428_ && dir.equals(".")) {
            // a data pack's dimension keeps its data under dimensions/<namespace>/<name>
            dir = "dimensions/" + dimension.m_135782_().m_135827_() + "/" + dimension.m_135782_().m_135815_();
        }
        this.chunkSource = new ServerChunkCache(this, server.m_129843_(LevelResource.f_78182_).resolve(dir).resolve("region"));
        this.dimensionType = new DimensionType(dimension == Level.f_46428_);
        this.dataStorage = new DimensionDataStorage(server.m_129843_(LevelResource.f_78182_).resolve(dir).resolve("data").toFile());
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    /** dimensionType */
    public DimensionType m_6042_() {
        return dimensionType;
    }

    /** getSharedSpawnPos */
    public BlockPos m_220360_() {
        return spawnPos;
    }

    /** getStructureManager */
    public StructureTemplateManager m_215082_() {
        return server.m_236738_();
    }

    /** getHeight: one above the highest non-air block of the column (the bottom when it is empty) */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored and the column is scanned for any non-air block; Minecraft
        // answers from the chunk's stored heightmap of the given type, so types such as
        // MOTION_BLOCKING can give other heights.
        for (int y = m_151558_() - 1; y >= m_141937_(); y--) {
            if (!m_8055_(new BlockPos(x, y, z)).m_60795_()) {
                return y + 1;
            }
        }
        return m_141937_();
    }

    /** getHeightmapPos */
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    /** canSleepThroughNights */
    public boolean m_143333_() {
        return true;
    }

    /** updateSleepingPlayerList */
    public void m_8878_() {
    }

    /** removePlayerImmediately */
    public void m_143261_(ServerPlayer player, Entity.RemovalReason reason) {
        player.m_142687_(reason);
    }

    /** getSeed */
    public long m_7328_() {
        // Always 0 here, while Minecraft returns the world's generation seed.
        return 0L;
    }

    /** setDayTime */
    public void m_8615_(long time) {
        dayTime = time;
    }

    /** addFreshEntity: EntityJoinLevelEvent first; a canceled join leaves the entity out */
    @Override
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) {
            return false;
        }
        return super.m_7967_(entity);
    }

    /** addNewPlayer: the chunks around it load */
    public void m_8834_(ServerPlayer player) {
        m_7967_(player);
        chunkSource.move(player);
    }

    /** getAllEntities */
    public Iterable<Entity> m_8583_() {
        return new ArrayList<>(entityList());
    }

    /** getEntity(UUID) */
    public Entity m_8791_(UUID uuid) {
        return entityList().stream().filter(e -> e.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    /** players */
    @Override
    public List<ServerPlayer> m_6907_() {
        return m_8795_(p -> true);
    }

    /** getPlayers */
    public List<ServerPlayer> m_8795_(Predicate<? super ServerPlayer> predicate) {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entityList()) {
            if (e instanceof ServerPlayer p && predicate.test(p)) {
                out.add(p);
            }
        }
        return out;
    }

    /** sendParticles: there is no client to draw them; gives how many players would get them */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        // Every player in the level is counted here; Minecraft counts only those it sends the
        // particles to, which are players within range of the position.
        return m_6907_().size();
    }

    /** tick: time, then each entity (PlayerTickEvent around players, LivingTickEvent before living ones), then the block entities' tickers */
    public void m_8793_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, this));
        gameTime++;
        // Day time always advances here; Minecraft leaves it unchanged while the doDaylightCycle
        // game rule is off.
        dayTime++;
        runBlockTicks();
        for (Entity entity : new ArrayList<>(entityList())) {
            if (entity.m_213877_()) {
                continue;
            }
            if (entity instanceof Player player) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            }
            if (!(entity instanceof LivingEntity living) || !MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(living))) {
                entity.m_8119_();
            }
            if (entity instanceof Player player) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            }
        }
        for (LevelChunk chunk : new ArrayList<>(chunkSource.loadedChunks())) {
            for (BlockEntity be : new ArrayList<>(chunk.m_62954_().values())) {
                tickBlockEntity(be);
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, this));
    }

    /** A block tick the level runs when its game time reaches the due time. */
    private record ScheduledTick(BlockPos pos, Block block, long due) {
    }

    private final List<ScheduledTick> blockTicks = new ArrayList<>();

    /** scheduleTick(block): one tick a place and block, run after the delay if the block is still there */
    @Override
    public void m_186460_(BlockPos pos, Block block, int delay) {
        BlockPos at = pos.m_7949_();
        if (blockTicks.stream().noneMatch(t -> t.pos().equals(at) && t.block() == block)) {
            blockTicks.add(new ScheduledTick(at, block, gameTime + delay));
        }
    }

    private void runBlockTicks() {
        List<ScheduledTick> due = blockTicks.stream().filter(t -> t.due() <= gameTime).toList();
        blockTicks.removeAll(due);
        for (ScheduledTick t : due) {
            BlockState state = m_8055_(t.pos());
            if (state.m_60713_(t.block())) {
                state.m_222963_(this, t.pos(), f_46441_);
            }
        }
    }

    /** blockEvent: the block, if still there, handles it at once (its block entity, for a chest's lid) */
    @Override
    public void m_7696_(BlockPos pos, Block block, int eventId, int param) {
        // The event is handled at once here; Minecraft queues block events and runs them later in
        // the level's tick.
        BlockState state = m_8055_(pos);
        if (state.m_60713_(block)) {
            state.m_60677_(this, pos, eventId, param);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T be) {
        BlockState state = be.m_58900_();
        if (!be.m_58901_() && state.m_60734_() instanceof EntityBlock block) {
            BlockEntityTicker<T> ticker = block.m_142354_(this, state, (BlockEntityType<T>) be.m_58903_());
            if (ticker != null) {
                ticker.m_155252_(this, be.m_58899_(), state, be);
            }
        }
    }
}
