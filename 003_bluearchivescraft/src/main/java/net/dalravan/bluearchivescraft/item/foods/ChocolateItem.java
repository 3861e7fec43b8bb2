/*
 * Edible item whose eating adds a Speed effect before the normal food handling runs.
 */
package net.dalravan.bluearchivescraft.item.foods;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * Plain chocolate: a small, always edible food that gives a short burst of speed.
 */
public class ChocolateItem extends Item {
    public ChocolateItem() {
        // Stacks to 64; m_38767_ ends the builder and returns the FoodProperties.
        super(new Properties().m_41487_(64)
                .m_41489_(new FoodProperties.Builder()
                        .m_38765_()                   // 饱食时也可食用
                        .m_38758_(0.6F)               // 饱和度
                        .m_38760_(4)                  // 食物值
                        .m_38767_()));
    }

    @Override
    @NotNull
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // 添加效果：速度1，持续10秒
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 20 * 10, 0));
        // The inherited call does the eating itself: it gives the food value and saturation set in
        // the constructor and uses up the item. Its return is the stack left in hand.
        return super.m_5922_(stack, level, entity);
    }
}
