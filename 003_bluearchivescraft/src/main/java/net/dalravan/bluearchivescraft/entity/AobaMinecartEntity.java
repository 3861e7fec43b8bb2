/*
 * A rideable cart that a player steers with the movement keys, striking nearby non-player living
 * entities until it discards itself after 410 server ticks. On the client, each key event while
 * the local player rides it polls the four movement keys and sends them in a
 * ControlMinecartPacket, and setMovementInput stores the flags that the tick reads. Each server
 * tick the cart takes its rider's yaw, turns the held keys into a unit direction, blends that with
 * the current motion, climbs one-block ledges and attacks. The rider's UUID and the contact damage
 * are synced entity data, and the cart registers on the Forge event bus at construction and
 * unregisters on removal.
 */
package net.dalravan.bluearchivescraft.entity;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Minecart;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.dalravan.bluearchivescraft.network.sendServer.ControlMinecartPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class AobaMinecartEntity extends Minecart {
    /**
     * Ticks left before the tick discards the cart; set to 410 and decremented once per server
     * tick, so about 20.5 seconds at 20 ticks per second.
     */
    private int lifeTime;
    /**
     * Horizontal speed that a unit input direction is scaled to before it is blended with the
     * current motion.
     */
    private static final double POWERED_RAIL_SPEED = 0.6;
    /**
     * Fraction of motion kept per coasting tick, so 0.6 drops to 0.18 and then 0.054.
     */
    private static final double DRAG_COEFFICIENT = 0.3;
    /**
     * Coasting motion below this length is zeroed: at once in calculateBaseMotion, and only after
     * five ticks in a row in the first tick pass.
     */
    private static final double MIN_SPEED = 0.03;
    /**
     * Rider UUID synced to clients; the data-change hook below resolves it back into the user
     * field.
     */
    public static final EntityDataAccessor<Optional<UUID>> USER = SynchedEntityData.m_135353_(AobaMinecartEntity.class, EntityDataSerializers.f_135041_);
    /**
     * Damage dealt to each target per attack pass; defaults to 30.
     */
    public static final EntityDataAccessor<Float> DAMAGE = SynchedEntityData.m_135353_(AobaMinecartEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Cached rider; the server sets it in setUser, clients rebuild it from USER.
     */
    private LivingEntity user;
    private static final double GRAVITY = 0.08;
    /**
     * Held-key flags written by setMovementInput and read by calculateMovementVector.
     */
    private boolean forward;
    private boolean backward;
    private boolean left;
    private boolean right;
    /**
     * Last motion produced by input or coasting; a non-zero length means the cart is still
     * drifting, which keeps drag and attacks running after keys are released.
     */
    private Vec3 driftVelocity = Vec3.f_82478_;
    /**
     * Rider yaw copied each tick; keys are read relative to this heading.
     */
    private float playerYRot;
    /**
     * Cart speed above which the rider is launched when the cart is removed.
     */
    private static final double EJECTION_SPEED_THRESHOLD = 0.5;
    private static final double EJECTION_STRENGTH = 1.2;
    private static final double GROUND_DETECTION_RANGE = 1.5;

    public AobaMinecartEntity(EntityType<?> type, Level level) {
        super((EntityType<? extends Minecart>) type, level);
        this.lifeTime = 410;
        m_274367_(1.0f);
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Fires on keyboard events rather than once per tick; every packet carries all four flags, so
     * a release is reported as the key being up.
     */
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public void onKeyInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        // Sends only while the local player rides this cart. Raw key state is
        // polled, so held keys are reported, not just presses.
        if (mc.f_91074_ != null && mc.f_91074_.m_20202_() == this) {
            long windowHandle = mc.m_91268_().m_85439_();
            boolean forward = InputConstants.m_84830_(windowHandle, mc.f_91066_.f_92085_.getKey().m_84873_());
            boolean backward = InputConstants.m_84830_(windowHandle, mc.f_91066_.f_92087_.getKey().m_84873_());
            boolean left = InputConstants.m_84830_(windowHandle, mc.f_91066_.f_92086_.getKey().m_84873_());
            boolean right = InputConstants.m_84830_(windowHandle, mc.f_91066_.f_92088_.getKey().m_84873_());
            NetworkHandler.sendToServer(new ControlMinecartPacket(forward, backward, left, right));
        }
    }

    /**
     * Defines the synced values with their defaults: no user and 30 damage.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(USER, Optional.empty());
        this.f_19804_.m_135372_(DAMAGE, 30.0f);
    }

    /**
     * When USER changes, the UUID is looked up first through one level query and, if that gives
     * null, by scanning every entity in the level. A living match becomes user; anything else logs
     * a warning and leaves the old user, and an empty UUID changes nothing.
     */
    @Override
    public void m_7350_(@NotNull EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (USER.equals(key)) {
            Optional<UUID> userUuid = this.f_19804_.m_135370_(USER);
            if (userUuid.isPresent()) {
                Entity entity = this.f_19853_.m_46003_(userUuid.get());
                if (entity == null) {
                    for (Entity e : this.f_19853_.m_142646_().m_142273_()) {
                        if (userUuid.get().equals(e.m_20148_())) {
                            entity = e;
                            break;
                        }
                    }
                }
                if (entity instanceof LivingEntity) {
                    this.user = (LivingEntity) entity;
                } else {
                    BlueArchivesLogger.getLogger().warn("Shooter not found for UUID: {}", userUuid.get());
                }
            }
        }
    }

    public LivingEntity getUser() {
        return this.user;
    }

    public float getDamageV() {
        return this.f_19804_.m_135370_(DAMAGE);
    }

    public void setDamageV(float damage) {
        this.f_19804_.m_135381_(DAMAGE, damage);
    }

    /**
     * Sets the cached rider and the synced UUID together so clients resolve the same entity; user
     * must be non-null because its UUID is read.
     */
    public void setUser(LivingEntity user) {
        this.user = user;
        this.f_19804_.m_135381_(USER, Optional.of(user.m_20148_()));
    }

    /**
     * On the server, a known user of a cart moving faster than 0.5 is launched and takes 2 damage
     * before removal. Direction: normalise the velocity, add 0.3 upward, normalise again, then
     * scale by speed times 1.2; velocity (0.6,0,0) gives (0.958,0.287,0) times 0.72, about
     * (0.69,0.21,0).
     */
    @Override
    public void m_142687_(@NotNull Entity.RemovalReason reason) {
        if (!this.m_9236_().f_46443_) {
            LivingEntity user = this.getUser();
            if (user != null) {
                Vec3 currentVelocity = this.m_20184_();
                double speed = currentVelocity.m_82553_();
                if (speed > EJECTION_SPEED_THRESHOLD) {
                    Vec3 ejectionDirection = currentVelocity.m_82541_()
                            .m_82520_(0, 0.3, 0)
                            .m_82541_()
                            .m_82490_(speed * EJECTION_STRENGTH);

                    user.m_20256_(ejectionDirection);
                    user.f_19864_ = true;
                    user.m_6469_(m_269291_().m_269515_(), 2.0f);
                }
            }
        }
        super.m_142687_(reason);
    }

    /**
     * Unregisters so a removed cart stops receiving key events.
     */
    @Override
    public void onRemovedFromWorld() {
        super.onRemovedFromWorld();
        MinecraftForge.EVENT_BUS.unregister(this);
    }

    /**
     * When the rider leaves, the cached user is dropped and all four keys are cleared so the cart
     * is no longer driven; the synced USER is left as it is.
     */
    @Override
    protected void m_20351_(@NotNull Entity passenger) {
        super.m_20351_(passenger);
        if (passenger == this.user) {
            this.user = null;
            setMovementInput(false, false, false, false);
        }
    }

    /**
     * Ticks in a row that first-pass coasting speed stayed under MIN_SPEED; reset when speed rises
     * again or after the motion is zeroed.
     */
    private int lowSpeedTicks = 0;

    /**
     * After the base tick, everything below runs only on the server.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.f_19853_.f_46443_) {
            return;
        }

        // Ledge climbing along the facing direction runs whenever grounded, with or without a
        // rider.
        if (this.m_20096_()) {
            tryStepUp();
        }
        // Discard comes before any driving, so the final tick neither moves nor attacks.
        this.lifeTime--;
        if (lifeTime <= 0) {
            m_146870_();
            return;
        }

        // Only a Player user drives the cart; with no user or a non-player user, only the steps
        // above run.
        if (!this.m_9236_().f_46443_ && getUser() instanceof Player player) {
            // The player's yaw goes to both the cart and playerYRot, so keys are read relative to
            // where the player faces.
            m_146922_(player.m_146908_());
            this.f_19859_ = player.f_19859_;
            this.playerYRot = player.m_146908_();

            // First pass: with input, blends 0.7 of the target velocity with 0.3 of current
            // motion; its result only updates driftVelocity and triggers attack. Forward at yaw 0
            // from rest gives x 0 and z 0.7 × 0.6 = 0.42.
            Vec3 movement = calculateMovementVector();
            Vec3 currentMotion = m_20184_();
            Vec3 newMotion = currentMotion.m_82520_(0, -GRAVITY, 0);

            if (movement.m_82553_() > 0) {
                Vec3 desiredVelocity = movement.m_82490_(POWERED_RAIL_SPEED);
                newMotion = new Vec3(
                        desiredVelocity.f_82479_ * 0.7 + newMotion.f_82479_ * 0.3,
                        newMotion.f_82480_,
                        desiredVelocity.f_82481_ * 0.7 + newMotion.f_82481_ * 0.3
                );
                this.driftVelocity = newMotion;
                attack();
            } else if (driftVelocity.m_82553_() > 0) {
                newMotion = new Vec3(
                        newMotion.f_82479_ * DRAG_COEFFICIENT,
                        newMotion.f_82480_,
                        newMotion.f_82481_ * DRAG_COEFFICIENT
                );

                if (newMotion.m_82553_() < MIN_SPEED) {
                    lowSpeedTicks++;
                    if (lowSpeedTicks >= 5) {
                        newMotion = Vec3.f_82478_;
                        lowSpeedTicks = 0;
                    }
                } else {
                    lowSpeedTicks = 0;
                }

                this.driftVelocity = newMotion;

                if (!driftVelocity.equals(Vec3.f_82478_)) {
                    attack();
                }
            }

            // Second pass recomputes the same input and builds the motion that is actually
            // applied, adding gravity only when the ground ray misses.
            boolean isOnGroundNow = checkGroundState();
            Vec3 movement2 = calculateMovementVector();
            boolean hasInput = movement2.m_82553_() > 0;

            Vec3 newMotion2 = calculateBaseMotion(movement2, hasInput, isOnGroundNow);
            newMotion2 = handleTerrainMovement(newMotion2, movement2, hasInput, isOnGroundNow);
            applyMovement(newMotion2);
        }
    }
    /**
     * Casts a collider ray from 0.1 above the cart to 1.5 below, ignoring fluids; any block hit
     * counts as ground, so a cart up to 1.5 blocks above a surface is treated as grounded.
     */
    private boolean checkGroundState() {
        HitResult hit = this.f_19853_.m_45547_(
                new ClipContext(
                        this.m_20182_().m_82520_(0, 0.1, 0),
                        this.m_20182_().m_82520_(0, -GROUND_DETECTION_RANGE, 0),
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE,
                        this
                )
        );
        return hit.m_6662_() == HitResult.Type.BLOCK;
    }

    /**
     * With input, weights target velocity 0.9 against current motion 0.1: target x 0.6 and current
     * x 0.2 give 0.56. Without input but with drift, all three axes are scaled by 0.3 and a result
     * under 0.03 becomes zero. With neither, current motion passes through, plus gravity when
     * airborne.
     */
    private Vec3 calculateBaseMotion(Vec3 movement, boolean hasInput, boolean isOnGround) {
        Vec3 currentMotion = this.m_20184_();
        Vec3 newMotion = currentMotion;

        if (!isOnGround) {
            newMotion = newMotion.m_82520_(0, -GRAVITY, 0);
        }

        if (hasInput) {
            Vec3 desiredVelocity = movement.m_82490_(POWERED_RAIL_SPEED);
            newMotion = new Vec3(
                    desiredVelocity.f_82479_ * 0.9 + newMotion.f_82479_ * 0.1,
                    newMotion.f_82480_,
                    desiredVelocity.f_82481_ * 0.9 + newMotion.f_82481_ * 0.1
            );
            this.driftVelocity = newMotion;
        } else if (driftVelocity.m_82553_() > 0) {
            newMotion = newMotion.m_82490_(DRAG_COEFFICIENT);
            if (newMotion.m_82553_() < MIN_SPEED) {
                newMotion = Vec3.f_82478_;
            }
            this.driftVelocity = newMotion;
        }

        return newMotion;
    }

    /**
     * When grounded with input, probes the block 0.4 ahead in the input direction at foot height;
     * if it is blocked and the two blocks above it are clear, the cart is lifted one block and
     * given 0.1 more upward motion.
     */
    private Vec3 handleTerrainMovement(Vec3 newMotion, Vec3 movement, boolean hasInput, boolean isOnGround) {
        if (isOnGround && hasInput) {
            Vec3 forward = movement.m_82541_().m_82490_(0.4);

            double baseY = this.m_20186_();
            BlockPos frontPos = BlockPos.m_274561_(
                    this.m_20185_() + forward.f_82479_,
                    baseY,
                    this.m_20189_() + forward.f_82481_
            );
            BlockPos abovePos = frontPos.m_7494_();
            BlockPos above2Pos = abovePos.m_7494_();

            boolean frontBlocked = !this.m_9236_().m_8055_(frontPos).m_60812_(this.m_9236_(), frontPos).m_83281_();
            boolean aboveClear = this.m_9236_().m_8055_(abovePos).m_60812_(this.m_9236_(), abovePos).m_83281_();
            boolean above2Clear = this.m_9236_().m_8055_(above2Pos).m_60812_(this.m_9236_(), above2Pos).m_83281_();

            if (frontBlocked && aboveClear && above2Clear) {
                this.m_6034_(this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_());
                return newMotion.m_82520_(0, 0.1, 0);
            }
        }
        return newMotion;
    }

    @Override
    public boolean m_20069_() {
        return false;
    }

    public boolean m_288188_() {
        return true;
    }

    /**
     * Empty override, so the base class's handling for the given block position and state does
     * nothing for this cart.
     */
    @Override
    protected void m_6401_(BlockPos pos, BlockState state) {

    }

    /**
     * Same ledge test as handleTerrainMovement, but probes 0.5 ahead along the direction from
     * m_20154_ and lifts by 1.2 without changing velocity.
     */
    private void tryStepUp() {
        Vec3 forward = this.m_20154_().m_82541_().m_82490_(0.5);
        double x = this.m_20185_() + forward.f_82479_;
        double z = this.m_20189_() + forward.f_82481_;
        double y = this.m_20186_();

        BlockPos frontPos = BlockPos.m_274561_(x, y, z);
        BlockPos stepPos = frontPos.m_7494_();
        BlockPos headPos = stepPos.m_7494_();

        boolean frontBlocked = !this.m_9236_().m_8055_(frontPos).m_60812_(this.m_9236_(), frontPos).m_83281_();
        boolean stepClear = this.m_9236_().m_8055_(stepPos).m_60812_(this.m_9236_(), stepPos).m_83281_();
        boolean headClear = this.m_9236_().m_8055_(headPos).m_60812_(this.m_9236_(), headPos).m_83281_();

        if (frontBlocked && stepClear && headClear) {
            this.m_6034_(this.m_20185_(), this.m_20186_() + 1.2, this.m_20189_());
        }
    }

    /**
     * Sets the motion and moves by it; if upward motion brought no height change, the vertical
     * part is zeroed so the blocked rise is not carried into the next tick, and when m_5830_
     * reports true the cart is nudged 0.3 up.
     */
    private void applyMovement(Vec3 newMotion) {
        Vec3 oldPos = this.m_20182_();
        this.m_20256_(newMotion);
        this.m_6478_(MoverType.SELF, this.m_20184_());

        if (this.m_20182_().f_82480_ == oldPos.f_82480_ && newMotion.f_82480_ > 0) {
            this.m_20256_(new Vec3(
                    newMotion.f_82479_,
                    0,
                    newMotion.f_82481_
            ));
        }

        if (this.m_5830_()) {
            this.m_6034_(this.m_20185_(), this.m_20186_() + 0.3, this.m_20189_());
        }
    }

    /**
     * Hits every living non-player in the 2.0 box from BlueArchivesUtil for getDamageV damage and
     * pushes it with 0.35 on each axis; on the server, applyReRandomAttribute runs first for
     * targets whose f_20916_ is at most zero.
     */
    private void attack() {
        for (Entity entity : BlueArchivesUtil.findAllEntitiesWithBox(this, 2.0)) {
            if (entity instanceof LivingEntity living && !(living instanceof Player)) {
                if (living.f_20916_ <= 0 && !living.f_19853_.f_46443_) {
                    BlueArchivesUtil.applyReRandomAttribute(living);
                }
                living.m_6469_(living.f_19853_.m_269111_().m_269264_(), this.getDamageV());
                BlueArchivesUtil.showingOffMakesYouFly(living, this, 0.35, 0.35, 0.35);
            }
        }
    }

    /**
     * Maps the key flags to a horizontal unit vector: forward is (sin(-yaw), cos(-yaw)) and the
     * strafes are offset by 90 degrees either way. Opposite keys cancel to zero, and forward plus
     * left at yaw 0 gives (1,0,1), normalised to about (0.707,0,0.707).
     */
    private Vec3 calculateMovementVector() {
        float yRotRad = -this.playerYRot * ((float)Math.PI / 180F);
        double x = 0, z = 0;

        if (forward) {
            x += Math.sin(yRotRad);
            z += Math.cos(yRotRad);
        }
        if (backward) {
            x -= Math.sin(yRotRad);
            z -= Math.cos(yRotRad);
        }
        if (left) {
            x += Math.sin(yRotRad + Math.PI / 2);
            z += Math.cos(yRotRad + Math.PI / 2);
        }
        if (right) {
            x += Math.sin(yRotRad - Math.PI / 2);
            z += Math.cos(yRotRad - Math.PI / 2);
        }

        if (x != 0 || z != 0) {
            double length = Math.sqrt(x * x + z * z);
            x /= length;
            z /= length;
        }
        return new Vec3(x, 0, z);
    }

    public void setMovementInput(boolean forward, boolean backward, boolean left, boolean right) {
        this.forward = forward;
        this.backward = backward;
        this.left = left;
        this.right = right;
    }

    @Override
    @NotNull
    public Type m_6064_() {
        return Type.RIDEABLE;
    }

    /**
     * On the server, a successful m_20329_ also records the player as user, and SUCCESS is
     * returned even when it fails; clients fall through to the base interaction.
     */
    @Override
    @NotNull
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (player instanceof ServerPlayer) {
            if (player.m_20329_(this)) {
                this.setUser(player);
            }
            return InteractionResult.SUCCESS;
        }
        return super.m_6096_(player, hand);
    }
}
