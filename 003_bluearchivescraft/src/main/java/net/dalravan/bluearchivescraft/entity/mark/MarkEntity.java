/*
 * Keeps this mob near the point where it first updates and, every 100 updates, may add a
 * ResidentEntity at a random x/z offset from it. The m_8119_ override fixes spawnPos on its first
 * call and pulls the position back to maxDistance from it when exceeded. It writes the position
 * through super.m_6034_, and both motion setters zero the y component. m_20242_ always forwards
 * true, and the boolean checks m_6785_, m_6094_, m_6469_ and m_142535_ return false. Unlike
 * BankEntity, the spawn counter advances on every call with no mod check.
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
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalravan.bluearchivescraft.entity.npc.ResidentEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class MarkEntity extends Mob {
    /**
     * The packet argument is not read; construction goes through ModEntities.MARK.
     */
    public MarkEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.MARK.get(), world);
    }

    public MarkEntity(EntityType<MarkEntity> type, Level world) {
        super(type, world);
        this.f_21364_ = 0;
        this.m_21557_(false);
        this.m_21530_();
    }

    /**
     * Any y passed here reaches the parent as 0, so the pull-back motion from m_8119_ loses its
     * middle component.
     */
    @Override
    public void m_20334_(double x, double y, double z) {
        super.m_20334_(x, 0, z);
    }

    @Override
    public void m_20256_(Vec3 motion) {
        super.m_20256_(new Vec3(motion.f_82479_, 0, motion.f_82481_));
    }

    /**
     * This stays null until the first m_8119_ call, then holds the block position from that
     * moment; the clamp measures from it.
     */
    private BlockPos spawnPos = null;
    /**
     * Radius of the clamp, compared squared, so the default 10 means a threshold of 100.
     */
    public double maxDistance = 10D;
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (spawnPos == null) {
            spawnPos = this.m_20183_();
        }
        double distanceSq = spawnPos.m_203198_(this.m_20185_(), this.m_20186_(), this.m_20189_());
        double x = this.m_20185_();
        double y = this.m_20186_();
        double z = this.m_20189_();
        double dx = this.m_20184_().m_7096_();
        double dy = this.m_20184_().m_7098_();
        double dz = this.m_20184_().m_7094_();
        // Example: anchor (0,64,0) and position (0,64,15) give 225 > 100, so the position becomes
        // (0,64,10) and motion becomes (0,0,-0.1), pointing back toward the anchor.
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
        // super: this class's own m_6034_ ignores every other caller.
        super.m_6034_(x, y, z);
        this.m_20334_(dx, dy, dz);
        // The counter advances on every call, whether or not the clamp fired, and wraps to 0 at
        // 100.
        spawnTimer++;
        this.m_20242_(true);
        if(spawnTimer>=100){
            spawnTimer=0;
            // nextInt(11) yields 0 to 10, and i <= 3 accepts 4 of those 11; the spawn also needs
            // countEntities(this, 300.0, ResidentEntity.class) under 40.
            int i=ThreadLocalRandom.current().nextInt(11);
            if(i<=3&& BlueArchivesUtil.countEntities(this,300.0,ResidentEntity.class)<40){
                double baseX = this.m_20185_();
                double baseY = this.m_20186_();
                double baseZ = this.m_20189_();
                // 生成随机偏移量（-40到+40之间）
                double offsetX = (this.f_19853_.f_46441_.m_188500_() - 0.5) * 80;
                // Example: draws of 0.9 and 0.1 give offsets (0.9 - 0.5) * 80 = 32 on x and -32 on
                // z, while y is the mark's own.
                double offsetZ = (this.f_19853_.f_46441_.m_188500_() - 0.5) * 80;
                // 计算最终生成坐标
                double  spawnX = baseX + offsetX;
                double  spawnZ = baseZ + offsetZ;
                // The resident is built with ModEntities.resident and positioned through its own
                // m_6034_ before it is passed to m_7967_.
                ResidentEntity residentEntity=new ResidentEntity(ModEntities.resident.get(),this.f_19853_);
                residentEntity.m_6034_(spawnX,baseY,spawnZ);
                this.f_19853_.m_7967_(residentEntity);
            }
        }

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
     * Returns false for every source and amount, and the parent is never called.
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

    /**
     * This override is empty: any caller of m_6034_ on a MarkEntity, including code outside this
     * class that tries to place it, has no effect.
     */
    @Override
    public void m_6034_(double x, double y, double z) {
    }

    public void m_7840_(double y, boolean onGroundIn, BlockState state, BlockPos pos) {
    }

    /**
     * The argument is ignored and true is always forwarded; m_8119_ and m_8107_ call this again on
     * each run.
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
    /**
     * Counts m_8119_ calls toward the 100-call spawn roll; only m_8119_ reads or resets it.
     */
    private int spawnTimer;
    public static void init() {

    }
}
