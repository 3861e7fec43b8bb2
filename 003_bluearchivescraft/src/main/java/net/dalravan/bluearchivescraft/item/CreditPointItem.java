/*
 * Declares an item built from the properties 64, m_41486_ and Rarity.UNCOMMON, with no behaviour
 * of its own.
 */
package net.dalravan.bluearchivescraft.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class CreditPointItem extends Item {
    public CreditPointItem() {
        super(new Properties()
                .m_41487_(64)
                .m_41486_()
                .m_41497_(Rarity.UNCOMMON));
    }
}
