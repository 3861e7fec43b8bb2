/*
 * A primed explosive that falls, bounces and burns a synced fuse, then explodes and hits nearby
 * living entities with one of three effects chosen by COLOR. Each update shortens the fuse early
 * on, applies gravity and drag, and counts the fuse down. When it runs out, the entity removes
 * itself, runs the overridden blast on the server only, and applies the colour effect within 2
 * blocks.
 */
package net.dalravan.bluearchivescraft.entity.projectile;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.entity.tacz.base.TaczBaseEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class RabuTNTEntity extends PrimedTnt {
    private boolean firstInGround;

    public RabuTNTEntity(PlayMessages.SpawnEntity packet, Level level) {
        super(ModEntities.rabu_tnt.get(), level);
    }

    public RabuTNTEntity(EntityType<? extends PrimedTnt> type, Level p_32083_) {
        super(type, p_32083_);
        this.f_19850_ = true;
        // Starts the synced fuse at 40, so a landing cut of 30 leaves 10.
        setBombTime(40);
    }

    public void setOwner(LivingEntity p_32089_) {
        this.f_32072_ = p_32089_;
    }

    public void setBombTime(int time) {
        this.f_19804_.m_135381_(f_32071_, time);
    }

    public void setColor(int color) {
        this.f_19804_.m_135381_(COLOR, color);
    }

    /**
     * Selects the blast effect: values 0, 1 and 2 each have a branch in the update, and any other
     * value adds none; m_8097_ registers it with 0.
     */
    public static final EntityDataAccessor<Integer> COLOR = SynchedEntityData.m_135353_(RabuTNTEntity.class, EntityDataSerializers.f_135028_);


    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(COLOR, 0);
    }

    public int getColor() {
        return this.f_19804_.m_135370_(COLOR);
    }

    @Override
    public void m_8119_() {
        // Before the first landing the fuse loses 30 on landing, and again on every update in
        // which a living non-TaczBaseEntity is within 1 block. So 40 can fall to 10 and then to
        // -20, which the expiry check still treats as expired.
        if (!firstInGround) {
            if (this.f_19861_) {
                firstInGround = true;
                setBombTime(m_32100_() - 30);
            }

            for (Entity entity : BlueArchivesUtil.findAllEntities(this, 1)) {
                if (entity instanceof LivingEntity && !(entity instanceof TaczBaseEntity)) {
                    setBombTime(m_32100_() - 30);
                    break;
                }
            }
        }
        if (!this.m_20068_()) {
            this.m_20256_(this.m_20184_().m_82520_(0.0D, -0.04D, 0.0D));
        }

        this.m_6478_(MoverType.SELF, this.m_20184_());
        this.m_20256_(this.m_20184_().m_82490_(0.98D));
        // On ground, horizontal speed is scaled by 0.7 and vertical speed is reversed and halved,
        // which gives a bounce.
        if (this.f_19861_) {
            this.m_20256_(this.m_20184_().m_82542_(0.7D, -0.5D, 0.7D));
        }
        int fuse = this.m_32100_() - 1;
        this.m_32085_(fuse);
        if (fuse <= 0) {
            m_146870_();
            if (!this.f_19853_.f_46443_) {
                this.m_32103_();
            }
            // There is no side check here. Colour 0 deals 1 damage plus an amplifier-4 effect for
            // 300 ticks, colour 1 deals 0.2 times the victim's m_21233_ value, and colour 2 gives
            // an amplifier-4 effect for 200 ticks.
            for (var entity : BlueArchivesUtil.findAllEntities(this, 2)) {
                if (entity instanceof LivingEntity livingEntity && !(entity instanceof TaczBaseEntity)) {

                    if (getColor() == 0) {
                        livingEntity.m_6469_(livingEntity.f_19853_.f_268497_.m_269341_(), 1);
                        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30 * 10, 4));
                    }
                    if (getColor() == 1) {
                        livingEntity.m_6469_(livingEntity.f_19853_.f_268497_.m_269341_(), livingEntity.m_21233_() * 0.2f);
                    }

                    if (getColor() == 2) {
                        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 20 * 10, 4));
                    }


                }
            }
        } else {
            this.m_20073_();
            if (this.f_19853_.f_46443_) {
                this.f_19853_.m_7106_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + 0.5D, this.m_20189_(), 0.0D, 0.0D, 0.0D);
            }
        }
    }

    @Override
    protected void m_32103_() {
        // A true BlueArchivesUtil.hasBAExplosion result for this level suppresses the blast.
        // Otherwise it is a power-4 blast with ExplosionInteraction.NONE, which breaks no blocks.
        if (BlueArchivesUtil.hasBAExplosion(f_19853_)) {
            return;
        }
        this.f_19853_.m_254849_(this, this.m_20185_(), this.m_20227_(0.0625D), this.m_20189_(), 4.0F, Level.ExplosionInteraction.NONE);
    }
}
