/*
 * Keeps an additive +50 modifier on Attributes.f_22276_ for an entity wearing this curio and
 * builds its tooltip. The tooltip appends a blank line, then a hint or the detail lines, chosen by
 * BlueArchivesUtil.isShiftPressed(). curioTick is skipped when f_19853_.f_46443_ is set or the
 * attribute instance is null. Otherwise it sets hasTsurugiChest in persistent data and adds or
 * replaces the modifier under HEALTH_MODIFIER_ID. The static removeHealthBoost takes that modifier
 * off by the same UUID.
 */
package net.dalravan.bluearchivescraft.item.curios.students;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.item.curios.base.CuriosStudentItem;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.Nullable;

import top.theillusivec4.curios.api.SlotContext;

public class TsurugiChestItem extends CuriosStudentItem {
    public TsurugiChestItem() {
        super(new Item.Properties().m_41497_(Rarity.EPIC).m_41487_(1).m_41486_());
    }

    /**
     * The parent's lines are added first; the Shift detail replaces the hint instead of following
     * it.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag){
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237113_(""));
        if(!BlueArchivesUtil.isShiftPressed()) {
            tooltip.add(Component.m_237113_("§7<按Shift查看详细信息>"));
        }
        else {
            tooltip.add(Component.m_237113_("§a生命值上限+50，抗性提升等级+1，造成伤害提高20%，移动速度提高15%"));
            tooltip.add(Component.m_237113_("§a裂伤buff持续时间x2，并且攻击造成裂伤的概率提高到10%"));
            tooltip.add(Component.m_237113_("§a根据自身受到的伤害回复等同于自身受到伤害一半的生命值"));
            tooltip.add(Component.m_237113_("§a根据裂伤造成的回复量从1%提高到2%"));
            tooltip.add(Component.m_237113_("§b获取方法：获得对应学生buff后2小时内未失去该buff则给予玩家"));

        }
    }

    // 在类的静态区添加不变的属性修改器UUID
    private static final UUID HEALTH_MODIFIER_ID = UUID.fromString("a9fea4e5-33f1-4f4c-989c-8dc0ef66bf50");

    /**
     * HEALTH_MODIFIER_ID identifies the f_22276_ modifier. Changing it would leave
     * bonuses already on saved entities where removeHealthBoost cannot find them.
     */
    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        // No super.curioTick call precedes this, so whatever CuriosStudentItem.curioTick does is
        // not run here.
        LivingEntity livingEntity = slotContext.entity();

        if (livingEntity.f_19853_.f_46443_) {
            return;
        }
        AttributeInstance attributeInstance = livingEntity.m_21051_(Attributes.f_22276_);
        if (attributeInstance == null) {
            return;
        }
        // The flag is set on every call and is not cleared by removeHealthBoost.
        livingEntity.getPersistentData().m_128379_("hasTsurugiChest", true);
        double bonusHealth = 50.0;
        // Example: the first call finds nothing and adds 50. Later calls see m_22218_ equal to 50
        // and leave the modifier alone, and a differing value is removed before the new one is
        // added.
        AttributeModifier existingModifier = attributeInstance.m_22111_(HEALTH_MODIFIER_ID);
        if (existingModifier != null) {
            if (existingModifier.m_22218_() != bonusHealth) {
                attributeInstance.m_22120_(HEALTH_MODIFIER_ID);
                attributeInstance.m_22118_(
                        new AttributeModifier(HEALTH_MODIFIER_ID, "Curio TsurugiChest Health Boost", bonusHealth, AttributeModifier.Operation.ADDITION)
                );
            }
        } else {
            attributeInstance.m_22118_(
                    new AttributeModifier(HEALTH_MODIFIER_ID, "Curio TsurugiChest Health Boost", bonusHealth, AttributeModifier.Operation.ADDITION)
            );
        }
    }

    // 工具方法：在需要移除属性加成的地方调用
    public static void removeHealthBoost(LivingEntity entity) {
        // With a null attribute instance or no modifier under the UUID, this returns without
        // change, and m_21223_ is not adjusted after removal.
        AttributeInstance attributeInstance = entity.m_21051_(Attributes.f_22276_);
        if (attributeInstance == null) {
            return;
        }

        var modifiers = attributeInstance.m_22111_(HEALTH_MODIFIER_ID);
        if (modifiers != null) {
            attributeInstance.m_22120_(HEALTH_MODIFIER_ID);
        }
    }
}
