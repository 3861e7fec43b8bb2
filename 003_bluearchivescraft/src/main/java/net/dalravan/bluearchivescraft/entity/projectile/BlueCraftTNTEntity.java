/*
 * Defines a primed TNT variant that can be given an owner and a fuse length. It falls with gravity
 * and drag, and its fuse shortens when it first lands or while a living entity is within 1 block.
 * When the fuse runs out it discards itself and, on the server, explodes without breaking blocks
 * unless BlueArchivesUtil.hasBAExplosion reports true for the level. It also hits every
 * non-creative living entity within 4 blocks twice, each time for the owner's current health.
 */
package net.dalravan.bluearchivescraft.entity.projectile;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class BlueCraftTNTEntity extends PrimedTnt {

    /**
     * Turns true on the first tick spent on the ground, so landing takes 30 ticks off the fuse
     * only once.
     */
    private boolean firstInGround;

    public BlueCraftTNTEntity(PlayMessages.SpawnEntity packet, Level world) {
        super(ModEntities.BLUE_CRAFT_TNT.get(), world);
    }

    public BlueCraftTNTEntity(EntityType<? extends PrimedTnt> type, Level world) {
        super(type, world);
        this.f_19850_ = true;
    }

    public void setOwner(LivingEntity owner) {
        this.f_32072_ = owner;
    }

    public void setBombTime(int fuse) {
        this.f_19804_.m_135381_(f_32071_, fuse);
    }

    @Override
    public void m_8119_() {
        // Until the entity lands, the proximity check takes 30 ticks off on every tick that a
        // living entity is within 1 block, because that check never sets the latch. E.g. a fuse of
        // 80 that lands next to a mob drops to 20 in that tick, before the usual one-tick
        // decrement.
        if (!this.firstInGround) {
            if (this.f_19861_) {
                this.firstInGround = true;
                this.setBombTime(this.m_32100_() - 30);
            }
            for (Entity entityToHit : BlueArchivesUtil.findAllEntities(this, 1.0)) {
                if (entityToHit instanceof LivingEntity) {
                    this.setBombTime(this.m_32100_() - 30);
                    break;
                }
            }

        }
        // Gravity is 0.04 per tick and drag keeps 98% of the motion; on the ground, horizontal
        // speed drops to 70% and vertical motion reverses at half strength.
        if (!this.m_20068_()) {
            this.m_20256_(this.m_20184_().m_82520_(0.0, -0.04, 0.0));
        }

        this.m_6478_(MoverType.SELF, this.m_20184_());
        this.m_20256_(this.m_20184_().m_82490_(0.98));
        if (this.f_19861_) {
            this.m_20256_(this.m_20184_().m_82542_(0.7, -0.5, 0.7));
        }

        int i = this.m_32100_() - 1;
        this.m_32085_(i);
        // Players in creative mode are skipped, and everyone else, players and mobs alike, is hit
        // for the owner's current health rather than its max health. The second hit is attributed
        // to the owner, and notHurtTime is called before each hit. With no owner, nobody is hurt.
        if (i <= 0) {
            this.m_146870_();
            if (!this.f_19853_.f_46443_) {
                this.m_32103_();
            }
            for (Entity nearby : BlueArchivesUtil.findAllEntities(this, 4.0)) {
                if (nearby instanceof LivingEntity livingEntity) {
                    if (nearby instanceof Player player) {
                        if (!player.m_7500_()) {
                            BlueArchivesUtil.notHurtTime(livingEntity);
                            if (this.f_32072_ != null) {
                                livingEntity.m_6469_(livingEntity.f_19853_.f_268497_.m_269341_(), this.f_32072_.m_21223_());
                                BlueArchivesUtil.notHurtTime(livingEntity);
                                livingEntity.m_6469_(livingEntity.f_19853_.f_268497_.m_269036_(this.f_32072_, this.f_32072_), this.f_32072_.m_21223_());
                            }
                        }
                    } else {
                        BlueArchivesUtil.notHurtTime(livingEntity);
                        if (this.f_32072_ != null) {
                            livingEntity.m_6469_(livingEntity.f_19853_.f_268497_.m_269341_(), this.f_32072_.m_21223_());
                            BlueArchivesUtil.notHurtTime(livingEntity);
                            livingEntity.m_6469_(livingEntity.f_19853_.f_268497_.m_269036_(this.f_32072_, this.f_32072_), this.f_32072_.m_21223_());
                        }
                    }
                }
            }
        } else {
            // While the fuse runs, the fluid state is updated, and each tick the client adds one
            // smoke particle half a block above the entity.
            this.m_20073_();
            if (this.f_19853_.f_46443_) {
                this.f_19853_.m_7106_(
                        ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + 0.5F, this.m_20189_(), 0.0D, 0.0D, 0.0D);
            }
        }
    }

    @Override
    protected void m_32103_() {
        // When hasBAExplosion is true there is no explosion at all; otherwise the explosion has
        // power 4, sits 1/16 of the entity's height up and breaks no blocks.
        if (BlueArchivesUtil.hasBAExplosion(this.f_19853_)) {
            return;
        }
        this.f_19853_.m_254849_(this, this.m_20185_(), this.m_20227_(0.0625D), this.m_20189_(), 4.0F, Level.ExplosionInteraction.NONE);
    }


}
