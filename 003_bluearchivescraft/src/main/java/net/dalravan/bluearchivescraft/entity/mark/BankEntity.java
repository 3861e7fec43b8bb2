/*
 * Keeps this mob near the point where it first updates and, while a mod with id "binah" is loaded,
 * periodically asks BinahUtil to spawn something near it. The m_8119_ override sets spawnPos on
 * its first call. On every call it pulls the position back to maxDistance from spawnPos if it has
 * drifted farther, and it rewrites motion through the m_20334_ override, which zeroes the y
 * component. The boolean checks m_6785_, m_6094_, m_6469_ and m_142535_ return false, and m_20242_
 * always forwards true.
 */
package net.dalravan.bluearchivescraft.entity.mark;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalravan.bluearchivescraft.entity.npc.ResidentEntity;
import net.dalravan.bluearchivescraft.event.linkage.BinahUtil;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class BankEntity extends Mob {
    /**
     * The packet argument is not read; construction goes through the type-based constructor with
     * ModEntities.bank.
     */
    public BankEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.bank.get(), world);
    }

    public BankEntity(EntityType<BankEntity> type, Level world) {
        super(type, world);
        this.f_21364_ = 0;
        this.m_21557_(false);
        this.m_21530_();
    }

    /**
     * Whatever y is passed, the parent receives 0, so the pull-back motion set in m_8119_ also
     * loses its middle component.
     */
    @Override
    public void m_20334_(double x, double y, double z) {
        super.m_20334_(x, 0, z);
    }

    /**
     * The Vec3 form follows the same rule: x and z are kept and y is replaced by 0 before the
     * parent sees it.
     */
    @Override
    public void m_20256_(Vec3 motion) {
        motion = new Vec3(motion.f_82479_, 0, motion.f_82481_);
        super.m_20256_(motion);
    }

    protected PathNavigation m_6037_(Level world) {
        return new FlyingPathNavigation(this, world);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    /**
     * Returns 0.35 - 0.7 = -0.35.
     */
    @Override
    public double m_6049_() {
        return 0.35d - 0.7D;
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

    /**
     * Returns false for every source and amount without calling the parent.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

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

    public void m_7840_(double y, boolean onGroundIn, BlockState state, BlockPos pos) {
    }

    /**
     * The clamp in m_8119_ measures from this anchor; it stays null until the first call, then
     * holds the block position from that moment.
     */
    private BlockPos spawnPos = null;
    /**
     * Radius of the clamp, compared squared, so the default 10 gives a threshold of 100.
     */
    public double maxDistance = 10D;
    /**
     * Counts m_8119_ calls only while "binah" is loaded, and is reset to 0 each time it reaches
     * 100.
     */
    private int spawnTimer;

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (spawnPos == null) {
            spawnPos = this.m_20183_();
        }
        // Distance is taken before any correction; if the check below fails, the position and
        // current motion pass through unchanged.
        double distanceSq = spawnPos.m_203198_(this.m_20185_(), this.m_20186_(), this.m_20189_());
        double x = this.m_20185_();
        double y = this.m_20186_();
        double z = this.m_20189_();
        double dx = this.m_20184_().m_7096_();
        double dy = this.m_20184_().m_7098_();
        double dz = this.m_20184_().m_7094_();
        // Example: anchor (0,0,0) and position (20,0,0) give 400 > 100, so motion becomes
        // (-0.1,0,0) toward the anchor and the position moves to (10,0,0), maxDistance along the
        // same line.
        if (distanceSq > maxDistance * maxDistance) {
            Vec3 direction = new Vec3(x - spawnPos.m_123341_(), y - spawnPos.m_123342_(), z - spawnPos.m_123343_()).m_82541_().m_82490_(-0.1);
            dx = direction.f_82479_;
            dy = direction.f_82480_;
            dz = direction.f_82481_;
            Vec3 limitedPos = new Vec3(spawnPos.m_123341_(), spawnPos.m_123342_(), spawnPos.m_123343_()).m_82549_(new Vec3(x - spawnPos.m_123341_(), y - spawnPos.m_123342_(), z - spawnPos.m_123343_()).m_82541_().m_82490_(maxDistance));
            x = limitedPos.f_82479_;
            y = limitedPos.f_82480_;
            z = limitedPos.f_82481_;
        }
        // The position is written on every call, clamped or not; BankEntity does not override
        // m_6034_, so this reaches the parent.
        this.m_6034_(x, y, z);
        // dy is passed, but the m_20334_ override replaces it with 0.
        this.m_20334_(dx, dy, dz);
        this.m_20242_(true);
        // Unless a mod with id "binah" is loaded, nothing below runs and spawnTimer does not
        // advance.
        if (ModList.get().isLoaded("binah")) {
            spawnTimer++;
            if (spawnTimer >= 100) {
                spawnTimer=0;
                // nextInt(11) yields 0 to 10, and i <= 5 accepts 6 of those 11 values; the spawn
                // also needs BlueArchivesUtil.countEntities(this, 15, ResidentEntity.class) below
                // 20.
                int i=ThreadLocalRandom.current().nextInt(11);
                if (i<=5&& BlueArchivesUtil.countEntities(this,15,ResidentEntity.class)<20){
                double baseX = this.m_20185_();
                double baseY = this.m_20186_();
                double baseZ = this.m_20189_();
                // 生成随机偏移量（-4到+4之间）
                double offsetX = (this.f_19853_.f_46441_.m_188500_() - 0.5) * 8;
                // Example: a draw of 0.75 gives (0.75 - 0.5) * 8 = 2 added to x, while y stays at
                // the entity's own y.
                double offsetZ = (this.f_19853_.f_46441_.m_188500_() - 0.5) * 8;
                // 计算最终生成坐标
                double  spawnX = baseX + offsetX;
                double  spawnZ = baseZ + offsetZ;
                BinahUtil.spawn(f_19853_,spawnX,baseY,spawnZ);
                }
            }

        }
    }

    /**
     * This override is empty, so calls to m_6021_ on this entity have no effect.
     */
    @Override
    public void m_6021_(double x, double y, double z) {
    }

    /**
     * The argument is ignored and the parent always receives true; m_8119_ and m_8107_ also call
     * this on each run.
     */
    @Override
    public void m_20242_(boolean ignored) {
        super.m_20242_(true);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        this.m_20242_(true);
    }

    public static void init() {

    }
}
