/*
 * Defines a large-fireball projectile whose impact behaviour depends on four flags: lightning,
 * blazing fire, fire generation and rainbow. These flags are set before launch, together with the
 * living entity whose max health scales the damage. Each tick the server forces the fireball's
 * speed to 2 blocks per tick, and the fireball removes itself once its 600-tick life runs out. On
 * impact, either the hit entity or the first living entity near the impact point goes to attack.
 * Attack runs the branch of every enabled flag in turn and discards the projectile. The
 * fire-generation branch uses a timer entry, built once and reused, to keep summoning falling fire
 * entities around each target.
 */
package net.dalravan.bluearchivescraft.entity.projectile;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.entity.effect.Fire4Entity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.FireballExplosion;
import net.dalravan.bluearchivescraft.util.RainbowText;

import org.jetbrains.annotations.NotNull;

public class BaFireBallEntity extends LargeFireball {
    private boolean isLighting;

    private boolean isFireGen;
    private boolean isBlazingFire;
    /**
     * Gives the damage its attribution and supplies the max health that the lightning and blazing
     * damage is scaled from; attack reads it directly, so it has to be set through setSource
     * before an impact.
     */
    private LivingEntity source;
    private boolean rainbow;
    /**
     * Built on the first fire-generation hit and then shared by every later target of this same
     * fireball.
     */
    private TimerEntry timerEntry;
    /**
     * Goes down by one on each base tick; 600 ticks is 30 seconds at the normal 20 ticks per
     * second.
     */
    private int lifeTime = 600;

