/*
 * Defines an epic food item that, when finished, grants two 40-second effects and then defers to
 * the base item, with two italic grey flavour lines added to its tooltip.
 */
package net.dalravan.bluearchivescraft.item.foods;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChocolateSwissRollItem extends Item
{
    public ChocolateSwissRollItem()
    {
        super(new Properties().m_41487_(64)
                .m_41497_(Rarity.EPIC)
                .m_41489_(new FoodProperties.Builder()
                        .m_38765_()                   // 饱食时也可食用
                        .m_38758_(10.0F)              // 饱和度
                        .m_38760_(10)                 // 食物值
                        .m_38767_()));
    }

    /**
     * The effects are added before super.m_5922_ runs, with no check of which side calls this.
     */
    @Override
    @NotNull
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity)
    {
        // 添加效果：速度2与力量5，持续40秒
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 20 * 40, 1)); // 速度2，800tick
        // 20 * 40 = 800 ticks; amplifier 4 is level V because amplifiers count from 0, just as the
        // 1 above gives level II.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 20 * 40, 4)); // 力量5，800tick
        return super.m_5922_(stack, level, entity);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The flavour lines are appended after whatever super adds.
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237113_("§o§7未花亲自为老师烤的巧克力瑞士卷。"));
        tooltip.add(Component.m_237113_("§o§7虽然也有一些粗糙的部分，但似乎可以窥见未花的努力。"));
    }
}
