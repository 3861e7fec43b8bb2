/*
 * Defines a RARE food item whose m_5922_ branches on the m_21023_ check for the mod's MIKA effect.
 * With it, the entity gets four strong effects and a sound from BlueArchivesUtil, and, where
 * m_5776_ is true, the f_91063_ field of the Minecraft instance gets an m_109113_ call with a
 * ModItems.render stack. Without it, one mild effect is applied. Both paths then return the
 * inherited m_5922_ result.
 */
package net.dalravan.bluearchivescraft.item.foods;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StrawberrySwissRollItem extends Item {

    public StrawberrySwissRollItem() {
        super(new Properties().m_41487_(64).m_41497_(Rarity.RARE)
                .m_41489_(new FoodProperties.Builder().m_38765_().m_38758_(0.4F)
                        .m_38760_(4).m_38767_()));
    }

    @Override
    @NotNull
    public ItemStack m_5922_(ItemStack itemstack, Level level, LivingEntity livingEntity) {
        // MIKA.get() resolves the registry entry at call time, so the effect must be registered
        // before any roll is consumed.
        if (livingEntity.m_21023_(ModMobEffects.MIKA.get())) {
            // 140 ticks is 7 seconds; amplifier 4 is level V and 99 is level 100. The nausea
            // effect below lasts 1200 ticks (60 seconds), 53 seconds longer than the other three.
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 140, 4));
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 140, 99));
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 140, 99));
            livingEntity.m_7292_(new MobEffectInstance(ModMobEffects.nausea.get(), 1200 , 99));
            BlueArchivesUtil.playBASound(level,"mika_wow",livingEntity);
            // Minecraft is a client-only class, so this call is kept behind the m_5776_ check
            // instead of running on every side.
            if (level.m_5776_()){
                Minecraft.m_91087_().f_91063_.m_109113_(new ItemStack(ModItems.render.get()));
            }
        } else {
            // The fallback lasts 200 ticks (10 seconds) at amplifier 1, which is level II.
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 1));
        }
        return super.m_5922_(itemstack, level, livingEntity);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> list, TooltipFlag flag) {
        super.m_7373_(stack, level, list, flag);
        list.add(Component.m_237113_("§7甜甜的味道令人心旷神怡，你感觉身心被治愈了"));
    }
}
