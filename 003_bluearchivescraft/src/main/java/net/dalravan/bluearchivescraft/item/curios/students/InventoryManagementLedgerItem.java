/*
 * Makes a wearable curio whose Shift-gated tooltip lists its effects and which, on the server,
 * gives the wearer a flat 30-point modifier on the health attribute. curioTick runs on each worn
 * tick, sets the hasinventory_management_ledger flag in persistent data and keeps one modifier
 * keyed by HEALTH_MODIFIER_ID. The static removeHealthBoost removes that same modifier, so both
 * methods depend on the UUID staying fixed.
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

public class InventoryManagementLedgerItem extends CuriosStudentItem {
    public InventoryManagementLedgerItem() {
        super(new Item.Properties().m_41497_(Rarity.EPIC).m_41486_().m_41487_(1));
    }

    @Override
    public void m_7373_(ItemStack p_41421_, @Nullable Level p_41422_, List<Component> p_41423_, TooltipFlag p_41424_) {
        // The tooltip shows the effect lines only while BlueArchivesUtil reports Shift held.
        // Otherwise only the grey hint follows the blank line.
        super.m_7373_(p_41421_, p_41422_, p_41423_, p_41424_);
        p_41423_.add(Component.m_237113_(""));
        if (!BlueArchivesUtil.isShiftPressed()) {
            p_41423_.add(Component.m_237113_("§7<按Shift查看详细信息>"));
        } else {
            p_41423_.add(Component.m_237113_("§a造成的伤害+50%，生命值+30，受到的伤害-50%"));
            p_41423_.add(Component.m_237113_("§a使用技能后可获得持续9秒的速度2"));
            p_41423_.add(Component.m_237113_("§a技能造成的伤害额外附带敌方生命值上限1%的虚空伤害"));
            p_41423_.add(Component.m_237113_("§a使用技能时，会解除自身随机一个负面效果"));
            p_41423_.add(Component.m_237113_("§b获取方法：在桃信中与日向对话好感度达到15级"));
        }
    }

    /**
     * This key is separate from the one HanaeGiftBagItem uses, so wearing both items adds 40 and
     * 30 as two distinct modifiers rather than one replacing the other.
     */
    private static final UUID HEALTH_MODIFIER_ID = UUID.fromString("78c03017-ecff-4fd8-9179-ec55d50cd525");

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        LivingEntity livingEntity = slotContext.entity();
        // Attribute changes and the persistent flag are made only on the server side.
        if (livingEntity.f_19853_.f_46443_) {
            return; // 如果是客户端，则返回
        }
        AttributeInstance healthAttribute = livingEntity.m_21051_(Attributes.f_22276_);
        if (healthAttribute == null) return;
        livingEntity.getPersistentData().m_128379_("hasinventory_management_ledger", true);
        double bonusHealth = 30.0;
        AttributeModifier existingModifier = healthAttribute.m_22111_(HEALTH_MODIFIER_ID);
        if (existingModifier != null) {
            // 如果修饰符的值发生变化，移除并更新
            if (existingModifier.m_22218_() != bonusHealth) {
                healthAttribute.m_22120_(HEALTH_MODIFIER_ID);
                healthAttribute.m_22118_(new AttributeModifier(HEALTH_MODIFIER_ID, "Curio hasinventory_management_ledger Health Boost", bonusHealth, AttributeModifier.Operation.ADDITION));
            }
        } else {
            // 添加新的修饰符
            healthAttribute.m_22118_(new AttributeModifier(HEALTH_MODIFIER_ID, "Curio hasinventory_management_ledger Health Boost", bonusHealth, AttributeModifier.Operation.ADDITION));
        }
    }

    // 卸下或其他时机移除 Modifier
    public static void removeHealthBoost(LivingEntity livingEntity) {
        AttributeInstance healthAttribute = livingEntity.m_21051_(Attributes.f_22276_);
        if (healthAttribute == null) return;

        // The lookup guards the removal, so the method is a no-op when the bonus is already gone.
        // The persistent flag set in curioTick is left unchanged here.
        AttributeModifier existingModifier = healthAttribute.m_22111_(HEALTH_MODIFIER_ID);
        if (existingModifier != null) {
            healthAttribute.m_22120_(HEALTH_MODIFIER_ID);
        }
    }
}
