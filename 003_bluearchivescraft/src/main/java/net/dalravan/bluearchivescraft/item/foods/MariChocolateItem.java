/*
 * Defines an edible chocolate item of uncommon rarity. When an entity finishes it via m_5922_, it
 * receives a timed mob effect before the base item logic runs. Its tooltip appends two grey italic
 * flavour lines after the default ones.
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

public class MariChocolateItem extends Item {
    public MariChocolateItem() {
        super(new Properties()
                .m_41487_(64)
                .m_41497_(Rarity.UNCOMMON)
                .m_41489_(new FoodProperties.Builder()
                        .m_38765_()
                        .m_38758_(4f)
                        .m_38760_(5)
                        .m_38767_()));
    }

    @Override
    public @NotNull ItemStack m_5922_(ItemStack stack, Level world, LivingEntity entity) {
        // 600 ticks is 30 seconds at 20 ticks per second, and amplifier 2 is the third level
        // because amplifiers count from zero.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 600, 2));
        return super.m_5922_(stack, world, entity);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {
        // Calling super first keeps the base lines above the custom ones, and the § codes render
        // the custom lines italic and grey.
        super.m_7373_(stack, worldIn, tooltip, flagIn);
        tooltip.add(Component.m_237113_("§o§7玛丽送的修女像，用巧克力做成的。"));
        tooltip.add(Component.m_237113_("§o§7可能从一开始就不是做来吃的，只是拿来摆着好看而已。"));
    }
}
