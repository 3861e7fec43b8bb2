// Stand-in for net.minecraft.world.entity.animal.Ocelot, which can't be had here.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Ocelot extends Animal {
    public Ocelot(EntityType<? extends Ocelot> type, Level level) {
        super(type, level);
    }

    @Override
    public AgeableMob m_142606_(net.minecraft.server.level.ServerLevel level, AgeableMob partner) {
        // Returns null here; vanilla makes a baby ocelot.
        return null;
    }
}
