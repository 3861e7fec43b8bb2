/*
 * Each tick runs the shared FireMob step, then, off the client, makes two scans. A 1.0 box decides
 * whether the fire has touched something, and a wider 2.0 box picks who takes the damage. Landing
 * also counts as a touch. The fire is discarded right after it explodes, so each fire blows up at
 * most once.
 */
package net.dalravan.bluearchivescraft.entity.effect;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.action.FireMob;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

/**
 * The fire that Misaki's skill drops 16 blocks above each target. Each tick FireMob pulls it down
 * with FIRE particles; on touching the ground or a living thing without the MISAKI effect it makes
 * a power-1 explosion that breaks no blocks, and every such living thing within 2 blocks takes 22.
 * It also ends after 200 ticks.
 */
public class FireMobEntity extends Mob {
    private int lifeTime;

    public FireMobEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.FIRE_MOB.get(), world);
    }

    public FireMobEntity(EntityType<FireMobEntity> type, Level world) {
        super(type, world);
        f_21364_ = 0;
        m_21557_(false);
        // Twice the budget of the other falling fires; if nothing is touched by then, the fire
        // ends without exploding.
        lifeTime = 200;
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        lifeTime--;
        FireMob.execute(this.f_19853_, this.m_20185_(), this.m_20186_(), this.m_20189_(), this);
        if (this.f_19853_.f_46443_) return;
        // Landing counts as a touch even with nobody near, so a fire that reaches empty ground
        // still explodes.
        boolean touched = this.f_19861_;
        for (Entity entity : BlueArchivesUtil.findAllEntitiesWithBoxAndSource(this, 1.0D)) {
            // Players are not spared here, only holders of the MISAKI effect. The FireMobEntity
            // check keeps a fire from setting itself off, if the scan lists it, or from setting
            // off a neighbour.
            if (entity instanceof LivingEntity living && !(living instanceof FireMobEntity)
                    && !living.m_21023_(ModMobEffects.MISAKI.get())) {
                touched = true;
            }
        }
        if (touched) {
            this.f_19853_.m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 1, Level.ExplosionInteraction.NONE);
            // The damage box is wider than the trigger box. A mob 1.5 blocks away cannot set the
            // fire off, but it still takes 22 once another target or the ground does.
            for (Entity entity : BlueArchivesUtil.findAllEntitiesWithBoxAndSource(this, 2.0D)) {
                if (entity instanceof LivingEntity living && !(living instanceof FireMobEntity)
                        && !living.m_21023_(ModMobEffects.MISAKI.get())) {
                    BlueArchivesUtil.notHurtTime(living);
                    // There is no early return, so every qualifying entity in range is hit, unlike
                    // the single-victim fires.
                    living.m_6469_(this.f_19853_.f_268497_.m_269036_(this, this), 22);
                }
            }
            this.m_146870_();
        } else if (lifeTime <= 0) {
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    public void m_7840_(double y, boolean onGroundIn, BlockState state, BlockPos pos) {
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public void m_7324_(Entity entityIn) {
    }

    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0);
        builder = builder.m_22268_(Attributes.f_22276_, 10);
        builder = builder.m_22268_(Attributes.f_22284_, 0);
        builder = builder.m_22268_(Attributes.f_22281_, 0);
        return builder;
    }
}
