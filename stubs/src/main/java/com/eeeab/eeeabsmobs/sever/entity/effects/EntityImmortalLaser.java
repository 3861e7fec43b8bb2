// Stand-in for com.eeeab.eeeabsmobs.sever.entity.effects.EntityImmortalLaser, which can't be had here.
package com.eeeab.eeeabsmobs.sever.entity.effects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * The laser of EEEAB's Mobs' boss the Immortal.
 * Only its kind matters here (the project checks who dealt a hit); nothing of it is rebuilt.
 */
public class EntityImmortalLaser extends Entity {
    public EntityImmortalLaser(EntityType<? extends EntityImmortalLaser> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
