/*
 * A short-lived flying mob that hunts the nearest living creature without the mod's Water effect
 * and strikes it on contact. Each base tick it counts down its lifetime and emits particles. It
 * then scans a 20-block box for targets and sets its velocity straight at the closest one. Next it
 * checks a 1-block box around where it started the tick, and if the target is there it deals half
 * the target's max health and discards itself. It rejects all damage and fall damage, is not
 * pushed, never despawns for distance, and keeps gravity off by forcing the no-gravity flag on.
 */
package net.dalravan.bluearchivescraft.entity.effect;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class WaterEntity extends Mob {
    /**
     * Ticks left before the entity removes itself; set to 500 in the constructor and lowered by
     * one per base tick.
     */
    private int lifeTime;


    /**
     * Spawn-packet path; delegates to the type constructor with the registered WATER type, so both
     * paths run the same setup.
     */
    public WaterEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.WATER.get(), world);
    }

    public WaterEntity(EntityType<WaterEntity> type, Level world) {
        super(type, world);
        f_21364_ = 0;
        m_21557_(false);
        m_21530_();
        // Flying move control with a max turn of 10 and hovering enabled, paired with the flying
        // navigation created below.
        f_21342_ = new FlyingMoveControl(this, 10, true);
        lifeTime = 500; // 生存时间
    }

    protected PathNavigation m_6037_(Level world) {
        return new FlyingPathNavigation(this, world);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(5, new FloatGoal(this));
    }


    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        // Starting from 500, the 500th call brings the count to 0 and requests removal.
        lifeTime--;
        if (lifeTime <= 0) {
            m_146870_();
        }

        // 简单AI逻辑
        Vec3 center = new Vec3(m_20185_(), m_20186_(), m_20189_());
        // A zero-size box inflated by 20 covers a 40-block cube, so entities near its corners, up
        // to about 34.6 blocks away, are returned too; the list comes sorted nearest first.
        List<Entity> foundEntities = f_19853_.m_6443_(Entity.class, new AABB(center, center).m_82400_(20), e -> true).stream().sorted(Comparator.comparingDouble(candidate -> candidate.m_20238_(center))).toList();
        BlueArchivesUtil.spawnParticles(this, ParticleTypes.f_123804_);
        LivingEntity closestEntity = null;
        double closestDistanceSq = Double.MAX_VALUE;

        for (Entity e : foundEntities) {
            if (e instanceof WaterEntity) continue; // 跳过另一个WaterEntity实体

            if (e instanceof LivingEntity living) {
                // Only living entities that lack the Water effect and still have health above zero
                // qualify, so creatures already carrying the effect are passed over for a fresh
                // target.
                if (!living.m_21023_(ModMobEffects.Water.get()) && living.m_21223_() > 0.0f) {
                    double distanceSq = center.m_82557_(e.m_20182_());
                    // Strict less-than keeps the earlier of two equally distant candidates, which
                    // is the nearer-sorted one.
                    if (distanceSq < closestDistanceSq) {
                        closestDistanceSq = distanceSq;
                        closestEntity = living;
                    }
                }
            }
        }
        if (closestEntity != null) {

            // Unit vector toward the target scaled by 0.3 replaces the current velocity rather
            // than adding to it; for example, a target due east gives (0.3, 0, 0), or 0.3 blocks
            // per tick.
            Vec3 direction = closestEntity.m_20182_().m_82546_(center).m_82541_();
            double speed = 0.3;
            this.m_20256_(direction.m_82490_(speed));

        }
        // Uses center from the start of the call, so contact is tested against the position
        // before this call's velocity change.
        List<Entity> list = f_19853_.m_6443_(Entity.class, new AABB(center, center).m_82400_(1.0), e -> true).stream().sorted(Comparator.comparingDouble(candidate -> candidate.m_20238_(center))).toList();
        // Only the chosen target counts as contact; any other entity inside this 2-block cube is
        // ignored.
        for (Entity e : list) {
            // 判断最近的实体
            if (e == closestEntity) {
                // 检查实体是否为活着的实体
                if (closestEntity != null && closestEntity.m_21223_() > 0.0f) {

                    // notHurtTime is called on both sides of the hurt call. The damage is half the
                    // target's max health, for example 10 for a 20-health target, and the entity
                    // then discards itself, so each one hits once.
                    BlueArchivesUtil.notHurtTime(closestEntity);
                    // 如果实体生命值大于0，则对其进行攻击
                    closestEntity.m_6469_(closestEntity.f_19853_.f_268497_.m_269341_(), closestEntity.m_21233_() * 0.5f);
                    BlueArchivesUtil.notHurtTime(closestEntity);
                    this.m_146870_();
                }
            }
        }

    }

    /**
     * Returning false keeps it from despawning when far from players.
     */
    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public double m_6049_() {
        return -0.35D;
    }

    // 播放受伤音效
    @Override
    public SoundEvent m_7975_(DamageSource source) {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(""));
    }

    // 播放死亡音效
    @Override
    public SoundEvent m_5592_() {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(""));
    }

    // 不进行摔落检测
    @Override
    public void m_7840_(double y, boolean onGroundIn, BlockState state, BlockPos pos) {
    }

    // 重写m_6469_方法，使得该实体免疫任何伤害
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Re-applies no-gravity after every AI step; together with the override below, the flag
        // can only end up true.
        m_20242_(true);
    }

    /**
     * Not pushable, and both push hooks below are empty, so collisions neither move it nor let it
     * shove others.
     */
    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public void m_7324_(Entity entityIn) {
    }

    @Override
    public void m_6138_() {
    }

    @Override
    public void m_20242_(boolean ignored) {
        // Ignores the argument and always passes true, so a caller trying to restore gravity still
        // leaves it off.
        super.m_20242_(true);
    }

    public static void init() {
    }

    // 定义属性值
    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the base mob attribute set and overrides six attributes, five to 0 and one
        // to 10.
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0);
        builder = builder.m_22268_(Attributes.f_22276_, 10);
        builder = builder.m_22268_(Attributes.f_22284_, 0);
        builder = builder.m_22268_(Attributes.f_22281_, 0);
        builder = builder.m_22268_(Attributes.f_22277_, 0);
        builder = builder.m_22268_(Attributes.f_22280_, 0);
        return builder;
    }
}
