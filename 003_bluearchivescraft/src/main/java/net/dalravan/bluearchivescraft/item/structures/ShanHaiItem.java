/*
 * Builds an uncommon-rarity ProjectionBoxOnlyItem for the structure path
 * "shan_hai_jin/custom_076bfb94", labelled 山海经, with 0 as the final constructor argument.
 */
package net.dalravan.bluearchivescraft.item.structures;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.dalravan.bluearchivescraft.item.base.ProjectionBoxOnlyItem;

public class ShanHaiItem extends ProjectionBoxOnlyItem{
    public ShanHaiItem() {
        super(new Item.Properties()
                .m_41486_()
                .m_41497_(Rarity.UNCOMMON)
                .m_41487_(1), "shan_hai_jin/custom_076bfb94", "山海经", 0);
    }
}
