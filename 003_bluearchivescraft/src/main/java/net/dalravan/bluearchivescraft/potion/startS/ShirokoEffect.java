/*
 * Implements a status effect whose m_6742_ does its work for a player only where f_19853_.f_46443_
 * is false. On each such call it passes three effect instances to m_7292_, sets
 * m_150110_().f_35936_ to true, calls m_6885_ and writes the isShirokoFly flag. It adds an
 * f_19593_ instance while m_20069_ is true. It also schedules one TimerEntry per player UUID, only
 * while no drone is held. When that timer ends, its handler passes a drone to m_150109_().m_36054_
 * and a fixed message to m_5661_.
 */
package net.dalravan.bluearchivescraft.potion.startS;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

import org.jetbrains.annotations.NotNull;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class ShirokoEffect extends BaseEffect {
    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.shiroko";
    }

    @Override
    public void m_6385_(LivingEntity livingEntity, AttributeMap attributeMap, int pAmplifier) {
        BlueArchivesUtil.playBASound(livingEntity.f_19853_, "shiroko_gachaget", livingEntity);
    }

    private TimerEntry timerEntry;

    /**
     * A plain HashSet of UUIDs, so an entry lasts as long as this effect instance, whatever
     * happens to the Player object.
     */
    private final Set<UUID> dronePlayers = new HashSet<>();

    @Override
    public void m_6742_(LivingEntity entityLiving, int amplifier) {
        super.m_6742_(entityLiving, amplifier);
        if (entityLiving instanceof Player player) {
            if (!player.f_19853_.f_46443_) {
                // The f_19611_ instance is 400 long and the other two are 40 long. All three are
                // passed again on every call.
                entityLiving.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 400, 0));
                entityLiving.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 40, 1));
                entityLiving.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 40, 4));
                player.m_150110_().f_35936_ = true;
                // f_35936_ is set to true and m_6885_ is called on every call, so a value cleared
                // elsewhere is set again by the next call.
                player.m_6885_();
                // isShirokoFly is written as true here and is never set to false in this class.
                player.getPersistentData().m_128379_("isShirokoFly", true);
                if (player.m_20069_()) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 40, 1));
                }
                // dronePlayers is never cleared, so the drone timer is scheduled at most once per
                // player. It is only scheduled when no drone is held in curios or
                // the inventory.
                if (!dronePlayers.contains(player.m_20148_())) {
                    if (!CuriosUtil.hasCurios(player, ModItems.drone.get()) && !BlueArchivesUtil.hasItem(player, ModItems.drone.get())) {
                        timerEntry = new TimerEntry() {
                            @Override
                            public void onSkillStart(LivingEntity entity) {
                            }

                            @Override
                            public void onTaskRunning(LivingEntity entity) {
                            }

                            @Override
                            public void onSkillEnd(LivingEntity entity) {
                                if (entity instanceof Player player) {
                                    player.m_150109_().m_36054_(new ItemStack(ModItems.drone.get()));
                                    player.m_5661_(Component.m_237113_("wq！你的好感度15级了！"), true);
                                }
                            }
                        };
                        // The third argument works out to 120 * 60_000 = 7,200,000. The UUID is
                        // recorded after scheduling.
                        timerEntry.addSkillTimer(player, 0, 120 * 60_000, 1);
                        dronePlayers.add(player.m_20148_());
                    }
                }
            }
        }
    }
}
