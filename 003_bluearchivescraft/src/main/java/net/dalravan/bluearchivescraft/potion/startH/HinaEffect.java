/*
 * Ties several behaviours to the holder's health. Below 60% of max, a player may fly at a hunger
 * cost, and attack damage scales with missing health; once max health reaches 100, weaker monsters
 * get a FleeFromHinaGoal. On the server it also raises ICost cost when the persistent values
 * "HinaAttack" and "HinaDamages" allow, sends the new value to the client and starts one armband
 * timer per player. Per-player state lives in foods, timerPlayers and persistent data.
 */
package net.dalravan.bluearchivescraft.potion.startH;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.dalravan.bluearchivescraft.ai.goal.FleeFromHinaGoal;
import net.dalravan.bluearchivescraft.api.ICost;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.network.sendClient.CostUpdateClientPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;
import net.dalravan.bluearchivescraft.util.SevenModUtil;

import org.jetbrains.annotations.NotNull;

public class HinaEffect extends BaseEffect {
    private TimerEntry timerEntry;
    /**
     * UUIDs that already got an armband timer. Nothing in this class removes them, so each player
     * gets at most one timer for as long as this effect object lives.
     */
    private final Set<UUID> timerPlayers = new HashSet<>();
    private int food;
    /**
     * Per-player call counter for the hunger charge, weak-keyed and synchronized.
     */
    private final Map<Player, Integer> foods = Collections.synchronizedMap(new WeakHashMap<>());

    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.hina";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_, "e", entity);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        super.m_6742_(entity, amplifier);
        if (entity instanceof Player player) {
            // At or below 60% health the player may fly, at a hunger cost
            if (player.m_21223_() <= player.m_21233_() * 0.6f) {
                player.m_150110_().f_35936_ = true;
                player.getPersistentData().m_128379_("isHinaFlying", true);
                player.m_6885_();
                int count = foods.merge(player, 1, Integer::sum);
                // Every 40 calls for this player, 6 food exhaustion is charged, but only while the
                // food level is above 0 and f_35935_ is set.
                if (count >= 40) {

                    if (player.m_36324_().m_38702_() > 0 && player.m_150110_().f_35935_) {
                        player.m_36399_(6);
                    }
                    // The count resets at 40 whether or not exhaustion was charged, so a skipped
                    // charge waits another 40 calls.
                    foods.put(player, 0);
                }
            } else {
                // Abilities are cleared only when the food level is at or below 0, or when m_7500_
                // is false and isHinaFlying is set; otherwise f_35936_ and f_35935_ stay as they
                // are.
                if (player.m_36324_().m_38702_() <= 0 || (!player.m_7500_() && player.getPersistentData().m_128471_("isHinaFlying"))) {
                    player.m_150110_().f_35936_ = false;
                    player.m_150110_().f_35935_ = false;
                    player.getPersistentData().m_128379_("isHinaFlying", false);
                    player.m_6885_();
                }
            }
        }

        if (entity instanceof Player player && (!player.f_19853_.f_46443_ && !timerPlayers.contains(player.m_20148_()) && (!CuriosUtil.hasCurios(player, ModItems.armband.get()) && !BlueArchivesUtil.hasItem(player, ModItems.armband.get())))) {
            timerEntry = new TimerEntry() {
                @Override
                public void onSkillStart(LivingEntity livingEntity) {
                }

                @Override
                public void onTaskRunning(LivingEntity livingEntity) {
                }

                @Override
                public void onSkillEnd(LivingEntity livingEntity) {
                    // Unlike the other item timers, the UUID stays in timerPlayers after the
                    // armband is given.
                    if (livingEntity instanceof Player player) {
                        player.m_150109_().m_36054_(new ItemStack(ModItems.armband.get()));
                        player.m_5661_(Component.m_237113_("wq！你的好感度15级了！"), true);
                    }

                }
            };
            timerEntry.addSkillTimer(player, 0, 120 * 60 * 1000, 1);
            timerPlayers.add(player.m_20148_());
        }

        if (!entity.f_19853_.f_46443_) {
            // Only holders whose m_21233_ is at least 100 affect monsters. Each Monster within 6.0
            // whose m_21223_ is below that maximum gets a FleeFromHinaGoal at priority 1 on every
            // call that finds it.
            if (entity.m_21233_() >= 100.0F) {
                for (Entity nearbyEntity : BlueArchivesUtil.findAllEntities(entity, 6.0)) {
                    if (nearbyEntity instanceof Monster mob) {
                        if (mob.m_21223_() < entity.m_21233_()) {
                            mob.f_21345_.m_25352_(1, new FleeFromHinaGoal(mob, 1.0));
                        }

                    }
                }
            }

            if (entity instanceof ServerPlayer serverPlayer) {
                ICost cost = BlueArchivesUtil.getCost(serverPlayer);
                // The cost step needs "HinaAttack" above 0. Once "HinaDamages" reaches 40, the
                // cost rises by one, the client gets the new total and the counter restarts at 0;
                // MobEffects.f_19606_ for 20 ticks at amplifier 2 is renewed on each such call.
                if (entity.getPersistentData().m_128451_("HinaAttack") > 0) {
                    if (entity.getPersistentData().m_128457_("HinaDamages") >= 40) {
                        cost.setCost(cost.getCost() + 1);
                        NetworkHandler.sendToPlayer(new CostUpdateClientPacket(cost.getCost()), serverPlayer);
                        entity.getPersistentData().m_128350_("HinaDamages", 0);
                    }
                    entity.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 20, 2));
                }

            }
            // Each 10% of missing health adds 6% attack damage
            float currentHealth = entity.m_21223_();
            float maxHealth = entity.m_21233_();
            float healthPercentage = currentHealth / maxHealth;
            // With 10 of 20 health, healthPercentage is 0.5, damagePercentage 50 and
            // extraDamagePercentage 30, so the modifier is 0.30 with MULTIPLY_TOTAL; at full
            // health it is 0.
            float damagePercentage = (1 - healthPercentage) * 100;
            float extraDamagePercentage = (damagePercentage / 10) * 6;
            AttributeInstance attackDamageAttribute = entity.m_21051_(Attributes.f_22281_);
            if (attackDamageAttribute != null) {
                // nameUUIDFromBytes gives the same UUID on every call, so removing it first
                // replaces the last call's modifier instead of stacking a second one.
                UUID modifierUUID = UUID.nameUUIDFromBytes("damage_increase".getBytes());
                attackDamageAttribute.m_22120_(modifierUUID);
                AttributeModifier damageModifier = new AttributeModifier(modifierUUID, "damage_increase", extraDamagePercentage / 100.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
                attackDamageAttribute.m_22125_(damageModifier);
            }


            // isLoaded is checked first, so SevenModUtil is consulted only when that mod id is
            // present.
            if (ModList.get().isLoaded("enigmaticlegacy") && SevenModUtil.isSeven(entity)) {
                SevenModUtil.setCurrentWorldCursed(true);
            }

        }
    }
}
