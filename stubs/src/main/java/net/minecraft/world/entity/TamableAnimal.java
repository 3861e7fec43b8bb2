// Stand-in for net.minecraft.world.entity.TamableAnimal, which can't be had here.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    private java.util.UUID owner;
    private boolean tame;
    private boolean orderedToSit;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public java.util.UUID m_21805_() { return owner; }
    public void m_21816_(java.util.UUID owner) { this.owner = owner; }
    /**
     * Nothing in this stub sets tame, so this stays false, unlike the game, where taming sets it.
     */
    public boolean m_21824_() { return tame; }
    public LivingEntity m_269323_() {
        if (owner == null || this.f_19853_ == null) return null;
        return this.f_19853_.m_46003_(owner);
    }
    public boolean m_21827_() { return orderedToSit; }
}
