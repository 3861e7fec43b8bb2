/*
 * Base for student curios that only relabels their slot tooltip line and limits equipping to slots
 * whose identifier starts with blue_archivescraft. Unlike CuriosItem, it carries no forge state.
 */
package net.dalravan.bluearchivescraft.item.curios.base;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public abstract class CuriosStudentItem extends Item implements ICurioItem {
    public CuriosStudentItem(Properties p_41383_) {
        super(p_41383_);
    }
    @Override
    public List<Component> getSlotsTooltip(List<Component> tooltips, ItemStack stack) {
        int size = tooltips.size();
        for (int i = 0; i < size; i++) {
            Component c = tooltips.get(i);
            if (c.getString().contains("蔚蓝档案-爱用品")) {
                tooltips.set(i, Component.m_237113_("§6栏位：§b蔚蓝档案-爱用品"));
            }
        }
        return ICurioItem.super.getSlotsTooltip(tooltips, stack);
    }
    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        // This is a prefix test, so any slot id that begins with that text passes, including
        // longer variants.
        String slotId = slotContext.identifier();
        return slotId.startsWith("blue_archivescraft");
    }
}
