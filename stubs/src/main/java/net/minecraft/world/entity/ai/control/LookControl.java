// Stand-in for net.minecraft.world.entity.ai.control.LookControl, which can't be had here.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/** Turns the mob's head (and yaw) toward the spot it was told to look at. */
public class LookControl {
    protected final Mob f_24937_;
    protected double f_24941_;
    protected double f_24942_;
    protected double f_24943_;
    protected boolean hasWanted;

    public LookControl(Mob mob) {
        this.f_24937_ = mob;
    }

    public void m_24964_(Vec3 pos) {
        this.m_24946_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public void m_148051_(Entity entity) {
        this.m_24946_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_());
    }

    /**
     * yMax and xMax are ignored here, unlike the game, which caps each tick's head turn by them.
     */
    public void m_24960_(Entity entity, float yMax, float xMax) {
        this.m_24946_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_());
    }

    public void m_24946_(double x, double y, double z) {
        this.f_24941_ = x;
        this.f_24942_ = y;
        this.f_24943_ = z;
        this.hasWanted = true;
        double dx = x - this.f_24937_.m_20185_();
        double dz = z - this.f_24937_.m_20189_();
        double dy = y - this.f_24937_.m_20188_();
        float yaw = (float) (Math.atan2(dz, dx) * (180D / Math.PI)) - 90.0F;
        float pitch = (float) (-(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * (180D / Math.PI)));
        // The head turns fully at once when the target is set, unlike the game, which turns it
        // step by step in its tick.
        this.f_24937_.m_5616_(yaw);
        this.f_24937_.m_146926_(pitch);
    }

}
