// Stand-in for com.eeeab.eeeabsmobs.sever.entity.effects.EntityImmortalLaser, which can't be had here.
package com.eeeab.eeeabsmobs.sever.entity.effects;

public class EntityImmortalLaser {
}
