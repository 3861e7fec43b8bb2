// Stand-in for net.minecraft.world.entity.monster.hoglin.HoglinAi, which can't be had here.
package net.minecraft.world.entity.monster.hoglin;

public class HoglinAi {
}
