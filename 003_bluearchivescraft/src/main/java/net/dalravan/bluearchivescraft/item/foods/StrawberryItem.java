/*
 * Defines an UNCOMMON food item that adds one MobEffects.f_19605_ effect on m_5922_ and a single
 * gray tooltip line.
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

public class StrawberryItem extends Item {

    public StrawberryItem() {
        // The food values match the peppermint chocolate (0.4F and 3), so only the consume effect
        // and tooltip set this item apart.
        super(new Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)
                .m_41489_(new FoodProperties.Builder().m_38765_().m_38758_(0.4F).m_38760_(3).m_38767_()));
    }

    @Override
    @NotNull
    public ItemStack m_5922_(ItemStack itemstack, Level level, LivingEntity livingEntity) {
        // 200 ticks is 10 seconds at amplifier 0 (level I); the cake and the swiss roll's fallback
        // branch give this same effect at level II.
        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 0));
        return super.m_5922_(itemstack, level, livingEntity);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> list, TooltipFlag flag) {
        super.m_7373_(stack, level, list, flag);
        // Only §7 (gray) is used, so unlike the chocolate and cake lines this one is not italic.
        list.add(Component.m_237113_("§7阿罗娜推荐的爆款草莓"));
    }
}
