/*
 * Gives curios a forge level and an ultimate level, stored as integers in each stack's tag and
 * capped at 10 and 5. Forging raises the forge level and adds increaseValue() to the extra
 * attribute through the subclass's getter and setter. Ultimate forging unlocks only once the forge
 * level reaches 10, and it changes no attribute here. The tooltip, the glint and canUltimateForge
 * all read both levels, and reading a missing level writes 0 into the tag.
 */
package net.dalravan.bluearchivescraft.item.curios.base;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.item.curios.api.ICurioExtra;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * 饰品物品基类，继承后添加饰品强化相关的通用功能实现
 */
public abstract class CuriosItem extends Item implements ICurioItem, ICurioExtra {
    public CuriosItem(Properties properties) {
        super(properties);
    }



    @Override
    public void m_7373_(@NotNull ItemStack itemStack, @Nullable Level level, List<Component> tooltips, TooltipFlag flag) {
        super.m_7373_(itemStack, level, tooltips, flag);
        // Both reads can add missing level keys to the tag as a side effect of building the
        // tooltip.
        int forgeCount = getForge(itemStack);
        int ultimateCount = getUltimateForge(itemStack);

        if (forgeCount >= 10) {
            tooltips.add(Component.m_237113_("锻造次数：§a" + forgeCount + "§r/§a10"));
        } else {
            tooltips.add(Component.m_237113_("锻造次数：" + forgeCount + "/10").m_130940_(ChatFormatting.GRAY));
        }

        if (forgeCount >= 10) {
            if (ultimateCount > 0) {
                tooltips.add(Component.m_237113_("极限解放：§c" + ultimateCount + "§r/§c5"));
            } else {
                tooltips.add(Component.m_237113_("极限解放：§70/5"));
            }
        }
        // Through onForge the forge level stops at 10, so this line appears once ultimates are
        // added on top, e.g. 10 forges plus 2 ultimates shows 12.
        int totalLevel = forgeCount + ultimateCount;
        if (totalLevel > 10) {
            tooltips.add(Component.m_237113_("§6总强化等级：" + totalLevel));
        }
    }

    //插槽显示
    @Override
    public List<Component> getSlotsTooltip(List<Component> tooltips, ItemStack stack) {
        int size = tooltips.size();

        // Rewrites in place each line whose text contains the slot name, turning it into the
        // formatted label before the default handling runs.
        for (int i = 0; i < size; i++) {
            Component c = tooltips.get(i);
            if (c.getString().contains("蔚蓝档案")) {
                tooltips.set(i, Component.m_237113_("§6栏位：§b蔚蓝档案"));
            }
        }
        return ICurioItem.super.getSlotsTooltip(tooltips, stack);
    }


    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        return CuriosUtil.isBlueArchivescraft(slotContext);
    }


    @Override
    public void onForge(ItemStack item) {
        CompoundTag tag = item.m_41784_();

        // A stack that was never read or forged has no key yet, so its first forge starts at 1 and
        // still grants one increaseValue().
        if (!tag.m_128441_("EnhancementLevel")) {
            tag.m_128405_("EnhancementLevel", 1);
            setAdditionalAttributes(item, getAdditionalAttributes(item) + increaseValue());
            return;
        }

        int currentLevel = tag.m_128451_("EnhancementLevel");
        // At 10 the call does nothing, so this method adds at most ten steps to the extra
        // attribute, e.g. 10 × 0.05 = 0.5 with a step of 0.05.
        if (currentLevel < 10) {
            tag.m_128405_("EnhancementLevel", currentLevel + 1);
            setAdditionalAttributes(item, getAdditionalAttributes(item) + increaseValue());
        }
    }

    public void onUltimateForge(ItemStack item) {
        CompoundTag tag = item.m_41784_();
        // Below a full forge this returns before touching UltimateLevel, though the getForge call
        // may still write EnhancementLevel 0.
        if (getForge(item) < 10) {return;}
        int currentUltimateLevel = tag.m_128441_("UltimateLevel") ? tag.m_128451_("UltimateLevel") : 0;
        if (currentUltimateLevel >= 5) {return;}
        tag.m_128405_("UltimateLevel", currentUltimateLevel + 1);
    }

    public int getUltimateForge(ItemStack item) {
        if (!item.m_41784_().m_128441_("UltimateLevel")) {
            item.m_41784_().m_128405_("UltimateLevel", 0);
            return 0;
        }
        return item.m_41784_().m_128451_("UltimateLevel");
    }
    public boolean canUltimateForge(ItemStack item) {
        return getForge(item) >= 10 && getUltimateForge(item) < 5;
    }

    public int getForge(ItemStack item) {
        if (!item.m_41784_().m_128441_("EnhancementLevel")) {
            item.m_41784_().m_128405_("EnhancementLevel", 0);
            return 0;
        }
        return item.m_41784_().m_128451_("EnhancementLevel");
    }
    public float getBonus(ItemStack itemStack){
        // Scales the stored fraction to a percentage before formatting, e.g. 0.15 becomes 15.
        float value = this.getAdditionalAttributes(itemStack) * 100;
        return BlueArchivesUtil.percentageFloat(value);
    }

    // 锻造满级或已极限解放时显示附魔光效
    public boolean m_5812_(@NotNull ItemStack stack) {
        return super.m_5812_(stack) || getForge(stack) >= 10 || getUltimateForge(stack) > 0;
    }
}
