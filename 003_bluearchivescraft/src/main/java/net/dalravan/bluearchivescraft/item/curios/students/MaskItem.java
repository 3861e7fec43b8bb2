/*
 * A wearable curio whose tick hook, once past the f_46443_ check, does three things. It marks the
 * entity with "hasMASK". It keeps a flat +20 ADDITION modifier under a fixed UUID. It reapplies
 * one of two 100-tick effects, chosen by whether m_21223_ is at least half of m_21233_. Because
 * the chosen effect is reissued every tick, it stays up while the item is worn. The other effect
 * lapses within 100 ticks unless something else renews it. removeHealthBoost removes only the
 * modifier; the "hasMASK" flag stays.
 */
package net.dalravan.bluearchivescraft.item.curios.students;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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

public class MaskItem extends CuriosStudentItem {
    public MaskItem() {
        super(new Item.Properties().m_41497_(Rarity.EPIC).m_41486_().m_41487_(1));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
        super.m_7373_(stack, level, tooltip, isAdvanced);
        tooltip.add(Component.m_237113_(""));
        if (!BlueArchivesUtil.isShiftPressed()) {
            tooltip.add(Component.m_237113_("§7<按Shift查看详细信息>"));
        } else {
            tooltip.add(Component.m_237113_("§a暴击率+10%，暴击伤害+50%，生命值+20，造成伤害+30%"));
            tooltip.add(Component.m_237113_("§a造成伤害时，根据造成的伤害20%回复自身血量"));
            tooltip.add(Component.m_237113_("§a玩家血量大于一半时获得抗性提升，小于一半时，移动速度提高25%"));
            tooltip.add(Component.m_237113_("§a免疫爆炸伤害，且开启技能后每次造成伤害都能回复1点饱食度"));
            tooltip.add(Component.m_237113_("§b获取方法：获得对应学生buff后2小时内未失去该buff则给予玩家"));
        }
    }
    /**
     * This id differs from the other curios' ids, so this +20 and another item's bonus on the same
     * attribute can sit side by side.
     */
    private static final UUID HEALTH_MODIFIER_ID = UUID.fromString("a7c57a00-edd8-4ba8-9f3f-8cf5bf255b11");
    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack){
        LivingEntity livingEntity = slotContext.entity();
        if(livingEntity.f_19853_.f_46443_)return;
        AttributeInstance healthAttribute =  livingEntity.m_21051_(Attributes.f_22276_);
        // A missing attribute returns here, before the flag is set or any effect is applied below.
        if (healthAttribute == null) return;
        livingEntity.getPersistentData().m_128379_("hasMASK",true);
        double bonusHealth = 20; // 增加的生命值
        AttributeModifier existingModifier = healthAttribute.m_22111_(HEALTH_MODIFIER_ID);
        if (existingModifier != null) {
            // This is an exact comparison with the constant 20, so once the modifier is in place,
            // ticks neither remove nor re-add it.
            if (existingModifier.m_22218_() != bonusHealth) {
                healthAttribute.m_22120_(HEALTH_MODIFIER_ID);
                healthAttribute.m_22118_(new AttributeModifier(HEALTH_MODIFIER_ID, "Curio MASK Health Boost", bonusHealth, AttributeModifier.Operation.ADDITION));
            }
        } else {
            healthAttribute.m_22118_(new AttributeModifier(HEALTH_MODIFIER_ID, "Curio MASK Health Boost", bonusHealth, AttributeModifier.Operation.ADDITION));
        }


        // Example: with m_21233_ at 40, the threshold is 20.0. At exactly 20 the first branch
        // runs; at 19.5 the second runs.
        if (livingEntity.m_21223_() >= livingEntity.m_21233_()/2.0F) {
            // 血量高于一半，给予抗性提升效果
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 0));
        } else {
            // 血量低于一半，给予速度提升效果
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, 1));
        }
    }
    /**
     * This is static and needs only the entity. It does nothing if the attribute or the modifier
     * is missing.
     */
    public static void removeHealthBoost(LivingEntity livingEntity) {
        AttributeInstance healthAttribute =  livingEntity.m_21051_(Attributes.f_22276_);
        if (healthAttribute == null) return;
        AttributeModifier existingModifier = healthAttribute.m_22111_(HEALTH_MODIFIER_ID);
        if (existingModifier != null) {
            healthAttribute.m_22120_(HEALTH_MODIFIER_ID);
        }
    }

}
