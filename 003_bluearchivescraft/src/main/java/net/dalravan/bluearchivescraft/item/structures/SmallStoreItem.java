package net.dalravan.bluearchivescraft.item.structures;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.dalravan.bluearchivescraft.item.base.ProjectionItem;

/**
 * A smaller shop, placed like StoreItem. Its blocks are recorded in the same store_positions data,
 * so they get the same protection.
 */
public class SmallStoreItem extends ProjectionItem {
    public SmallStoreItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41486_()
                .m_41497_(Rarity.UNCOMMON), "small_store");
    }

    @Override
    public String structurePositionDataName() {
        return "store_positions";
    }
}
