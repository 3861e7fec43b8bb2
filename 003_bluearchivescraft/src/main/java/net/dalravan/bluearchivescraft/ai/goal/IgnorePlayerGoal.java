/*
 * While the ocelot's persistent int "notGoPlayer" is above zero, null is passed to m_6710_ on
 * start and on each tick. This goal only reads that value and never changes it.
 */
package net.dalravan.bluearchivescraft.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Ocelot;

public class IgnorePlayerGoal extends Goal {
    private final Ocelot ocelot;

    public IgnorePlayerGoal(Ocelot ocelot) {
        this.ocelot = ocelot;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        return ocelot.getPersistentData().m_128451_("notGoPlayer") > 0;
    }

    @Override
    public boolean m_8045_() {
        return ocelot.getPersistentData().m_128451_("notGoPlayer") > 0;
    }

    @Override
    public void m_8056_() {
        // The value is read again here instead of relying on the earlier check, so a change in
        // between is respected.
        if (this.m_8036_()) {
            ocelot.m_6710_(null);
        }
    }

    @Override
    public void m_8037_() {
        if (this.m_8036_()) {
            ocelot.m_6710_(null);
        }
    }
}
