/*
 * Drives an engine entity that moves straight along its facing at a fixed speed, breaks blocks
 * ahead of it, hurts nearby living entities, and pulls a chain of Train cars. Its server-side
 * update spawns the cars on first use and records a start point. Once it is 50 blocks from that
 * start, the update calls m_146870_ on the cars and then on the engine. Each car chases a point
 * two blocks behind its leader, which is the engine or the previous car, and is respawned if it
 * stops being m_6084_ while the engine still is. Damage and texture live in synced entity data:
 * cars get half the engine's damage, and the texture is saved under "Texture".
 */
package net.dalravan.bluearchivescraft.entity.geo;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.ParticleUtils;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class Train3 extends TamableAnimal implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(Train3.class, EntityDataSerializers.f_135030_);

    /**
     * Indexed by car position, and entries may be null. The update loop and respawnCar read index
     * i - 1 as the leader of car i.
     */
    private final List<Train> trainCars = new ArrayList<>();
    private static final int CAR_COUNT = 1;
    /**
     * Negative, so the cars sit opposite to the direction of travel. With yaw 0 the engine moves
     * toward +z and the follow target is at z - 2.
     */
    private static final float CAR_DISTANCE = -2;
    private static final float MOVE_SPEED = 0.8f;
    /**
     * Starts at 0, so the two collision overrides run normally until the first moving update sets
     * it to 2.
     */
    private int noCollisionTicks = 0;
    /**
     * Stays null until the first update that passes the guard, so the 50-block limit is measured
     * from where the engine stood then.
     */
    private Vec3 startPos;
    private static final double MAX_DISTANCE = 50;
    private boolean isMoving = true;
    /**
     * It is reset to 10 after each attempt and counts down once per later update, so a sound is
     * tried every 11th update.
     */
    private int soundCooldown = 0;
    private static final int SOUND_INTERVAL = 10; // 每10tick播放一次

    public Train3(EntityType<? extends TamableAnimal> type, Level world) {
        super(type, world);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    /**
     * The packet is not read; the entity is built from the registered train3 type.
     */
    public Train3(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.train3.get(), world);
    }

    @Override
    public void m_7334_(Entity entity) { // 阻止实体推动
        // While positive, this override and m_6138_ below return without calling super.
        if (noCollisionTicks > 0) return;
        super.m_7334_(entity);
    }

    @Override
    public void m_6138_() { // 阻止碰撞处理
        if (noCollisionTicks > 0) return;
        super.m_6138_();
    }

    /**
     * Returns false for every entity.
     */
    public boolean m_7337_(Entity entity) {
        return false;
    }


    /**
     * Does nothing when f_19853_.f_46443_ is set. The list is cleared first, so calling it twice
     * does not leave stale entries behind.
     */
    private void spawnTrainCars() {
        if (!this.f_19853_.f_46443_) {
            trainCars.clear();
            for (int i = 0; i < CAR_COUNT; i++) {
                Train car = new Train(ModEntities.train.get(), this.f_19853_);
                // 0.017453292 is pi/180, so this converts the yaw from degrees to radians.
                float yawRad = this.m_146908_() * 0.017453292F;
                // Initial spacing is CAR_DISTANCE * (i + 2). For car 0 with yaw 0 this gives an
                // offset of (0, -4), which is twice the follow distance. The follow loop then
                // pulls the car up to the 2-block target.
                double offsetX = -Math.sin(yawRad) * CAR_DISTANCE * (i + 2);
                double offsetZ = Math.cos(yawRad) * CAR_DISTANCE * (i + 2);
                car.m_6034_(
                    this.m_20185_() + offsetX,
                    this.m_20186_(),
                    this.m_20189_() + offsetZ
                );
                car.m_146922_(this.m_146908_());
                car.m_146926_(this.m_146909_());
                car.m_20242_(true);
                car.f_19794_ = true;
                // With the default engine damage of 10, each car gets 5.
                car.damageV = this.getDamage() / 2;
                car.m_5616_(this.m_6080_());
                this.f_19853_.m_7967_(car);
                this.trainCars.add(car);
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Ignores every source and amount and reports that no damage was taken.
        return false;
    }

    // 共享的伤害数据
    public static final EntityDataAccessor<Float> DAMAGE = SynchedEntityData.m_135353_(Train3.class, EntityDataSerializers.f_135029_);
    /**
     * Written by setDamage and m_7350_ but never read here; getDamage reads the synced entry
     * instead.
     */
    private float damage;

    @Override
    public void m_8119_() {
        super.m_8119_();

        // 确保仅在服务端执行，并等待一定的初始化时间
        if (this.f_19853_.f_46443_ || this.f_19797_ < 2) return;

        // The cars are made once the engine stands where it was put, not in the constructor.
        if (this.trainCars.isEmpty()) {
            // An empty list triggers a spawn. Once cars exist, lost ones are replaced by
            // respawnCar below, not by this call.
            this.spawnTrainCars();
        }

        // 初始化起始位置
        if (this.startPos == null) {
            this.startPos = this.m_20182_();
        }

        // 粒子效果
        if (this.f_19797_ % 4 == 0) {
            ParticleUtils.spawnSphereParticles(this.f_19853_, ParticleTypes.f_123796_, this.m_20185_(), this.m_20186_() + 4, this.m_20189_(), 0.4F);
        }
        if (this.f_19797_ % 6 == 0) {
            ParticleUtils.spawnRectangleParticles(this.f_19853_, ParticleTypes.f_123744_, this.m_20185_(), this.m_20186_() - 0.5, this.m_20189_(), 2f, 2f, 0, 30);
        }

        // 移动距离和停止条件
        double distanceMoved = this.startPos.m_82554_(this.m_20182_());
        // When the limit is reached, later steps in the same update see isMoving false, so the
        // cars are ended in the car loop and the engine at the end.
        if (distanceMoved >= MAX_DISTANCE) {
            this.isMoving = false;
            this.m_20256_(Vec3.f_82478_);
            for (Train car : this.trainCars) {
                if (car != null) {
                    car.m_20256_(Vec3.f_82478_);
                }
            }
        }

        // 声音播放
        if (soundCooldown <= 0) {
            // Sound is only played during the first 25 blocks, but the cooldown keeps cycling
            // either way.
            if (distanceMoved <= MAX_DISTANCE / 2) {
                playMovingSound();
            }
            soundCooldown = SOUND_INTERVAL;
        } else {
            soundCooldown--;
        }

        // 移动逻辑
        float engineYawRad = this.m_146908_() * 0.017453292F;
        // Speed is 0.8 along the facing. For yaw 90 this gives motion (-0.8, y, 0).
        double motionX = -Math.sin(engineYawRad) * MOVE_SPEED;
        double motionZ = Math.cos(engineYawRad) * MOVE_SPEED;
        this.m_20334_(motionX, this.m_20184_().f_82480_, motionZ);
        // Refreshed on every update, so pushing and collision handling stay skipped while the
        // engine runs.
        this.noCollisionTicks = 2;

        // 方块破坏逻辑
        AABB frontBox = this.m_20191_().m_82383_(this.m_20184_());
        for (BlockPos pos : BlockPos.m_121976_(
            Mth.m_14107_(frontBox.f_82288_), Mth.m_14107_(frontBox.f_82289_), Mth.m_14107_(frontBox.f_82290_),
            Mth.m_14107_(frontBox.f_82291_), Mth.m_14107_(frontBox.f_82292_), Mth.m_14107_(frontBox.f_82293_)
        )) {
            BlockState state = this.f_19853_.m_8055_(pos);
            // Every block except Blocks.f_50752_ is passed to m_46961_ with true.
            if (!state.m_60713_(Blocks.f_50752_)) {
                this.f_19853_.m_46961_(pos, true);
            }
        }

        // 伤害逻辑
        for (Entity entity : BlueArchivesUtil.findAllEntitiesWithBox(this, 3F)) {
            // Skips entities that have the nozomi effect, as well as all Train and Train3
            // entities, so the train never hits itself.
            if (entity instanceof LivingEntity living &&
                !living.m_21023_(ModMobEffects.nozomi.get()) &&
                !(living instanceof Train) &&
                !(living instanceof Train3)) {

                if (living.m_21223_() > 0) {
                    // Health is lowered directly and clamped at zero. With the default damage of
                    // 10, health 20 becomes 10 and health 6 becomes 0.
                    float newHealth = living.m_21223_() - this.getDamage();
                    if (newHealth < 0) {
                        newHealth = 0;
                    }
                    BlueArchivesUtil.forceSetHealth(living, newHealth);
                }
                // A further hit of 1 from a level damage source follows the direct health change,
                // and the hurt time is then reset to 5.
                living.m_6469_(living.f_19853_.m_269111_().m_269264_(), 1);
                BlueArchivesUtil.resetHurtTime(living, 5);

                // Only entities whose m_20206_ is at most 2 are knocked away.
                if (living.m_20206_() <= 2) {
                    BlueArchivesUtil.showingOffMakesYouFly(living, this, 0.35, 0.35, 0.35);
                }
            }
        }

        // 车厢更新
        for (int i = 0; i < this.trainCars.size(); i++) {
            Train car = this.trainCars.get(i);
            // A car that is gone is replaced only while the engine is still m_6084_. The new car
            // is placed this update and starts following on the next.
            if (car == null || (!car.m_6084_() && this.m_6084_())) {
                this.trainCars.set(i, this.respawnCar(i));
                continue;
            }
            if (!this.isMoving) {
                car.m_146870_();
                continue;
            }
            car.damageV = this.getDamage() / 2;

            // Car 0 follows the engine, and every later car follows the car before it.
            Entity leader = (i == 0) ? this : this.trainCars.get(i - 1);
            float yawRad = leader.m_146908_() * 0.017453292F;
            double targetX = leader.m_20185_() - Math.sin(yawRad) * CAR_DISTANCE;
            double targetZ = leader.m_20189_() + Math.cos(yawRad) * CAR_DISTANCE;
            Vec3 targetPos = new Vec3(targetX, leader.m_20186_(), targetZ);

            Vec3 currentPos = car.m_20182_();
            // Each update moves the car 20% of the remaining gap. A car 5 blocks from its target
            // moves 1 block, then 0.8, and so on.
            Vec3 newPos = currentPos.m_82549_(targetPos.m_82546_(currentPos).m_82490_(0.2));

            // Yaw closes 30% of the angle gap per update and pitch 10%, so turns trail behind the
            // leader.
            car.m_7678_(
                newPos.f_82479_, newPos.f_82480_, newPos.f_82481_,
                lerpRotation(car.m_146908_(), leader.m_146908_(), 0.3f),
                lerpRotation(car.m_146909_(), leader.m_146909_(), 0.1f)
            );
            car.m_5616_(leader.m_6080_());
        }

        // Placed last so the car loop above has already handled the cars before the engine itself
        // is ended.
        if (!this.isMoving) {
            this.m_146870_();
        }
    }

    private void playMovingSound() {
        // 随机选择音效
        int soundVariant = this.f_19796_.m_188503_(3);
        // The bound of 3 picks one of the three cases; any value other than 0 or 1 falls to the
        // default.
        SoundEvent sound = switch (soundVariant) {
            case 0 -> SoundEvents.f_12069_;
            case 1 -> SoundEvents.f_12070_;
            default -> SoundEvents.f_144194_;
        };

        // 随机调整音调参数
        float pitch = 0.8f + this.f_19796_.m_188501_() * 0.4f;

        this.f_19853_.m_6263_(null,
            this.m_20185_(), this.m_20186_(), this.m_20189_(),
            sound,
            SoundSource.NEUTRAL,
            0.7f,
            pitch
        );
    }

    /**
     * The difference is passed through Mth.m_14177_ before scaling. With current 10, target 20 and
     * factor 0.3, the result is 13.
     */
    private float lerpRotation(float current, float target, float factor) {
        float wrapped = Mth.m_14177_(target - current);
        return current + wrapped * factor;
    }

    /**
     * May return null if m_20615_ does. The null is stored in the list and retried on the next
     * update.
     */
    private Train respawnCar(int index) {
        Train newCar = ModEntities.train.get().m_20615_(this.f_19853_);

        if (newCar != null) {
            // 获取前一个车厢或车头的位置信息
            Entity leader = (index == 0) ? this : this.trainCars.get(index - 1);

            // 初始位置计算
            double targetX = leader.m_20185_() - Math.sin(Math.toRadians(leader.m_146908_())) * CAR_DISTANCE;
            double targetZ = leader.m_20189_() + Math.cos(Math.toRadians(leader.m_146908_())) * CAR_DISTANCE;

            newCar.m_7678_(
                targetX,
                leader.m_20186_(),  // 保持y坐标一致
                targetZ,
                leader.m_146908_(),    // 继承前车角度
                leader.m_146909_()
            );
            newCar.m_20242_(true);
            newCar.f_19794_ = true;

            this.f_19853_.m_7967_(newCar);
        }

        return newCar;
    }

    @Override
    public void m_142687_(RemovalReason reason) {
        // Each car gets the same reason before the engine's own removal runs.
        if (!this.f_19853_.f_46443_) {
            this.trainCars.forEach(car -> {
                if (car != null) {
                    car.m_142687_(reason);
                }
            });
        }
        super.m_142687_(reason);
    }

    @Nullable
    @Override
    public AgeableMob m_142606_(ServerLevel serverLevel, AgeableMob ageableMob) {
        return null; // 禁止繁殖
    }

    // 以下方法为必须实现的空方法
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
    }

    // 补充动画系统实现
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        // Defaults are texture "train3" and damage 10, which is what getDamage returns until
        // setDamage is called.
        this.f_19804_.m_135372_(TEXTURE, "train3");
        this.f_19804_.m_135372_(DAMAGE, 10f);
    }

    public float getDamage() {
        return this.f_19804_.m_135370_(DAMAGE);
    }

    public void setDamage(float damage) {
        // Updates both the local field and the synced entry. Only the synced entry is read by
        // getDamage and passed on to the cars.
        this.damage = damage;
        this.f_19804_.m_135381_(DAMAGE, damage);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // Copies the synced damage into the local field whenever that entry changes.
        if (DAMAGE.equals(key)) {
            this.damage = this.f_19804_.m_135370_(DAMAGE);
        }
    }

    public void setTexture(String texture) {
        this.f_19804_.m_135381_(TEXTURE, texture);
    }

    public String getTexture() {
        return this.f_19804_.m_135370_(TEXTURE);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // If the key is missing, the texture keeps its "train3" default.
        if (compound.m_128441_("Texture")) {
            this.setTexture(compound.m_128461_("Texture"));
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Only the texture is saved; damage, startPos and the cars are not written here.
        compound.m_128359_("Texture", this.getTexture());
    }
}
