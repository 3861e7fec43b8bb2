// Stand-in for net.minecraft.world.entity.ai.control.JumpControl, which can't be had here.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class JumpControl {
    private final Mob mob;
    protected boolean f_24897_;

    public JumpControl(Mob mob) {
        this.mob = mob;
    }

    public void m_24901_() {
        this.f_24897_ = true;
    }

    public void m_8124_() {
        if (this.f_24897_) {
            // This stub jumps at once, whereas the game only sets the mob's jumping flag here.
            this.mob.m_6135_();
        }
        this.f_24897_ = false;
    }
}
