// Stand-in for net.minecraft.world.entity.item.ItemEntity, which can't be had here.
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item;
    private int pickupDelay;
    private UUID thrower;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        this.m_6034_(x, y, z);
        this.item = stack;
    }

    public ItemStack m_32055_() { return item; }
    public void m_32010_(int delay) { this.pickupDelay = delay; }
    public void m_32052_(UUID thrower) { this.thrower = thrower; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Unlike vanilla, ticking only counts the pickup delay down, with no movement, merging or
        // despawn by age.
        if (this.pickupDelay > 0 && this.pickupDelay != 32767) --this.pickupDelay;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }
}
