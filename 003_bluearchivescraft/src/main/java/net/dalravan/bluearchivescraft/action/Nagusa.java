/*
 * Runs the nagusa skill in one of two forms, chosen by isShift. With shift, for a cost of 10, it
 * builds a temporary hollow half-sphere through SphereReplacer, shows a title, applies effects,
 * and starts a TimerEntry. That timer raises NotAttackNagusa, stores the positions of nearby
 * living entities, spawns particles while running and lowers the flag at its end. Without shift,
 * for a cost of 4, a TimerEntry spawns particles and, in onSkillEnd, fires a 30-block beam that
 * damages living entities along it, then starts a nested timer that sets isNotDamageWithNagusa.
 * isShift is tested both ways, so only one form runs per call.
 */
package net.dalravan.bluearchivescraft.action;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.init.ModBlocks;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.init.ModParticleTypes;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BeamParticleUtil;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.DamageHelper;
import net.dalravan.bluearchivescraft.util.ParticleUtils;
import net.dalravan.bluearchivescraft.world.block.SphereReplacer;

public class Nagusa {
    public static void execute(Entity entity, boolean isShift) {
        if (entity == null) return;

        if (entity instanceof LivingEntity _livEnt && _livEnt.m_21023_(ModMobEffects.nagusa.get()) && entity instanceof Player _player) {
            if (isShift) {
                if (!BlueArchivesUtil.consumeCost(_player, 10)) {
                    return;
                }
                BlueArchivesUtil.spawnBASkillParticle(_player);
                BlueArchivesUtil.playBASound("nagusa_shift", _player);
                BlueArchivesUtil.playBASound("nagusa_shift2", _player);
                // The second block state passed to SphereReplacer is this leaves state with its
                // two LeavesBlock properties set to true and 1; 20 and 400 are passed along with
                // it.
                BlockState blockState1 = Blocks.f_271115_.m_49966_().m_61124_(LeavesBlock.f_54419_, true).m_61124_(LeavesBlock.f_54418_, 1);
                SphereReplacer.spawnTemporaryHollowHalfSphere(_player, ModBlocks.WHITE_BLOCK.get().m_49966_(), blockState1, 20, 400, true);
                BlueArchivesUtil.showTitle(_player, "Ryoiki Tenkai..", "Blossoming in the Snowfield.");
                // The same two effects, for 60 ticks at amplifier 100, are later applied to each
                // nearby living entity in onSkillStart. The third effect, 300 ticks at amplifier
                // 1, goes to the caster only.
                _player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 100));
                _player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 100));
                _player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 300, 1));
                TimerEntry entry = new TimerEntry() {
                    @Override
                    public void onSkillStart(LivingEntity livingEntity) {
                        // NotAttackNagusa stays true from this call until onSkillEnd sets it
                        // false.
                        livingEntity.getPersistentData().m_128379_("NotAttackNagusa", true);
                        List<Entity> entities = BlueArchivesUtil.findAllEntities(livingEntity, 16.0D);
                        for (Entity e : entities) {
                            // The caster is excluded here; each other living entity found within
                            // 16.0 gets its current coordinates stored as MyX, MyY and MyZ.
                            if (e instanceof LivingEntity l && e != _player) {
                                e.getPersistentData().m_128347_("MyX", e.m_20185_());
                                e.getPersistentData().m_128347_("MyY", e.m_20186_());
                                e.getPersistentData().m_128347_("MyZ", e.m_20189_());
                                l.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 100));
                                l.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 100));
                            }
                            // This check has no e != _player test, so any player in the found list
                            // gets the title, the caster included if present.
                            if (e instanceof Player pp) {
                                BlueArchivesUtil.showTitle(pp, "Ryoiki Tenkai..", "Blossoming in the Snowfield.");
                            }
                        }
                    }

                    @Override
                    public void onTaskRunning(LivingEntity livingEntity) {
                        // Called on each running step: 80 particles spread with the values 20F and
                        // 10F.
                        ParticleUtils.spawnAreaParticles(livingEntity, ParticleTypes.f_276452_, 80, 20F, 10F);
                    }

                    @Override
                    public void onSkillEnd(LivingEntity livingEntity) {
                        livingEntity.getPersistentData().m_128379_("NotAttackNagusa", false);
                        BlueArchivesUtil.playSound(livingEntity, SoundEvents.f_11983_);
                    }
                };
                entry.addSkillTimer(_player, 0, 20000, 1);
            }
            // Has its own lower cost; this branch never runs after the shift branch, because
            // isShift is unchanged.
            if (!isShift) {
                if (!BlueArchivesUtil.consumeCost(_player, 4)) {
                    return;
                }
                BlueArchivesUtil.spawnBASkillParticle(_player);
                // Applies f_19597_ for 60 ticks at amplifier 2, far weaker than the amplifier 100
                // used by the shift form.
                _player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2));
                TimerEntry entry2 = new TimerEntry() {
                    @Override
                    public void onSkillStart(LivingEntity livingEntity) {
                    }

                    @Override
                    public void onTaskRunning(LivingEntity livingEntity) {
                        BlueArchivesUtil.spawnParticles(livingEntity, ModParticleTypes.PURPLE_WHITE_BEAM.get(), 10, 0.01, 0, 0, 0);
                    }

                    @Override
                    public void onSkillEnd(LivingEntity livingEntity) {
                        // The beam geometry is read when onSkillEnd runs, not at cast time, so it
                        // follows the player's current view: from m_20299_(1.0F) to 30 units along
                        // the look vector.
                        Vec3 lookVec = _player.m_20154_();
                        Vec3 startPos = _player.m_20299_(1.0F);
                        Vec3 endPos = startPos.m_82549_(lookVec.m_82490_(30));

                        // Server side only; three beam particle calls with identical arguments are
                        // layered.
                        if (!_player.f_19853_.f_46443_) {
                            for (int i = 0; i < 3; i++) {
                                BeamParticleUtil.spawnLightningBeam(_player.f_19853_, startPos, endPos, 70, 0.6F, 3.0F);
                            }
                        }
                        if (!_player.f_19853_.f_46443_) {
                            // Entities within 2.5 of the 30-block ray are hit unless they also
                            // carry nagusa. Damage is the caster's m_21233_ plus 3% of the
                            // target's; for example, 20 and 100 give 23.
                            List<Entity> list = BlueArchivesUtil.findEntitiesAlongRay(_player, 30, 2.5);
                            for (Entity e : list) {
                                if (e instanceof LivingEntity l) {
                                    if (!l.m_21023_(ModMobEffects.nagusa.get())) {
                                        l.m_6469_(DamageHelper.getDamage().getDamageSources().m_269341_(), _player.m_21233_() + l.m_21233_() * 0.03F);
                                    }
                                }
                            }

                            // After each shot, a nested timer on livingEntity sets
                            // isNotDamageWithNagusa and clears it at its own end.
                            TimerEntry entry = new TimerEntry() {
                                @Override
                                public void onSkillStart(LivingEntity livingEntity) {
                                    livingEntity.getPersistentData().m_128379_("isNotDamageWithNagusa", true);
                                }

                                @Override
                                public void onTaskRunning(LivingEntity livingEntity) {
                                }

                                @Override
                                public void onSkillEnd(LivingEntity livingEntity) {
                                    livingEntity.getPersistentData().m_128379_("isNotDamageWithNagusa", false);
                                }
                            };
                            entry.addSkillTimer(livingEntity, 0, 2800, 1);
                        }
                    }
                };
                // Registered with a final argument of 3, where the shift form passes 1.
                entry2.addSkillTimer(_player, 0, 2500, 3);

            }
        }
    }
}
