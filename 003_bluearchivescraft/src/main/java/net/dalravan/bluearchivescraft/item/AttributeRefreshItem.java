package net.dalravan.bluearchivescraft.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.util.AttributeUtil;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Debug item: right click re-rolls the user's armour and damage type, as the tools command
 * 刷新护甲伤害抗性类型 does. While it is held in the main hand LivingEventHandler cancels all damage
 * to the holder.
 */
public class AttributeRefreshItem extends Item {

    public AttributeRefreshItem() {
        super(new Properties().m_41487_(1).m_41486_().m_41497_(Rarity.EPIC));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> components, TooltipFlag flag) {
        super.m_7373_(stack, level, components, flag);
        components.add(Component.m_237113_("§c调试物品，右键刷新护甲伤害抗性类型，手持时免疫伤害"));
    }

    @Override
    @NotNull
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, @NotNull Player player, @NotNull InteractionHand hand) {
        if (!level.f_46443_) {
            // All modifiers are cleared first, so a refresh replaces the old type rather than
            // adding another.
            AttributeUtil.removeAll(player);
            BlueArchivesUtil.applyRandomAttribute(player);
            player.m_5661_(Component.m_237113_("刷新成功！"), false);
        }
        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }
}
