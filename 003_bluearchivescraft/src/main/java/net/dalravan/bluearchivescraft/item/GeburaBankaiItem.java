/*
 * A sword with a custom Tier and a fixed red name. While it is selected in a player's inventory,
 * every call of the per-item hook reapplies four MobEffects that each last 20 ticks, so the buffs
 * hold only while it stays selected. The tooltip adds one grey italic line.
 */
package net.dalravan.bluearchivescraft.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class GeburaBankaiItem extends SwordItem {

    public GeburaBankaiItem() {
        // The anonymous Tier returns fixed numbers, and its m_6282_ returns null. The 3 and -1
        // after it are SwordItem's attack damage modifier and attack speed modifier.
        super(new Tier() {
            @Override
            public int m_6609_() {
                return 0;
            }

            @Override
            public float m_6624_() {
                return 3;
            }

            @Override
            public float m_6631_() {
                return 70;
            }

            @Override
            public int m_6604_() {
                return 10;
            }

            @Override
            public int m_6601_() {
                return 100;
            }

            @Override
            public Ingredient m_6282_() {
                return null;
            }
        }, 3, -1, new Properties().m_41487_(1).m_41497_(Rarity.EPIC));
    }

    @Override
    public Component m_7626_(ItemStack pStack) {
        return Component.m_237113_(ChatFormatting.RED + "拟态—原型刃");
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int itemSlot, boolean isSelected) {
        super.m_6883_(stack, level, entity, itemSlot, isSelected);
        if (entity instanceof Player player) {
            //手持时持续给予的增益效果
            if (isSelected){
                // Amplifiers are zero-based, so 2 is level III, 1 is level II and 0 is level I.
                // Because the 20-tick duration is renewed on each call, the effects run out about
                // a second after the sword is deselected.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19600_,20,2));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_,20,2));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19598_,20,0));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_,20,1));
            }
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> components, TooltipFlag flag) {
        super.m_7373_(stack, level, components, flag);
        components.add(Component.m_237113_("§7§o从不明世界提取出来的原型武器，除了威力似乎没有别的效果。"));
    }
}
