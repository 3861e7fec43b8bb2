// Stand-in for net.minecraft.world.item.alchemy.PotionUtils, which can't be had here.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    public static Potion m_43579_(ItemStack stack) {
        return Potions.f_43598_; // TODO(item)
    }
}
