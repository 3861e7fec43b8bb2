/*
 * Defines a GeckoLib-animated mob that, on every twentieth call of m_8119_, looks for a
 * server-side PlanaEntity within 5 blocks and, for each ServerPlayer in that radius not yet
 * recorded in PlayerUUIDFileOnlyData, sends a fixed dialogue to players within 6 blocks. The
 * overrides that take motion, push, knockback and passenger calls are empty, and damage is
 * refused. Effects are accepted only when their m_19486_ flag is true. A synced TEXTURE string
 * defaults in m_8097_ and is saved and restored under the "Texture" tag key.
 */
package net.dalravan.bluearchivescraft.entity.geo;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.entity.npc.PlanaEntity;
import net.dalravan.bluearchivescraft.entity.npc.base.BasePathMobEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.network.sendClient.VNDialogueOpenPlanaClientPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.world.data.PlayerUUIDFileOnlyData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PlnptsConvertedEntity extends BasePathMobEntity implements GeoEntity {
    /**
     * Both accessors are registered against this class, so each gets its own slot in the synced
     * data; their starting values are set in m_8097_ and must exist before setTexture or
     * getTexture is used.
     */
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(net.dalravan.bluearchivescraft.entity.geo.PlnptsConvertedEntity.class, EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(net.dalravan.bluearchivescraft.entity.geo.PlnptsConvertedEntity.class, EntityDataSerializers.f_135030_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    public String animationprocedure = "empty";
    String prevAnim = "empty";
    /**
     * Counts calls of m_8119_ and is reset to 0 when it reaches 20, so the entity scan runs once
     * per 20 calls.
     */
    private int checkTimer;
    /**
     * Created lazily on the first qualifying player; it needs the level cast to ServerLevel, which
     * only happens inside the f_46443_-false branch.
     */
    private PlayerUUIDFileOnlyData data;
    /**
     * The packet contents are ignored; this delegates to the main constructor with the registered
     * plnpts_converted type.
     */
    public PlnptsConvertedEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.plnpts_converted.get(), world);
    }

    public PlnptsConvertedEntity(EntityType<PlnptsConvertedEntity> type, Level world) {
        super(type, world);
        this.f_21364_ = 8;
        this.m_21557_(false);
        this.m_274367_(0.6F);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // 自动触发事件
        checkTimer++;
        // Example: after the twentieth call checkTimer is 20, it is set back to 0, and the search
        // runs; calls one to nineteen only increment.
        if (checkTimer >= 20) {
            checkTimer = 0;
            boolean planaNearby = false;
            PlanaEntity plana = null;
            // Keeps the first PlanaEntity whose level flag f_46443_ is false and stops the loop,
            // so later matches in range are not considered.
            for (Entity entity : BlueArchivesUtil.findAllEntities(this, 5)) {
                if (entity instanceof PlanaEntity planaEntity) {
                    if (!planaEntity.f_19853_.f_46443_) {
                        planaNearby = true;
                        plana = planaEntity;
                        break;
                    }
                }
            }
            if (planaNearby) {
                // 发送对话
                for (Entity entity : BlueArchivesUtil.findAllEntities(this, 5)) {
                    // Each ServerPlayer within 5 blocks is checked on its own; one newly recorded
                    // player triggers one broadcast, so two new players in the same pass send the
                    // dialogue twice.
                    if (entity instanceof ServerPlayer player) {
                        if (!this.f_19853_.f_46443_) {
                            // checkAndMarkPlayer returns true only for a player not seen before
                            // and records them, so each player triggers the dialogue once. The
                            // packet carries this entity's m_19879_ id and the found Plana's
                            // f_19848_ value, and goes to every player within 6 blocks.
                            if (data == null) {
                                // 为给予一些消息的玩家提供记录
                                data = new PlayerUUIDFileOnlyData((ServerLevel) this.f_19853_);
                            }
                            // 检查玩家是否已经有了，如果没有就会自动添加
                            if (data.checkAndMarkPlayer(player)) {
                                // 如果是新玩家，向附近玩家发送对话
                                NetworkHandler.sendToNearbyPlayers(new VNDialogueOpenPlanaClientPacket(
                                                getStrings(), this.m_19879_(), plana.f_19848_, "Plnpts"),
                                        this, 6);
                            }
                        }
                    }
                }
            }
        }
    }

    @NotNull
    private static List<String> getStrings() {
        // Builds a new list on each call; the 14 entries are shown in list order, and the text
        // before the colon in each line names the speaker. The § codes in the last line are
        // Minecraft text formatting codes around a name.
        List<String> message = new ArrayList<>();
        message.add("普雷那帕特斯：“阿罗娜（普拉娜）”");
        message.add("普拉娜：“老师，真的是你吗？”");
        message.add("普雷那帕特斯：“我的时间不多...”");
        message.add("普雷那帕特斯：“之前的我没有机会，但是现在......”");
        message.add("普雷那帕特斯：“我可以对你说，你们都是我最好的学生”");
        message.add("普雷那帕特斯：“对不起没能陪你们一起走......”");
        message.add("普雷那帕特斯：“但是，无论是色彩的引导者，还是一个不称职的老师而言”");
        message.add("普雷那帕特斯：“我都深爱着你们......”");
        message.add("普雷那帕特斯：“我不具备着保护你们的能力，所以将你们托付给了另一个我。”");
        message.add("普雷那帕特斯：“身为色彩的领导者，我无法原谅自己，但是身为一个不称职的老师而言......抱歉”");
        message.add("普拉娜：“那不是您的错，哪怕我的力量能再强一点......”");
        message.add("普雷那帕特斯：“看着你在另一个我身边过的那么幸福，还有一个前辈，我就已经很满足了......”");
        message.add("普拉娜：“老师......”");
        message.add("普雷那帕特斯：“永别了，§8普拉娜§f”");
        return message;
    }

    // 不接受外部速度变化
    @Override
    public void m_20334_(double x, double y, double z) {

    }

    /**
     * Empty like the three-double overload above, so neither form of the call changes any state.
     */
    @Override
    public void m_20256_(Vec3 motion) {

    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        // Initial synced values; TEXTURE starts as "plnpts_converted" until setTexture or a saved
        // "Texture" tag replaces it.
        this.f_19804_.m_135372_(ANIMATION, "undefined");
        this.f_19804_.m_135372_(TEXTURE, "plnpts_converted");
    }

    public void setTexture(String texture) {
        // Writes to the synced slot, so the new value reaches clients and is saved by m_7380_.
        this.f_19804_.m_135381_(TEXTURE, texture);
    }

    public String getTexture() {
        return this.f_19804_.m_135370_(TEXTURE);
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new RandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(3, new FloatGoal(this));
    }

    @Override
    @NotNull
    public InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // Without ModItems.Arona in the m_21205_ hand the interaction is consumed and super is
        // never reached. The refusal message is built only where f_46443_ is true.
        if (player.m_21205_().m_41720_() != ModItems.Arona.get()) {
            if (player.f_19853_.f_46443_) {
                player.m_5661_(Component.m_237113_("<" + m_5446_().getString() + "> 你还未到与我对峙的时候，回去吧"), false);
            }
            return InteractionResult.CONSUME;
        }
        return super.m_6071_(player, hand);

    }

    @Override
    public boolean m_147207_(MobEffectInstance effect, @Nullable Entity source) {
        // Effects whose m_19486_ flag is false are rejected here, and m_147215_ below drops them
        // the same way, so both entry points filter alike.
        if (!effect.m_19544_().m_19486_()) {
            return false;
        }
        return super.m_147207_(effect, source);
    }

    @Override
    public void m_147215_(MobEffectInstance effect, @Nullable Entity source) {
        if (!effect.m_19544_().m_19486_()) {
            return;
        }
        super.m_147215_(effect, source);
    }

    /**
     * Together with the empty overrides below, this returns a constant or does nothing regardless
     * of arguments.
     */
    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public void m_7324_(Entity passenger) {

    }

    @Override
    public void m_6138_() {

    }

    @Override
    public void m_147240_(double strength, double x, double z) {

    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;    }

    /**
     * Boss cannot be damaged
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    @Override
    public float m_21223_() {
        // Always reports 10000, matching the f_22276_ value in createAttributes, no matter what
        // m_21153_ was given.
        return 10000.0f;
    }

    @Override
    public void m_21153_(float amount) {
        // Zero or negative amounts are dropped, so only positive values reach the superclass.
        if (amount <= 0.0f) {
            return;
        }
        super.m_21153_(amount);
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128359_("Texture", this.getTexture());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // When the tag lacks "Texture", the default from m_8097_ is kept.
        if (compound.m_128441_("Texture")) {
            this.setTexture(compound.m_128461_("Texture"));
        }
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        // m_6210_ runs on each call after the superclass work.
        m_6210_();
    }

    @Override
    public EntityDimensions m_6972_(Pose p_21047_) {
        // Scaling by 1f returns dimensions equal to the superclass result.
        return super.m_6972_(p_21047_).m_20388_(1f);
    }

    public static void init() {

    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the base Mob attributes and overrides five values; the 10000.0 entry matches
        // the constant from m_21223_.
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0);
        builder = builder.m_22268_(Attributes.f_22276_, 10000.0);
        builder = builder.m_22268_(Attributes.f_22284_, 10);
        builder = builder.m_22268_(Attributes.f_22281_, 0);
        builder = builder.m_22268_(Attributes.f_22277_, 64);
        return builder;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {

    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        // Returns the single cache created when the instance was constructed.
        return this.cache;
    }
}
