// Stand-in for net.minecraft.world.entity.projectile.LargeFireball, which can't be had here.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** A fireball that flies straight on without gravity until it hits something. */
public class LargeFireball extends Projectile implements ItemSupplier {
    private ItemStack item;

    public LargeFireball(EntityType<? extends LargeFireball> type, Level level) {
        super(type, level);
    }

    public void m_37010_(ItemStack stack) {
        this.item = stack;
    }

    @Override
    public ItemStack m_7846_() {
        return this.item;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        HitResult hit = ProjectileUtil.m_278180_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS) {
            this.m_6532_(hit);
        }
        Vec3 v = this.m_20184_();
        // Moves at constant velocity; Minecraft's scales velocity by 0.95 and adds its
        // acceleration each tick.
        this.m_6034_(this.m_20185_() + v.f_82479_, this.m_20186_() + v.f_82480_, this.m_20189_() + v.f_82481_);
    }

    @Override
    protected void m_8097_() {
    }
}
