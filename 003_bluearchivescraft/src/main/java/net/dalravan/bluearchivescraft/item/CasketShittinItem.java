/*
 * Keeps static frame players and per-player play states for three videos, plus an item whose use
 * either opens MomoTalk or moves the player between the casket_shittin dimension and
 * Level.f_46428_. setPlayState stores a player's state and raises the matching flag. The
 * onFinished callbacks that initVideoPlayer installs call endPlayState, which returns every player
 * in that state to -1. The use path refuses a worn stack, saves the current position per dimension
 * and teleports to the stored one. When entering the casket it also spawns Arona, and Plana when
 * the achievement is held, then plays music.
 */
package net.dalravan.bluearchivescraft.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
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
import net.dalravan.bluearchivescraft.entity.npc.AronaEntity;
import net.dalravan.bluearchivescraft.entity.npc.PlanaEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.item.structures.KivotosLevelItem;
import net.dalravan.bluearchivescraft.menu.VideoPlayer2;
import net.dalravan.bluearchivescraft.network.sendClient.ClientPlaySoundPacket;
import net.dalravan.bluearchivescraft.network.sendClient.MomoTalkScreenClientPacket;
import net.dalravan.bluearchivescraft.network.sync.SyncPlayerStatePacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.world.data.PlayerDimensionData;
import net.dalravan.bluearchivescraft.world.manager.PlayerDimensionPositionManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CasketShittinItem extends Item {
    /**
     * These statics are shared by every instance and player. The three play flags are global,
     * while PLAYER_STATES records which player is in which state.
     */
    public static VideoPlayer2 videoPlayer;
    public static VideoPlayer2 videoPlayer2;
    public static VideoPlayer2 videoPlayer3;
    public static boolean play = false;
    public static boolean play2 = false;
    public static boolean play3 = false;
    private static final Map<UUID, Integer> PLAYER_STATES = new HashMap<>();

    /**
     * Any state other than 0, 1, 2 or -1 is stored but moves no flag. -1 clears all three flags
     * for everyone but changes no other player's stored state.
     */
    public static void setPlayState(UUID playerId, int state) {
        PLAYER_STATES.put(playerId, state);
        if (state == 0) {
            play = true;
        }
        if (state == 1) {
            play2 = true;
        }
        if (state == 2) {
            play3 = true;
        }
        if (state == -1) {
            play = false;
            play2 = false;
            play3 = false;
        }
    }
    /**
     * Safe to call repeatedly: each player is built once with its frame count and name pattern,
     * then KivotosLevelItem does the same. A video that has shown its last frame ends its state.
     */
    public static void initVideoPlayer() {
        if (videoPlayer == null) {
            videoPlayer = new VideoPlayer2(30);
            videoPlayer.loadFrames(39, "/ARONA", "/%d.png");
            videoPlayer.setOnFinished(() -> endPlayState(0));
        }
        if (videoPlayer2 == null) {
            videoPlayer2 = new VideoPlayer2(30);
            videoPlayer2.loadFrames(34, "/PLANA", "/%d.png");
            videoPlayer2.setOnFinished(() -> endPlayState(1));
        }
        if (videoPlayer3 == null) {
            videoPlayer3 = new VideoPlayer2(30);
            videoPlayer3.loadFrames(15, "/momotalk", "/momotalk%02d.png");
            videoPlayer3.setOnFinished(() -> endPlayState(2));
        }
        KivotosLevelItem.initVideoPlayer();
    }

    // Every player in the finished state goes back to -1, and that state's flag drops.
    private static void endPlayState(int state) {
        PLAYER_STATES.replaceAll((id, s) -> s == state ? -1 : s);
        if (state == 0) {
            play = false;
        }
        if (state == 1) {
            play2 = false;
        }
        if (state == 2) {
            play3 = false;
        }
    }
    public static int getPlayState(UUID playerId) {
        // A player who was never set reads as -1.
        return PLAYER_STATES.getOrDefault(playerId, -1);
    }

    public CasketShittinItem() {
        super(new Item.Properties()
                .m_41486_()
                .m_41497_(Rarity.EPIC).m_41503_(100)
        );
    }

    public boolean isBad(ItemStack itemStack){
        // Damage above 60 blocks use, so 61 is refused and 60 still works.
        return itemStack.m_41773_() > 60;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237113_("§8§o右键打开Momotalk"));
        tooltip.add(Component.m_237113_("§8§oShift右键加入什亭之匣"));
    }
    @Override
    @NotNull
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, @NotNull Player entity, @NotNull InteractionHand hand) {

        // This checks the stack in the used hand.
        if(isBad(entity.m_21120_(hand))){
            entity.m_5661_(Component.m_237113_("耐久不足无法使用"),true);
            return InteractionResultHolder.m_19098_(entity.m_21120_(hand));
        }

        // The key is built on every use and swapped to Level.f_46428_ when the player is already
        // in the casket, so the same action goes in and out.
        ResourceKey<Level> destinationType = ResourceKey.m_135785_(Registries.f_256858_,new ResourceLocation("blue_archivescraft:casket_shittin"));
        if(entity.m_6144_()){
            // Acts only for a ServerPlayer whose level's m_5776_ is false.
            if (entity instanceof ServerPlayer serverPlayer && !serverPlayer.f_19853_.m_5776_()) {
                if(serverPlayer.f_19853_.m_46472_() == destinationType){
                    destinationType = Level.f_46428_;
                }
                ServerLevel currentLevel = (ServerLevel) serverPlayer.f_19853_;
                ServerLevel nextLevel = serverPlayer.f_8924_.m_129880_(destinationType);
                // When the target level is missing, nothing moves and the use just returns the
                // super result.
                if (nextLevel != null) {
                    if(destinationType != Level.f_46428_){
                        boolean hasAchievement = BlueArchivesUtil.hasNextGenerationAchievement(serverPlayer);
                        // Sends state 1 when the achievement is held and 0 when it is not.
                        NetworkHandler.sendToPlayer(new SyncPlayerStatePacket(entity.m_20148_(),hasAchievement? 1 : 0),serverPlayer);
                        // The achievement is checked again when the queued task runs. Arona is
                        // always spawned at (140,-24,189), so every entry adds new entities.
                        BlueArchivescraftMod.queueServerWork(40, () -> {
                            if(BlueArchivesUtil.hasNextGenerationAchievement(serverPlayer)){
                                PlanaEntity planaEntity =new PlanaEntity(ModEntities.Plana.get(), nextLevel);
                                planaEntity.m_6034_(140d, -24d, 189d);
                                nextLevel.m_7967_(planaEntity);
                            }
                            AronaEntity aronaEntity =new AronaEntity(ModEntities.Arona.get(), nextLevel);
                            aronaEntity.m_6034_(140d, -24d, 189d);
                            nextLevel.m_7967_(aronaEntity);
                        });
                    }
                    PlayerDimensionPositionManager manager = PlayerDimensionData.getOrCreate(serverPlayer.m_20148_());
                    // Saves the current position under the dimension being left before reading the
                    // target's position, so coming back returns the player to where they left.
                    manager.setPosition(currentLevel.m_46472_(), BlockPos.m_274561_(serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_()));
                    // With nothing stored, x and z are kept and y becomes 110 for Level.f_46428_
                    // or -40 in the casket. Leaving from (140,-24,189) gives (140,110,189).
                    BlockPos targetPosition = manager.getPosition(destinationType, destinationType == Level.f_46428_? BlockPos.m_274561_(serverPlayer.m_20185_(),110,serverPlayer.m_20189_()):BlockPos.m_274561_(serverPlayer.m_20185_(),-40,serverPlayer.m_20189_()));
                    // Stored as doubles in persistent data and read back for the teleport below.
                    serverPlayer.getPersistentData().m_128347_("POS_X_BLUE", targetPosition.m_123341_());
                    serverPlayer.getPersistentData().m_128347_("POS_Y_BLUE", targetPosition.m_123342_());
                    serverPlayer.getPersistentData().m_128347_("POS_Z_BLUE", targetPosition.m_123343_());
                    // Later, when the delay of 140 has passed, a player who is still in the casket
                    // and 15 or more from (140,-24,189) is sent back there.
                    BlueArchivescraftMod.queueServerWork(140, () -> {
                        if(!BlueArchivesUtil.isInCasketShittin(serverPlayer.f_19853_))return;
                        BlockPos blockPos = BlockPos.m_274561_(140d, -24d, 189d);
                        if(BlueArchivesUtil.getDistanceToPos(serverPlayer, blockPos) >= 15){
                            serverPlayer.m_8999_((ServerLevel) serverPlayer.f_19853_, blockPos.m_123341_(),blockPos.m_123342_(),blockPos.m_123343_(), serverPlayer.m_146908_(), serverPlayer.m_146909_());
                        }
                    });
                    serverPlayer.m_8999_(nextLevel,
                            serverPlayer.getPersistentData().m_128459_("POS_X_BLUE"),
                            serverPlayer.getPersistentData().m_128459_("POS_Y_BLUE"),
                            serverPlayer.getPersistentData().m_128459_("POS_Z_BLUE"),
                            serverPlayer.m_146908_(), serverPlayer.m_146909_()
                    );
                    // Resends each active effect over the player's connection after the move.
                    for (MobEffectInstance effectInstance : serverPlayer.m_21220_()) {
                        serverPlayer.f_8906_.m_9829_(new ClientboundUpdateMobEffectPacket(
                                serverPlayer.m_19879_(), effectInstance));
                    }
                    if(destinationType != Level.f_46428_){
                        // Entering the casket always ends at (140,-24,189), so the stored casket
                        // position only sets the first move.
                        serverPlayer.m_8999_(nextLevel,140d,-24d,189d, serverPlayer.m_146908_(),serverPlayer.m_146909_());
                        serverPlayer.m_6034_(140d, -24d, 189d);
                        // Picks one of the two tracks with equal chance.
                        int i = new Random().nextInt(2);
                        if(i == 0){
                            NetworkHandler.sendToPlayer(new ClientPlaySoundPacket("luminous_memory",0.3f),serverPlayer);
                        }else {
                            NetworkHandler.sendToPlayer(new ClientPlaySoundPacket("constant_moderato",0.3f),serverPlayer);
                        }
                    }
                }
            }
        }else {
            if (entity instanceof ServerPlayer serverPlayer) {
                // State 2 is sent first, and the MomoTalk screen packet follows after a delay of
                // 7.
                NetworkHandler.sendToPlayer(new SyncPlayerStatePacket(serverPlayer.m_20148_(),2),serverPlayer);
                BlueArchivescraftMod.queueServerWork(7,() -> {
                    NetworkHandler.sendToPlayer(new MomoTalkScreenClientPacket(),serverPlayer);
                });
            }
        }
        return super.m_7203_(level, entity, hand);
    }
}
