// Stand-in for com.github.L_Ender.cataclysm.entity.projectile.Water_Spear_Entity, which can't be had here.
package com.github.L_Ender.cataclysm.entity.projectile;

public class Water_Spear_Entity {
}
