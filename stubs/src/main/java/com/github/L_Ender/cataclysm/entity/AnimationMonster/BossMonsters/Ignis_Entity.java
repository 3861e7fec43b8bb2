// Stand-in for com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.Ignis_Entity, which can't be had here.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters;

public class Ignis_Entity {
}
