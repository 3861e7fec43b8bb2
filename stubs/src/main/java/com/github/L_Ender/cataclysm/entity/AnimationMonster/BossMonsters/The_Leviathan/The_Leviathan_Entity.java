// Stand-in for com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.The_Leviathan_Entity, which can't be had here.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * Cataclysm's boss the Leviathan.
 * Only its kind matters here (the project checks who dealt a hit); nothing of it is rebuilt.
 */
public class The_Leviathan_Entity extends Monster {
    public The_Leviathan_Entity(EntityType<? extends The_Leviathan_Entity> type, Level level) {
        super(type, level);
    }
}
