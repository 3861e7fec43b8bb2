// Stand-in for net.minecraft.world.entity.boss.wither.WitherBoss, which can't be had here.
package net.minecraft.world.entity.boss.wither;

public class WitherBoss {
}
