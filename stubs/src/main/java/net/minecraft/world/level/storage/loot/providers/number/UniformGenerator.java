// Stand-in for net.minecraft.world.level.storage.loot.providers.number.UniformGenerator, which can't be had here.
package net.minecraft.world.level.storage.loot.providers.number;

public class UniformGenerator {
}
