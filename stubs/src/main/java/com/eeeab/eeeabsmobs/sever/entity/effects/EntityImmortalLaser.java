// Stand-in for com.eeeab.eeeabsmobs.sever.entity.effects.EntityImmortalLaser, which can't be had here.
package com.eeeab.eeeabsmobs.sever.entity.effects;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * The laser of EEEAB's Mobs' boss the Immortal.
 * Only its kind matters here (the project checks who dealt a hit); nothing of it is rebuilt.
 */
public abstract class EntityImmortalLaser extends Entity {
    protected EntityImmortalLaser(EntityType<? extends EntityImmortalLaser> type, Level level) {
        super(type, level);
    }
}
