/*
 * Keeps an additive modifier on Attributes.f_22279_, worth a quarter of a baseline saved in the
 * wearer's persistent data, and builds a tooltip. The tooltip appends a blank line, then a hint or
 * the detail lines, depending on BlueArchivesUtil.isShiftPressed(). curioTick is skipped when
 * f_19853_.f_46443_ is set. Otherwise it saves the baseline under initialMaxSpeedsports_bag on
 * first use, sets hassports_bag, and adds or replaces the modifier under MOVE_MODIFIER_ID. Despite
 * its name, the static removeHealthBoost removes this same f_22279_ modifier.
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

public class SportsBagItem extends CuriosStudentItem {

    public SportsBagItem() {
        super(new Item.Properties().m_41497_(Rarity.EPIC).m_41487_(1).m_41486_());
    }

    /**
     * The parent's lines come first; the detail lines appear instead of the hint only while
     * isShiftPressed() is true.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag){
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237113_(""));
        if(!BlueArchivesUtil.isShiftPressed()) {
            tooltip.add(Component.m_237113_("§7<按Shift查看详细信息>"));
        }
        else {
            tooltip.add(Component.m_237113_("§a移动速度+25%，造成伤害+25%，暴击率+5%，闪避概率+15%"));
            tooltip.add(Component.m_237113_("§a玩家装备该爱用品后击杀一个生物必定掉落2个信用点。"));
            tooltip.add(Component.m_237113_("§a玩家造成伤害后5秒内获得速度2效果（每次造成伤害都会刷新时间）"));
            tooltip.add(Component.m_237113_("§a自身每有5点护甲值额外造成1点虚空伤害"));
            tooltip.add(Component.m_237113_("§b获取方法：获得对应学生buff后2小时内未失去该buff则给予玩家"));

        }
    }

    // 在类的静态区添加不变的属性修改器UUID
    private static final UUID MOVE_MODIFIER_ID = UUID.fromString("f466e047-6add-4c9e-92e6-5754ab12a402");

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        // No super.curioTick call comes first, so only this body runs for this item.
        LivingEntity livingEntity = slotContext.entity();

        if (livingEntity.f_19853_.f_46443_) {
            return;
        }
        AttributeInstance speedAttribute = livingEntity.m_21051_(Attributes.f_22279_);
        if (speedAttribute == null) {
            return;
        }

        // The key differs from NeruJacketItem's initialMaxSpeedNeruJacket, so each item scales
        // from its own saved value, which is written once and then reused.
        if (!livingEntity.getPersistentData().m_128441_("initialMaxSpeedsports_bag")) {
            livingEntity.getPersistentData().m_128347_("initialMaxSpeedsports_bag", speedAttribute.m_22115_());
        }
        livingEntity.getPersistentData().m_128379_("hassports_bag", true);
        double initialMaxSpeed = livingEntity.getPersistentData().m_128459_("initialMaxSpeedsports_bag");
        double speedMultiplier = 1.25;
        // Example: a saved baseline of 0.1 gives 0.1 × 0.25 = 0.025 as the added amount.
        double bonusSpeed = initialMaxSpeed * (speedMultiplier - 1.0);
        AttributeModifier existingModifier = speedAttribute.m_22111_(MOVE_MODIFIER_ID);

        // Because the saved baseline does not change, bonusSpeed matches on later calls, and the
        // modifier is only rebuilt when missing or when its m_22218_ differs.
        if (existingModifier != null) {
            if (existingModifier.m_22218_() != bonusSpeed) {
                speedAttribute.m_22120_(MOVE_MODIFIER_ID);
                speedAttribute.m_22118_(
                        new AttributeModifier(MOVE_MODIFIER_ID, "Curio sports_bag Move Boost", bonusSpeed, AttributeModifier.Operation.ADDITION)
                );
            }
        } else {
            speedAttribute.m_22118_(
                    new AttributeModifier(MOVE_MODIFIER_ID, "Curio sports_bag Move Boost", bonusSpeed, AttributeModifier.Operation.ADDITION)
            );
        }
    }

    // 工具方法：在需要移除属性加成的地方调用
    public static void removeHealthBoost(LivingEntity entity) {
        // Only the modifier is removed. The saved baseline and hassports_bag stay in persistent
        // data, so wearing the curio again reuses the old baseline.
        AttributeInstance speedAttribute = entity.m_21051_(Attributes.f_22279_);
        if (speedAttribute == null) {
            return;
        }

        var existingModifier = speedAttribute.m_22111_(MOVE_MODIFIER_ID);
        if (existingModifier != null) {
            speedAttribute.m_22120_(MOVE_MODIFIER_ID);
        }
    }
}
