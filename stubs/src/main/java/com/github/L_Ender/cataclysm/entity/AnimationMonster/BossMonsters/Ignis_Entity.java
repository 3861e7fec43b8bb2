// Stand-in for com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.Ignis_Entity, which can't be had here.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * Cataclysm's boss Ignis.
 * Only its kind matters here (the project checks who dealt a hit); nothing of it is rebuilt.
 */
public class Ignis_Entity extends Monster {
    public Ignis_Entity(EntityType<? extends Ignis_Entity> type, Level level) {
        super(type, level);
    }
}
