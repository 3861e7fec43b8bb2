/*
 * Defines an NPC mob with the same damage refusal, look-at and random voice clips as
 * ShirokoEntity, which also watches for a YumeEntity to start a dialogue. On every 20th m_8119_
 * call it looks for a YumeEntity, then for ServerPlayer instances, and passes each player to a
 * static PlayerUUIDFileOnlyData record. When that record's checkAndMarkPlayer returns true, it
 * sends a VNDialogueOpenYumeClientPacket built from getStrings. The static data and dataServer
 * pair is shared with tryInitData and getData, so whichever path runs first creates the record and
 * later callers reuse it.
 */
package net.dalravan.bluearchivescraft.entity.npc.abydos;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.entity.npc.AronaEntity;
import net.dalravan.bluearchivescraft.entity.npc.base.BasePathMobEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.network.sendClient.VNDialogueOpenYumeClientPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.world.data.PlayerUUIDFileOnlyData;

import org.jetbrains.annotations.NotNull;

public class XingYeEntity extends BasePathMobEntity {
    public static boolean yumeMessage;
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1.0F, false);
    private int checkTimer;
    /**
     * This is static, so every XingYeEntity in every level shares one record. Whichever
     * ServerLevel first reaches tryInitData or the fallback in m_8119_ builds it, and it is
     * replaced only when a level from a different server reaches either of them.
     */
    private static PlayerUUIDFileOnlyData data;
    /**
     * The server that data was built for. Both tryInitData and m_8119_ compare it with the current
     * level's m_7654_() to tell when data belongs to another server and must be rebuilt.
     */
    private static MinecraftServer dataServer;
    private int updateSound;

    public XingYeEntity(EntityType<XingYeEntity> type, Level level) {
        super(type, level);
    }

    public XingYeEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.XingYe.get(), world);
    }

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        return AronaEntity.createAttributes();
    }

    public static PlayerUUIDFileOnlyData getData() {
        return data;
    }

    /**
     * This returns true when data already exists for this level's server. Otherwise only a ServerLevel can create it; any
     * other level leaves it null and returns false.
     */
    public static boolean tryInitData(Level level){
        // A level that is not a ServerLevel has no server to compare, so any existing data counts
        // and the method returns true.
        if (data!=null&&(!(level instanceof ServerLevel sl)||sl.m_7654_()==dataServer)){
            return true;
        }else {
            if (level instanceof ServerLevel serverLevel){
                data = new PlayerUUIDFileOnlyData(serverLevel, "blue_archivescraft_yume_uuid_player_data");
                dataServer = serverLevel.m_7654_();
            }
            // A non-ServerLevel reaches this line only when data is null, so that case returns
            // false and creates nothing.
            return data != null;
        }
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if(updateSound>0){
            --updateSound;
        }
        if (!this.f_19853_.f_46443_) {
            Player closestPlayer = this.f_19853_.m_45930_(this, 8.0);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
        // Every 20 ticks: if Yume is close, open the dialogue once for each nearby player who hasn't seen it
        ++checkTimer;
        // checkTimer starts at 0, so calls 1 to 19 return here and the 20th resets it and scans:
        // one scan per 20 calls. The look-at above still runs on every call.
        if (checkTimer<20){
            return;
        }else {
            checkTimer = 0;
            YumeEntity yume = null;
            // yumeNearby and yume are set together, so yume is non-null wherever yumeNearby is true.
            boolean yumeNearby=false;
            // Only the first YumeEntity found with 4.0 is used and the loop stops there; one whose
            // own f_46443_ is true is ignored.
            for (Entity entity:BlueArchivesUtil.findAllEntities(this,4.0)) {
                if (entity instanceof YumeEntity entityYume&&!entityYume.f_19853_.f_46443_){
                    yume = entityYume;
                    yumeNearby=true;
                    break;
                }
            }
            if (yumeNearby){
                // Players are looked up with 5.0, a larger value than the 4.0 used for Yume, and
                // each ServerPlayer found is checked separately.
                for (Entity entity:BlueArchivesUtil.findAllEntities(this,5.0)) {
                    if (entity instanceof ServerPlayer player&&!this.f_19853_.f_46443_){
                        // Rebuilds data when none exists yet or when it belongs to another server.
                        // The ServerLevel cast relies on f_46443_ being false, which the enclosing
                        // test checks.
                        if (data==null||dataServer!=((ServerLevel) this.f_19853_).m_7654_()){
                            data = new PlayerUUIDFileOnlyData((ServerLevel) this.f_19853_, "blue_archivescraft_yume_uuid_player_data");
                            dataServer = ((ServerLevel) this.f_19853_).m_7654_();
                        }
                        // The packet goes to sendToNearbyPlayers with this entity and 6.0, not to
                        // the checked player alone, so one player's true result sends it to every
                        // player that call reaches.
                        if (data.checkAndMarkPlayer(player)){
                            // Carries the dialogue lines, this entity's m_19879_(), the Yume
                            // entity's f_19848_ and the label "Yume"; getStrings builds a new list
                            // for each send.
                            NetworkHandler.sendToNearbyPlayers(new VNDialogueOpenYumeClientPacket(getStrings(),this.m_19879_(),yume.f_19848_,"Yume"),this,6.0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a new mutable list of 25 entries in a fixed order. Each entry begins with a speaker
     * label and a full-width colon, and a caller can change its list without affecting later
     * calls.
     */
    @NotNull
    private static List<String> getStrings() {
        List<String> message = new ArrayList<>();
        message.add("梦前辈：Hi....星野酱");
        message.add("星野：（听到声音后回头）前辈......是......是你吗？");
        message.add("梦前辈：啊哈......算是吧。哦对了我有话和你......");
        message.add("星野：不要走......（冲上去抱住了梦前辈）");
        message.add("梦前辈：诶？");
        message.add("星野：哪怕这是假的，让它再多持续一会儿吧......");
        message.add("梦前辈：（抱住星野后背）这是真的哦，星野酱。");
        message.add("梦前辈：抱歉啊，因为我的不辞而别，星野酱好像经历了很多事情呢。");
        message.add("梦前辈：......");
        message.add("梦前辈：星野酱，别伤心了，我知道你身为前辈，不愿意在后辈们面前展现自己脆弱的一面。");
        message.add("梦前辈：星野酱也希望自己能成为她们最坚强的后盾。");
        message.add("梦前辈：但是现在看来，星野酱也有着一群可爱和值得信赖的后辈们呢。");
        message.add("星野：前辈.....我好想你......你离开的时候，我真的好迷茫，好害怕。");
        message.add("梦前辈：星野酱......");
        message.add("梦前辈：谢谢你，愿意替我守护阿拜多斯。");
        message.add("梦前辈：我的时间不多了......");
        message.add("梦前辈：看到你有一群可爱的后辈和一位值得信赖的大人。我也放心了。");
        message.add("梦前辈：但是我不会离开哦。");
        message.add("梦前辈：现在我们来玩个游戏吧。");
        message.add("梦前辈：星野酱闭上眼睛数十个数，我有话对你说呢。");
        message.add("星野：前辈，不要走......（闭上眼）");
        message.add("梦前辈：抱歉了，星野酱......");
        message.add("梦前辈：我欺骗了你，第二次。");
        message.add("梦前辈：我该走了，相信你以后一定能成为比我更可靠的前辈，拥有更多可爱的后辈们。");
        message.add("梦前辈：我不会消散，毕竟星野酱就是我存在的证明呀。");
        return message;
    }

    private int soundChoice = -1;

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.xingye");
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // There is no m_36341_ check, unlike ShirokoEntity, so the clip plays whatever
        // player.m_36341_() returns.
        if (this.m_6084_() && !this.m_5803_()&&!f_19853_.f_46443_) {
            if (updateSound<=0&&soundChoice==-1){
                // 0 to 3 play xy1 to xy4, 4 and 5 both play xy5, 6 plays xy6 and 7 plays xy7. Only
                // 7 returns the superclass result; the others return m_19078_ with a false
                // argument.
                soundChoice = new Random().nextInt(8);
                if (soundChoice==0){
                    BlueArchivesUtil.playBASound(f_19853_,"xy1",this);
                    updateSound = 20;
                    soundChoice = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                }
                if (soundChoice==1){
                    BlueArchivesUtil.playBASound(f_19853_,"xy2",this);
                    updateSound = 20;
                    soundChoice = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                }
                if (soundChoice==2){
                    BlueArchivesUtil.playBASound(f_19853_,"xy3",this);
                    updateSound = 20;
                    soundChoice = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                }
                if (soundChoice==3){
                    BlueArchivesUtil.playBASound(f_19853_,"xy4",this);
                    updateSound = 20;
                    soundChoice = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                }
                if (soundChoice==4){
                    BlueArchivesUtil.playBASound(f_19853_,"xy5",this);
                    updateSound = 20;
                    soundChoice = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                }
                if (soundChoice==5){
                    BlueArchivesUtil.playBASound(f_19853_,"xy5",this);
                    updateSound = 20;
                    soundChoice = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                }
                if (soundChoice==6){
                    BlueArchivesUtil.playBASound(f_19853_,"xy6",this);
                    updateSound = 20;
                    soundChoice = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                }
                BlueArchivesUtil.playBASound(f_19853_,"xy7",this);
                updateSound = 20;
                soundChoice = -1;
                return super.m_6071_(player, hand);
            }

        }
        return super.m_6071_(player, hand);
    }
}
