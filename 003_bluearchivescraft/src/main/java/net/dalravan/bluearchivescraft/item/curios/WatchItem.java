/*
 * Defines a wearable that reduces damage taken by a fraction stored under ExtraNoDamage,
 * defaulting to 0.15. The stored value is returned unscaled, and getBonus converts it to a
 * percentage with a 1.03 factor per level from getUltimateForge. Neither curioTick nor a modifier
 * is defined here, so other code must read getAdditionalAttributes or getBonus to apply the
 * reduction.
 */
package net.dalravan.bluearchivescraft.item.curios;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.item.curios.base.CuriosItem;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WatchItem extends CuriosItem {
    public WatchItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON));
    }

    @Override
    public void m_7373_(@NotNull ItemStack itemStack, @Nullable Level p_41422_, List<Component> toolTip, TooltipFlag flag) {
        super.m_7373_(itemStack, p_41422_, toolTip, flag);
        toolTip.add(Component.m_237113_(""));
        toolTip.add(Component.m_237113_("§a" + "受到的伤害减少" + this.getBonus(itemStack) + "%"));
    }

    @Override
    public float getBonus(ItemStack itemStack) {
        // 计算总值
        float totalValue = this.getAdditionalAttributes(itemStack) * 100;

        // 获取强化等级，并应用额外加成
        int ultimateLevel = this.getUltimateForge(itemStack);
        // Level 0 or below skips scaling, so the displayed bonus equals the stored fraction × 100.
        if (ultimateLevel > 0) {
            // Level 2 gives 1.03^2 = 1.0609, turning 15 into about 15.91.
            float ultimateMultiplier = (float) Math.pow(1.03, ultimateLevel);
            totalValue *= ultimateMultiplier;
        }

        // 返回百分比格式
        return BlueArchivesUtil.percentageFloat(totalValue);
    }

    @NotNull
    @Override
    public Component m_7626_(ItemStack p_41455_) {
        return Component.m_237113_("手表");
    }

    @Override
    public float getAdditionalAttributes(ItemStack stack) {
        // Seeding on first read means a new stack reports 0.15 and keeps it in its tag.
        if (!stack.m_41784_().m_128441_("ExtraNoDamage")) {
            stack.m_41784_().m_128350_("ExtraNoDamage", 0.15f);
            return 0.15f;
        }
        return stack.m_41784_().m_128457_("ExtraNoDamage");
    }

    @Override
    public float increaseValue() {
        return 0.05F;
    }

    @Override
    public void setAdditionalAttributes(ItemStack itemStack, float value) {
        itemStack.m_41784_().m_128350_("ExtraNoDamage", value);
    }

    @Override
    public float getUltimateIncreaseValue() {
        // A fixed 0.03, independent of increaseValue's 0.05.
        return 0.03F;
    }
}
