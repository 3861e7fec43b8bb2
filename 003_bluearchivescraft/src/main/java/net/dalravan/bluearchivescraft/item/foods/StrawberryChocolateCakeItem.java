/*
 * Defines a RARE food item whose m_5922_ grants three MobEffects with the same timing, then defers
 * to the inherited call, and whose tooltip appends two italic gray lore lines.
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

public class StrawberryChocolateCakeItem extends Item {

    public StrawberryChocolateCakeItem() {
        // This follows the same setup as the other foods, but here 6 goes to both m_38758_ and
        // m_38760_; m_38758_ gets the int widened to float where the peppermint item passes 0.4F.
        super(new Properties().m_41487_(64).m_41497_(Rarity.RARE)
                .m_41489_(new FoodProperties.Builder().m_38765_().m_38758_(6)
                        .m_38760_(6).m_38767_()));
    }

    @Override
    @NotNull
    public ItemStack m_5922_(ItemStack itemstack, Level level, LivingEntity livingEntity) {
        // Each effect lasts 600 ticks (30 seconds at 20 ticks per second) at amplifier 1, which is
        // level II, so all three expire together.
        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 600, 1));
        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 600, 1));
        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 600, 1));
        return super.m_5922_(itemstack, level, livingEntity);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> list, TooltipFlag flag) {
        // The parent adds its lines before the two lore lines are appended.
        super.m_7373_(stack, level, list, flag);
        list.add(Component.m_237113_("§o§7和纱买来的草莓巧克力蛋糕。"));
        list.add(Component.m_237113_("§o§7看样子是在甜品店的橱柜前纠结了很久才决定的。"));
    }
}
