/*
 * A plain item with a rarity; GradeRandomItem picks from these by rarity.
 */
package net.dalravan.bluearchivescraft.item.base;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class GradeMaterialItem extends Item {
    public GradeMaterialItem(Properties pProperties,Rarity rarity) {
        super(pProperties.m_41497_(rarity));
    }
}
