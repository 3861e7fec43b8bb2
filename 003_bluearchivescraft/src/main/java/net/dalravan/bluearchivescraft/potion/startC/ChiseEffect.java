/*
 * Defines the chise effect, which acts on players only while f_46443_ is false and keeps its state
 * in persistent NBT flags and TimerEntry callbacks. Each m_6742_ call reapplies
 * MobEffects.f_19606_. Once the ChiseMustAttack value read here reaches 400, it also sets
 * isSuperAttackChise and spawns particles. While the wind chime is worn, ChiseMustAttack3 counts
 * up to 400, then buffs the player and starts a defence timer that flags nearby players and syncs
 * their NBT to clients. A player without a chime gets one through a delayed grant that is tracked
 * by UUID in chimePending.
 */
package net.dalravan.bluearchivescraft.potion.startC;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.network.sendClient.NBTUpdateClientPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

import org.jetbrains.annotations.NotNull;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ChiseEffect extends BaseEffect {

    TimerEntry timerEntry;
    /**
     * Keyed by UUID from m_20148_ and not by entity. Entries leave the set only through the
     * grant's onSkillEnd, and the concurrent key set serves both that callback and m_6742_.
     */
    private final Set<UUID> chimePending = ConcurrentHashMap.newKeySet();

    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.chise";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_,"chise",entity);
    }

    @Override
    public void m_6742_(LivingEntity player, int amplifier) {
        super.m_6742_(player, amplifier);
        if (!player.f_19853_.f_46443_){
            if (player instanceof Player){
                // Reapplied on every call with a fixed duration of 100 ticks and amplifier 1,
                // whether or not the chime is worn.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_,100, 1));
                // ChiseMustAttack is only read in this class. While it stays at 400 or more, every
                // call sets isSuperAttackChise again and spawns more particles.
                if (player.getPersistentData().m_128451_("ChiseMustAttack")>=400) {
                    player.getPersistentData().m_128379_("isSuperAttackChise",true);
                    BlueArchivesUtil.spawnParticles(player, ParticleTypes.f_123804_);
                }

                // Counts calls while the wind chime is worn and noAddMustChise is false. At 400 the
                // count starts again at 0 and setting noAddMustChise stops it; only onSkillEnd below
                // clears the flag.
                if (!player.getPersistentData().m_128471_("noAddMustChise")&&CuriosUtil.hasCurios(player, ModItems.wind_chime.get())){
                    // The int is read, increased and written back, so the 400th counted call since
                    // the last reset reaches the threshold below.
                    player.getPersistentData().m_128405_("ChiseMustAttack3",player.getPersistentData().m_128451_("ChiseMustAttack3")+1);
                    if (player.getPersistentData().m_128451_("ChiseMustAttack3")>=400){
                        player.getPersistentData().m_128379_("noAddMustChise",true);
                        player.getPersistentData().m_128405_("ChiseMustAttack3",0);
                        // The amplifier of this buff comes from effectPower(player, 0.25f), while
                        // the second effect uses a fixed amplifier of 1. Both last 270 ticks.
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19617_,270, BlueArchivesUtil.effectPower(player, 0.25f)));
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_,270, 1));
                        // Held in a local variable and not in timerEntry, so a chime grant created
                        // later in the same call cannot overwrite it.
                        TimerEntry defenceTimer = new TimerEntry() {
                            @Override
                            public void onSkillStart(LivingEntity living) {
                                living.getPersistentData().m_128379_("isDefenceChise",true);
                                // Only ServerPlayer instances get the sync, and the packet is
                                // built from the whole persistent data tag.
                                if (living instanceof ServerPlayer serverPlayer)
                                    NetworkHandler.sendToPlayer(new NBTUpdateClientPacket(living.getPersistentData()),serverPlayer);
                                for (Player p:BlueArchivesUtil.findAllPlayers(living,7)){
                                    p.getPersistentData().m_128405_("isDefenceChise2",200);
                                    // The amplifier is computed from the holder (living) and not
                                    // from p, so every nearby player gets the holder's strength
                                    // for 200 ticks.
                                    p.m_7292_(new MobEffectInstance(MobEffects.f_19617_,200, BlueArchivesUtil.effectPower(living, 0.25f)));
                                    if (p instanceof ServerPlayer nearbyServerPlayer)
                                        NetworkHandler.sendToPlayer(new NBTUpdateClientPacket(p.getPersistentData()),nearbyServerPlayer);
                                }

                            }

                            @Override
                            public void onTaskRunning(LivingEntity living) {

                            }

                            @Override
                            public void onSkillEnd(LivingEntity living) {
                                // Only the holder's isDefenceChise is reset here, while the
                                // isDefenceChise2 set on nearby players stays as written. Clearing
                                // noAddMustChise lets the chime counter run again from 0.
                                living.getPersistentData().m_128379_("isDefenceChise",false);
                                living.getPersistentData().m_128379_("noAddMustChise",false);
                            }
                        };
                        // noAddMustChise stays true until this timer's onSkillEnd runs, so no
                        // second defence timer can start while this one is pending.
                        defenceTimer.addSkillTimer(player,0,10000,1);
                    }
                }

                // The cast holds because this block is inside the Player check above. As with the
                // medikit grant, the chime is scheduled only when no timer exists for this player
                // and the player neither wears nor carries one.
                if (!chimePending.contains(player.m_20148_())&&!CuriosUtil.hasCurios(player, ModItems.wind_chime.get())&&!BlueArchivesUtil.hasItem((Player) player, ModItems.wind_chime.get())){
                    // hand out the wind chime once the timer runs out
                    timerEntry = new TimerEntry() {
                        @Override
                        public void onSkillStart(LivingEntity living) {

                        }

                        @Override
                        public void onTaskRunning(LivingEntity living) {

                        }

                        @Override
                        public void onSkillEnd(LivingEntity living) {
                            // The UUID is removed before the chime is given, so a new grant can be
                            // scheduled only after this player no longer wears or carries one.
                            chimePending.remove(living.m_20148_());
                            if (living instanceof Player player){
                                player.m_150109_().m_36054_(new ItemStack(ModItems.wind_chime.get()));
                                player.m_5661_(Component.m_237113_("wq！你的好感度15级了！"),true);
                            }
                        }
                    };
                    // The UUID is marked before addSkillTimer is called, so the set already holds
                    // it when the timer is scheduled.
                    chimePending.add(player.m_20148_());
                    timerEntry.addSkillTimer(player,0,7200000,1);
                }

            }


        }


    }
}
