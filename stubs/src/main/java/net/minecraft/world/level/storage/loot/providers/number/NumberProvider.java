// Stand-in for net.minecraft.world.level.storage.loot.providers.number.NumberProvider, which can't be had here.
package net.minecraft.world.level.storage.loot.providers.number;

public interface NumberProvider {
}
