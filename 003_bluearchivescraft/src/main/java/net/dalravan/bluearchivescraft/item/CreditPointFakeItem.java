package net.dalravan.bluearchivescraft.item;

import net.minecraft.world.item.Item;

/**
 * Fake credit points: a plain stackable currency like CreditPointItem, but burnable and
 * compostable (ModFuelItems, ModCompostableItems). Sixty-four of them trade for one real credit
 * point.
 */
public class CreditPointFakeItem extends Item {
    public CreditPointFakeItem() {
        super(new Properties()
                .m_41487_(64));
    }
}
