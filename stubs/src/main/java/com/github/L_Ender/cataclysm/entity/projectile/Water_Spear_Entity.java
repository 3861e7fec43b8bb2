// Stand-in for com.github.L_Ender.cataclysm.entity.projectile.Water_Spear_Entity, which can't be had here.
package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/**
 * A water spear thrown by Cataclysm's Scylla.
 * Only its kind matters here (the project checks who dealt a hit); nothing of it is rebuilt.
 */
public class Water_Spear_Entity extends Projectile {
    public Water_Spear_Entity(EntityType<? extends Water_Spear_Entity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }
}
