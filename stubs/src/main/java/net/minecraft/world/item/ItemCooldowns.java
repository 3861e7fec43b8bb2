// Stand-in for net.minecraft.world.item.ItemCooldowns, which can't be had here.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** Per-item cooldowns of one player, counted in its ticks. */
public class ItemCooldowns {
    private final Map<Item, Integer> endTicks = new HashMap<>();
    private int tickCount;

    public boolean m_41519_(Item item) {
        Integer end = this.endTicks.get(item);
        return end != null && end > this.tickCount;
    }

    public void m_41524_(Item item, int ticks) {
        this.endTicks.put(item, this.tickCount + ticks);
    }

    public void m_41518_() {
        this.tickCount++;
        this.endTicks.values().removeIf(end -> end <= this.tickCount);
    }
}
