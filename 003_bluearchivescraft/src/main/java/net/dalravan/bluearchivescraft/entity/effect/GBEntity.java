/*
 * Short-lived flying mob that moves in a straight line and damages every living thing around it.
 * setPlayerLock must run before the first tick: it places the entity two blocks along a living
 * entity's look direction and stores a fixed velocity. A tick with no stored velocity removes the
 * entity at once. Each tick counts down a 200-tick life, reapplies the velocity, spawns particles
 * and hits every living non-player within 3.5, crediting the nearest player within 15 who holds
 * Gebura_Bankai. It ignores damage, pushing and gravity, and it is removed on touching the ground.
 */
package net.dalravan.bluearchivescraft.entity.effect;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalravan.bluearchivescraft.damagetype.BlueArchivesDamage;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModParticleTypes;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class GBEntity extends Mob {
    public GBEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.GB.get(), world);
    }

    public GBEntity(EntityType<GBEntity> type, Level world) {
        super(type, world);
        // No experience reward and AI stays on. Persistence is required, so it never despawns on
        // its own. The flying move control turns at most 10 per step and hovers.
        f_21364_ = 0;
        m_21557_(false);
        m_21530_();
        f_21342_ = new FlyingMoveControl(this, 10, true);
        this.lifeTime = 200;
    }

    @Override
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
    public boolean m_6785_(double distanceToClosestPlayer) {
        // It is never removed for being far from players; lifeTime and ground contact end it
        // instead.
        return false;
    }

    @Override
    public double m_6049_() {
        return -0.35;
    }

    @Override
    public SoundEvent m_7975_(DamageSource source) {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(""));
    }

    @Override
    public SoundEvent m_5592_() {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(""));
    }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource damageSource, float amount) {
        return false;
    }
    private int lifeTime;
    @Override
    public void m_6075_() {
        super.m_6075_();
        // The counter drops before the checks. The tick on which it reaches 0 removes the entity,
        // but that tick still moves and deals damage.
        this.lifeTime -= 1;
        if (speeds == null) {
            m_146870_();
            return;
        }
        if (lifeTime <= 0) m_146870_();
        // Velocity is overwritten every tick with the stored value, so the path stays straight at
        // a constant speed.
        this.m_20334_(speeds[0],speeds[1],speeds[2]);
        BlueArchivesUtil.spawnParticlesRadius(this, ModParticleTypes.RED2.get(),30,0.1F);
        Vec3 vec = new Vec3(this.m_20185_(),this.m_20186_(),this.m_20189_());
        // The search box reaches 3.5 each way, nearest entity first. The order only decides which
        // target is hit first, because every qualifying target is hit.
        List<Entity> foundEntities = this.f_19853_.m_6443_(Entity.class, new AABB(vec, vec).m_82400_(3.5), e -> true).stream().sorted(Comparator.comparingDouble(e -> e.m_20238_(vec))).toList();
        for (Entity e : foundEntities) {
            if (e instanceof GBEntity) continue;
            if (!(e instanceof LivingEntity living)) continue;
            if (e instanceof Player) continue;
            // The master search runs once per target. With no matching player, the generic damage
            // source is used.
            Player player = tryFindMaster();
            // Damage is 15% of the target's maximum health plus 100: 20 maximum health gives 103,
            // and 300 gives 145.
            if (player != null) living.m_6469_(BlueArchivesDamage.blueArchives(player), living.m_21233_() * 0.15F + 100);
            else living.m_6469_(living.f_19853_.f_268497_.m_269341_(), living.m_21233_() * 0.15F + 100);
        }
        // Ground contact ends the flight only after this tick's damage is dealt.
        if (this.f_19861_) m_146870_();
    }
    /**
     * Returns the nearest player within a box reaching 15 each way whose main-hand or offhand item
     * is Gebura_Bankai, or null.
     */
    private Player tryFindMaster() { //在范围内找玩家
        Vec3 vec = new Vec3(this.m_20185_(),this.m_20186_(),this.m_20189_());
        List<Entity> foundEntities = this.f_19853_.m_6443_(Entity.class, new AABB(vec, vec).m_82400_(15), e -> true).stream().sorted(Comparator.comparingDouble(e -> e.m_20238_(vec))).toList();
        for (Entity e : foundEntities) {
            if (e instanceof Player player) {
                if (player.m_21205_().m_41720_() == ModItems.Gebura_Bankai.get() || player.m_21206_().m_41720_() == ModItems.Gebura_Bankai.get())
                    return player;
            }
        }
        return null;
    }
    private double[] speeds = null;
    /**
     * Uses the caller's feet position plus two blocks along the normalized look vector. For
     * example, looking along +z with speed 1.5 stores speeds (0, 0, 1.5), which is 1.5 blocks per
     * tick.
     */
    public void setPlayerLock(LivingEntity living,double speed) {
        //获取玩家当前位置和面向方向
        Vec3 playerPosition = new Vec3(living.m_20185_(), living.m_20186_(), living.m_20189_());
        Vec3 lookDirection = living.m_20154_().m_82541_(); // 玩家的视线方向

        //计算矢量生成位置
        Vec3 spawnPosition = playerPosition.m_82549_(lookDirection.m_82490_(2));

        //设置矢量的位置和方向
        this.m_6034_(spawnPosition.f_82479_, spawnPosition.f_82480_, spawnPosition.f_82481_);

        speeds = new double[]{lookDirection.f_82479_ * speed,lookDirection.f_82480_ * speed,lookDirection.f_82481_ * speed};
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public void m_20242_(boolean ignored) {
        // Any request becomes no gravity, whatever the caller passes.
        super.m_20242_(true);
    }

    @Override
    public void m_7324_(Entity entityIn) {
    }

    @Override
    public void m_6138_() {
    }

    @Override
    public void m_7840_(double y, boolean onGroundIn, BlockState state, BlockPos pos) {
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        this.m_20242_(true);
    }

    public static void init() {
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Sets six attributes, five to 0 and one to 10.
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
