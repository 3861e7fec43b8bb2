/*
 * A thrown medikit that, on striking a player, calls m_5634_ on them with 80% of the thrower's
 * m_21233_ and shows one particle above them. Nothing happens unless the level's f_46443_ flag is
 * false and the owner is a LivingEntity. Both hit hooks then call m_146870_.
 */
package net.dalravan.bluearchivescraft.entity.projectile;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;

import org.jetbrains.annotations.NotNull;

public class SerinaMedikitProjectileEntity extends ThrowableItemProjectile {
    public SerinaMedikitProjectileEntity(EntityType<? extends SerinaMedikitProjectileEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public SerinaMedikitProjectileEntity(Level pLevel, LivingEntity pShooter) {
        super(ModEntities.SERINA_MEDIKIT_PROJECTILE.get(), pShooter, pLevel);
    }

    @Override
    protected @NotNull Item m_7881_() {
        return ModItems.serina_medikit.get();
    }

    @Override
    protected void m_5790_(@NotNull EntityHitResult pResult) {
        super.m_5790_(pResult);
        if (!this.m_9236_().f_46443_) {
            Entity entity = pResult.m_82443_();
            // Only players are affected. Any other struck entity, or a hit whose owner is not
            // living, just leads to m_146870_ below.
            if (entity instanceof Player player && this.m_19749_() instanceof LivingEntity living) {
                // The amount comes from the thrower, not the target: an owner m_21233_ of 20 gives
                // 20 * 0.8 = 16.
                player.m_5634_(living.m_21233_() * 0.8f);
                // A single particle 2 blocks above the player's position, with (0, 1, 0) passed as
                // its motion arguments.
                player.f_19853_.m_7106_(ParticleTypes.f_123750_, player.m_20185_(), player.m_20186_() + 2, player.m_20189_(), 0, 1, 0);
            }
            this.m_146870_();
        }
    }

    @Override
    protected void m_6532_(@NotNull HitResult pResult) {
        super.m_6532_(pResult);
        if (!this.m_9236_().f_46443_) {
            this.m_146870_();
        }
    }
}
