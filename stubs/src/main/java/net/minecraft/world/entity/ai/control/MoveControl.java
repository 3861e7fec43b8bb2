// Stand-in for net.minecraft.world.entity.ai.control.MoveControl, which can't be had here.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class MoveControl {
    protected final Mob f_24974_;
    public double f_24975_;
    public double f_24976_;
    public double f_24977_;
    protected double f_24978_;
    protected boolean hasWanted;

    public MoveControl(Mob mob) {
        this.f_24974_ = mob;
    }

    public boolean m_24995_() {
        return this.hasWanted;
    }

    public void m_6849_(double x, double y, double z, double speed) {
        this.f_24975_ = x;
        this.f_24976_ = y;
        this.f_24977_ = z;
        this.f_24978_ = speed;
        this.hasWanted = true;
    }

    /** Moves the mob straight toward the wanted spot, by at most the speed (times its movement speed) a tick. */
    public void m_8126_() {
        if (!this.hasWanted) return;
        double dx = this.f_24975_ - this.f_24974_.m_20185_();
        double dy = this.f_24976_ - this.f_24974_.m_20186_();
        double dz = this.f_24977_ - this.f_24974_.m_20189_();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double step = Math.max(0.0D, this.f_24978_ * this.f_24974_.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_));
        if (dist <= step || dist < 1.0E-4D) {
            // The position is set directly, unlike the game, which sets the mob's forward speed
            // and lets its movement and collisions carry it.
            this.f_24974_.m_6034_(this.f_24975_, this.f_24976_, this.f_24977_);
            this.hasWanted = false;
        } else {
            this.f_24974_.m_6034_(this.f_24974_.m_20185_() + dx / dist * step, this.f_24974_.m_20186_() + dy / dist * step, this.f_24974_.m_20189_() + dz / dist * step);
        }
        // The yaw is set exactly, whereas the game turns at most 90 degrees a tick.
        this.f_24974_.m_146922_((float) (Math.atan2(dz, dx) * (180D / Math.PI)) - 90.0F);
    }
}
