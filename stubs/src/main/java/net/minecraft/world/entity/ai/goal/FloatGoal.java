// Stand-in for net.minecraft.world.entity.ai.goal.FloatGoal, which can't be had here.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return this.mob.m_20069_();
    }

    @Override
    public void m_8037_() {
        // This stub jumps every tick, unlike the game's 80% chance.
        this.mob.m_21569_().m_24901_();
    }
}
