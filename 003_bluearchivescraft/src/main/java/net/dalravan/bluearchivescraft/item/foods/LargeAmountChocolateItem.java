/*
 * Defines an uncommon food whose finish adds a short single-level effect before the base item's
 * finish runs, with two italic grey flavour lines in the tooltip.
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

public class LargeAmountChocolateItem extends Item {
    public LargeAmountChocolateItem() {
        // The builder values 0.4F and 3 are the smallest among these foods.
        super(new Properties().m_41487_(64)
                .m_41497_(Rarity.UNCOMMON)
                .m_41489_(new FoodProperties.Builder()
                        .m_38765_()                   // 饱食时也可食用
                        .m_38758_(0.4F)               // 饱和度
                        .m_38760_(3)                  // 食物值
                        .m_38767_()));
    }

    /**
     * Unlike the other foods here, this adds only one effect, f_19597_, for 20 * 10 = 200 ticks at
     * amplifier 0, and then returns super.m_5922_'s stack.
     */
    @Override
    @NotNull
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // 添加效果：缓慢1，持续10秒

        entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20 * 10, 0));   // 缓慢1
        return super.m_5922_(stack, level, entity);
    }

    @Override
    public void m_7373_(ItemStack stack, @org.jetbrains.annotations.Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The two flavour lines follow whatever super adds.
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237113_("§o§7明里为了备战巧克力大胃王比赛而大量购入的板状巧克力。"));
        tooltip.add(Component.m_237113_("§o§7一般人光是用看的肚子就开始痛了。"));
    }
}
