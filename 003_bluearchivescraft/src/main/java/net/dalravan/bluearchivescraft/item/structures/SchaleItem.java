/*
 * Only sets up its base class: a single-stack, uncommon item labelled 夏莱办公室, whose template path
 * is read from StructureUtil.schale_office_area rather than written here.
 */
package net.dalravan.bluearchivescraft.item.structures;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.dalravan.bluearchivescraft.item.base.ProjectionBoxOnlyItem;
import net.dalravan.bluearchivescraft.world.structure.StructureUtil;

/**
 * Places the Schale office area.
 */
public class SchaleItem extends ProjectionBoxOnlyItem {
    public SchaleItem() {
        super(new Item.Properties()
                .m_41486_()
                .m_41497_(Rarity.UNCOMMON)
                .m_41487_(1), StructureUtil.schale_office_area, "夏莱办公室");
    }
}
