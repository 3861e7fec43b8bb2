// Stand-in for com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.Ender_Guardian_Entity, which can't be had here.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters;

public class Ender_Guardian_Entity {
}
