/*
 * Defines a wearable curio item that shows a tooltip gated by the Shift key and, while worn, keeps
 * a flat +50 additive modifier on the wearer's health attribute. curioTick adds or corrects that
 * modifier on each tick and flags the entity's persistent data. The static removeHealthBoost takes
 * the modifier off again. Both find it through the shared HEALTH_MODIFIER_ID, and nothing in this
 * class calls removeHealthBoost.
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

public class SecretWishListItem extends CuriosStudentItem
{

    public SecretWishListItem()
    {
        super(new Item.Properties().m_41497_(Rarity.EPIC).m_41486_().m_41487_(1));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag)
    {
        super.m_7373_(stack, level, tooltip, flag);
        // Adds an empty line to split the base class's tooltip lines from this item's own.
        tooltip.add(Component.m_237113_(""));
        // Shift held shows the full effect list and how to obtain the item; otherwise a single
        // hint line asks the player to press Shift.
        if (BlueArchivesUtil.isShiftPressed())
        {
            tooltip.add(Component.m_237113_("§a生命值+50，造成伤害+25%，受到的伤害-20%，免爆率+20%"));
            tooltip.add(Component.m_237113_("§a玩家攻击生物时会回复等同于造成伤害5%的血量。"));
            tooltip.add(Component.m_237113_("§a玩家受到攻击时，将延长30tick的无敌帧。"));
            tooltip.add(Component.m_237113_("§a玩家使用技能时，将随机清除自身的一个负面效果。"));
            tooltip.add(Component.m_237113_("§a玩家可以右键可以把信用点扔出去后造成等同于信用点数量的魔法伤害。"));
            tooltip.add(Component.m_237113_("§b获取方法：在桃信中与野宫对话好感度达到15级"));

        } else
        {
            tooltip.add(Component.m_237113_("§7<按Shift查看详细信息>"));
        }
    }
    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack)
    {
        LivingEntity livingEntity = slotContext.entity();
        // Returns early when the level's flag is set, so the modifier and data changes happen only
        // when it is false.
        if (livingEntity.f_19853_.f_46443_) return;

        AttributeInstance healthAttribute = livingEntity.m_21051_(Attributes.f_22276_);
        if (healthAttribute == null) return;

        // Rewritten to true on every tick while worn; removeHealthBoost does not clear it.
        livingEntity.getPersistentData().m_128379_("hasSecretWishList", true);

        // 设置生命值提升的大小
        double bonusHealth = 50.0;

        // 检查是否已经存在相同UUID的生命值提升修饰符
        AttributeModifier existingModifier = healthAttribute.m_22111_(HEALTH_MODIFIER_ID);
        // The modifier is replaced only when its amount differs from 50.0. For example, a stored
        // 30.0 is removed and re-added as 50.0. A stored 50.0 is left alone, so the modifier is
        // not rebuilt on every tick.
        if (existingModifier != null) {
            // 如果已存在，检查其值是否与预设的相同
            if (existingModifier.m_22218_() != bonusHealth) {
                // 如果不同，然后重新添加预设的修饰符
                healthAttribute.m_22120_(HEALTH_MODIFIER_ID);
                healthAttribute.m_22118_(new AttributeModifier(HEALTH_MODIFIER_ID, "Curio SecretWishList Health Boost", bonusHealth, AttributeModifier.Operation.ADDITION));
            }
        } else {
            // 如果不存在，添加预设的修饰符
            healthAttribute.m_22118_(new AttributeModifier(HEALTH_MODIFIER_ID, "Curio SecretWishList Health Boost", bonusHealth, AttributeModifier.Operation.ADDITION));
        }
    }


    /**
     * Fixed UUID, so at most one modifier from this item sits on the attribute and it can be found
     * again.
     */
    private static final UUID HEALTH_MODIFIER_ID = UUID.fromString("e3c77d12-a958-4d43-8da0-9fc0fad7f8f5");
    /**
     * Does nothing when the entity lacks the attribute or the modifier is absent, so it can be
     * called more than once.
     */
    public static void removeHealthBoost(LivingEntity entity) {
        AttributeInstance healthAttribute = entity.m_21051_(Attributes.f_22276_);
        if (healthAttribute == null) return;

        // 找到特定UUID的修饰符并移除
        AttributeModifier existingModifier = healthAttribute.m_22111_(HEALTH_MODIFIER_ID);
        if (existingModifier != null) {
            healthAttribute.m_22120_(HEALTH_MODIFIER_ID);
        }
    }
}
