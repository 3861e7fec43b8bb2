/*
 * Overwrites the Forge default that reports food properties for a stack and its consumer. Three
 * items become edible only for a consumer passing the m_21023_ check for a mod effect: Cyanoaugite
 * needs arona, and Items.f_42451_ or the item form of Blocks.f_50330_ needs ARIS. Both cases build
 * the same fresh properties; every other case falls back to the item's own m_41473_ result.
 */
package net.dalravan.bluearchivescraft.mixin;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.extensions.IForgeItem;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = IForgeItem.class, remap = false)
public interface MixinIForgeItem {
    @Shadow Item self();

    @Overwrite
    default FoodProperties getFoodProperties(ItemStack stack, @Nullable LivingEntity entity) {
        // A null entity never matches either branch, so a call without a consumer always gets the
        // plain item value.
        if (stack.m_41720_() == ModItems.Cyanoaugite.get() && entity != null && entity.m_21023_(ModMobEffects.arona.get())) {
            return (new FoodProperties.Builder()).m_38760_(4).m_38758_(0.3F).m_38765_().m_38767_();
        }
        else if ((stack.m_41720_() == Items.f_42451_ || stack.m_41720_() == Blocks.f_50330_.m_5456_()) && entity != null && entity.m_21023_(ModMobEffects.ARIS.get())) {
            return (new FoodProperties.Builder()).m_38760_(4).m_38758_(0.3F).m_38765_().m_38767_();
        }else {
            // The stack and entity play no part here; only the item's own value is returned.
            return self().m_41473_();
        }
    }
}
