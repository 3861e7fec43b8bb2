// Stand-in for com.github.L_Ender.cataclysm.entity.projectile.Ignis_Abyss_Fireball_Entity, which can't be had here.
package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/**
 * The abyss fireball Cataclysm's Ignis shoots.
 * Only its kind matters here (the project checks who dealt a hit); nothing of it is rebuilt.
 */
public class Ignis_Abyss_Fireball_Entity extends Projectile {
    public Ignis_Abyss_Fireball_Entity(EntityType<? extends Ignis_Abyss_Fireball_Entity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }
}
