/*
 * Spawns a Train3 in front of a player with the nozomi effect, for a cost of 4, unless
 * countEntities already finds a Train3 within 200. A TimerEntry sets the static
 * EventUtil.allReturn flag and broadcasts it with SyncAllReturnStatePacket at its start, playing
 * one voice line a single time, then broadcasts false at its end. The player's TrainT counter in
 * persistent data gives a train spawn egg on every fifth paid cast.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.dalravan.bluearchivescraft.core.util.EventUtil;
import net.dalravan.bluearchivescraft.entity.geo.Train3;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.network.sync.SyncAllReturnStatePacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class Nozomi {
    public static void execute(Entity entity) {
        if (entity == null) return;
        if (entity instanceof LivingEntity _livEnt && _livEnt.m_21023_(ModMobEffects.nozomi.get()) && entity instanceof Player _player) {
            // Checked before the cost, so a blocked cast costs nothing.
            if (BlueArchivesUtil.countEntities(_player, 200, Train3.class) > 0) return;
            if (!BlueArchivesUtil.consumeCost(_player, 4)) {
                return;
            }
            BlueArchivesUtil.spawnBASkillParticle(_player);
            TimerEntry entry = new TimerEntry() {
                // A field of this single entry, so the voice line plays at most once even if
                // onSkillStart runs more than once.
                boolean play = false;

                @Override
                public void onSkillStart(LivingEntity livingEntity) {
                    // allReturn is static and shared by every caster, not kept per player.
                    EventUtil.allReturn = true;
                    if (!livingEntity.f_19853_.f_46443_) {
                        NetworkHandler.sendToAllPlayers(new SyncAllReturnStatePacket(true));
                    }
                    if (!play) {
                        play = true;
                        if (!livingEntity.f_19853_.f_46443_) {
                            // nextInt(4) gives 0 to 3, and 0 is remapped to 4, so nozomi_1 to
                            // nozomi_4 are each picked with odds of 1 in 4.
                            int i = BlueArchivesUtil.random.nextInt(4);
                            if (i == 0) {
                                i = 4;
                            }
                            BlueArchivesUtil.playBASound(_player.f_19853_, "nozomi_" + i, _player);
                        }
                    }
                }

                @Override
                public void onTaskRunning(LivingEntity livingEntity) {
                }

                @Override
                public void onSkillEnd(LivingEntity livingEntity) {
                    EventUtil.allReturn = false;
                    if (!livingEntity.f_19853_.f_46443_) {
                        NetworkHandler.sendToAllPlayers(new SyncAllReturnStatePacket(false));
                    }
                }
            };
            // Goes up by one on each paid cast; on reaching 5 it resets to 0 and one egg is given,
            // so casts 1 to 4 give nothing and cast 5 gives the egg.
            _player.getPersistentData().m_128405_("TrainT", _player.getPersistentData().m_128451_("TrainT") + 1);
            if (_player.getPersistentData().m_128451_("TrainT") >= 5) {
                _player.getPersistentData().m_128405_("TrainT", 0);
                BlueArchivesUtil.safeItemGive(_player, new ItemStack(ModItems.train_do_SPAWN_EGG.get()));
            }

            entry.addSkillTimer(_player, 0, 30000, 1);
            float yaw = _player.m_146908_(); // 获取玩家朝向（角度）
            double distance = 3.0;
            // Puts the train 3 blocks along the horizontal facing, with yaw in degrees: yaw 0
            // gives an X/Z offset of (0, 3), and yaw 90 gives (-3, 0).
            double offsetX = -Math.sin(yaw * (float) (Math.PI / 180)) * distance;
            double offsetZ = Math.cos(yaw * (float) (Math.PI / 180)) * distance;
            double posX = _player.m_20185_() + offsetX;
            double posY = _player.m_20186_();
            double posZ = _player.m_20189_() + offsetZ;
            // The BlockPos only supplies Y: the int cast truncates toward zero, then 0.5 is added
            // (64.9 becomes 64.5), while X and Z keep their unrounded values.
            BlockPos spawnPos = new BlockPos((int) posX, (int) posY, (int) posZ);
            Train3 train3 = new Train3(ModEntities.train3.get(), _player.f_19853_);
            train3.m_6034_(posX, spawnPos.m_123342_() + 0.5, posZ);
            // Damage is 10.5 times the caster's m_21233_; for example, 20 gives 210.
            train3.setDamage(_player.m_21233_() * 10.5f);
            // The player's yaw is copied so the train faces the same way as its placement offset.
            train3.m_146922_(_player.m_146908_());
            _player.f_19853_.m_7967_(train3);
        }
    }
}
