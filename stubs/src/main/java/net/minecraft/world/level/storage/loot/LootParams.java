// Stand-in for net.minecraft.world.level.storage.loot.LootParams, which can't be had here.
package net.minecraft.world.level.storage.loot;

public class LootParams {
    public static class Builder {
    }
}
