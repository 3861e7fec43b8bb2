// Stand-in for com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Scylla.Scylla_Entity, which can't be had here.
package com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Scylla;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * Cataclysm's boss Scylla.
 * Only its kind matters here (the project checks who dealt a hit); nothing of it is rebuilt.
 */
public class Scylla_Entity extends Monster {
    public Scylla_Entity(EntityType<? extends Scylla_Entity> type, Level level) {
        super(type, level);
    }
}
