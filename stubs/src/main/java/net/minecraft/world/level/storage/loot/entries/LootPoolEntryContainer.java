// Stand-in for net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer, which can't be had here.
package net.minecraft.world.level.storage.loot.entries;

public abstract class LootPoolEntryContainer {
    public abstract static class Builder<T extends Builder<T>> {
        public abstract LootPoolEntryContainer m_7512_();
    }
}
