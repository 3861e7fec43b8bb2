/*
 * Holds the fixed list of trade entries, built once in a static block. Ids are assigned 0, 1, 2
 * and onward in insertion order, and PurchaseItemPacket looks entries up by id. Four distinct
 * entries are followed by 24 copies of the last one, giving 28 entries with ids 0 to 27.
 */
package net.dalravan.bluearchivescraft.network.trade;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.dalravan.bluearchivescraft.gui.CustomTradeScreen;
import net.dalravan.bluearchivescraft.init.ModItems;

public class TradeItemRegistry {
    public static final List<net.dalravan.bluearchivescraft.gui.CustomTradeScreen.TradeItem> ITEMS = new ArrayList<>();

    static {
        int id = 0;
        ITEMS.add(new CustomTradeScreen.TradeItem(id++, new ItemStack(ModItems.Mysterious_Fragments_BOOK.get()), "奥秘之书残片", 1, 5, 0,1));
        ITEMS.add(new CustomTradeScreen.TradeItem(id++, new ItemStack(Items.f_42612_), "中级强化珠", 40000, 5, 0,2));
        ITEMS.add(new CustomTradeScreen.TradeItem(id++, new ItemStack(Items.f_42686_), "高级强化珠", 96000, 3, 2,3));
        ITEMS.add(new CustomTradeScreen.TradeItem(id++, new ItemStack(Items.f_42104_), "特级强化珠", 128000, 1, 7,4));
        // identical entries under consecutive ids
        for (int i = 0; i < 24; i++) {
            ITEMS.add(new CustomTradeScreen.TradeItem(id++, new ItemStack(Items.f_42104_), "特级强化珠", 128000, 1, 7,4));
        }
        }

        /**
         * Scans the list in order and returns the first entry whose id matches. Any id outside 0
         * to 27 returns null, which the purchase handler reports to the player as a missing item.
         */
        public static CustomTradeScreen.TradeItem getById(int id) {
        for (CustomTradeScreen.TradeItem item : ITEMS) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }
}
