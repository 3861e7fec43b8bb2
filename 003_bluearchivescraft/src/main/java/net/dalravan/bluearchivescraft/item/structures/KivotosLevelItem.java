/*
 * Moves a player between the level "blue_archivescraft:kivotos" and Level.f_46428_ when the item
 * is used on the server, and keeps static per-player play states for a shared frame animation. On
 * each trip, m_7203_ saves the player's current position under the level being left and reads back
 * a saved or fallback position for the destination. It routes that position through the player's
 * persistent data, teleports the player and resends every active effect. Entering kivotos then
 * also sends state 0 to the client, moves the player to a fixed point and queues a random music
 * track 40 ticks later.
 */
package net.dalravan.bluearchivescraft.item.structures;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.menu.VideoPlayer2;
import net.dalravan.bluearchivescraft.network.sendClient.ClientPlaySoundPacket;
import net.dalravan.bluearchivescraft.network.sync.SyncPlayerKivotosStatePacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.world.data.KivotosStaticData;
import net.dalravan.bluearchivescraft.world.data.PlayerDimensionData;
import net.dalravan.bluearchivescraft.world.manager.PlayerDimensionPositionManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class KivotosLevelItem extends Item {

    /**
     * Shared by all players and created only by initVideoPlayer, so it stays null until that
     * method has run once.
     */
    public static VideoPlayer2 videoPlayer;
    /**
     * A single flag for every player: the latest setPlayState call or the end of playback decides
     * its value.
     */
    public static boolean play = false;
    /**
     * Play state per player UUID; a player with no entry reads as -1 through getPlayState.
     */
    private static final Map<UUID, Integer> PLAYER_STATES = new HashMap<>();
    public static void setPlayState(UUID playerId, int state) {
        PLAYER_STATES.put(playerId, state);
        // State 0 sets play to true; any other state sets it back to false.
        play = state == 0;
    }
    /**
     * Later calls do nothing once the player exists, so the 36 frames load and the finish callback
     * is registered just once.
     */
    public static void initVideoPlayer(){
        if(videoPlayer == null){
            videoPlayer = new VideoPlayer2(12);
            videoPlayer.loadFrames(36, "/kivotos", "/kivotos%02d.png");
            // After the last frame every player in state 0 goes back to -1.
            videoPlayer.setOnFinished(() -> {
                // Only entries equal to 0 are reset, so a player in state 1 keeps state 1.
                PLAYER_STATES.replaceAll((id, s) -> s == 0 ? -1 : s);
                play = false;
            });
        }
    }
    public static int getPlayState(UUID playerId) {
        return PLAYER_STATES.getOrDefault(playerId, -1);
    }

    public KivotosLevelItem() {
        super(new Properties().m_41486_().m_41497_(Rarity.EPIC));
    }

    @Override
    public void m_7373_(ItemStack stack, @org.jetbrains.annotations.Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237113_("§7§oShift右键加入基窝托斯"));
    }

    /**
     * Shift+右键在主世界与基窝托斯之间传送。
     */
    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, @NotNull Player entity, @NotNull InteractionHand hand) {
        // Starts as the kivotos key and is swapped to Level.f_46428_ below when the player is
        // already in kivotos, so each use toggles between the two levels.
        ResourceKey<Level> destinationType = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("blue_archivescraft:kivotos"));
        // Needs m_6144_ to be true, a ServerPlayer and m_5776_ to be false; any other case skips
        // straight to the super call.
        if (entity.m_6144_() && entity instanceof ServerPlayer serverPlayer && !serverPlayer.f_19853_.m_5776_()) {
            // 区域加载
            KivotosStaticData.checkAndInitializeRegion(serverPlayer.m_284548_());
            if (serverPlayer.f_19853_.m_46472_() == destinationType) {
                destinationType = Level.f_46428_;
            }

            ServerLevel currentLevel = (ServerLevel) serverPlayer.f_19853_;
            ServerLevel nextLevel = serverPlayer.f_8924_.m_129880_(destinationType);

            // If the destination level is not loaded, nothing moves; only the region check above
            // has run.
            if (nextLevel != null) {
                PlayerDimensionPositionManager manager = PlayerDimensionData.getOrCreate(serverPlayer.m_20148_());
                // Saved under the level being left, so the next trip back to that level lands
                // here.
                manager.setPosition(currentLevel.m_46472_(),
                        BlockPos.m_274561_(serverPlayer.m_20185_(),
                                serverPlayer.m_20186_(),
                                serverPlayer.m_20189_()));

                // Without a saved position, x and z are kept and y becomes 110 for Level.f_46428_
                // or -40 for kivotos, e.g. (100, 64, 200) gives (100, -40, 200) on a first trip
                // into kivotos.
                BlockPos spawnPoint = manager.getPosition(destinationType,
                        (destinationType == Level.f_46428_) ? BlockPos.m_274561_(serverPlayer.m_20185_(), 110.0, serverPlayer.m_20189_()) : BlockPos.m_274561_(serverPlayer.m_20185_(), -40.0, serverPlayer.m_20189_()));
                // The three keys stay in the player's persistent data after the call, and the
                // teleport below reads them back from there.
                serverPlayer.getPersistentData().m_128347_("POS_X_BLUE3", spawnPoint.m_123341_());
                serverPlayer.getPersistentData().m_128347_("POS_Y_BLUE3", spawnPoint.m_123342_());
                serverPlayer.getPersistentData().m_128347_("POS_Z_BLUE3", spawnPoint.m_123343_());
                serverPlayer.m_8999_(nextLevel, serverPlayer.getPersistentData().m_128459_("POS_X_BLUE3"), serverPlayer.getPersistentData().m_128459_("POS_Y_BLUE3"), serverPlayer.getPersistentData().m_128459_("POS_Z_BLUE3"), serverPlayer.m_146908_(), serverPlayer.m_146909_());

                // Sent after the teleport, once for each active effect, so the client gets each
                // effect again after the level change.
                for (MobEffectInstance effectInstance : serverPlayer.m_21220_()) {
                    serverPlayer.f_8906_.m_9829_(new ClientboundUpdateMobEffectPacket(serverPlayer.m_19879_(), effectInstance));
                }

                if (destinationType != Level.f_46428_) {
// 通知客户端进入基窝托斯
                    NetworkHandler.sendToPlayer(new SyncPlayerKivotosStatePacket(entity.m_20148_(), 0), serverPlayer);

// 传送到固定出生点
                    serverPlayer.m_8999_(nextLevel, -93.0D, -47.0D, -1090.0D, serverPlayer.m_146908_(), serverPlayer.m_146909_());
                    // For kivotos this second teleport replaces the saved or fallback position
                    // used just above, so a saved kivotos position never decides where the player
                    // ends up.
                    serverPlayer.m_6034_(-93.0D, -47.0D, -1090.0D);

// 延迟播放随机背景音乐
                    BlueArchivescraftMod.queueServerWork(40, () -> {
                        // Runs 40 ticks later and does nothing if the player has already left
                        // kivotos by then.
                        if (!BlueArchivesUtil.isInKivotos(serverPlayer.f_19853_)) return;

                        // Each of the four tracks has a one in four chance and plays at volume
                        // 0.3.
                        int i = new Random().nextInt(4);
                        if (i == 0) {
                            NetworkHandler.sendToPlayer(new ClientPlaySoundPacket("luminous_memory", 0.3f), serverPlayer);
                        }
                        if (i == 1) {
                            NetworkHandler.sendToPlayer(new ClientPlaySoundPacket("constant_moderato", 0.3f), serverPlayer);
                        }
                        if (i == 2) {
                            NetworkHandler.sendToPlayer(new ClientPlaySoundPacket("re_aoharu", 0.3f), serverPlayer);
                        }
                        if (i == 3) {
                            NetworkHandler.sendToPlayer(new ClientPlaySoundPacket("re_aoharu_remix", 0.3f), serverPlayer);
                        }
                    });

                }

            }
        }
        // Every path returns the parent result, including a completed teleport.
        return super.m_7203_(level, entity, hand);
    }

}
