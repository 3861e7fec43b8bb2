/*
 * A thrown handcuffs projectile that, on striking a living entity, tries to apply the handcuffs
 * through HandcuffsItem.apply. Only when that call returns true does it deal 1 damage and play a
 * sound. Both hit hooks call m_146870_ when the level's f_46443_ flag is false, whether or not
 * anything was applied.
 */
package net.dalravan.bluearchivescraft.entity.projectile;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.item.HandcuffsItem;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.DamageHelper;

import org.jetbrains.annotations.NotNull;

public class HandcuffsProjectileEntity extends ThrowableItemProjectile {
    public HandcuffsProjectileEntity(EntityType<? extends HandcuffsProjectileEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public HandcuffsProjectileEntity(Level pLevel, LivingEntity pShooter) {
        super(ModEntities.HANDCUFFS_PROJECTILE.get(), pShooter, pLevel);
    }

    @Override
    protected @NotNull Item m_7881_() {
        return ModItems.handcuffs.get();
    }

    @Override
    protected void m_5790_(@NotNull EntityHitResult pResult) {
        super.m_5790_(pResult);
        if (!this.m_9236_().f_46443_) {
            Entity entity = pResult.m_82443_();
            // && short-circuits, so apply only runs for living targets. The damage and sound
            // follow only when apply returns true, and the owner from m_19749_ is cast to
            // LivingEntity for that call.
            if (entity instanceof LivingEntity living && HandcuffsItem.apply(living, (LivingEntity) this.m_19749_())) {
                living.m_6469_(DamageHelper.getDamage().getDamageSources().m_269341_(), 1f);
                BlueArchivesUtil.playSound(this, SoundEvents.f_11745_);
            }
            // Reached even when apply returns false or the entity is not living, so a failed
            // attempt still uses up the projectile.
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
