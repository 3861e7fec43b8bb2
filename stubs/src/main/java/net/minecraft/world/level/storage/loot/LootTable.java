// Stand-in for net.minecraft.world.level.storage.loot.LootTable, which can't be had here.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

public class LootTable {
    private final List<LootPool> pools = new ArrayList<>();

    public void addPool(LootPool pool) {
        this.pools.add(pool);
    }

    public List<LootPool> getPools() {
        return this.pools;
    }
}
