package net.dalravan.bluearchivescraft.entity.effect;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.action.FireMob;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

/**
 * The fire that Kikyou's skill (KI.summon) drops 8 blocks above its target. It falls, and the first
 * living thing within 1 block that is neither a player nor a Kikyou holder takes the damage set by
 * setDamage (magic damage, no explosion, no block damage); the fire then ends. It also ends on the
 * ground or after 100 ticks.
 */
public class Fire3Entity extends Mob {
    private float damage;
    private int lifeTime;

    public Fire3Entity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.FIRE_3.get(), world);
    }

    public Fire3Entity(EntityType<Fire3Entity> type, Level world) {
        super(type, world);
        f_21364_ = 0;
        m_21557_(false);
        lifeTime = 100;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        lifeTime--;
        // Same fall and FIRE particles as the other falling fire (FireMob).
        FireMob.execute(this.f_19853_, this.m_20185_(), this.m_20186_(), this.m_20189_(), this);
        if (this.f_19853_.f_46443_) return;
        for (Entity entity : BlueArchivesUtil.findAllEntitiesWithBoxAndSource(this, 1.0D)) {
            if (entity instanceof LivingEntity living && !(living instanceof Player) && !(living instanceof Fire3Entity)
                    && !living.m_21023_(ModMobEffects.Kikyou.get())) {
                BlueArchivesUtil.notHurtTime(living);
                living.m_6469_(this.f_19853_.f_268497_.m_269425_(), this.damage);
                this.m_146870_();
                return;
            }
        }
        if (this.f_19861_ || lifeTime <= 0) {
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
