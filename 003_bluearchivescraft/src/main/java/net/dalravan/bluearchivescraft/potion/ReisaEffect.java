/*
 * Gives a Player holder an armor bonus of half its max health and, when f_46443_ is false, effects
 * driven by per-player counters and persistent-data keys. The constructor registers the instance
 * on the Forge event bus, so onPlayerTick can strip the armor from any player without the reisa
 * effect. m_6385_ adds the armor at once and m_6742_ keeps it in step; both rely on
 * ARMOR_MODIFIER_ID and lastMaxHealth.
 */
package net.dalravan.bluearchivescraft.potion;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class ReisaEffect extends BaseEffect {

    public ReisaEffect() {
        // onPlayerTick relies on this registration to receive PlayerTickEvent.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.reisa";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_, "reisa", entity);

        if (entity instanceof Player player) {
            addTemporaryArmor(player);
        }
    }

    private int healthTime;
    private final Map<Player, Integer> healthTimes = new WeakHashMap<>();

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        super.m_6742_(entity, amplifier);
        if (entity instanceof Player player&&!player.f_19853_.f_46443_) {
            // f_19616_ at amplifier 4 is added only when absent, so an existing instance is not
            // replaced on each call.
            if(!player.m_21023_(MobEffects.f_19616_)){
                player.m_7292_(new MobEffectInstance(MobEffects.f_19616_,-1,4));
            }
            // merge starts a player at 1 and adds 1 on each call, and the WeakHashMap lets the
            // entry drop along with the player.
            healthTime = healthTimes.merge(player, 1, Integer::sum);
            // Fires on the 1001st call, then the count restarts. The count is kept per player.
            if(healthTime>1000){
                player.m_7292_(new MobEffectInstance(MobEffects.f_19605_,600,4));
                healthTimes.put(player, 0);
                healthTime=0;
            }
            // While m_20142_ holds, speedTimeReisa counts calls and SPEEDDURATION is raised to at
            // least 60. On the 41st count, f_19596_ is applied with that duration and with
            // SPEEDAMPLIFIER capped at 5, so a stored 7 is written back as 5, and the count then
            // restarts.
            if (player.m_20142_()) {
                if(!player.m_21023_(MobEffects.f_19596_)){
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 60, 0));
                }
                player.getPersistentData().m_128405_("speedTimeReisa", player.getPersistentData().m_128451_("speedTimeReisa") + 1);
                if (player.getPersistentData().m_128451_("SPEEDDURATION") <60) {
                    player.getPersistentData().m_128405_("SPEEDDURATION", 60);
                }
                if (player.getPersistentData().m_128451_("speedTimeReisa") > 40) {
                    int speedAmplifier = player.getPersistentData().m_128451_("SPEEDAMPLIFIER");
                    if (speedAmplifier > 5) {
                        speedAmplifier = 5;
                    }
                    player.getPersistentData().m_128405_("SPEEDAMPLIFIER", speedAmplifier);
                    if (player.getPersistentData().m_128451_("SPEEDDURATION") > 0) {
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, player.getPersistentData().m_128451_("SPEEDDURATION"), speedAmplifier));
                    }
                    player.getPersistentData().m_128405_("speedTimeReisa", 0);
                }
            }
            // This runs on every call so that a changed max health is reflected: going from 20 to
            // 30 rebuilds the modifier from 10 to 15.
            addTemporaryArmor(player);
        }
    }

    public void addTemporaryArmor(Player player) {
        if (player.f_19853_.f_46443_) return;


        AttributeInstance armorAttribute = player.m_21204_().m_22146_(Attributes.f_22284_);

        if (armorAttribute == null) return;

        float currentMaxHealth = player.m_21233_();

        // Armor is half of max health, rounded: 20 gives 10 and 25 gives 13. lastMaxHealth is
        // shared by every holder, so the modifier is also rebuilt when this player's own one is
        // missing or of another amount.
        int additionalArmorValue = Math.round(currentMaxHealth * 0.5f);
        AttributeModifier oldModifier = armorAttribute.m_22111_(ARMOR_MODIFIER_ID);
        if (currentMaxHealth != lastMaxHealth || oldModifier == null || oldModifier.m_22218_() != additionalArmorValue) {
            // The old modifier is removed first because the new one reuses the same UUID.
            if (armorAttribute.m_22111_(ARMOR_MODIFIER_ID) != null) {
                armorAttribute.m_22120_(ARMOR_MODIFIER_ID);
            }

            AttributeModifier armorModifier = new AttributeModifier(ARMOR_MODIFIER_ID, "temp_armor_boost", additionalArmorValue, AttributeModifier.Operation.ADDITION);

            armorAttribute.m_22118_(armorModifier);

            lastMaxHealth = currentMaxHealth;
        }
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent e) {
        // Any player without ModMobEffects.reisa loses the modifier on each tick event, which is
        // how the bonus ends once the effect is gone.
        if(!e.player.m_21023_(ModMobEffects.reisa.get())){
            removeTemporaryArmor(e.player);
        }
    }

    public void removeTemporaryArmor(Player player) {
        if (player.f_19853_.f_46443_) return;

        AttributeInstance armorAttribute = player.m_21204_().m_22146_(Attributes.f_22284_);

        if (armorAttribute == null) return;

        if (armorAttribute.m_22111_(ARMOR_MODIFIER_ID) != null) {
            armorAttribute.m_22120_(ARMOR_MODIFIER_ID);
        }
        // Zeroing the shared lastMaxHealth makes the next addTemporaryArmor call, for whichever
        // player, take the rebuild branch.
        lastMaxHealth = 0;
    }
    private static final UUID ARMOR_MODIFIER_ID = UUID.fromString("b1a5c9f3-f3c6-4d24-8ad3-3b5e5d5d7c3a");
    private float lastMaxHealth = 0;
}
