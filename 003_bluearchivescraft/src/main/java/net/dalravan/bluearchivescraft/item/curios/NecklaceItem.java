/*
 * Defines a wearable that adds critical-strike chance, stored as a fraction under CriticalStrike
 * with a default of 0.15. Unlike the other curios, getAdditionalAttributes returns the stored
 * value unscaled. The level bonus is applied only inside getBonus, using getUltimateForge and a
 * 1.01 factor per level. No tick handler is defined here, so the value is consumed by the tooltip
 * and by external callers.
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

public class NecklaceItem extends CuriosItem {

    public NecklaceItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC));
    }

    @Override
    public void m_7373_(@NotNull ItemStack itemStack, @Nullable Level p_41422_, @NotNull List<Component> toolTip, @NotNull TooltipFlag flag) {
        super.m_7373_(itemStack, p_41422_, toolTip, flag);
        toolTip.add(Component.m_237113_(""));
        toolTip.add(Component.m_237113_("§a" + "暴击率额外增加" + this.getBonus(itemStack) + "%"));
    }


    @Override
    public float getUltimateIncreaseValue() {
        // Returns increaseValue unchanged, so the value is 0.01 rather than doubled.
        return this.increaseValue();
    }

    @Override
    public float getBonus(ItemStack itemStack) {
        // 计算总值
        float totalValue = this.getAdditionalAttributes(itemStack) * 100;

        // 获取强化等级，并应用额外加成
        int ultimateLevel = this.getUltimateForge(itemStack);
        if (ultimateLevel > 0) {
            // A small compounding factor: level 3 gives 1.01^3 ≈ 1.0303, turning 15 into about
            // 15.45 before percentageFloat.
            float ultimateMultiplier = (float) Math.pow(1.01, ultimateLevel);
            totalValue *= ultimateMultiplier;
        }

        // 返回百分比格式
        return BlueArchivesUtil.percentageFloat(totalValue);
    }

    @Override
    public float getAdditionalAttributes(ItemStack stack) {
        if (!stack.m_41784_().m_128441_("CriticalStrike")) {
            stack.m_41784_().m_128350_("CriticalStrike", 0.15f);
            // Returns the default directly after seeding it, rather than reading it back from the
            // tag.
            return 0.15f;
        }
        return stack.m_41784_().m_128457_("CriticalStrike");
    }

    @Override
    public float increaseValue() {
        return 0.01f;
    }

    @Override
    public void setAdditionalAttributes(ItemStack itemStack, float value) {
        itemStack.m_41784_().m_128350_("CriticalStrike", value);
    }
}
