/*
 * Defines an uncommon food whose eating adds two timed effects before the base item's finish logic
 * runs, plus two italic grey flavour lines in the tooltip.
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

public class ChocolateCarrotCakeItem extends Item
{
    public ChocolateCarrotCakeItem() {
        super(new Properties().m_41487_(64)
                .m_41497_(Rarity.UNCOMMON)
                .m_41489_(new FoodProperties.Builder()
                        .m_38765_()                   // 饱食时也可食用
                        .m_38758_(4.0F)               // 饱和度
                        .m_38760_(5)                  // 食物值
                        .m_38767_()));
    }

    /**
     * The effects are added with no side check, then super.m_5922_ produces the returned stack, so
     * they come on top of whatever the base finish does.
     */
    @Override
    @NotNull
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity)
    {
        // 添加效果：速度1与跳跃提升1，持续20秒
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 20 * 20, 0)); // 速度1，400tick=20秒
        // 20 * 20 = 400 ticks, which is 20 seconds at the standard 20 ticks per second; amplifier
        // 0 is the effect's first level, matching the effect above.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 20 * 20, 0));   // 跳跃提升1
        return super.m_5922_(stack, level, entity);
    }

    @Override
    public void m_7373_(ItemStack stack, @org.jetbrains.annotations.Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237113_("§o§7宫子加入巧克力制成的胡萝卜蛋糕。"));
        tooltip.add(Component.m_237113_("§o§7虽说甜食对兔子来说不太好，但同伴们以及老师都对此感到满意。"));
    }
}
