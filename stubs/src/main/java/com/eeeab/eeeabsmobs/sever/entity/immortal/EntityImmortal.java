// Stand-in for com.eeeab.eeeabsmobs.sever.entity.immortal.EntityImmortal, which can't be had here.
package com.eeeab.eeeabsmobs.sever.entity.immortal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * EEEAB's Mobs' boss the Immortal.
 * Only its kind matters here (the project checks who dealt a hit); nothing of it is rebuilt.
 */
public class EntityImmortal extends Monster {
    public EntityImmortal(EntityType<? extends EntityImmortal> type, Level level) {
        super(type, level);
    }
}
