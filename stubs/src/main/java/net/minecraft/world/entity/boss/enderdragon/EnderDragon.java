// Stand-in for net.minecraft.world.entity.boss.enderdragon.EnderDragon, which can't be had here.
package net.minecraft.world.entity.boss.enderdragon;

public class EnderDragon {
}
