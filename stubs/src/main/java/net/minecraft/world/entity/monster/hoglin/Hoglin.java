// Stand-in for net.minecraft.world.entity.monster.hoglin.Hoglin, which can't be had here.
package net.minecraft.world.entity.monster.hoglin;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Hoglin extends Animal {
    public Hoglin(EntityType<? extends Hoglin> type, Level level) {
        super(type, level);
    }

    @Override
    public AgeableMob m_142606_(net.minecraft.server.level.ServerLevel level, AgeableMob partner) {
        // Returns null here; vanilla makes a baby hoglin.
        return null;
    }
}
