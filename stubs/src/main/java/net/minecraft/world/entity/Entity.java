// Stand-in for net.minecraft.world.entity.Entity, which can't be had here.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity extends net.minecraftforge.common.capabilities.CapabilityProvider<Entity> implements net.minecraft.commands.CommandSource {
    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION
    }

    private static int nextId = 1;

    private final EntityType<?> type;
    public Level f_19853_;
    public int f_19848_ = nextId++;
    public int f_19797_;
    public final RandomSource f_19796_ = RandomSource.m_216327_();
    public SynchedEntityData f_19804_;
    public boolean f_19794_;
    public boolean f_19812_;
    public boolean f_19861_;
    /** blocksBuilding */
    public boolean f_19850_;
    public boolean f_19862_;
    public boolean f_19864_;
    public boolean f_19811_;
    public boolean f_146810_;
    public float f_19787_;
    public float f_19859_;
    public float f_19860_;
    public double f_19854_, f_19855_, f_19856_;
    public double f_19790_, f_19791_, f_19792_;
    public int f_19802_;
    public UUID f_19820_ = UUID.randomUUID();
    public String f_19821_;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private RemovalReason removalReason;
    private boolean noGravity, invisible, invulnerable, sprinting, shiftKeyDown, customNameVisible;
    private int remainingFireTicks;
    private float maxUpStep = 0.6F;
    private Component customName;
    private final CompoundTag persistentData = new CompoundTag();
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    protected EntityDimensions dimensions;

    public Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.f_19853_ = level;
        this.f_19821_ = f_19820_.toString();
        this.dimensions = type != null ? type.m_20680_() : EntityDimensions.m_20395_(0.6F, 1.8F);
        this.m_6034_(0, 0, 0);
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.gatherCapabilities();
    }

    // ---- identity ----
    public EntityType<?> m_6095_() { return type; }
    public int m_19879_() { return f_19848_; }
    public UUID m_20148_() { return f_19820_; }
    public void m_20084_(UUID uuid) { this.f_19820_ = uuid; this.f_19821_ = uuid.toString(); }
    public Level m_9236_() { return f_19853_; }
    public CompoundTag getPersistentData() { return persistentData; }

    // ---- names ----
    public Component m_7755_() { return customName != null ? customName : type != null ? type.m_20676_() : Component.m_237113_("entity"); }
    public Component m_5446_() { return m_7755_(); }
    public Component m_7770_() { return customName; }
    public void m_6593_(Component name) { this.customName = name; }
    public void m_20340_(boolean visible) { this.customNameVisible = visible; }

    // ---- position ----
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20227_(double scale) { return y + m_20206_() * scale; }
    public double m_20188_() { return y + m_20192_(); }
    /**
     * Always 0.85 of the height here; Minecraft lets each entity type give its own standing eye
     * height.
     */
    public float m_20192_() { return dimensions.f_20378_ * 0.85F; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    /** getRandomX/Y/Z: a random spot inside (or scaled around) the box. */
    public double m_20208_(double scale) { return x + m_20205_() * (2.0D * f_19796_.m_188500_() - 1.0D) * scale; }
    public double m_20187_() { return m_20227_(f_19796_.m_188500_()); }
    public double m_20262_(double scale) { return z + m_20205_() * (2.0D * f_19796_.m_188500_() - 1.0D) * scale; }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    public Vec3 m_20299_(float partialTicks) {
        double d = f_19855_ + (y - f_19855_) * partialTicks;
        return new Vec3(f_19854_ + (x - f_19854_) * partialTicks, d + m_20192_(), f_19856_ + (z - f_19856_) * partialTicks);
    }
    /** getPosition(partialTicks): between last tick's position and this one. */
    public Vec3 m_20318_(float partialTicks) {
        return new Vec3(f_19854_ + (x - f_19854_) * partialTicks, f_19855_ + (y - f_19855_) * partialTicks, f_19856_ + (z - f_19856_) * partialTicks);
    }
    /** reapplyPosition */
    public void m_20090_() { m_6034_(x, y, z); }
    public void m_20343_(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
        float w = dimensions.f_20377_ / 2.0F;
        this.bb = new AABB(x - w, y, z - w, x + w, y + dimensions.f_20378_, z + w);
    }
    public void m_6034_(double x, double y, double z) { m_20343_(x, y, z); }
    public void m_20219_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
    public void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.f_19854_ = this.f_19790_ = x; this.f_19855_ = this.f_19791_ = y; this.f_19856_ = this.f_19792_ = z;
        m_6034_(x, y, z);
        m_146922_(yRot); m_146926_(xRot);
        this.f_19859_ = yRot; this.f_19860_ = xRot;
    }
    public void m_6027_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }
    public void m_6021_(double x, double y, double z) { m_6027_(x, y, z); }
    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public double m_20280_(Entity e) { return m_20275_(e.x, e.y, e.z); }
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }

    // ---- rotation / look ----
    public float m_146908_() { return yRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public float m_146909_() { return xRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }
    public float m_6080_() { return 0.0F; }
    public void m_5616_(float yHeadRot) { }
    public void m_5618_(float yBodyRot) { }
    /**
     * The partial tick is ignored and the current rotation is used; Minecraft interpolates from
     * last tick's rotation.
     */
    public Vec3 m_20252_(float partialTicks) { return m_20171_(xRot, yRot); }
    public Vec3 m_20154_() { return m_20252_(1.0F); }
    protected final Vec3 m_20171_(float xRot, float yRot) {
        float f = xRot * ((float) Math.PI / 180F);
        float f1 = -yRot * ((float) Math.PI / 180F);
        float f2 = (float) Math.cos(f1), f3 = (float) Math.sin(f1);
        float f4 = (float) Math.cos(f), f5 = (float) Math.sin(f);
        return new Vec3(f3 * f4, -f5, f2 * f4);
    }

    // ---- motion ----
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { this.deltaMovement = motion; }
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }
    public void m_5997_(double x, double y, double z) {
        m_20256_(deltaMovement.m_82520_(x, y, z));
        this.f_19812_ = true;
    }
    /**
     * Only adds the motion to the position here: the mover type is ignored, and there is no
     * collision, stepping or update of the on-ground flag as in Minecraft's move.
     */
    public void m_6478_(MoverType type, Vec3 motion) {
        m_6034_(x + motion.f_82479_, y + motion.f_82480_, z + motion.f_82481_);
    }
    /** moveRelative: the input (sideways, up, forward; at most 1 long) times the speed, turned by the yaw, adds to the motion. */
    public void m_19920_(float speed, Vec3 input) {
        double length = input.m_82556_();
        if (length < 1.0E-7D) return;
        Vec3 v = (length > 1.0D ? input.m_82541_() : input).m_82490_(speed);
        float sin = (float) Math.sin(yRot * Math.PI / 180.0D), cos = (float) Math.cos(yRot * Math.PI / 180.0D);
        m_20256_(deltaMovement.m_82520_(v.f_82479_ * cos - v.f_82481_ * sin, v.f_82480_, v.f_82481_ * cos + v.f_82479_ * sin));
    }
    /**
     * Stored but read nowhere here, since move does no stepping.
     */
    public void m_274367_(float maxUpStep) { this.maxUpStep = maxUpStep; }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    public boolean m_20096_() { return f_19861_; }

    // ---- size / box ----
    public AABB m_20191_() { return bb; }
    public void m_20011_(AABB bb) { this.bb = bb; }
    public float m_20205_() { return dimensions.f_20377_; }
    public float m_20206_() { return dimensions.f_20378_; }
    public EntityDimensions m_6972_(Pose pose) { return type != null ? type.m_20680_() : dimensions; }
    public void m_6210_() {
        this.dimensions = m_6972_(Pose.STANDING);
        m_20343_(x, y, z);
    }

    // ---- ticking ----
    public void m_8119_() { m_6075_(); }
    public void m_6075_() {
        this.f_19854_ = x; this.f_19855_ = y; this.f_19856_ = z;
        this.f_19859_ = yRot; this.f_19860_ = xRot;
        // Fire only counts down by one here, dealing no damage and ignoring fire immunity, unlike
        // Minecraft's baseTick.
        if (remainingFireTicks > 0) remainingFireTicks--;
        this.f_19797_++;
    }
    protected abstract void m_8097_();
    public void m_7350_(EntityDataAccessor<?> key) { }
    // Forge: the level calls these when it starts and stops tracking the entity
    public void onAddedToWorld() { }
    public void onRemovedFromWorld() { }

    // ---- removal ----
    public boolean m_6084_() { return !m_213877_(); }
    public boolean m_213877_() { return removalReason != null; }
    /** remove: setRemoved, which ejects the passengers. */
    public void m_142687_(RemovalReason reason) { m_142467_(reason); }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public void m_146912_() { this.removalReason = null; }
    /** The end of a removal: the passengers get off. */
    public void m_6038_() { this.m_20153_(); }

    // ---- damage / state ----
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public boolean m_20147_() { return invulnerable; }
    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean m_6060_() { return remainingFireTicks > 0; }
    /**
     * Fire protection does not shorten the time here, unlike Minecraft.
     */
    public void m_20254_(int seconds) { this.remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public void m_20095_() { this.remainingFireTicks = 0; }
    public boolean m_20145_() { return invisible; }
    public void m_6842_(boolean invisible) { this.invisible = invisible; }
    /**
     * Always false here; Minecraft checks the two entities' teams.
     */
    public boolean m_7307_(Entity other) { return false; }
    public SynchedEntityData m_20088_() { return f_19804_; }
    /**
     * A killed or discarded entity keeps riding its own vehicle here; Minecraft's setRemoved also
     * makes it stop riding.
     */
    public void m_142467_(RemovalReason reason) {
        if (this.removalReason == null) this.removalReason = reason;
        m_20153_();
        // Forge: an entity destroyed (killed or discarded, not unloaded or moved) loses its capabilities
        if (reason == RemovalReason.KILLED || reason == RemovalReason.DISCARDED) invalidateCaps();
        // the level's callback: Forge's onTrackingEnd tells an entity the level held that it left
        if (f_19853_ != null) f_19853_.entityRemoved(this);
    }
    public boolean m_20142_() { return sprinting; }
    public boolean m_6144_() { return shiftKeyDown; }
    public boolean m_6047_() { return shiftKeyDown; }
    /** isInWater: the fluid at the entity's place is water. */
    public boolean m_20069_() { return f_19853_ != null && f_19853_.m_6425_(m_20183_()).m_76152_() == net.minecraft.world.level.material.Fluids.f_76193_; }
    /** isInWall: the level has no terrain collision here */
    public boolean m_5830_() { return false; }
    /** updateInWaterStateAndDoFluidPushing: whether in water (fluids push nothing here) */
    public boolean m_20073_() { return m_20069_(); }
    /**
     * Only water counts here; Minecraft also counts rain and bubble columns.
     */
    public boolean m_20071_() { return m_20069_(); }
    public boolean m_5833_() { return false; }
    public boolean m_6094_() { return false; }
    public boolean m_6087_() { return false; }
    /**
     * Pushes nothing here; Minecraft moves both entities apart.
     */
    public void m_7334_(Entity other) { }
    public void m_7324_(Entity other) { }
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) { return false; }
    protected void m_7840_(double y, boolean onGround, net.minecraft.world.level.block.state.BlockState state, net.minecraft.core.BlockPos pos) { }
    public double m_6049_() { return 0.0D; }
    public double m_6048_() { return dimensions.f_20378_ * 0.75D; }
    /**
     * Always true here; Minecraft compares the distance with the box size.
     */
    public boolean m_6783_(double distance) { return true; }
    public boolean m_6000_(double x, double y, double z) { return true; }
    /**
     * Does nothing here; Minecraft sets the entity on fire and hurts it.
     */
    public void m_8038_(net.minecraft.server.level.ServerLevel level, LightningBolt bolt) { }
    /**
     * Plays nothing here.
     */
    public void m_5496_(net.minecraft.sounds.SoundEvent sound, float volume, float pitch) { }
    protected net.minecraft.sounds.SoundEvent m_5509_() { return null; }
    protected net.minecraft.sounds.SoundEvent m_5508_() { return null; }
    protected net.minecraft.sounds.SoundEvent m_5501_() { return null; }
    public void m_7822_(byte id) { }
    /** getAddEntityPacket: Forge's spawn packet for the type. */
    public net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> m_5654_() {
        return net.minecraftforge.network.NetworkHooks.getEntitySpawningPacket(this);
    }

    // ---- riding ----
    public boolean m_7998_(Entity vehicle, boolean force) {
        if (vehicle == this || vehicle == this.vehicle) return false;
        m_8127_();
        this.vehicle = vehicle;
        vehicle.m_20348_(this);
        return true;
    }
    public boolean m_20329_(Entity vehicle) { return m_7998_(vehicle, false); }
    public void m_8127_() {
        if (vehicle != null) {
            Entity v = vehicle;
            this.vehicle = null;
            v.m_20351_(this);
        }
    }
    protected void m_20348_(Entity passenger) { passengers.add(passenger); }
    protected void m_20351_(Entity passenger) { passengers.remove(passenger); }
    public void m_20153_() { new ArrayList<>(passengers).forEach(Entity::m_8127_); }
    public List<Entity> m_20197_() { return passengers; }
    public boolean m_20160_() { return !passengers.isEmpty(); }
    public Entity m_146895_() { return passengers.isEmpty() ? null : passengers.get(0); }
    public Entity m_20202_() { return vehicle; }
    public boolean m_20363_(Entity other) { return vehicle != null && vehicle == other.vehicle; }
    public boolean m_20365_(Entity vehicle) { return this.vehicle == vehicle; }
    public boolean m_7310_(Entity passenger) { return passengers.isEmpty(); }
    public void m_7332_(Entity passenger) { passenger.m_6034_(x, y + m_6048_() + passenger.m_6049_(), z); }
    public boolean m_7337_(Entity passenger) { return false; }

    // ---- saving ----
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);

    /** sendSystemMessage: only players show messages. */
    @Override
    public void m_213846_(Component message) { }

    /** createCommandSourceStack: a source at this entity, with no permission level of its own. */
    public net.minecraft.commands.CommandSourceStack m_20203_() {
        return new net.minecraft.commands.CommandSourceStack(this, m_20182_(), f_19853_ instanceof net.minecraft.server.level.ServerLevel sl ? sl : null,
                0, m_7755_().getString(), m_5446_(), m_20194_(), this);
    }

    public net.minecraft.server.MinecraftServer m_20194_() { return f_19853_ == null ? null : f_19853_.m_7654_(); }

    public net.minecraft.core.BlockPos m_20183_() {
        return new net.minecraft.core.BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public net.minecraft.core.BlockPos m_20097_() {
        return new net.minecraft.core.BlockPos((int) Math.floor(x), (int) Math.floor(y - 0.2), (int) Math.floor(z));
    }

    /** pick: the block the entity looks at within the distance. */
    public net.minecraft.world.phys.HitResult m_19907_(double distance, float partialTicks, boolean hitFluids) {
        Vec3 from = m_20299_(partialTicks);
        Vec3 to = from.m_82549_(m_20252_(partialTicks).m_82490_(distance));
        return f_19853_.m_45547_(new net.minecraft.world.level.ClipContext(from, to, net.minecraft.world.level.ClipContext.Block.OUTLINE,
                hitFluids ? net.minecraft.world.level.ClipContext.Fluid.ANY : net.minecraft.world.level.ClipContext.Fluid.NONE, this));
    }

    public net.minecraft.core.Direction m_6350_() { return net.minecraft.core.Direction.m_122364_(yRot); }

    public net.minecraft.sounds.SoundSource m_5720_() { return net.minecraft.sounds.SoundSource.NEUTRAL; }

    // ---- saving ----
    public CompoundTag m_20240_(CompoundTag tag) {
        net.minecraft.nbt.ListTag pos = new net.minecraft.nbt.ListTag();
        pos.add(net.minecraft.nbt.DoubleTag.m_128500_(x));
        pos.add(net.minecraft.nbt.DoubleTag.m_128500_(y));
        pos.add(net.minecraft.nbt.DoubleTag.m_128500_(z));
        tag.m_128365_("Pos", pos);
        tag.m_128350_("Rotation0", yRot);
        tag.m_128350_("Rotation1", xRot);
        tag.m_128362_("UUID", f_19820_);
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128379_("Invulnerable", invulnerable);
        if (!persistentData.m_128456_()) tag.m_128365_("ForgeData", persistentData.m_6426_());
        if (getCapabilities() != null) tag.m_128365_("ForgeCaps", serializeCaps());
        m_7380_(tag);
        return tag;
    }
    /** save: with the type's id; an entity whose type has no registry name is not saved. */
    public boolean m_20086_(CompoundTag tag) {
        net.minecraft.resources.ResourceLocation id = type == null ? null : EntityType.m_20613_(type);
        if (id == null) return false;
        tag.m_128359_("id", id.toString());
        m_20240_(tag);
        return true;
    }
    /**
     * Reads only the keys written above; Minecraft reads many more.
     */
    public void m_20258_(CompoundTag tag) {
        if (tag.m_128441_("Pos")) {
            net.minecraft.nbt.ListTag pos = tag.m_128437_("Pos", 6);
            m_6034_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2));
        }
        m_146922_(tag.m_128457_("Rotation0"));
        m_146926_(tag.m_128457_("Rotation1"));
        if (tag.m_128403_("UUID")) m_20084_(tag.m_128342_("UUID"));
        this.noGravity = tag.m_128471_("NoGravity");
        this.invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128441_("ForgeData")) persistentData.m_128391_(tag.m_128469_("ForgeData"));
        if (tag.m_128441_("ForgeCaps")) deserializeCaps(tag.m_128469_("ForgeCaps"));
        m_7378_(tag);
    }

    public net.minecraft.world.damagesource.DamageSources m_269291_() { return f_19853_.m_269111_(); }

    /** setShiftKeyDown: the player holds sneak (added by entity: the tests' player sneaks) */
    public void m_20260_(boolean down) { this.shiftKeyDown = down; }
}
