// Stand-in for net.minecraft.world.entity.monster.warden.WardenAi, which can't be had here.
package net.minecraft.world.entity.monster.warden;

public class WardenAi {
}
