/*
 * Makes Hinata effect holders damage a nearby monster on a repeating cycle and, when
 * enigmaticlegacy is loaded, overwrites CursedRing's debuff settings. m_6385_ plays a sound and
 * starts one chain per holder, tracked in the looping set. Each pass picks an entity with
 * findRandomLivingEntity within 6. If it is a Monster, it takes damage equal to the holder's
 * m_21233_, and then the pass requeues. m_6742_ saves CursedRing's original values in SevenModUtil
 * once, then writes fixed values on every call.
 */
package net.dalravan.bluearchivescraft.potion.startH;

import com.aizistral.enigmaticlegacy.items.CursedRing;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.monster.Monster;
import net.minecraftforge.fml.ModList;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.DamageHelper;
import net.dalravan.bluearchivescraft.util.SevenModUtil;

import org.jetbrains.annotations.NotNull;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class HinataEffect extends BaseEffect {
    /**
     * This set belongs to the instance, unlike Hanae's static set. Being in it blocks a second
     * chain for the same holder.
     */
    private final Set<LivingEntity> looping = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.hinata";
    }
    @Override
    public void m_6385_(LivingEntity pLivingEntity, AttributeMap pAttributeMap, int pAmplifier) {
        BlueArchivesUtil.playBASound(pLivingEntity.f_19853_, "hinata", pLivingEntity);
        if (looping.add(pLivingEntity)) {
            onAddEffect(pLivingEntity);
        }
    }

    /**
     * Repeats with a delay of 400 while the holder lives and keeps the effect. A null entity ends
     * it before anything is queued.
     */
    private void onAddEffect(LivingEntity pLivingEntity){
        if (pLivingEntity == null){
            return;
        }

        BlueArchivescraftMod.queueServerWork( 400,()-> {
            // Removing the holder here lets a later m_6385_ call start a fresh chain.
            if (pLivingEntity.m_21224_() || !pLivingEntity.m_21023_(this)){
                looping.remove(pLivingEntity);
                return;
            }
            LivingEntity livingEntity = BlueArchivesUtil.findRandomLivingEntity(pLivingEntity,6);
            // A null result or a non-monster pick deals no damage, but the chain still continues.
            if (livingEntity instanceof Monster monster){
                monster.m_6469_(DamageHelper.getDamage().getDamageSources().m_269341_(), pLivingEntity.m_21233_());
            }
            onAddEffect(pLivingEntity);
        });
    }

    @Override
    public void m_6742_(LivingEntity living, int amplifier) {
        super.m_6742_(living, amplifier);
        if(ModList.get().isLoaded("enigmaticlegacy")){
            // A null armorDeBuff marks that the originals are not yet saved, so later calls do not
            // overwrite them with the values written below.
            if(SevenModUtil.armorDeBuff == null){
                SevenModUtil.armorDeBuff = CursedRing.armorDebuff.getValue();
                SevenModUtil.painMultiplier = CursedRing.painMultiplier.getValue();
                SevenModUtil.knockBackDeBuff = CursedRing.knockbackDebuff.getValue();
                SevenModUtil.monsterDamageDeBuff = CursedRing.monsterDamageDebuff.getValue();
                SevenModUtil.neutralAngerRange = CursedRing.neutralAngerRange.getValue();
                SevenModUtil.neutralXRayRange = CursedRing.neutralXRayRange.getValue();
                SevenModUtil.enderMenRandomPortRange = CursedRing.endermenRandomportRange.getValue();
            }
            CursedRing.armorDebuff.setValue(0);
            CursedRing.painMultiplier.setValue(100);
            CursedRing.knockbackDebuff.setValue(0);
            CursedRing.monsterDamageDebuff.setValue(0);
            CursedRing.neutralAngerRange.setValue(0.0);
            CursedRing.neutralXRayRange.setValue(0.0);
            CursedRing.endermenRandomportRange.setValue(0.0);
            // isSevenBreaking is set only when enigmaticlegacy is loaded.
            living.getPersistentData().m_128379_("isSevenBreaking",true);
        }
    }
}
