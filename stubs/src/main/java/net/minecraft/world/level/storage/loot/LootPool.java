// Stand-in for net.minecraft.world.level.storage.loot.LootPool, which can't be had here.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class LootPool {
    public final List<LootPoolEntryContainer> f_79023_;
    public final List<LootItemCondition> f_79024_;
    public final NumberProvider f_79028_;

    LootPool(List<LootPoolEntryContainer> entries, List<LootItemCondition> conditions, NumberProvider rolls) {
        this.f_79023_ = entries;
        this.f_79024_ = conditions;
        this.f_79028_ = rolls;
    }

    public static Builder m_79043_() {
        return new Builder();
    }

    public static class Builder {
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();
        private final List<LootItemCondition> conditions = new ArrayList<>();
        private NumberProvider rolls;

        public Builder m_165133_(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder m_79076_(LootPoolEntryContainer.Builder<?> entry) {
            this.entries.add(entry.m_7512_());
            return this;
        }

        public Builder m_79080_(LootItemCondition.Builder condition) {
            this.conditions.add(condition.m_6409_());
            return this;
        }

        public LootPool m_79082_() {
            // Without rolls the pool is built with null; Minecraft's builder throws
            // IllegalArgumentException instead.
            return new LootPool(new ArrayList<>(this.entries), new ArrayList<>(this.conditions), this.rolls);
        }
    }
}
