// Stand-in for com.github.L_Ender.cataclysm.entity.projectile.Ignis_Abyss_Fireball_Entity, which can't be had here.
package com.github.L_Ender.cataclysm.entity.projectile;

public class Ignis_Abyss_Fireball_Entity {
}