    public BaFireBallEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.fire_ball.get(), world);
    }

    public BaFireBallEntity(EntityType<BaFireBallEntity> type, Level world) {
        super(type, world);
    }

    @Override
    public @NotNull Component m_5446_() {
        // The rainbow variant shows the same name, passed through RainbowText colouring.
        if (this.rainbow) {
            return Component.m_237113_(RainbowText.makeColour("烈焰弹"));
        } else {
            return Component.m_237113_("烈焰弹");
        }
    }

    public void setSource(LivingEntity source) {
        this.source = source;
    }

    public boolean isRainbow() {
        return rainbow;
    }

    public boolean isLighting() {
        return isLighting;
    }

    public boolean isBlazingFire() {
        return isBlazingFire;
    }

    public boolean isFireGen() {
        return isFireGen;
    }

    public void setBlazingFire(boolean blazingFire) {
        isBlazingFire = blazingFire;
    }

    public void setFireGen(boolean fireGen) {
        isFireGen = fireGen;
    }

    public void setLighting(boolean lighting) {
        this.isLighting = lighting;
    }

    public void setRainbow(boolean rainbow) {
        this.rainbow = rainbow;
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        this.lifeTime--;

        // Server side only: the motion is normalised and rescaled every tick, so the speed stays
        // fixed at 2 blocks per tick whatever the parent tick did; e.g. motion (0.3, 0, 0.4)
        // becomes (1.2, 0, 1.6).
        if (!this.f_19853_.f_46443_) {
            Vec3 currentMovement = this.m_20184_();
            Vec3 direction = currentMovement.m_82541_().m_82490_(2.0);
            this.m_20256_(direction);
        }

        // The counter is decremented before this check, so removal happens on the 601st tick, when
        // lifeTime first reaches -1.
        if (this.lifeTime < 0) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_6532_(HitResult hitResult) {
        super.m_6532_(hitResult);
        // Entity hits already go through attack in m_5790_. Otherwise the first living entity
        // within 3 blocks of the impact point goes through attack, once per impact.
        if (hitResult.m_6662_() != HitResult.Type.ENTITY) {
            for (Entity entityToAttack : BlueArchivesUtil.findAllEntities(this, 3.0)) {
                if (entityToAttack instanceof LivingEntity livingEntity) {
                    attack(livingEntity);
                    break;
                }
            }
        }


    }

    /**
     * Runs the branch of every enabled flag in the order lightning, blazing fire, fire generation,
     * rainbow; the flags don't exclude each other, so a fireball with several of them set applies
     * all of them. Each branch skips players in creative mode.
     */
    private void attack(Entity target) {
        if (this.isLighting) {
            // Every living entity within 7 blocks takes two hits. The first uses a damage source
            // built from this fireball and source and deals 30% of source's max health.
            // BlueArchivesUtil.notHurtTime is called on the entity before the second hit, which
            // deals 12% through a source with no attacker.
            for (Entity nearby : BlueArchivesUtil.findAllEntities(this, 7.0)) {
                if (nearby instanceof LivingEntity livingEntity) {
                    if (livingEntity instanceof Player player && player.m_7500_()) {
                        continue;
                    }
                    livingEntity.m_6469_(livingEntity.f_19853_.f_268497_.m_269453_(this, this.source), source.m_21233_() * 0.3F);
                    BlueArchivesUtil.notHurtTime(livingEntity);
                    livingEntity.m_6469_(livingEntity.f_19853_.f_268497_.m_269341_(), source.m_21233_() * 0.12F);
                    // Each affected entity brings ten bolts, placed around the target rather than
                    // the affected entity, at block-rounded X and Z spread evenly within 7 blocks
                    // and at the target's height; e.g. a target X of 100.4 gives bolt X values
                    // from 93 to 107.
                    for (int i = 0; i < 10; i++) {
                        if (this.f_19853_ instanceof ServerLevel serverLevel) {
                            LightningBolt lightningBoltEntity = new LightningBolt(EntityType.f_20465_, this.f_19853_);
                            double targetX = target.m_20185_();
                            double targetY = target.m_20186_();
                            double targetZ = target.m_20189_();
                            lightningBoltEntity.m_6034_(
                                    Math.round(targetX - 7 + Math.random() * (targetX + 7 - (targetX - 7))),
                                    targetY,
                                    Math.round(targetZ - 7 + Math.random() * (targetZ + 7 - (targetZ - 7))));
                            serverLevel.m_7967_(lightningBoltEntity);
                        }
                    }
                    // Discarding does not end the loop, so every remaining nearby entity is still
                    // hit and still brings its own ten bolts.
                    this.m_146870_();
                }
            }
        }
        // Each living entity within 3 blocks gets a FireballExplosion centred on itself and a
        // scatter of fire blocks around this fireball's position. It then takes the same double
        // hit as in the lightning branch, here 30% then 14% of source's max health.
        if (this.isBlazingFire) {
            for (Entity nearby : BlueArchivesUtil.findAllEntities(this, 3.0)) {
                if (nearby instanceof LivingEntity livingEntity) {
                    if (nearby instanceof Player player && player.m_7500_()) {
                        continue;
                    }
                    FireballExplosion fireballExplosion = new FireballExplosion(this.f_19853_, livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_());
                    fireballExplosion.createFireballExplosion(200, 1.0);
                    spawnFire(this.f_19853_, this.m_20097_());
                    livingEntity.m_6469_(livingEntity.f_19853_.f_268497_.m_269453_(this, this.source), source.m_21233_() * 0.3F);
                    BlueArchivesUtil.notHurtTime(livingEntity);
                    livingEntity.m_6469_(livingEntity.f_19853_.f_268497_.m_269341_(), source.m_21233_() * 0.14F);
                }
            }
            this.m_146870_();
        }
        // For each living entity within 3 blocks, the shared timer entry is registered on that
        // entity and a first wave of fire is summoned at once.
        if (this.isFireGen) {
            for (Entity nearby : BlueArchivesUtil.findAllEntities(this, 3.0)) {
                if (nearby instanceof LivingEntity livingEntity) {
                    if (nearby instanceof Player player && player.m_7500_()) {
                        continue;
                    }
                    if (timerEntry == null) {
                        // onSkillStart summons another wave and adds one to fireCount in the
                        // target's persistent data. onSkillEnd registers the timer again while
                        // that count is below 6, so the chain stops once six starts are recorded
                        // on the entity. The count is stored on the entity, not on the fireball.
                        timerEntry = new TimerEntry() {

                            @Override
                            public void onSkillStart(LivingEntity entity) {
                                summonFire(source, entity);
                                entity.getPersistentData().m_128405_("fireCount", entity.getPersistentData().m_128451_("fireCount") + 1);
                            }

                            @Override
                            public void onTaskRunning(LivingEntity entity) {
                            }

                            @Override
                            public void onSkillEnd(LivingEntity entity) {
                                if (entity.getPersistentData().m_128451_("fireCount") < 6) {
                                    timerEntry.addSkillTimer(entity, 0, 500, 1);
                                }
                            }
                        };
                    }
                    timerEntry.addSkillTimer(livingEntity, 0, 500, 1);
                    summonFire(source, livingEntity);
                }
            }
            this.m_146870_();
        }
        // Any non-creative living entity within 3 blocks takes an infinite-damage hit, and its
        // health is then set to 0 whatever that hit did.
        if (rainbow) {
            for (Entity nearby : BlueArchivesUtil.findAllEntities(this, 3.0)) {
                if (nearby instanceof LivingEntity livingEntity) {
                    if (nearby instanceof Player player && player.m_7500_()) {
                        continue;
                    }
                    livingEntity.m_6469_(livingEntity.f_19853_.f_268497_.m_269453_(this, this.source), Float.POSITIVE_INFINITY);
                    livingEntity.m_21153_(0f);
                }
            }
            this.m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult hitResult) {
        super.m_5790_(hitResult);
        // Only the server attacks; the entity hit directly becomes the target, so lightning bolts
        // scatter around it.
        if (!this.f_19853_.f_46443_) {
            Entity hitEntity = hitResult.m_82443_();
            m_19749_();
            attack(hitEntity);

        }
    }

    /**
     * Spawns 11 Fire4Entity instances, since i runs from 0 to 10 inclusive, each 8 blocks above
     * the target with its own X and Z offset of up to 9 blocks and a random yaw. Does nothing for
     * a null argument or a client level. Each spawned entity gets this fireball's source field as
     * its source, not the entity argument.
     */
    public void summonFire(LivingEntity entity, LivingEntity target) {
        if (entity == null || target == null) {
            return;
        }
        if (entity.f_19853_ instanceof ServerLevel serverLevel) {
            for (int i = 0; i <= 10; i++) {
                Entity entityToSpawn = new Fire4Entity(ModEntities.FIRE_4.get(), serverLevel);
                ((Fire4Entity) entityToSpawn).setSource(source);
                double radius = 9;
                double offsetX = new Random().nextDouble() * 2 * radius - radius;
                double offsetZ = new Random().nextDouble() * 2 * radius - radius;
                double offsetY = 8;
                entityToSpawn.m_7678_(target.m_20185_() + offsetX, target.m_20186_() + offsetY, target.m_20189_() + offsetZ, entity.f_19853_.m_213780_().m_188501_() * 360F, 0);
                entity.f_19853_.m_7967_(entityToSpawn);
            }
        }
    }

    /**
     * Makes 20 random tries in a 5x3x5 box around the position, with x and z from -2 to 2 and y
     * from -1 to 1. Fire is placed only in empty spots where it can survive, so repeated or
     * blocked spots give fewer than 20 fires. Flag 11 is 1 + 2 + 8 in the standard setBlock flags.
     */
    public void spawnFire(Level world, BlockPos entityPos) {
        Random random = new Random();
        for (int i = 0; i < 20; i++) {
            int x = random.nextInt(5) - 2;
            int y = random.nextInt(3) - 1;
            int z = random.nextInt(5) - 2;
            BlockPos fireLocation = entityPos.m_7918_(x, y, z);
            if (world.m_46859_(fireLocation) && Blocks.f_50083_.m_49966_().m_60710_(world, fireLocation)) {
                world.m_7731_(fireLocation, Blocks.f_50083_.m_49966_(), 11);
            }
        }
    }
}
