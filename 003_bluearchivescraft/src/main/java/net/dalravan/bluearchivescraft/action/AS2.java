/*
 * Runs a charge-based attack for a player with the ARIS effect and fires only when execute is
 * called while the player is sneaking. The usePowerTimer int in persistent data picks the beam,
 * the two strike or the full-charge wipe. Each attack probes the look line by clipping rays of
 * growing length against block outlines and takes the block each ray stops in as a probe point for
 * entity and block searches. The isGodAttack flag is raised around the attack and lowered when it
 * ends. usePowerTimer goes back to 0 after whichever branch is chosen, even when its cost cannot
 * be paid.
 */
package net.dalravan.bluearchivescraft.action;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.command.BlueArchiveCommand;
import net.dalravan.bluearchivescraft.damagetype.SwordLightDamage;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.init.ModParticleTypes;
import net.dalravan.bluearchivescraft.timer.BlockClearTask;
import net.dalravan.bluearchivescraft.util.BlockClearTaskManager;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.ParticleUtils;

/**
 * Skill for a player with the ARIS effect. The charge stored in usePowerTimer picks the attack: 63
 * to 120 gives a short multi-target beam, 121 to 399 a single-target strike (two), and 400 or more
 * a full-cost wipe.
 */
public class AS2 {
    /**
     * Does nothing unless entity is a Player holding ARIS. The particle and the flag changes
     * happen on every such call, sneaking or not.
     */
    public static void execute(LevelAccessor world, Entity entity) {
        if (entity == null) return;

        if (entity instanceof LivingEntity _livEnt
                && _livEnt.m_21023_(ModMobEffects.ARIS.get())
                && entity instanceof Player _player) {
            // canAddAris is cleared on each call, before the sneak check, and nothing in this
            // class sets it back.
            _player.getPersistentData().m_128379_("canAddAris", false);

                // Stays raised for the whole call and is lowered at the end of execute. two lowers
                // it early on its own path, so code after two() runs with it false.
                _player.getPersistentData().m_128379_("isGodAttack", true);

            BlueArchivesUtil.spawnBASkillParticle(_player);
            // released while sneaking: the charge time picks the attack
            if (_player.m_6144_()) {
                // Timer 63 to 120 inclusive gives the beam for 4 cost. Below 63 no branch fires
                // and the timer keeps its value.
                if ((_player.getPersistentData().m_128451_("usePowerTimer")) >= 63 && (_player.getPersistentData().m_128451_("usePowerTimer")) <= 120) {
                    // The beam fires only if consumeCost succeeds. The timer is reset below either
                    // way.
                    if (BlueArchivesUtil.consumeCost(_player,4)){
                    double radius = 30D;
                    double step = 0.05;
                    int endNumber = 500;
                    SimpleParticleType hudie = (SimpleParticleType) ModParticleTypes.BLUE2.get();
                    ParticleUtils.spawnLineParticles(_player.f_19853_, _player, hudie, endNumber, step, radius);
                    float damage = 36;
                    // each target is hit at most once along the beam
                    Set<Entity> damagedEntities = new HashSet<>();
                    // 27 probes, 1 to 27 blocks along the view vector. Each ray stops at the first
                    // block outline, so once the line of sight meets a wall, every later probe
                    // lands on that same block.
                    for (int index0 = 0; index0 < 27; index0++) {
                        Vec3 start = entity.m_20299_(1F);
                        Vec3 end = start.m_82549_(entity.m_20252_(1F).m_82490_(1 + index0));
                        // The same clip runs three times to read x, y and z of one hit block. temp
                        // therefore holds whole block-corner coordinates, not the exact hit point.
                        Vec3 temp = new Vec3(entity.f_19853_.m_45547_(new ClipContext(entity.m_20299_(1F), end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity)).m_82425_().m_123341_(),
                                entity.f_19853_.m_45547_(new ClipContext(entity.m_20299_(1F), end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity)).m_82425_().m_123342_(),
                                entity.f_19853_.m_45547_(new ClipContext(entity.m_20299_(1F), end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity)).m_82425_().m_123343_());

                        // Targets are living entities within 3 of temp (a 6-block cube) that lack
                        // ARIS and were not hit at an earlier probe. Sorting by squared distance
                        // only sets the order of hits.
                        List<Entity> list = entity.f_19853_.m_6443_(Entity.class, new AABB(temp, temp).m_82400_(3), e -> e instanceof LivingEntity && !((LivingEntity) e).m_21023_(ModMobEffects.ARIS.get())&&!damagedEntities.contains(e)).stream().sorted(Comparator.comparingDouble(e -> e.m_20238_(temp))).toList();
                        for (Entity i : list) {
                            if (i instanceof LivingEntity _entity) {
                                float before = _entity.m_21223_();
                                _entity.m_6469_(SwordLightDamage.swordLight(entity), damage);
                                // If armor or resistance let the hit remove less than 36, health
                                // is forced to before - 36. Example: health 50, the hit removes
                                // only 20 and leaves 30; 30 > 14, so health becomes 14.
                                if(_entity.m_21223_()>(before-damage)) {
                                    BlueArchivesUtil.forceSetHealth(_entity, before- damage);
                                }
                                // Neighbouring probes are 1 block apart with 6-block boxes, so
                                // their searches overlap heavily. This set is what stops repeat
                                // hits.
                                damagedEntities.add(i);
                            }
                        }
                    }
                        // Called once after all 27 probes, and only when the cost was paid.
                        BlueArchivesUtil.addFreshGlow(entity,30f);
                    }
                    _player.getPersistentData().m_128405_("usePowerTimer", 0);
                } else if (_player.getPersistentData().m_128451_("usePowerTimer") > 120 && (_player.getPersistentData().m_128451_("usePowerTimer")) < 400) {
                    // 121 to 399 goes to two, which charges its own cost of 6 and resets the
                    // timer.
                    two(_player);
                }
                // full charge: spends all cost, wipes entities and blocks along the line of sight
                if ((_player.getPersistentData().m_128451_("usePowerTimer")) >= 400) {
                    // Consumes whatever the cost pool holds. The return value is ignored, so the
                    // wipe runs even if nothing could be paid.
                    BlueArchivesUtil.consumeCost(_player,BlueArchivesUtil.getCost(_player).getCost());
                    // Caster health is set to 10% of max whatever it was before. A max of 20
                    // leaves 2.
                    _player.m_21153_(_player.m_21233_() * 0.1F);
                    double radius = 230D;
                    double step = 0.05;
                    int endNumber = 3000;
                    SimpleParticleType hudie = (SimpleParticleType) ModParticleTypes.BLUE2.get();
                    ParticleUtils.spawnLineParticles(_player.f_19853_, _player, hudie, endNumber, step, radius);
                    // 256 probes along the look line, found the same way as the beam's probes.
                    for (int index0 = 0; index0 < 256; index0++) {

                        Vec3 temp = new Vec3(entity.f_19853_.m_45547_(new ClipContext(entity.m_20299_(1F), entity.m_20299_(1F).m_82549_(entity.m_20252_(1F).m_82490_(1 + index0)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity)).m_82425_().m_123341_(),
                                entity.f_19853_.m_45547_(new ClipContext(entity.m_20299_(1F), entity.m_20299_(1F).m_82549_(entity.m_20252_(1F).m_82490_(1 + index0)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity)).m_82425_().m_123342_(),
                                entity.f_19853_.m_45547_(new ClipContext(entity.m_20299_(1F), entity.m_20299_(1F).m_82549_(entity.m_20252_(1F).m_82490_(1 + index0)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity)).m_82425_().m_123343_());
                        // Here the box is inflated by BlueArchiveCommand.ranges, the filter
                        // accepts every entity and no already-hit set is kept. The same entity can
                        // be handled again at later probes.
                        List<Entity> list = entity.f_19853_.m_6443_(Entity.class, new AABB(temp, temp).m_82400_(BlueArchiveCommand.ranges), e -> true).stream().sorted(Comparator.comparingDouble(e -> e.m_20238_(temp))).toList();
                        for (Entity i : list) {
                            // Every living entity without ARIS is handled, players included.
                            if (i instanceof LivingEntity _entity && !_entity.m_21023_(ModMobEffects.ARIS.get())) {
                                // Non-players get health 0, m_146870_ and removal with DISCARDED.
                                if (!(_entity instanceof Player)){
                                    _entity.m_21153_(0.0f);
                                    _entity.m_146870_();
                                    _entity.m_142687_(Entity.RemovalReason.DISCARDED);
                                }
                                else{
                                    // Players instead get m_21219_ and an infinite sword-light
                                    // hit. Any player who still has health above 0 is caught by
                                    // the check below.
                                    _entity.m_21219_();
                                    _entity.m_6469_(SwordLightDamage.swordLight(entity), Float.POSITIVE_INFINITY);
                                }
                                // Only players can still have health here, because non-players
                                // were set to 0 above. Such a player is killed and removed, has
                                // all three food values zeroed and is moved to -999, -999, -999.
                                if (_entity.m_21223_() > 0) {
                                    if (_entity instanceof Player player) {
                                        player.m_146870_();
                                        _entity.m_142687_(Entity.RemovalReason.DISCARDED);
                                        player.m_36324_().m_150378_(0.0F);
                                        player.m_36324_().m_38705_(0);      // 食物等级
                                        player.m_36324_().m_38717_(0.0F);
                                        player.m_6034_(-999, -999, -999);
                                    }
                                }
                            }
                        }

                        // temp already holds block coordinates, so center is the probe block
                        // itself.
                        BlockPos center = BlockPos.m_274561_(temp.f_82479_, temp.f_82480_, temp.f_82481_);
                        int radius0 = BlueArchiveCommand.ranges;

                        // Blocks change only while f_46443_ is false. The sphere of radius
                        // ranges is cleared in slices over the next server ticks.
                        if (!_livEnt.f_19853_.f_46443_) {
                            // One task is queued per probe, so up to 256 overlapping spheres are
                            // cleared in later ticks.
                            BlockClearTaskManager.addTask(new BlockClearTask(entity.f_19853_, center, radius0));
                        }
                        // Both effects (300 ticks, amplifier 99) are applied again at each of the
                        // 256 probes.
                        _player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 300, 99));
                        _player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 300, 99));
                    }
                                // Called once after the loop, with 256f matching the probe count.
                                BlueArchivesUtil.addFreshGlow(entity,256f);
                    _player.getPersistentData().m_128405_("usePowerTimer", 0);
                } else if (_player.getPersistentData().m_128451_("usePowerTimer")> 120) {
                    two(_player);
                }
            }
            // Also runs for calls made while not sneaking.
            _player.getPersistentData().m_128379_("isGodAttack", false);
        }
    }

    /**
     * Single-target strike for 6 cost. If the cost fails, nothing fires, but usePowerTimer is
     * still reset at the end.
     */
    private static void two(Player _player) {
        if (BlueArchivesUtil.consumeCost(_player,6)) {
            _player.m_36399_(72);
            _player.getPersistentData().m_128379_("isGodAttack", true);
            double radius = 35D;
            double step = 0.05;
            int endNumber = 1000;
            SimpleParticleType hudie = (SimpleParticleType) ModParticleTypes.BLUE2.get();
            ParticleUtils.spawnLineParticles(_player.f_19853_, _player, hudie, endNumber, step, radius);

            // single target: the entity closest to any point of the beam
            Entity choice = null;
            double minDis = Double.MAX_VALUE;
            // 33 probes, each searching a box of 1 (a 2-block cube) for living entities without
            // ARIS. minDis is shared by all probes, so choice is the entity closest to its own
            // probe over the whole line. On a tie the earlier one is kept because the comparison
            // is strict.
            for (int index0 = 0; index0 < 33; index0++) {
                Vec3 start = _player.m_20299_(1F);
                Vec3 end = start.m_82549_(_player.m_20252_(1F).m_82490_(1 + index0));
                Vec3 temp = new Vec3(_player.f_19853_.m_45547_(new ClipContext(_player.m_20299_(1F), end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, _player)).m_82425_().m_123341_(),
                        _player.f_19853_.m_45547_(new ClipContext(_player.m_20299_(1F), end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, _player)).m_82425_().m_123342_(),
                        _player.f_19853_.m_45547_(new ClipContext(_player.m_20299_(1F), end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, _player)).m_82425_().m_123343_());
                List<Entity> list = _player.f_19853_.m_6443_(Entity.class, new AABB(temp, temp).m_82400_(1), e -> e instanceof LivingEntity && !((LivingEntity) e).m_21023_(ModMobEffects.ARIS.get())).stream().toList();
                for (Entity i : list) {
                    final double dis = i.m_20238_(temp);
                    if (dis < minDis) {
                        minDis = dis;
                        choice = i;
                    }
                }
            }
            // Damage and block clearing run only when f_46443_ is false. Damage is 72 plus 12% of
            // max health, so a max of 100 gives 84, and health is forced down the same way as in
            // the beam.
            if (choice instanceof LivingEntity _entity && !_entity.f_19853_.f_46443_) {
                float damage=72+_entity.m_21233_()*0.12f;
                float before=_entity.m_21223_();
                _entity.m_6469_(SwordLightDamage.swordLight(_player), 72+_entity.m_21233_()*0.12f);
                if(_entity.m_21223_()>before-damage)
                BlueArchivesUtil.forceSetHealth(_entity,before-damage);
                // Every non-air block in the 5x5x5 cube around the target's block is set to air
                // with flag 3, making 125 positions checked.
                BlockPos center = BlockPos.m_274561_(_entity.m_20185_(), _entity.m_20186_(), _entity.m_20189_());
                int radius0 = 2;
                for (int x = -radius0; x <= radius0; x++) {
                    for (int y = -radius0; y <= radius0; y++) {
                        for (int z = -radius0; z <= radius0; z++) {
                            BlockPos targetPos = center.m_7918_(x, y, z);
                            if (_player.f_19853_.m_8055_(targetPos).m_60734_() != Blocks.f_50016_) {
                                _player.f_19853_.m_7731_(targetPos, Blocks.f_50016_.m_49966_(), 3);
                            }
                        }
                    }
                }
            }
            // Lowered here, and execute lowers it again after two returns.
            _player.getPersistentData().m_128379_("isGodAttack", false);
        }
        // Reset whether or not the cost was paid.
        _player.getPersistentData().m_128405_("usePowerTimer", 0);
    }
}
