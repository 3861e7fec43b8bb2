// Stand-in for net.minecraft.advancements.CriteriaTriggers, which can't be had here.
package net.minecraft.advancements;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** Triggers tell advancements that something happened; no loaded advancement listens to them here. */
public class CriteriaTriggers {
    /** SLEPT_IN_BED */
    public static final PlayerTrigger f_10583_ = new PlayerTrigger();
    /** CONSUME_ITEM */
    public static final ConsumeItemTrigger f_10592_ = new ConsumeItemTrigger();

    public static class PlayerTrigger {
        /** trigger */
        public void m_222618_(ServerPlayer player) {
        }
    }

    public static class ConsumeItemTrigger {
        /** trigger */
        public void m_23682_(ServerPlayer player, ItemStack stack) {
        }
    }
}
