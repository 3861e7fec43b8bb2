/*
 * A thrown item projectile that damages the living entity it strikes, scaling the amount by a
 * count the thrower can set. When the level's f_46443_ flag is false, an entity hit passes count +
 * 1 damage, using a source taken from DamageHelper, to a living target. Either hit hook then calls
 * m_146870_.
 */
package net.dalravan.bluearchivescraft.entity.projectile;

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
import net.dalravan.bluearchivescraft.util.DamageHelper;

import org.jetbrains.annotations.NotNull;

public class CreditPointProjectileEntity extends ThrowableItemProjectile {
    /**
     * Added to a base of 1 on a living hit. It stays 0 unless setCount is called, so a projectile
     * that was never given a count deals exactly 1.
     */
    private int count;

    public CreditPointProjectileEntity(EntityType<? extends CreditPointProjectileEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public CreditPointProjectileEntity(Level pLevel, LivingEntity pShooter) {
        super(ModEntities.CreditPoint.get(), pShooter, pLevel);
    }

    @Override
    protected @NotNull Item m_7881_() {
        return ModItems.CreditPoint.get();
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    protected void m_5790_(@NotNull EntityHitResult pResult) {
        super.m_5790_(pResult);
        if (!this.m_9236_().f_46443_) {
            Entity entity = pResult.m_82443_();
            if (entity instanceof LivingEntity living) {
                // Example: after setCount(4) this passes 4 + 1 = 5 as the amount.
                living.m_6469_(DamageHelper.getDamage().getDamageSources().m_269425_(), count + 1);
            }
            // Runs for every struck entity, living or not, but only while f_46443_ is false.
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
