/*
 * A single-stack card item with Rarity.EPIC whose only behaviour is three fixed tooltip lines
 * added after the base ones. PrenaPatsCardItem gives it when that card is used without m_6144_.
 */
package net.dalravan.bluearchivescraft.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class PulverizedCardItem extends Item {
    public PulverizedCardItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237113_("§7§o弗雷纳帕提斯的「大人的卡片的残骸。"));
        tooltip.add(Component.m_237113_("§7§o那张卡片本来的外观，如今仅存在于某些人的记忆之中。"));
        tooltip.add(Component.m_237113_("§8§o似乎是一个纪念品..."));
    }
}
