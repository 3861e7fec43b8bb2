/*
 * Defines an epic food item whose finish adds four 300-second effects before the base item's
 * finish runs; its tooltip gets two italic grey flavour lines.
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

public class HinaChocolateItem extends Item {
    public HinaChocolateItem() {
        // The builder's values 20.0F and 20 sit well above those of the cake foods, for example
        // 4.0F and 5 for the carrot cake.
        super(new Properties().m_41487_(64)
                .m_41497_(Rarity.EPIC)
                .m_41489_(new FoodProperties.Builder()
                        .m_38765_()                   // 饱食时也可食用
                        .m_38758_(20.0F)              // 饱和度
                        .m_38760_(20)                 // 食物值
                        .m_38767_()));
    }

    /**
     * All four effects share 20 * 300 = 6000 ticks (5 minutes); they are added unconditionally,
     * and super.m_5922_ supplies the returned stack.
     */
    @Override
    @NotNull
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // 添加效果：速度、跳跃提升、抗性提升、力量，持续300秒
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 20 * 300, 0)); // 速度1，6000tick=300秒
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 20 * 300, 0));   // 跳跃提升1
        // Amplifier 2 means level III because amplifiers start at 0; the two lines above use 0 for
        // level I.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 20 * 300, 2));   // 抗性提升3
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 20 * 300, 2));   // 力量3
        return super.m_5922_(stack, level, entity);
    }
    @Override
    public void m_7373_(ItemStack stack, @org.jetbrains.annotations.Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Super's tooltip lines come first, then the flavour text.
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237113_("§o§7日奈鼓起勇气，抛下羞耻心亲手制作的手工巧克力。"));
        tooltip.add(Component.m_237113_("§o§7外观并不完美，但蕴含的真心却比什么都美丽。"));
    }
}
