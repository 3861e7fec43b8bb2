/*
 * Gives two sword-light beams to players with the kei or queen_daughter effect. execute runs the
 * heavier beam, two, inside the isGodAttack flag, and one is the public entry for the lighter
 * beam, use. Both probe 1-block steps along the look line, clipping each ray at block outlines and
 * searching around the block it stops in. Only kei holders pay cost, although two still requires a
 * positive cost pool even for queen_daughter holders.
 */
package net.dalravan.bluearchivescraft.action;

import java.util.Comparator;
import java.util.List;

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
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.damagetype.SwordLightDamage;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.init.ModParticleTypes;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.ParticleUtils;

public class AS3 {
    /**
     * Needs a Player with kei or queen_daughter. Unlike one, it also spawns the skill particle.
     */
    public static void execute(LevelAccessor world, Entity entity) {
        if (entity == null) return;

        if (entity instanceof LivingEntity _livEnt
                && (_livEnt.m_21023_(ModMobEffects.kei.get()) || _livEnt.m_21023_(ModMobEffects.queen_daughter.get()))
                && entity instanceof Player _player) {
            BlueArchivesUtil.spawnBASkillParticle(_player);
            _player.getPersistentData().m_128379_("isGodAttack", true);
            two(_player);
            _player.getPersistentData().m_128379_("isGodAttack", false);
        }
    }

    private static void two(Player _player) {
        // The only gate is a cost pool above 0. The result of consumeCost below is not checked.
        if (BlueArchivesUtil.getCost(_player).getCost()>0) {
            // only the kei effect pays cost
            if (_player.m_21023_(ModMobEffects.kei.get())){
                BlueArchivesUtil.consumeCost(_player,1);
            }
            // The caster gets f_19597_ for 20 ticks at amplifier 4 on each firing.
            _player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 4));
            double radius = 35D;
            double step = 0.05;
            int endNumber = 1000;
            SimpleParticleType hudie = (SimpleParticleType) ModParticleTypes.BLUE2.get();
            ParticleUtils.spawnLineParticles(_player.f_19853_, _player, hudie, endNumber, step, radius);
            // 33 probes, each with a box of 4 (an 8-block cube). Nothing is remembered between
            // probes, so an entity near several probe points is hit at each one.
            for (int index0 = 0; index0 < 33; index0++) {
                Vec3 temp = new Vec3(_player.f_19853_.m_45547_(new ClipContext(_player.m_20299_(1F), _player.m_20299_(1F).m_82549_(_player.m_20252_(1F).m_82490_(1 + index0)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, _player)).m_82425_().m_123341_(),
                        _player.f_19853_.m_45547_(new ClipContext(_player.m_20299_(1F), _player.m_20299_(1F).m_82549_(_player.m_20252_(1F).m_82490_(1 + index0)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, _player)).m_82425_().m_123342_(),
                        _player.f_19853_.m_45547_(new ClipContext(_player.m_20299_(1F), _player.m_20299_(1F).m_82549_(_player.m_20252_(1F).m_82490_(1 + index0)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, _player)).m_82425_().m_123343_());
                List<Entity> list = _player.f_19853_.m_6443_(Entity.class, new AABB(temp, temp).m_82400_(4), e -> true).stream().sorted(Comparator.comparingDouble(e -> e.m_20238_(temp))).toList();
                for (Entity i : list) {
                    // Only kei and queen_daughter holders are spared. ARIS holders are hit, unlike
                    // in use.
                    if (i instanceof LivingEntity _entity && (!_entity.m_21023_(ModMobEffects.kei.get())&&!_entity.m_21023_(ModMobEffects.queen_daughter.get()))) {
                        // Damage is 72 plus 12% of max health, so a max of 40 gives 76.8. Health
                        // is not forced down afterwards.
                        _entity.m_6469_(SwordLightDamage.swordLight(_player), 72+_entity.m_21233_()*0.12f);
                    }
                }

                // Blocks are cleared right after each probe's damage and before the next ray is
                // cast. Later rays can therefore pass through the cleared 5x5x5 cube and reach
                // further, so the beam bores forward into terrain.
                if (!_player.f_19853_.f_46443_) {
                    BlockPos center = BlockPos.m_274561_(temp.f_82479_, temp.f_82480_, temp.f_82481_);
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
            }
            // Lowered here and again by execute.
            _player.getPersistentData().m_128379_("isGodAttack", false);
        }
    }

    /**
     * Spawns no particle. A kei holder fires only if 1 cost is consumed, a holder of
     * queen_daughter alone fires for free, and a player with neither does nothing.
     */
    public static void one(Player _player) {
        if (_player.m_21023_(ModMobEffects.kei.get())|| _player.m_21023_(ModMobEffects.queen_daughter.get())) {
            if (_player.m_21023_(ModMobEffects.kei.get())) {
                if(BlueArchivesUtil.consumeCost(_player,1))
                    use(_player);
            }
            else
                use(_player);
        }
    }

    /**
     * Sets isGodAttack only for its own duration. It runs 27 probes with boxes of 3 (6-block
     * cubes).
     */
    private static void use(Player _player) {
        _player.getPersistentData().m_128379_("isGodAttack", true);
        double radius = 30D;
        double step = 0.05;
        int endNumber = 500;
        SimpleParticleType hudie = (SimpleParticleType) ModParticleTypes.BLUE2.get();
        ParticleUtils.spawnLineParticles(_player.f_19853_, _player, hudie, endNumber, step, radius);
        for (int index0 = 0; index0 < 27; index0++) {

            Vec3 temp = new Vec3(_player.f_19853_.m_45547_(new ClipContext(_player.m_20299_(1F), _player.m_20299_(1F).m_82549_(_player.m_20252_(1F).m_82490_(1 + index0)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, _player)).m_82425_().m_123341_(),
                    _player.f_19853_.m_45547_(new ClipContext(_player.m_20299_(1F), _player.m_20299_(1F).m_82549_(_player.m_20252_(1F).m_82490_(1 + index0)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, _player)).m_82425_().m_123342_(),
                    _player.f_19853_.m_45547_(new ClipContext(_player.m_20299_(1F), _player.m_20299_(1F).m_82549_(_player.m_20252_(1F).m_82490_(1 + index0)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, _player)).m_82425_().m_123343_());
            List<Entity> list = _player.f_19853_.m_6443_(Entity.class, new AABB(temp, temp).m_82400_(3), e -> true).stream().sorted(Comparator.comparingDouble(e -> e.m_20238_(temp))).toList();
            for (Entity i : list) {
                // Spares holders of ARIS, kei or queen_daughter. Others take a flat 36 at every
                // probe they are near, with no already-hit set and no forced health drop.
                if (i instanceof LivingEntity _entity && (!_entity.m_21023_(ModMobEffects.ARIS.get())&&!_entity.m_21023_(ModMobEffects.kei.get())&&!_entity.m_21023_(ModMobEffects.queen_daughter.get()))) {
                    _entity.m_6469_(SwordLightDamage.swordLight(_player), 36);
                }
            }

        }
        _player.getPersistentData().m_128379_("isGodAttack", false);
    }
}
