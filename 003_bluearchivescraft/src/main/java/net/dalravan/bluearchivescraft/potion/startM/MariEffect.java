/*
 * Defines an effect that plays the "mari_gachaget" sound when added. On each tick it slows a
 * player with the Kayoko effect found within 3 blocks and grants long night vision. When the
 * "enigmaticlegacy" mod is loaded, it also overwrites CursedRing's config values. The first time,
 * it saves the previous values into SevenModUtil's static fields, and it sets the holder's
 * "isSevenBreaking" flag.
 */
package net.dalravan.bluearchivescraft.potion.startM;

import com.aizistral.enigmaticlegacy.items.CursedRing;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.ModList;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.SevenModUtil;

import org.jetbrains.annotations.NotNull;

public class MariEffect extends BaseEffect {

    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.mari";
    }


    @Override
    public void m_6385_(LivingEntity livingEntity, AttributeMap p_268476_, int p_268079_) {
        BlueArchivesUtil.playBASound(livingEntity.f_19853_,"mari_gachaget",livingEntity);
    }


    //技能释放
    @Override
    public void m_6742_(LivingEntity entity, int p_19470_) {
        super.m_6742_(entity, p_19470_);


        //找3格内有Kayoko效果的玩家
        Player nearbyPlayer = BlueArchivesUtil.findToPlayer(entity, 3, entity);
        if(!entity.f_19853_.f_46443_) {
            //给她上个缓慢
            if (nearbyPlayer != null && nearbyPlayer.m_21023_(ModMobEffects.Kayoko.get())) {
                // Amplifier 3 is level IV. The slowness lasts 20 ticks and is renewed each tick
                // while that player stays within range.
                nearbyPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 3));
            }
            // 999999 ticks at the default amplifier is about 13.9 hours, re-added every tick.
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 999999));
        }


        // The values are rewritten on every tick the effect runs, not only once.
        if(ModList.get().isLoaded("enigmaticlegacy")){
            //先保存诅咒戒指原来的设置
            if(SevenModUtil.armorDeBuff == null){
                SevenModUtil.armorDeBuff = CursedRing.armorDebuff.getValue();
                SevenModUtil.painMultiplier = CursedRing.painMultiplier.getValue();
                SevenModUtil.knockBackDeBuff = CursedRing.knockbackDebuff.getValue();
                SevenModUtil.monsterDamageDeBuff = CursedRing.monsterDamageDebuff.getValue();
                SevenModUtil.neutralAngerRange = CursedRing.neutralAngerRange.getValue();
                SevenModUtil.neutralXRayRange = CursedRing.neutralXRayRange.getValue();
                SevenModUtil.enderMenRandomPortRange = CursedRing.endermenRandomportRange.getValue();

            }
            //修改诅咒戒指的设置
            CursedRing.armorDebuff.setValue(0);
            // painMultiplier is set to 100, while every other value here is set to 0.
            CursedRing.painMultiplier.setValue(100);
            CursedRing.knockbackDebuff.setValue(0);
            CursedRing.monsterDamageDebuff.setValue(0);
            CursedRing.neutralAngerRange.setValue(0.0);
            CursedRing.neutralXRayRange.setValue(0.0);
            CursedRing.endermenRandomportRange.setValue(0.0);
            // The flag is written on both sides on every tick while the mod is loaded.
            entity.getPersistentData().m_128379_("isSevenBreaking",true);
        }


    }


}
