// Stand-in for net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer, which can't be had here.
package net.minecraft.world.level.storage.loot.entries;

public class LootPoolEntryContainer {
    public static class Builder {
    }
}
