/*
 * Defines a card item with a fixed tooltip line and a display name built by
 * RainbowText.makeColour2. Its m_5812_ returns true for every stack, and each use adds credit
 * points to the player's inventory.
 */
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
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.util.RainbowText;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class IzayoiNonomiGoldCardItem extends Item {
    public IzayoiNonomiGoldCardItem(){
        super(new Item.Properties()
                .m_41487_(1)
                .m_41486_()
                .m_41497_(Rarity.EPIC));
    }

    @Override
    public boolean m_5812_(ItemStack p_41453_) {
        return true;
    }

    @Override
    public Component m_7626_(ItemStack p_41458_) {
        // The name is rebuilt on every call and the stack argument is ignored, so every card shows
        // the same text.
        return Component.m_237113_(RainbowText.makeColour2("野宫的金卡"));
    }

    @Override
    public void m_7373_(ItemStack stack,@Nullable Level level, List<Component> list, TooltipFlag isAdvanced) {
        super.m_7373_(stack, level, list, isAdvanced);
        list.add(Component.m_237113_("§7野宫购物时刷的卡片，里面拥有着的额度难以想象。"));
    }

    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Each use passes a new stack of 64 CreditPoint items to the inventory. The card is not
        // consumed, no cooldown is set and the call is not limited to one side, so repeated clicks
        // keep producing items.
        player.m_150109_().m_36054_(new ItemStack(ModItems.CreditPoint.get(),64));
        return super.m_7203_(level, player, hand);
    }
}
