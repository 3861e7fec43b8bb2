package net.dalravan.bluearchivescraft.item.structures;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.dalravan.bluearchivescraft.item.base.ProjectionBoxOnlyItem;

/**
 * The small Kivotos street, the same structure the tools command 结构生成-迷你基窝托斯街道 builds.
 */
public class MiniKivotosStreetItem extends ProjectionBoxOnlyItem {
    public MiniKivotosStreetItem() {
        super(new Item.Properties()
                .m_41486_()
                .m_41497_(Rarity.UNCOMMON)
                .m_41487_(1), "mini_city/custom_2e199948", "迷你基窝托斯街道");
    }
}
