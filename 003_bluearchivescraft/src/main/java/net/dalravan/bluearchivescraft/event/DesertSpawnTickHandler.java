/*
 * Spawns one YumeEntity near a player standing in a desert, at most once, with that state recorded
 * in GenerationData. initYume must run with a ServerLevel first; until generationDataYume is
 * loaded, the tick handler does nothing. Server ticks are counted in the END phase. Once 100 ticks
 * have passed, one chance in three skips the attempt; otherwise the counter resets and players are
 * scanned, each getting a coin flip. trySpawnNearPlayer places the entity on the surface within 8
 * blocks of the player, trying at most 20 columns.
 */
package net.dalravan.bluearchivescraft.event;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.entity.npc.abydos.YumeEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.world.data.GenerationData;

@Mod.EventBusSubscriber
public class DesertSpawnTickHandler {

    private static final int SPAWN_RADIUS = 8;
    private static final int MAX_TRIES = 20;
    private static int tickCounter = 0;

    /**
     * Shared across all levels. It is null until initYume loads it.
     */
    protected static GenerationData generationDataYume;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Skips the START phase, skips everything before initYume, and skips everything after a
        // spawn has been recorded.
        if(generationDataYume == null || event.phase != TickEvent.Phase.END || generationDataYume.isGenerated()) {
            return;
        }
        tickCounter++;

        if (tickCounter < 100) return; // 每5秒判断一次

        Random rand = new Random();
        int randVal = rand.nextInt(3);
        // When randVal is 2 (one outcome in three), the counter is not reset and stays at 100 or
        // more, so the next tick tries again instead of waiting another 100 ticks.
        if(randVal == 2){
            //概率
            return;
        }
        tickCounter = 0;

        // 遍历所有 ServerLevel
        for (ServerLevel level : event.getServer().m_129785_()) {
            // 遍历所有在当前世界中的玩家
            for (ServerPlayer player : level.m_6907_()) {

                // Each qualifying player gets a further one-in-two chance; the first spawn ends
                // the pass, so only one is made.
                if (level.m_213780_().m_188499_() && BlueArchivesUtil.isPlayerInDesert(player)) {

                    YumeEntity entity = new YumeEntity(ModEntities.yume.get(),level);
                    // Health 1 and the isWillDead flag are applied before the spawn attempt.
                    entity.m_21153_(1);
                    entity.getPersistentData().m_128379_("isWillDead",true);
                    trySpawnNearPlayer(level, player,entity);
                    // The message and the generated flag are set whether or not trySpawnNearPlayer
                    // found a spot, so no later attempt is made.
                    player.m_5661_(Component.m_237113_("<???> Sensei？！"), false);
                    generationDataYume.setGenerated(true);
                    return;
                }
            }
        }
    }

    protected static void initYume(ServerLevel serverLevel){
        if(generationDataYume == null){
            String dataKey = "yume_generation";
            // Returns the saved data stored under yume_generation in this level's data storage, or
            // a new GenerationData if none exists.
            generationDataYume = serverLevel.m_8895_().m_164861_(GenerationData::load, GenerationData::new,dataKey);

        }
    }

    // 尝试在玩家周围生成实体
    public static void trySpawnNearPlayer(ServerLevel level, Player player, Entity entity) {
        RandomSource random = level.m_213780_();
        BlockPos center = player.m_20183_();

        for (int i = 0; i < MAX_TRIES; i++) {
            // m_188503_(17) yields 0 to 16, and subtracting 8 gives an offset from -8 to 8; for
            // example, a roll of 3 gives -5.
            int xOffset = random.m_188503_(SPAWN_RADIUS * 2 + 1) - SPAWN_RADIUS;
            int zOffset = random.m_188503_(SPAWN_RADIUS * 2 + 1) - SPAWN_RADIUS;

            BlockPos spawnPos = center.m_7918_(xOffset, 0, zOffset);

            // The height is taken from the surface ignoring leaves, so the player's own y plays no
            // part.
            int topY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, spawnPos.m_123341_(), spawnPos.m_123343_());
            BlockPos finalPos = new BlockPos(spawnPos.m_123341_(), topY, spawnPos.m_123343_());

            BlockState groundState = level.m_8055_(finalPos.m_7495_());
            BlockState airState = level.m_8055_(finalPos);
            boolean isSolidBelow = groundState.m_60783_(level, finalPos.m_7495_(), Direction.UP);
            boolean isAirAbove = airState.m_60795_();
            // A spot needs a sturdy upward face below it and air at the position itself. The first
            // such spot wins, and the remaining tries are skipped.
            if (isSolidBelow && isAirAbove) {
                entity.m_20219_(Vec3.m_82539_(finalPos));
                level.m_7967_(entity);
                break;
            }
        }
    }

}
