// Stand-in for net.minecraft.world.entity.Mob, which can't be had here.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    protected LookControl f_21365_;
    protected MoveControl f_21342_;
    protected JumpControl f_21343_;
    protected PathNavigation f_21344_;
    protected int f_21364_;
    public LivingEntity f_21362_;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private boolean noAi;
    private boolean persistenceRequired;
    private boolean aggressive;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21365_ = new LookControl(this);
        this.f_21342_ = new MoveControl(this);
        this.f_21343_ = new JumpControl(this);
        this.f_21344_ = this.m_6037_(level);
        // The game registers goals only for a non-null, server-side level; this stub also does so
        // when the level is null.
        if (level == null || !level.f_46443_) this.m_8099_();
    }

    protected void m_8099_() {
    }

    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22277_, 16.0D);
    }

    /** mobInteract: nothing happens unless the mob says so. */
    public net.minecraft.world.InteractionResult m_6071_(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        return net.minecraft.world.InteractionResult.PASS;
    }

    public boolean m_6573_(net.minecraft.world.entity.player.Player player) { return !this.m_21525_(); }

    /** finalizeSpawn */
    public SpawnGroupData m_6518_(net.minecraft.world.level.ServerLevelAccessor level, net.minecraft.world.DifficultyInstance difficulty, MobSpawnType reason,
                                  SpawnGroupData spawnData, net.minecraft.nbt.CompoundTag dataTag) {
        return spawnData;
    }

    /** customServerAiStep */
    protected void m_8024_() {
    }

    protected net.minecraft.sounds.SoundEvent m_7515_() { return null; }

    protected PathNavigation m_6037_(Level level) {
        return new GroundPathNavigation(this, level);
    }

    public LookControl m_21563_() { return f_21365_; }
    public MoveControl m_21566_() { return f_21342_; }
    public JumpControl m_21569_() { return f_21343_; }
    public PathNavigation m_21573_() { return f_21344_; }

    @Override
    public LivingEntity m_5448_() { return f_21362_; }
    public void m_6710_(LivingEntity target) { this.f_21362_ = target; }
    public boolean m_21525_() { return noAi; }
    public void m_21557_(boolean noAi) { this.noAi = noAi; }
    private boolean canPickUpLoot;
    /** setCanPickUpLoot */
    public void m_21553_(boolean canPickUpLoot) { this.canPickUpLoot = canPickUpLoot; }
    public void m_21530_() { this.persistenceRequired = true; }
    public boolean m_6785_(double distanceToClosestPlayer) { return true; }
    public int m_8132_() { return 40; }

    /**
     * Both increase limits are ignored here, so the mob snaps straight to the target, while the
     * game turns by at most those amounts.
     */
    public void m_21391_(Entity entity, float maxYawIncrease, float maxPitchIncrease) {
        double dx = entity.m_20185_() - this.m_20185_();
        double dz = entity.m_20189_() - this.m_20189_();
        double dy = entity.m_20188_() - this.m_20188_();
        this.m_146922_((float) (Math.atan2(dz, dx) * (180D / Math.PI)) - 90.0F);
        this.m_146926_((float) (-(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * (180D / Math.PI))));
    }

    @Override
    public Iterable<ItemStack> m_6168_() {
        return java.util.List.of(m_6844_(EquipmentSlot.FEET), m_6844_(EquipmentSlot.LEGS), m_6844_(EquipmentSlot.CHEST), m_6844_(EquipmentSlot.HEAD));
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    /**
     * The server AI step: the targeting and goal selectors (as the game: they choose and tick goals every
     * other tick, in between only the goals that ask for every tick run), then navigation, move, look and jump.
     */
    protected void m_6140_() {
        if ((this.f_19853_.m_7654_().m_129921_() + this.m_19879_()) % 2 != 0 && this.f_19797_ > 1) {
            this.f_21346_.tickRunningGoals(false);
            this.f_21345_.tickRunningGoals(false);
        } else {
            this.f_21346_.m_25373_();
            this.f_21345_.m_25373_();
        }
        // Unlike the game, the look control is never ticked here, and the custom step runs after
        // move and jump rather than before them.
        this.f_21344_.m_7638_();
        this.f_21342_.m_8126_();
        this.f_21343_.m_8124_();
        this.m_8024_();
    }

    @Override
    public void m_8107_() {
        if (!this.noAi && this.f_19853_ != null && !this.f_19853_.f_46443_) {
            this.m_6140_();
        }
        super.m_8107_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Only these two flags are saved, where the game also saves equipment, loot pickup and
        // more.
        super.m_7380_(tag);
        tag.m_128379_("NoAI", this.noAi);
        tag.m_128379_("PersistenceRequired", this.persistenceRequired);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.noAi = tag.m_128471_("NoAI");
        this.persistenceRequired = tag.m_128471_("PersistenceRequired");
    }

}
