/*
 * Defines a stackable UNCOMMON food item that gives the consuming entity one MobEffects.f_19597_
 * effect before the inherited m_5922_ runs, and adds three italic gray lore lines under the
 * inherited tooltip.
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

public class PepperminChocolateItem extends Item {

    public PepperminChocolateItem() {
        // Settings are built once per instance; the FoodProperties builder chain must end in
        // m_38767_ to yield the value handed to m_41489_.
        super(new Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)
                .m_41489_(new FoodProperties.Builder().m_38765_().m_38758_(0.4F)
                        .m_38760_(3).m_38767_()));
    }

    @Override
    @NotNull
    public ItemStack m_5922_(ItemStack itemstack, Level level, LivingEntity livingEntity) {
        // 400 ticks is 20 seconds at the standard 20 ticks per second, and amplifier 0 is level I;
        // the effect is added before the inherited handling of the stack.
        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 400, 0));
        return super.m_5922_(itemstack, level, livingEntity);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> list, TooltipFlag Flag) {
        // Inherited lines come first; the § codes o and 7 make each added line italic and gray.
        super.m_7373_(stack, level, list, Flag);
        list.add(Component.m_237113_("§o§7爱莉准备的特别的薄荷巧克力。"));
        list.add(Component.m_237113_("§o§7十分珍贵，在爱好者之间也是很受欢迎的礼品。"));
        list.add(Component.m_237113_("§o§7至于有多么珍贵，这就得听爱莉详细说明了。"));
    }
}
