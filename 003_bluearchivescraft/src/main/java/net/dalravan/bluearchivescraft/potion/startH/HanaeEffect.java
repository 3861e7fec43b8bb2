/*
 * Gives Hanae effect holders a repeating support pulse and a max-health bonus based on armor. When
 * m_6385_ is called, a sound plays and the holder is added to CHAIN_HOLDERS. Only the first add
 * starts a chain, which queues server work every 400 and applies m_5634_ and a TimerEntry to the
 * player found by findLowestHealthPlayer. m_6742_ keeps a single max-health modifier, keyed by a
 * fixed UUID, in step with the player's armor.
 */
package net.dalravan.bluearchivescraft.potion.startH;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.item.curios.AmuletItem;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

import org.jetbrains.annotations.NotNull;

public class HanaeEffect extends BaseEffect {
    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.hanae";
    }
    @Override
    public void m_6385_(LivingEntity pLivingEntity, AttributeMap pAttributeMap, int pAmplifier) {
        BlueArchivesUtil.playBASound(pLivingEntity.f_19853_, "hanae", pLivingEntity);
        // add returns false if the holder is already present, so reapplying the effect does not
        // start a second chain.
        if (CHAIN_HOLDERS.add(pLivingEntity)) {
            onAddEffect(pLivingEntity);
        }
    }

    /**
     * Weak keys let unreferenced entities drop out, and the lock covers both the adds in m_6385_
     * and the removals in queued tasks.
     */
    private static final Set<LivingEntity> CHAIN_HOLDERS = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private void onAddEffect(LivingEntity pLivingEntity){
        if (pLivingEntity == null){
            return;
        }

        BlueArchivescraftMod.queueServerWork( 400,()-> {
            // Ends the chain once the holder dies or loses the effect. Without this return the task
            // would keep queueing itself.
            if (pLivingEntity.m_21224_() || !pLivingEntity.m_21023_(this)){
                CHAIN_HOLDERS.remove(pLivingEntity);
                return;
            }
            // With a null result the pulse skips the player part, but the chain still requeues
            // below.
            Player player = BlueArchivesUtil.findLowestHealthPlayer(pLivingEntity,7);
            if (player != null){
                // The amount comes from the holder's m_21233_, not the target's: a holder value of
                // 20 passes 10.
                player.m_5634_(pLivingEntity.m_21233_() * 0.5f);
                BlueArchivesUtil.playSound(player, SoundEvents.f_12275_);
                BlueArchivesUtil.spawnParticles(player, ParticleTypes.f_123750_);
                // isMAXDamageHanae is true only between onSkillStart and onSkillEnd.
                TimerEntry timerEntry = new TimerEntry() {
                    @Override
                    public void onSkillStart(LivingEntity entity) {
                        entity.getPersistentData().m_128379_("isMAXDamageHanae",true);
                    }

                    @Override
                    public void onTaskRunning(LivingEntity entity) {

                    }

                    @Override
                    public void onSkillEnd(LivingEntity entity) {
                        entity.getPersistentData().m_128379_("isMAXDamageHanae",false);

                    }
                };
                timerEntry.addSkillTimer(player,0, 30000,1);
            }
            onAddEffect(pLivingEntity);
        });
    }

    private static final UUID MAX_HEALTH_MODIFIER_ID = UUID.fromString("b76def83-ae89-48e3-bb68-f5f88c573770");

    @Override
    public void m_6742_(@NotNull LivingEntity living, int amplifier) {
        super.m_6742_(living, amplifier);

        // Applies only to players, and only where f_46443_ is false.
        if (living instanceof Player player && !player.f_19853_.f_46443_) {
            AttributeInstance armorAttribute = player.m_21051_(Attributes.f_22284_);
            if (armorAttribute != null) {
                // hasHanae is set on each call that finds an armor attribute, and this class never
                // clears it.
                player.getPersistentData().m_128379_("hasHanae", true);
                // 获取盔甲值并计算血量増加量
                double armor = armorAttribute.m_22135_();
                // This is five per armor point, so an armor of 4 gives 20.
                float bonus = (float) (armor * 5);
                // With zero armor, nothing is applied this tick and an earlier modifier is removed.
                if(bonus > 0){
                    ItemStack itemStack = CuriosUtil.getCuriosItem(player, ModItems.AMULET.get());
                    double amulet = 0;
                    if(itemStack.m_41720_() instanceof AmuletItem item){
                        // The factor from getAdditionalAttributes scales m_21172_ of f_22276_: 20
                        // × 0.25 = 5, so armor 4 gives a total of 25. Without the amulet this
                        // stays 0.
                        amulet = player.m_21172_(Attributes.f_22276_)*item.getAdditionalAttributes(itemStack);
                    }
                    // 应用生命值増益
                    CuriosUtil.applyDynamicModifier(player, Attributes.f_22276_, MAX_HEALTH_MODIFIER_ID, "增加血量Hanae", bonus + amulet, AttributeModifier.Operation.ADDITION);
                } else {
                    AttributeInstance maxHealth = player.m_21051_(Attributes.f_22276_);
                    if (maxHealth != null) {
                        maxHealth.m_22120_(MAX_HEALTH_MODIFIER_ID);
                    }
                }
            }
        }
    }

    /**
     * Builds a modifier with the same id, name and ADDITION operation as m_6742_, for a bonus the
     * caller passes in.
     */
    public static AttributeModifier MODIFIER(float bonus) {
        return new AttributeModifier(MAX_HEALTH_MODIFIER_ID, "增加血量Hanae", bonus, AttributeModifier.Operation.ADDITION);

    }
}
