/*
 * Reads the "GunId" string from an item stack's tag. A null stack or a missing tag yields an empty
 * id, so isGun returns false for such stacks.
 */
package net.dalravan.bluearchivescraft.handler;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class TaczGunHandler {


    public static boolean isGunID(ItemStack itemStack, String id) {
        String gunID = getGunID(itemStack);
        return gunID.equals(id);
    }

    public static boolean isGun(ItemStack itemStack) {
        return !getGunID(itemStack).isEmpty();
    }

    public static String getGunID(ItemStack itemStack) {
        // Both null cases return "". For example, isGunID(null, "") returns true while isGun(null)
        // returns false.
        if (itemStack == null) {
            return "";
        }
        CompoundTag tag = itemStack.m_41783_();
        if (tag == null) {
            return "";
        }
        return tag.m_128461_("GunId");
    }

}
