/*
 * Builds an uncommon-rarity ProjectionBoxOnlyItem for the structure path "city/custom_8ab14741",
 * labelled 基窝托斯街道, with 1 as the final constructor argument.
 */
package net.dalravan.bluearchivescraft.item.structures;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.dalravan.bluearchivescraft.item.base.ProjectionBoxOnlyItem;

public class KivotosStreetItem extends ProjectionBoxOnlyItem {
    public KivotosStreetItem() {
        super(new Item.Properties()
                .m_41486_()
                .m_41497_(Rarity.UNCOMMON)
                .m_41487_(1), "city/custom_8ab14741", "基窝托斯街道", 1);
    }
}
