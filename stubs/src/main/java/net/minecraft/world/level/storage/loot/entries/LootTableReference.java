// Stand-in for net.minecraft.world.level.storage.loot.entries.LootTableReference, which can't be had here.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.resources.ResourceLocation;

public class LootTableReference extends LootPoolEntryContainer {
    final ResourceLocation name;
    final int weight;

    LootTableReference(ResourceLocation name, int weight) {
        this.name = name;
        this.weight = weight;
    }

    /**
     * Returns its own Builder here; the game's returns a generic single-entry builder.
     */
    public static Builder m_79776_(ResourceLocation name) {
        return new Builder(name);
    }

    public static class Builder extends LootPoolEntryContainer.Builder<Builder> {
        private final ResourceLocation name;
        private int weight = 1;

        Builder(ResourceLocation name) {
            this.name = name;
        }

        public Builder m_79707_(int weight) {
            this.weight = weight;
            return this;
        }

        public LootPoolEntryContainer m_7512_() {
            return new LootTableReference(this.name, this.weight);
        }
    }
}
