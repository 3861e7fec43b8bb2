// Stand-in for com.eeeab.eeeabsmobs.sever.entity.immortal.EntityImmortal, which can't be had here.
package com.eeeab.eeeabsmobs.sever.entity.immortal;

public class EntityImmortal {
}
