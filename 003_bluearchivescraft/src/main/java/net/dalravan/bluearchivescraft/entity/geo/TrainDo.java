/*
 * Drives a rideable train entity that one player steers, with a chain of Train cars trailing
 * behind it, and damages living things it passes. A right-click on the side where f_46443_ is
 * false seats or unseats the driver. The driver's UUID is kept both in controllingPlayer and in
 * the synced SHOOTER_UUID, and m_7350_ rebuilds the field from the synced copy. Each m_8119_ tick
 * spawns cars if the list is empty, turns the driver's W/S and A/D input into speed and yaw, hits
 * entities within 3.0, and then pulls each car toward a spot behind the one ahead of it. A client
 * key handler sends PacketJumpSignal, and onPassengerJump gives the driver's train an upward push.
 * After 600 ticks the train discards itself, and m_142687_ removes its cars with it.
 */
package net.dalravan.bluearchivescraft.entity.geo;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.network.sendServer.PacketJumpSignal;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.ParticleUtils;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class TrainDo extends TamableAnimal implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Synced texture name, set to "train3" in m_8097_ and saved under the "Texture" tag.
     */
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(TrainDo.class, EntityDataSerializers.f_135030_);
    /**
     * Synced copy of the driver's UUID, empty when nobody drives. The ram loop in m_8119_ also
     * uses it: it skips the entity with this UUID, and it hits nothing at all while the value is
     * empty.
     */
    public static final EntityDataAccessor<Optional<UUID>> SHOOTER_UUID =
        SynchedEntityData.m_135353_(TrainDo.class, EntityDataSerializers.f_135041_);
    /**
     * Cars in order from the engine back: entry 0 follows this train and each later entry follows
     * the one before it. A slot can hold null if respawnCar returned null.
     */
    private final List<Train> trainCars = new ArrayList<>();
    private static final int CAR_COUNT = 1; // 拖挂车厢数量
    /**
     * Negative so that an offset along the heading (−sin, cos) lands behind the leader. At yaw 0
     * the first car sits at z − 2.
     */
    private static final float CAR_DISTANCE = -2f; // 车厢间距
    private int soundCooldown = 0;
    private static final int SOUND_INTERVAL = 10; // 每10 tick检查一次音效
    private UUID controllingPlayer;
    /**
     * Signed speed along the heading, kept between −1.0 and maxSpeed by handlePlayerControls. It
     * starts at 0.8, but m_8119_ zeroes it on every tick without a controller, and it is saved as
     * TrainSpeed.
     */
    private float speed = 0.8F;
    private float acceleration = 0.05F;
    private float maxSpeed = 2.0F;
    private float braking = 0.1F;
    private float rotationSpeed = 2.0F;
    /**
     * Set once when the lifetime runs out. From then on spawnTrainCars does nothing and
     * updateTrainCars no longer replaces dead cars.
     */
    private boolean isDead = false;


    /**
     * The instance registers itself on the Forge event bus so onPlayerJump receives key events;
     * onRemovedFromWorld unregisters it again.
     */
    public TrainDo(EntityType<? extends TamableAnimal> type, Level world) {
        super(type, world);
        this.f_19794_ = true;
        this.m_20242_(true);
        this.m_21557_(false);
        this.m_274367_(1.2f);
        // 注册事件监听
        MinecraftForge.EVENT_BUS.register(this);
    }

    // 跳跃输入捕获
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public void onPlayerJump(InputEvent.Key event) {
        // Only a key press counts, not a repeat or release, and only while the local player's
        // m_20202_ is this train.
        if (event.getKey() == GLFW.GLFW_KEY_SPACE && event.getAction() == GLFW.GLFW_PRESS) {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            if (player != null && player.m_20202_() == this) {
                // 发送跳跃信号到服务端
                NetworkHandler.sendToServer(new PacketJumpSignal());
            }
        }
    }

    /**
     * Spawn-message constructor; it ignores the message and builds the entity from the registered
     * train_do type.
     */
    public TrainDo(PlayMessages.SpawnEntity spawnEntity, Level world) {
        this(ModEntities.train_do.get(), world);
    }


    // 控制方法
    public void setControllingPlayer(Player player) {
        // The UUID goes into the local field and the synced SHOOTER_UUID. The synced copy is what
        // m_7350_ and getControllingPlayer fall back to where the field is unset.
        this.controllingPlayer = player.m_20148_();
        this.f_19804_.m_135381_(SHOOTER_UUID, Optional.of(player.m_20148_())); // 确保注册正确

        // 双重骑乘确保
        if (!player.m_7998_(this, true)) {
            player.m_6021_(this.m_20185_(), this.m_20186_() + 1, this.m_20189_());
            player.m_7998_(this, true);
        }
    }


    /**
     * Dismounts the resolved player, if any, and then empties both copies of the UUID. The empty
     * SHOOTER_UUID also switches off ram damage.
     */
    public void clearControllingPlayer() {
        if (this.controllingPlayer != null) {
            Player player = getControllingPlayer();
            if (player != null) {
                player.m_8127_(); // 下车
            }
        }
        this.controllingPlayer = null;
        this.f_19804_.m_135381_(SHOOTER_UUID, Optional.empty());
    }

    public boolean isBeingControlled() {
        return this.controllingPlayer != null;
    }

    /**
     * Resolves the field first and falls back to the synced UUID when the field is null. Returns
     * null when neither is set or when m_46003_ finds no player for the UUID.
     */
    public Player getControllingPlayer() {
        if (controllingPlayer == null) {
            if (f_19804_.m_135370_(SHOOTER_UUID).isPresent()) {
                return f_19853_.m_46003_(f_19804_.m_135370_(SHOOTER_UUID).get());
            }
            return null;
        }
        return f_19853_.m_46003_(controllingPlayer);
    }


    @Override
    public void m_7332_(Entity passenger) {
        // Only passengers this train carries are placed: at its x and z, 1.5 above it. A player is
        // also turned to the train's m_146908_ and m_6080_ on every call, so the view follows the
        // heading.
        if (this.m_20363_(passenger)) {
            double yOffset = this.m_20186_() + 1.5D; // 抬高1.5格
            passenger.m_6034_(this.m_20185_(), yOffset, this.m_20189_());
            if (passenger instanceof Player player) {
                player.m_146922_(this.m_146908_());
                player.m_5616_(this.m_6080_());
            }
        }
    }

    @Override
    public boolean m_7310_(Entity passenger) {
        // Admits a passenger only while none is aboard, so the train carries at most one rider.
        return this.m_20197_().isEmpty();
    }

    @Nullable
    @Override
    public LivingEntity m_6688_() {
        // Uses the first passenger from m_146895_ as the rider when it is a LivingEntity. m_7023_
        // and updateTrainCars depend on this value.
        Entity entity = m_146895_();
        if (entity instanceof LivingEntity living) {
            return living;
        }
        return null;
    }


    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // On this side a click toggles driving. The current driver dismounts, anyone else gets a
        // message while the train is taken, and a free train takes the clicker as driver.
        if (!f_19853_.f_46443_) {
            if (isBeingControlled()) {
                if (getControllingPlayer() == player) {
                    clearControllingPlayer();
                    return InteractionResult.SUCCESS;
                }
                player.m_5661_(Component.m_237113_("这辆火车已被其他人驾驶"), true);
                return InteractionResult.PASS;
            } else {
                setControllingPlayer(player);
                return InteractionResult.SUCCESS;
            }
        }
        // Only the side where f_46443_ is true reaches this point. It sends event byte 60 and
        // returns m_19078_ with f_46443_, which is true here.
        f_19853_.m_7605_(this, (byte) 60);
        return InteractionResult.m_19078_(f_19853_.f_46443_);
    }

    @Override
    public void m_7334_(Entity passenger) {
        // The current driver is not pushed by the train; every other entity gets the normal
        // handling.
        if (passenger instanceof Player && isBeingControlled()) {
            if (passenger == getControllingPlayer()) return;
        }
        super.m_7334_(passenger);
    }

    @Override
    public boolean m_7337_(Entity passenger) {
        if (passenger instanceof Player) {
            // 当前被控制时，控制玩家不与火车碰撞
            if (isBeingControlled() && passenger == getControllingPlayer()) {
                return false;
            }
        }
        return true; // 其他实体正常碰撞
    }

    // 车厢生成逻辑
    private void spawnTrainCars() {
        // Cars are spawned only where f_46443_ is false, and never after the train has died.
        if (!f_19853_.f_46443_ && !isDead) {
            // m_8119_ calls this on every tick the list is empty, so clearing it first keeps nulls
            // or removed cars from piling up.
            trainCars.clear();
            for (int i = 0; i < CAR_COUNT; i++) {
                Train car = new Train(ModEntities.train.get(), f_19853_);
                float yawRad = this.m_146908_() * 0.017453292F;
                // Worked example at yaw 90°, where sin is 1 and cos is 0: offsetX = −1·(−2)·(i+1)
                // = 2(i+1) and offsetZ = 0. Car 0 sits two units along +x, behind the forward
                // heading (−1, 0).
                double offsetX = -Math.sin(yawRad) * CAR_DISTANCE * (i + 1);
                double offsetZ = Math.cos(yawRad) * CAR_DISTANCE * (i + 1);
                car.m_6034_(m_20185_() + offsetX, m_20186_(), m_20189_() + offsetZ);
                car.m_146922_(this.m_146908_());
                car.m_146926_(this.m_146909_());
                car.m_20242_(true);
                car.f_19794_ = true;
                // Cars deal half of DAMAGE. updateTrainCars reapplies this each tick, so a later
                // setDamage reaches existing cars.
                car.damageV = this.getDamage() / 2f;
                car.m_5616_(this.m_6080_());
                f_19853_.m_7967_(car);
                trainCars.add(car);
            }
        }
    }


    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Returns false for every source and amount, so the train itself takes no damage.
        return false;
    }

    /**
     * Synced ram damage, 10 by default from m_8097_. It is taken straight off each target's health
     * every tick and halved for the cars.
     */
    public static final EntityDataAccessor<Float> DAMAGE = SynchedEntityData.m_135353_(TrainDo.class, EntityDataSerializers.f_135029_);
    @Override
    public void m_8119_() {
        super.m_8119_();
        // The cars are made once the train stands where it was put, not in the constructor.
        if (trainCars.isEmpty()) {
            spawnTrainCars();
        }
        Player controller = getControllingPlayer();

        // At 600 ticks (20 × 30) the train marks itself dead and discards itself. m_142687_
        // removes the cars before the list is cleared, and the rest of this tick still runs.
        if(f_19797_ >= 20 * 30){
            isDead = true;
            this.m_142687_(RemovalReason.DISCARDED);
            trainCars.clear();
        }

        if (controller != null) {
            handlePlayerControls(controller);
            // 播放移动音效
            if (soundCooldown <= 0 && Math.abs(speed) > 0.1f) {
                playMovingSound();
                soundCooldown = SOUND_INTERVAL;
            } else {
                soundCooldown--;
            }
            // Particles appear on every fifth value of f_19797_, half a unit above the train, with
            // 0.4 passed as the sphere size.
            if(f_19797_ % 5 == 0){
                ParticleUtils.spawnSphereParticles(f_19853_,ParticleTypes.f_123796_,this.m_20185_(),this.m_20186_() + 0.5D,this.m_20189_(),0.4f);

            }
        } else {
            // The speed is reset as well, so a new driver starts from rest instead of the saved or
            // initial value.
            speed = 0;
            this.m_20256_(Vec3.f_82478_); // 无人驾驶时立即停止
        }

        // Every tick, each LivingEntity found within 3.0 is checked. Other train entities, holders
        // of the nozomi effect, the driver and the SHOOTER_UUID owner are skipped, and nobody is
        // hit while SHOOTER_UUID is empty.
        List<Entity> entityList= BlueArchivesUtil.findAllEntitiesWithBox(this,3.0);
        for(Entity e : entityList){
            if(e instanceof LivingEntity){
                LivingEntity target = (LivingEntity) e;
                if (target instanceof Train || target instanceof TrainDo || target instanceof Train3){
                    continue;
                }
                if(target.m_21023_(ModMobEffects.nozomi.get())){
                    continue;
                }
                // 避免控制者本身被攻击
                if (isBeingControlled() && target == getControllingPlayer()) {
                    continue;
                }
                if(!this.f_19804_.m_135370_(SHOOTER_UUID).isPresent()){
                    continue;
                }
                if(!target.m_20148_().equals(this.f_19804_.m_135370_(SHOOTER_UUID).get())){
                    // Health is lowered directly by DAMAGE and floored at 0: with damage 10, a
                    // target at 14 drops to 4 and one at 6 drops to 0. A separate 1.0 hit then
                    // follows, whatever the health.
                    if (target.m_21223_() > 0) {
                        float newHealth = Math.max(0, target.m_21223_() - (this.getDamage()));
                        // 强制瞬时更新血量
                        BlueArchivesUtil.forceSetHealth(target,newHealth);
                    }
                    // 触发受击动画
                    target.m_6469_(target.f_19853_.m_269111_().m_269264_(), 1.0F);
                    BlueArchivesUtil.resetHurtTime(target, 5); // 重置无敌时间
                    // Only targets whose m_20206_ is at most 2 are passed to
                    // showingOffMakesYouFly, with 0.35 on each axis.
                    if(target.m_20206_() <= 2){
                        BlueArchivesUtil.showingOffMakesYouFly(target,this,0.35,0.35,0.35);
                    }
                }
            }
        }
        updateTrainCars();
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        // While a living rider is aboard, travelVector is ignored. The current and previous
        // rotation fields are pinned to the same yaw and pitch, the motion set by
        // handlePlayerControls is applied through m_6478_, and the motion is then scaled by 0.85.
        // x and z are rewritten from speed on each controlled tick, so the factor carries over
        // mainly on y: a jump of 0.8 becomes 0.68, then 0.578.
        if (this.m_20160_() && this.m_6688_() != null) {
            // === 骑乘物理状态控制 ===
            this.m_146922_(this.m_146908_());
            this.f_19859_ = this.m_146908_();
            this.m_146926_(this.m_146909_());
            this.f_19860_ = this.m_146909_();
            this.f_20883_ = this.m_146908_();
            this.f_20885_ = this.m_146908_();

            // === 强制运动更新 ===
            this.m_6478_(MoverType.SELF, this.m_20184_());
            this.m_20256_(this.m_20184_().m_82490_(0.85D));
        } else {
            super.m_7023_(travelVector);
        }
    }


    // 玩家控制逻辑
    private void handlePlayerControls(Player player) {
        // Steering is skipped unless the player passes m_6084_ and m_20365_(this), so a resolved
        // controller who is not riding cannot steer.
        if (player == null || !player.m_6084_() || !player.m_20365_(this)) return;

        // 获取玩家输入方向
        float forwardInput = player.f_20902_; // W/S
        // 获取玩家输入方向
        float turnInput = player.f_20900_;   // A/D（注意正负值）

        // 前进加速逻辑
        if (forwardInput > 0) {
            // Worked example: from 0.8 with W held, speed goes 0.85, 0.90 and so on, reaching
            // maxSpeed 2.0 after about 24 ticks. S lowers it by braking 0.1 per tick down to −1.0,
            // and with no input it moves 0.1 toward zero.
            speed = Math.min(speed + acceleration, maxSpeed);
        }else if (forwardInput < 0) { //后退减速逻辑
            speed = Math.max(speed - braking, -maxSpeed * 0.5f);
        }else { // 无输入自动 减速
            if (speed > 0) {
                speed = Math.max(speed - braking, 0);
            } else if (speed < 0) {
                speed = Math.min(speed + braking, 0);
            }
        }

        // 转向控制
        if (Math.abs(speed) > 0.1f) { // 仅在移动时转向
            // Turning needs |speed| above 0.1, and the sign flips in reverse. With turnInput 1 and
            // rotationSpeed 2, yaw falls by 2 per tick going forward and rises by 2 going
            // backward.
            float turnAmount = -turnInput * rotationSpeed * (speed > 0 ? 1 : -1);
            this.m_146922_(this.m_146908_() + turnAmount);
        }

        // 运动更新
        float yawRad = this.m_146908_() * 0.017453292F;
        // The heading is (−sin, cos) of the yaw, so yaw 0 at speed 1.0 gives motion (0, y, 1). The
        // vertical part is kept, so a push from onPassengerJump survives.
        double motionX = -Math.sin(yawRad) * speed;
        double motionZ = Math.cos(yawRad) * speed;
        this.m_20334_(motionX, this.m_20184_().f_82480_, motionZ);
    }


    /**
     * Only the resolved driver can lift the train. Horizontal motion is kept and the vertical part
     * is set to 0.8.
     */
    public void onPassengerJump(Player player) {
        if (player == getControllingPlayer()) {
            this.m_20334_(this.m_20184_().f_82479_, 0.8D, this.m_20184_().f_82481_);
        }
    }



    private void updateTrainCars() {
        for (int i = 0; i < trainCars.size(); i++) {
            Train car = trainCars.get(i);
            // A dead car is replaced only while the train itself has not set isDead. If respawnCar
            // returns null, the slot stays null and is retried on the next pass.
            if (car == null || (!car.m_6084_() && !isDead)) {
                trainCars.set(i, respawnCar(i));
                continue;
            }
            // While someone rides, each car gets the rider's UUID through m_21816_.
            if(this.m_6688_() != null){
                car.m_21816_(this.m_6688_().m_20148_());
            }
            car.damageV = this.getDamage() / 2f;

            // Each car chases the point CAR_DISTANCE behind its leader and closes 20% of the gap
            // per tick. A car 5 units from its target moves to 4, then 3.2 away, so it trails
            // instead of snapping into place.
            Entity leader = (i == 0) ? this : trainCars.get(i - 1);
            float yawRad = leader.m_146908_() * 0.017453292F;
            double targetX = leader.m_20185_() - Math.sin(yawRad) * CAR_DISTANCE;
            double targetZ = leader.m_20189_() + Math.cos(yawRad) * CAR_DISTANCE;

            Vec3 targetPos = new Vec3(targetX, leader.m_20186_(), targetZ);
            Vec3 currentPos = car.m_20182_();
            Vec3 newPos = currentPos.m_82549_(targetPos.m_82546_(currentPos).m_82490_(0.2));

            // Yaw eases 30% and pitch 10% of the way toward the leader's, so a turn ripples down
            // the chain one car at a time.
            car.m_7678_(
                newPos.f_82479_,
                newPos.f_82480_,
                newPos.f_82481_,
                lerpRotation(car.m_146908_(), leader.m_146908_(), 0.3f),
                lerpRotation(car.m_146909_(), leader.m_146909_(), 0.1f)
            );
            car.m_5616_(leader.m_6080_());
        }
    }


    // 音效播放
    private void playMovingSound() {
        // m_188503_(3) chooses among the three sounds; any result other than 0 or 1 takes the
        // default. Volume is 0.7 and pitch is 0.8 plus 0.4 times m_188501_().
        int soundVariant = f_19796_.m_188503_(3);
        SoundEvent sound;
        switch (soundVariant) {
            case 0: sound = SoundEvents.f_12069_; break;
            case 1: sound = SoundEvents.f_12070_; break;
            default: sound = SoundEvents.f_144194_;
        }
        float pitch = 0.8f + f_19796_.m_188501_() * 0.4f;
        this.f_19853_.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
            sound, SoundSource.NEUTRAL, 0.7f, pitch);
    }

    // 工具方法
    private float lerpRotation(float current, float target, float factor) {
        // The difference is wrapped before scaling, so the step follows the wrapped value. If it
        // wraps to 20, current 170 with factor 0.3 gives 176.
        float wrapped = Mth.m_14177_(target - current);
        return current + wrapped * factor;
    }

    private Train respawnCar(int index) {
        // Places a replacement car CAR_DISTANCE behind its leader with the leader's rotation.
        // damageV is not set here; updateTrainCars fills it in on the next pass. Returns null when
        // m_20615_ does.
        Train newCar = ModEntities.train.get().m_20615_(f_19853_);
        if (newCar != null) {
            Entity leader = (index == 0) ? this : trainCars.get(index - 1);
            double targetX = leader.m_20185_() - Math.sin(Math.toRadians(leader.m_146908_())) * CAR_DISTANCE;
            double targetZ = leader.m_20189_() + Math.cos(Math.toRadians(leader.m_146908_())) * CAR_DISTANCE;
            newCar.m_7678_(targetX, leader.m_20186_(), targetZ, leader.m_146908_(), leader.m_146909_());
            newCar.m_20242_(true);
            newCar.f_19794_ = true;
            f_19853_.m_7967_(newCar);
        }
        return newCar;
    }

    @Override
    public void m_142687_(RemovalReason reason) {
        // Where f_46443_ is false, each non-null car is removed with the same reason before the
        // train itself.
        if (!this.f_19853_.f_46443_) {
            // 同时移除所有车厢
            this.trainCars.forEach(car -> {
                if (car != null) car.m_142687_(reason);
            });
        }
        super.m_142687_(reason);
    }

    @Override
    public void onRemovedFromWorld() {
        super.onRemovedFromWorld();
        MinecraftForge.EVENT_BUS.unregister(this);
    }


    /**
     * No animation controllers are registered; cache is only handed out through
     * getAnimatableInstanceCache.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Returns null for every level and partner.
     */
    @Nullable
    @Override
    public AgeableMob m_142606_(ServerLevel serverLevel, AgeableMob ageableMob) {
        return null;
    }

    /**
     * An empty SHOOTER_UUID clears controllingPlayer. A UUID is stored only if it
     * resolves to a LivingEntity, first through m_46003_ and then by scanning every entity.
     * Otherwise only a warning is logged.
     */
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (SHOOTER_UUID.equals(key)) {
            Optional<UUID> shooterUuid = f_19804_.m_135370_(SHOOTER_UUID);
            if (shooterUuid.isPresent()) {
                Entity entity = f_19853_.m_46003_(shooterUuid.get());
                if (entity == null) {
                    // 在当前世界的全部实体中查找
                    for (Entity e : f_19853_.m_142646_().m_142273_()) {
                        if (shooterUuid.get().equals(e.m_20148_())) {
                            entity = e;
                            break;
                        }
                    }
                }
                if (entity instanceof LivingEntity) {
                    this.controllingPlayer = entity.m_20148_();
                } else {
                    BlueArchivesLogger.getLogger().warn("Shooter not found for UUID: {}", shooterUuid.get());
                }
            } else {
                this.controllingPlayer = null;
            }
        }
    }

    @Override
    public void m_8097_() {
        // Defines the three synced values with defaults: texture "train3", damage 10 and no
        // driver. getDamage, getTexture and every SHOOTER_UUID read depend on these entries
        // existing.
        super.m_8097_();
        this.f_19804_.m_135372_(TEXTURE, "train3"); // 默认纹理
        this.f_19804_.m_135372_(DAMAGE, 10f);
        this.f_19804_.m_135372_(SHOOTER_UUID, Optional.empty());
    }

    public float getDamage(){
        return this.f_19804_.m_135370_(DAMAGE);
    }

    public void setDamage(float damage){
        this.f_19804_.m_135381_(DAMAGE, damage);
    }

    public void setTexture(String texture){
        this.f_19804_.m_135381_(TEXTURE, texture);
    }

    public String getTexture(){
        return this.f_19804_.m_135370_(TEXTURE);
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        // Each key is read only when present, so a tag without it keeps the current value.
        // ControllingPlayer restores only the field, and SHOOTER_UUID, which the ram loop
        // requires, keeps its empty default.
        super.m_7378_(nbt);
        if (nbt.m_128441_("Texture")) {
            setTexture(nbt.m_128461_("Texture"));
        }
        if(nbt.m_128441_("ControllingPlayer")){
            this.controllingPlayer = nbt.m_128342_("ControllingPlayer");
        }

        if(nbt.m_128441_("TrainSpeed")){
            this.speed = nbt.m_128457_("TrainSpeed");
        }
        if(nbt.m_128441_("Damage")){
            setDamage(nbt.m_128457_("Damage"));
        }
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        // Speed, damage and texture are always written, but ControllingPlayer only when set,
        // matching the presence checks in m_7378_.
        super.m_7380_(nbt);
        if(this.controllingPlayer != null){
            nbt.m_128362_("ControllingPlayer", this.controllingPlayer);
        }
        nbt.m_128350_("TrainSpeed",this.speed);
        nbt.m_128350_("Damage", getDamage());
        nbt.m_128359_("Texture", getTexture());
    }
}
