/*
 * Defines an epic food item whose tooltip and eating result depend on a StudentName string in the
 * stack's tag. A named stack shows the name in its tooltip and, when eaten, grants a 30-second
 * effect and hands players a ModItems.shoes stack. An unnamed stack shows a fallback line, and
 * eating it runs only the base item logic.
 */
package net.dalravan.bluearchivescraft.item.foods;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.init.ModItems;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LunchBoxItem extends Item
{
    public LunchBoxItem()
    {
        super(new Properties()
                .m_41489_(new FoodProperties.Builder().m_38765_().m_38758_(20.0F).m_38760_(20).m_38767_()).m_41497_(Rarity.EPIC).m_41487_(1)
        );
    }

    /**
     * Returns true for every stack, whatever its tag.
     */
    @Override
    public boolean m_5812_(@NotNull ItemStack stack)
    {
        return true;
    }

    @Override
    public void m_7373_(ItemStack itemStack, @Nullable Level level, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemStack, level, list, flag);
        // A null tag and a missing key both take the fallback branch.
        if (itemStack.m_41783_() != null && itemStack.m_41783_().m_128441_("StudentName")) {
            list.add(Component.m_237113_("§7§o美味的盒饭，充满了" + itemStack.m_41783_().m_128461_("StudentName") + "的味道"));
        } else {
            list.add(Component.m_237113_("§7§o一份无色无味的盒饭"));
        }
    }

    @Override
    public ItemStack m_5922_(ItemStack itemStack, Level level, LivingEntity entity) {
        if (itemStack.m_41783_() != null && itemStack.m_41783_().m_128441_("StudentName")) {
            // 10 * 60 = 600 ticks; amplifier 1 is level II.
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 10 * 60, 1));  // 生命恢复2
            if (entity instanceof Player player) {
                // Non-player entities get only the effect; for players, the new stack goes to
                // player.f_36093_.m_36054_.
                player.f_36093_.m_36054_(new ItemStack(ModItems.shoes.get()));
            }
        }
        return super.m_5922_(itemStack, level, entity);
    }
}
