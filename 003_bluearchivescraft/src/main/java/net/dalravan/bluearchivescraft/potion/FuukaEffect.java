/*
 * Gives a Player holder, while f_46443_ is false, a health-attribute modifier worth 20% of the
 * value first recorded for it, and uses persistent-data keys to drive effects on nearby players.
 * m_6742_ does this work on each call, m_6385_ plays the fuuka sound, and the static
 * removeHealthBoost takes the modifier off again. Both find the modifier through
 * MAX_HEALTH_MODIFIER_ID.
 */
package net.dalravan.bluearchivescraft.potion;

import java.util.List;
import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class FuukaEffect extends BaseEffect {

    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.fuuka";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_, "fuuka", entity);
    }

    /**
     * This field is kept on the effect object, not per player, and is not read. The one-time nearby
     * buff at 310 max health is tracked per player in its persistent data instead.
     */
    private boolean maxHealth =false;

    private static final UUID MAX_HEALTH_MODIFIER_ID = UUID.fromString("b56a3180-65aa-42ed-a945-5fd21dec0538");

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        super.m_6742_(entity, amplifier);
        // Only a Player gets the work below, and only when f_46443_ is false; any other entity
        // gets just the super call.
        if (entity instanceof Player player&&!player.f_19853_.f_46443_) {
            player.getPersistentData().m_128379_("MaxHealthFuuka",true);
            // This is a one-shot gate. At 310 or more, every other non-null player found within 8
            // gets f_19617_ for 500, with a strength from effectPower(p, 0.3f), and then
            // fuukaMaxHealthBuff is set so later calls skip the branch. Below 310 the key is
            // passed to m_128473_, which lets the branch fire again once the value climbs back.
            if(player.m_21233_()>=310.0F&&!player.getPersistentData().m_128471_("fuukaMaxHealthBuff")){
                List<Player> players= BlueArchivesUtil.findAllPlayers(player, 8);
                for (Player p:players){
                    if(p!=null&&p!=player){
                        p.m_7292_(new MobEffectInstance(MobEffects.f_19617_,500, BlueArchivesUtil.effectPower(p,0.3f)));
                    }
                }
                player.getPersistentData().m_128379_("fuukaMaxHealthBuff",true);
            } else if(player.m_21233_()<310.0F){
                player.getPersistentData().m_128473_("fuukaMaxHealthBuff");
            }
            if(!player.m_36324_().m_38721_()){
                if(!player.f_19853_.f_46443_){
                    BlueArchivesUtil.regenerationCheckOrAdd(player, 600, 2);
                }
                // Each player found within 15 has fuukaDMAGE set to 60 on every such call. When
                // f_36078_ exceeds 34, each of them also loses every HARMFUL effect listed by
                // getEffects, and a null list is skipped.
                List<Player> players= BlueArchivesUtil.findAllPlayers(player, 15.0f);
                for(Player p:players){
                    p.getPersistentData().m_128405_("fuukaDMAGE",60);
                    if(player.f_36078_>34){
                        List<MobEffect> effect= BlueArchivesUtil.getEffects(p, MobEffectCategory.HARMFUL);
                        if(effect!=null){
                            for(MobEffect m:effect){
                                p.m_21195_(m);
                            }
                        }
                    }
                }
            }
            AttributeInstance healthAttribute = player.m_21051_(Attributes.f_22276_);
            if (healthAttribute == null) {
                return;
            }
            double currentMaxHealth = healthAttribute.m_22135_();

            // The first observed maximum is stored once and reused, so the 20% bonus does not
            // compound. A player at 20 gets 4.0 and keeps 4.0, even though later reads of
            // currentMaxHealth include it.
            if (!player.getPersistentData().m_128441_("initialMaxHealthFuuka")) {
                player.getPersistentData().m_128347_("initialMaxHealthFuuka", currentMaxHealth);
            }
            double initialMaxHealth = player.getPersistentData().m_128459_("initialMaxHealthFuuka");
            double bonusHealth = initialMaxHealth * 0.20;
            AttributeModifier existingModifier = healthAttribute.m_22111_(MAX_HEALTH_MODIFIER_ID);
            // A missing modifier is added. One with a different amount is removed by UUID before
            // being re-added, so the attribute carries a single modifier with this id.
            if (existingModifier == null) {
                healthAttribute.m_22118_(new AttributeModifier(MAX_HEALTH_MODIFIER_ID, "Fukka Max Health Boost", bonusHealth, AttributeModifier.Operation.ADDITION));
            } else if (existingModifier.m_22218_() != bonusHealth) {
                healthAttribute.m_22120_(MAX_HEALTH_MODIFIER_ID);
                healthAttribute.m_22118_(new AttributeModifier(MAX_HEALTH_MODIFIER_ID, "Fukka Max Health Boost", bonusHealth, AttributeModifier.Operation.ADDITION));
            }

        }
    }
    /**
     * Removes the modifier by its UUID and, only if one was present, lowers the m_21223_ value to
     * the new m_21233_, so 120 against a maximum of 100 becomes 100. initialMaxHealthFuuka is left
     * stored.
     */
    public static void removeHealthBoost(LivingEntity entity) {
        AttributeInstance healthAttribute = entity.m_21051_(Attributes.f_22276_);

        if (healthAttribute == null) {
            return;
        }

        AttributeModifier existingModifier = healthAttribute.m_22111_(MAX_HEALTH_MODIFIER_ID);
        if (existingModifier != null) {
            healthAttribute.m_22120_(MAX_HEALTH_MODIFIER_ID);
            if (entity.m_21223_() > entity.m_21233_()) {
                entity.m_21153_(entity.m_21233_());
            }
        }
    }

}
