// Stand-in for net.minecraft.world.entity.item.PrimedTnt, which can't be had here.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class PrimedTnt extends Entity {
    protected static final net.minecraft.network.syncher.EntityDataAccessor<Integer> f_32071_ = net.minecraft.network.syncher.SynchedEntityData.m_135353_(PrimedTnt.class, net.minecraft.network.syncher.EntityDataSerializers.f_135028_);
    public LivingEntity f_32072_;

    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) {
        super(type, level);
    }

    public int m_32100_() { return this.f_19804_.m_135370_(f_32071_); }
    public void m_32085_(int fuse) { this.f_19804_.m_135381_(f_32071_, fuse); }
    public LivingEntity m_19749_() { return f_32072_; }

    /** Counts the fuse down; at zero it is removed and explodes (on the server). */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Unlike vanilla, no gravity or movement is applied before the fuse counts down.
        int f = this.m_32100_() - 1;
        this.m_32085_(f);
        if (f <= 0) {
            this.m_146870_();
            if (!this.f_19853_.f_46443_) this.m_32103_();
        }
    }

    protected void m_32103_() {
        this.f_19853_.m_254849_(this, this.m_20185_(), this.m_20227_(0.0625D), this.m_20189_(), 4.0F, Level.ExplosionInteraction.TNT);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(f_32071_, 80);
    }

    /**
     * Unlike vanilla, the fuse is neither saved nor loaded.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }
}
