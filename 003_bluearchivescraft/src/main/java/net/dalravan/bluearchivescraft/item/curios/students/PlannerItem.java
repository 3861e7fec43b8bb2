/*
 * Keeps an additive +30 modifier on Attributes.f_22276_ for an entity wearing this curio and
 * builds its tooltip. The tooltip appends a blank line, then a hint or the detail lines, chosen by
 * BlueArchivesUtil.isShiftPressed(). curioTick is skipped when f_19853_.f_46443_ is set or the
 * attribute instance is missing. Otherwise it sets the hasplanner flag in persistent data and adds
 * or replaces the modifier under HEALTH_MODIFIER_ID. The static removeHealthBoost takes the entity
 * directly and removes the modifier under that same UUID.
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

public class PlannerItem extends CuriosStudentItem {

    public PlannerItem() {
        super(new Item.Properties().m_41497_(Rarity.EPIC).m_41487_(1).m_41486_());
    }

    /**
     * The parent is called first, so its lines sit above this item's, and the Shift detail
     * replaces the hint rather than adding to it.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag){
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237113_(""));
        if(!BlueArchivesUtil.isShiftPressed()) {
            tooltip.add(Component.m_237113_("§7<按Shift查看详细信息>"));
        }
        else {
            tooltip.add(Component.m_237113_("§a造成伤害+25%，生命值上限+30，受到伤害-20%"));
            tooltip.add(Component.m_237113_("§a当玩家处于无敌状态时，cost消耗-2"));
            tooltip.add(Component.m_237113_("§a玩家击败生物后会获得3秒饱和"));
            tooltip.add(Component.m_237113_("§a当玩家饱食度为满时且无敌冷却时，可消耗饱食度抵挡致命伤害"));
            tooltip.add(Component.m_237113_("§b获取方法：获得对应学生buff后2小时内未失去该buff则给予玩家"));
        }
    }

        // 在类的静态区添加不变的属性修改器UUID
        private static final UUID HEALTH_MODIFIER_ID = UUID.fromString("c27aa88d-18f1-4500-a6c8-742cf7718fdf");

        /**
         * HEALTH_MODIFIER_ID is the UUID of the f_22276_ modifier. It must stay
         * fixed so this tick and removeHealthBoost find the same modifier, including on entities
         * loaded from saved data.
         */
        @Override
        public void curioTick(SlotContext slotContext, ItemStack stack) {
            // No super.curioTick call comes before this, so whatever CuriosStudentItem.curioTick
            // does is not run for this item.
            LivingEntity livingEntity = slotContext.entity();

            if (livingEntity.f_19853_.f_46443_) {
                return;
            }
            AttributeInstance attributeInstance = livingEntity.m_21051_(Attributes.f_22276_);
            if (attributeInstance == null) {
                return;
            }
            // The flag is written on every call and is left in place by removeHealthBoost.
            livingEntity.getPersistentData().m_128379_("hasplanner", true);
            double bonusHealth = 30.0;
            // Example: with no modifier present, one worth 30 is added; on the next call m_22218_
            // equals 30, so nothing is rebuilt. Only a differing value triggers m_22120_ followed
            // by m_22118_, which keeps a single modifier under the UUID.
            AttributeModifier existingModifier = attributeInstance.m_22111_(HEALTH_MODIFIER_ID);
            if (existingModifier != null) {
                if (existingModifier.m_22218_() != bonusHealth) {
                    attributeInstance.m_22120_(HEALTH_MODIFIER_ID);
                    attributeInstance.m_22118_(
                            new AttributeModifier(HEALTH_MODIFIER_ID, "Curio planner Health Boost", bonusHealth, AttributeModifier.Operation.ADDITION)
                    );
                }
            } else {
                attributeInstance.m_22118_(
                        new AttributeModifier(HEALTH_MODIFIER_ID, "Curio planner Health Boost", bonusHealth, AttributeModifier.Operation.ADDITION)
                );
            }
        }

        // 工具方法：在需要移除属性加成的地方调用
        public static void removeHealthBoost(LivingEntity entity) {
            // If the attribute instance is null or no modifier exists under HEALTH_MODIFIER_ID,
            // the call changes nothing. Unlike NeruJacketItem, it does not adjust m_21223_ after
            // removal.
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
