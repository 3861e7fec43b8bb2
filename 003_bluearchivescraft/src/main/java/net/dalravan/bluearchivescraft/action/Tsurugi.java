/*
 * Runs a timed skill for a player who has the tsurugi effect and can pay a cost of 3. The skill
 * doubles an attribute through a modifier with a fixed UUID. Then, on each timer tick while the
 * player sprints on the server, it clears a wall of blocks ahead and knocks back and damages
 * nearby living entities that lack the effect. The TimerEntry hooks share state in two ways: the
 * persistent-data flag TsurugiSkill, which onSkillStart sets and onSkillEnd clears, and the UUID
 * used both to add the modifier and later to remove it.
 */
package net.dalravan.bluearchivescraft.action;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.init.ModParticleTypes;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.DamageHelper;

public class Tsurugi {
    public static void execute(Entity entity) {
        if (entity == null) return;
        // The conditions short-circuit left to right, so consumeCost is reached, and the cost
        // paid, only once the entity is confirmed as a player holding the effect.
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.tsurugi.get()) && entity instanceof Player player && BlueArchivesUtil.consumeCost(player, 3)) {
            BlueArchivesUtil.spawnBASkillParticle(player);
            TimerEntry timerEntry = new TimerEntry() {

                // 使用一个固定的UUID标识修饰符
                private static final UUID SPEED_BOOST_UUID = UUID.fromString("c52928a1-0c0d-4096-8b6e-7a5d2a759c32");

                @Override
                public void onSkillStart(LivingEntity living) {
                    // The modifier is added only when the attribute exists and no modifier with
                    // this UUID is present yet, so a repeated start does not stack it.
                    // MULTIPLY_TOTAL with 1.0 multiplies the final value by 1 + 1.0, so 0.1
                    // becomes 0.2.
                    if (living.m_21051_(Attributes.f_22279_) != null && Objects.requireNonNull(living.m_21051_(Attributes.f_22279_)).m_22111_(SPEED_BOOST_UUID) == null) {
                        // 创建一个新的修饰符实例
                        AttributeModifier speedBoost = new AttributeModifier(
                                SPEED_BOOST_UUID, // 唯一标识
                                "skill_speed_boost", // 名字
                                1.0, // 数值
                                AttributeModifier.Operation.MULTIPLY_TOTAL // 操作类型
                        );
                        // 添加修饰符
                        Objects.requireNonNull(living.m_21051_(Attributes.f_22279_)).m_22118_(speedBoost);
                    }
                    // onTaskRunning checks this flag on every tick; if anything clears it while
                    // the timer runs, the running hook asks the timer to stop.
                    living.getPersistentData().m_128379_("TsurugiSkill",true);
                }

                @Override
                public void onTaskRunning(LivingEntity living) {
                    BlueArchivesUtil.spawnParticles(living, ModParticleTypes.RED3.get(), 5, 0.01f);
                    // The stop is requested with the entity's UUID, and the remaining code of this
                    // tick still runs afterwards.
                    if (!living.getPersistentData().m_128471_("TsurugiSkill")) {
                        this.stopTimerSafely(living,living.m_20148_());
                    }
                    // Block breaking and knockback run only while the player is sprinting, and
                    // only on the server side of the level.
                    if (living instanceof Player player && player.m_20142_() && !player.f_19853_.f_46443_) {
                        Level level = player.f_19853_;
                        Vec3 lookDirection = player.m_20154_();
                        Vec3 playerPos = new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_());
                        // The center is taken half a block ahead along the look vector and floored
                        // to a block position. The dominant axis of the look vector picks the
                        // facing used by the switch.
                        Vec3 offsetPos = playerPos.m_82549_(lookDirection.m_82490_(0.5));
                        BlockPos centerPos = BlockPos.m_274561_(offsetPos.f_82479_, offsetPos.f_82480_, offsetPos.f_82481_);
                        Direction facing = Direction.m_122366_(lookDirection.f_82479_, lookDirection.f_82480_, lookDirection.f_82481_);
                        // 破坏朝向前方的一片方块
                        for (int x = -2; x <= 2; x++) {
                            for (int y = 1; y <= 4; y++) { // 高度为4
                                BlockPos pos;
                                switch (facing) {
                                    case NORTH -> pos = centerPos.m_7918_(x, y, -1);
                                    case SOUTH -> pos = centerPos.m_7918_(x, y, 1);
                                    case EAST -> pos = centerPos.m_7918_(1, y, x);
                                    case WEST -> pos = centerPos.m_7918_(-1, y, x);
                                    case UP -> pos = centerPos.m_7918_(x, 1, y);
                                    case DOWN -> pos = centerPos.m_7918_(x, -1, y);
                                    default -> throw new IncompatibleClassChangeError();
                                }
                                final BlockPos blockPos = pos;
                                // Air and unbreakable blocks are skipped so only existing,
                                // breakable blocks are broken and drop items.
                                if (level.m_8055_(blockPos).m_60734_() != Blocks.f_50016_ && level.m_8055_(blockPos).m_60800_(level, blockPos) >= 0) {
                                    // destroyBlock runs first with drops enabled, then the
                                    // position is set to the default air state, then a level event
                                    // is played at that position.
                                    level.m_46961_(blockPos, true);
                                    level.m_7731_(blockPos, Blocks.f_50016_.m_49966_(), 3);
                                    level.m_46796_(2001, blockPos, Block.m_49956_(level.m_8055_(blockPos)));
                                }
                            }
                        }
                        // Each living entity within 2.5 blocks that lacks the tsurugi effect is
                        // launched and takes 50 damage from the source given by DamageHelper. The
                        // effect check leaves out the caster as long as it keeps the effect, and
                        // this repeats on every tick the sprint condition holds.
                        for (Entity e : BlueArchivesUtil.findAllEntities(player, 2.5)) {
                            if (e instanceof LivingEntity l) {
                                if (!l.m_21023_(ModMobEffects.tsurugi.get())) {
                                    // 吹飞所有实体
                                    BlueArchivesUtil.showingOffMakesYouFly(e, player, 2, 1.5, 2);
                                    l.m_6469_(DamageHelper.getDamage().getDamageSources().m_269264_(), 50);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onSkillEnd(LivingEntity living) {
                    // Removal uses the same UUID, so only the modifier added in onSkillStart is
                    // taken off. Clearing the flag afterwards stops onTaskRunning from treating
                    // the skill as active.
                    if (living.m_21051_(Attributes.f_22279_) != null)
                        Objects.requireNonNull(living.m_21051_(Attributes.f_22279_)).m_22120_(SPEED_BOOST_UUID);
                    living.getPersistentData().m_128379_("TsurugiSkill", false);
                }
            };
            timerEntry.addSkillTimer(player, 0, 15 * 1000, 10);
        }
    }

}
