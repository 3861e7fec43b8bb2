// Stand-in for com.tacz.guns.item.ModernKineticGunItem, which can't be had here.
package com.tacz.guns.item;

import net.minecraft.world.item.Item;

public class ModernKineticGunItem extends Item {
    public ModernKineticGunItem() {
        super(new Item.Properties().m_41487_(1));
    }
}
