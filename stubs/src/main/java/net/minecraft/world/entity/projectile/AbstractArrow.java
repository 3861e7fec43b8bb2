// Stand-in for net.minecraft.world.entity.projectile.AbstractArrow, which can't be had here.
package net.minecraft.world.entity.projectile;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0D;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected abstract ItemStack m_7941_();

    protected SoundEvent m_7239_() {
        return null;
    }

    protected boolean m_142470_(Player player) {
        // Always false here; Minecraft's tryPickup adds the arrow's item to the inventory
        // depending on the pickup setting.
        return false;
    }

    public void m_36781_(double damage) {
        this.baseDamage = damage;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        net.minecraft.world.phys.HitResult hit = ProjectileUtil.m_278180_(this, this::m_5603_);
        if (hit.m_6662_() != net.minecraft.world.phys.HitResult.Type.MISS) {
            this.m_6532_(hit);
        }
        net.minecraft.world.phys.Vec3 v = this.m_20184_();
        this.m_6034_(this.m_20185_() + v.f_82479_, this.m_20186_() + v.f_82480_, this.m_20189_() + v.f_82481_);
        if (!this.m_20068_()) this.m_20256_(v.m_82490_(0.99D).m_82520_(0.0D, -0.05D, 0.0D));
    }

    @Override
    protected void m_8097_() {
    }
}
