/*
 * Builds a projection item with fixed properties, including uncommon rarity; both constructors
 * differ only in the keep flag passed to the parent.
 */
package net.dalravan.bluearchivescraft.item.base;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class ProjectionStudentItem extends ProjectionItem {
    public ProjectionStudentItem(String id) {
        super(new Properties()
                .m_41487_(32)
                .m_41486_()
                .m_41497_(Rarity.UNCOMMON), id, false);
    }

    /**
     * Same properties as the one-argument constructor, but the caller supplies keep instead of
     * false.
     */
    public ProjectionStudentItem(String id, boolean keep) {
        super(new Properties()
                .m_41487_(32)
                .m_41486_()
                .m_41497_(Rarity.UNCOMMON), id, keep);
    }

    @Override
    public String structurePositionDataName() {
        return "";
    }
}
