// Stand-in for net.minecraft.world.entity.monster.Slime, which can't be had here.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Slime extends Monster {
    public Slime(EntityType<? extends Slime> type, Level level) {
        super(type, level);
    }
}
