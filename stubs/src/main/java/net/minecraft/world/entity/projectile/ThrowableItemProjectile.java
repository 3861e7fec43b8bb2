// Stand-in for net.minecraft.world.entity.projectile.ThrowableItemProjectile, which can't be had here.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class ThrowableItemProjectile extends ThrowableProjectile implements ItemSupplier {
    private ItemStack item;

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, double x, double y, double z, Level level) {
        super(type, x, y, z, level);
    }

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter, Level level) {
        super(type, shooter, level);
    }

    public void m_37446_(ItemStack stack) {
        // Copies the full count; Minecraft's keeps one item, and only for a stack that is not the
        // plain default item.
        this.item = stack.m_41777_();
    }

    protected abstract Item m_7881_();

    @Override
    public ItemStack m_7846_() {
        return this.item == null ? new ItemStack(this.m_7881_()) : this.item;
    }

    @Override
    protected void m_8097_() {
    }
}
