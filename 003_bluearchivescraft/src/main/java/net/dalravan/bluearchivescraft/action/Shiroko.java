/*
 * Runs the Shiroko skill: after paying 2 cost, on the server it spawns a ShirokoEX entity at the
 * caster's position and plays one of two sounds. Which sound plays depends on whether the caster
 * has the shirokoTerror effect. A caster wearing the drone curio also loses all harmful effects.
 */
package net.dalravan.bluearchivescraft.action;

import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.entity.geo.ShirokoEX;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

import static net.dalravan.bluearchivescraft.util.BlueArchivesUtil.*;

public class Shiroko {
    public static void execute(Entity entity) {
        if (entity == null) return;
        if ((entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.Shiroko.get())) && (entity instanceof Player caster && consumeCost(caster, 2))) {
            // consumeCost has already run before this return. The spawn, the sound and the cleanse
            // below happen only when f_46443_ is false.
            if (caster.f_19853_.f_46443_)
                return;
            spawnBASkillParticle(caster);
            {
                if (!caster.f_19853_.f_46443_) {
                    // The caster's f_19820_ is passed to m_21816_ before m_7967_ adds the entity
                    // to the caster's level.
                    ShirokoEX shirokoEX = new ShirokoEX(ModEntities.shiroko_ex.get(), caster.f_19853_);
                    shirokoEX.m_6034_(caster.m_20185_(), caster.m_20186_(), caster.m_20189_());
                    shirokoEX.m_21816_(caster.f_19820_);
                    caster.f_19853_.m_7967_(shirokoEX);
                }
            }
            if (caster.m_21023_(ModMobEffects.shirokoTerror.get())) {
                BlueArchivesUtil.playBASound(caster.f_19853_, "shiroko_ex_terror", caster);
            } else {
                BlueArchivesUtil.playBASound(caster.f_19853_, "shiroko_ex_normal", caster);
            }
            if (CuriosUtil.hasCurios(caster, ModItems.drone.get())) {
                {
                    // getEffects may return null, and then nothing is removed.
                    List<MobEffect> mobEffects = getEffects(caster, MobEffectCategory.HARMFUL);
                    if (mobEffects != null) {
                        for (MobEffect mobEffect : mobEffects) {
                            caster.m_21195_(mobEffect);
                        }
                    }
                }
            }
        }


    }
}
