// Stand-in for net.minecraft.world.entity.LivingEntity, which can't be had here.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;

public abstract class LivingEntity extends Entity {
    public float f_20883_;
    public float f_20884_;
    public float f_20885_;
    public float f_20886_;
    public boolean f_20890_;
    public boolean f_20899_;
    public float f_20900_;
    public float f_20901_;
    public float f_20902_;
    public int f_20916_;
    public int f_20917_;
    public int f_20919_;
    public int f_20889_;
    public Player f_20888_;
    public final Map<MobEffect, MobEffectInstance> f_20945_ = new HashMap<>();
    public boolean f_20948_ = true;
    public boolean f_20911_;
    public InteractionHand f_20912_;
    public int f_20913_;
    public static final net.minecraft.network.syncher.EntityDataAccessor<Float> f_20961_ = net.minecraft.network.syncher.SynchedEntityData.m_135353_(LivingEntity.class, net.minecraft.network.syncher.EntityDataSerializers.f_135029_);
    private float absorption;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;
    private DamageSource lastDamageSource;
    private AttributeMap attributes;
    private float speed;
    private float lastHurt;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(net.minecraft.world.entity.ai.attributes.DefaultAttributes.m_22297_(type));
        this.m_21153_(this.m_21233_());
    }

    // ---- health ----
    public float m_21223_() { return this.f_19804_.m_135370_(f_20961_); }
    public void m_21153_(float health) { this.f_19804_.m_135381_(f_20961_, Math.max(0.0F, Math.min(health, m_21233_()))); }
    public float m_21233_() {
        return (float) this.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_);
    }
    /** heal: LivingHealEvent may change or cancel the amount. */
    public void m_5634_(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        amount = event.getAmount();
        float h = m_21223_();
        // A changed amount of zero or less is still applied here; Forge's heal stops there.
        if (h > 0.0F) m_21153_(h + amount);
    }
    public boolean m_21224_() { return m_21223_() <= 0.0F; }
    @Override
    public boolean m_6084_() { return !m_213877_() && m_21223_() > 0.0F; }
    public float m_6103_() { return absorption; }
    public void m_7911_(float absorption) { this.absorption = Math.max(0.0F, absorption); }

    // ---- attributes ----
    public AttributeMap m_21204_() { return attributes; }
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }
    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); }
    public double m_21172_(Attribute attribute) { return attributes.m_22185_(attribute); }
    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder m_21183_() {
        return net.minecraft.world.entity.ai.attributes.AttributeSupplier.m_22244_()
                .m_22266_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_)
                .m_22266_(net.minecraft.world.entity.ai.attributes.Attributes.f_22278_)
                .m_22266_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_)
                .m_22266_(net.minecraft.world.entity.ai.attributes.Attributes.f_22284_)
                .m_22266_(net.minecraft.world.entity.ai.attributes.Attributes.f_22285_);
    }

    // ---- effects ----
    public Collection<MobEffectInstance> m_21220_() { return f_20945_.values(); }
    public Map<MobEffect, MobEffectInstance> m_21221_() { return f_20945_; }
    public boolean m_21023_(MobEffect effect) { return f_20945_.containsKey(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return f_20945_.get(effect); }
    public boolean m_7292_(MobEffectInstance instance) { return m_147207_(instance, null); }
    /** addEffect: a new effect applies its attribute modifiers; an existing one is updated by the new instance. */
    public boolean m_147207_(MobEffectInstance instance, Entity source) {
        // No MobEffectEvent.Applicable or Added event is posted here, unlike Forge.
        if (!m_7301_(instance)) return false;
        MobEffectInstance old = f_20945_.get(instance.m_19544_());
        if (old == null) {
            f_20945_.put(instance.m_19544_(), instance);
            this.m_142540_(instance, source);
            return true;
        }
        if (old.m_19558_(instance)) {
            this.m_141973_(old, true, source);
            return true;
        }
        return false;
    }
    /**
     * Always true here; Minecraft refuses some effects by mob type, and Forge lets an event
     * decide.
     */
    public boolean m_7301_(MobEffectInstance instance) { return true; }
    /** forceAddEffect */
    public void m_147215_(MobEffectInstance instance, Entity source) {
        if (!m_7301_(instance)) return;
        MobEffectInstance old = f_20945_.put(instance.m_19544_(), instance);
        if (old == null) this.m_142540_(instance, source);
        else this.m_141973_(instance, true, source);
    }
    /** onEffectAdded */
    protected void m_142540_(MobEffectInstance instance, Entity source) {
        this.f_20948_ = true;
        instance.m_19544_().m_6385_(this, this.m_21204_(), instance.m_19564_());
    }
    /** onEffectUpdated */
    protected void m_141973_(MobEffectInstance instance, boolean reapply, Entity source) {
        this.f_20948_ = true;
        if (reapply) {
            instance.m_19544_().m_6386_(this, this.m_21204_(), instance.m_19564_());
            instance.m_19544_().m_6385_(this, this.m_21204_(), instance.m_19564_());
        }
    }
    /** onEffectRemoved */
    public void m_7285_(MobEffectInstance instance) {
        this.f_20948_ = true;
        instance.m_19544_().m_6386_(this, this.m_21204_(), instance.m_19564_());
    }
    /** removeEffectNoUpdate */
    public MobEffectInstance m_6234_(MobEffect effect) { return f_20945_.remove(effect); }
    /** removeEffect: MobEffectEvent.Remove may cancel it. */
    public boolean m_21195_(MobEffect effect) {
        if (MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, effect))) return false;
        MobEffectInstance removed = m_6234_(effect);
        if (removed == null) return false;
        this.m_7285_(removed);
        return true;
    }
    public boolean m_21219_() {
        boolean any = false;
        for (MobEffectInstance instance : new java.util.ArrayList<>(f_20945_.values())) {
            if (MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, instance))) continue;
            f_20945_.remove(instance.m_19544_());
            this.m_7285_(instance);
            any = true;
        }
        return any;
    }
    /** tickEffects: each effect ticks; an expired one is removed. */
    protected void m_21217_() {
        java.util.Iterator<MobEffectInstance> it = f_20945_.values().iterator();
        // as the game does: an effect that adds or removes effects while ticking ends this pass
        try {
            while (it.hasNext()) {
                MobEffectInstance inst = it.next();
                if (!inst.m_19552_(this, () -> this.m_141973_(inst, true, null))) {
                    // An expired effect posts no MobEffectEvent.Expired here, unlike Forge.
                    it.remove();
                    this.m_7285_(inst);
                }
            }
        } catch (java.util.ConcurrentModificationException ignored) {
        }
    }

    // ---- equipment ----
    public abstract Iterable<ItemStack> m_6168_();
    public abstract ItemStack m_6844_(EquipmentSlot slot);
    public abstract void m_8061_(EquipmentSlot slot, ItemStack stack);
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }
    public void m_6674_(InteractionHand hand) { m_21011_(hand, false); }
    public void m_21011_(InteractionHand hand, boolean update) {
        // Restarts the swing on every call here; Minecraft restarts it only once the current swing
        // is past half done.
        this.f_20911_ = true;
        this.f_20912_ = hand;
        this.f_20913_ = 0;
    }

    // ---- combat ----
    public LivingEntity m_21188_() { return lastHurtByMob; }
    public void m_6703_(LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = this.f_19797_;
    }
    public int m_21213_() { return lastHurtByMobTimestamp; }
    public LivingEntity m_21214_() { return lastHurtMob; }
    public void m_21335_(Entity target) {
        if (target instanceof LivingEntity living) this.lastHurtMob = living;
        this.lastHurtMobTimestamp = this.f_19797_;
    }
    public int m_21215_() { return lastHurtMobTimestamp; }
    public LivingEntity m_5448_() { return null; }
    public boolean m_7327_(Entity target) { return false; }

    /**
     * hurt: LivingAttackEvent (canceled: no hit), then the hit (LivingHurtEvent, absorption,
     * LivingDamageEvent, health); at zero health the entity dies. On a client nothing is hit: in a
     * client level, or from the client's tick or frame, which reach the server's own entities here.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (this.f_19853_ == null || this.f_19853_.f_46443_ || net.minecraft.client.Minecraft.isClientWork()) return false;
        if (this.m_6673_(source) || this.m_21224_()) return false;
        // Within the first half of the invulnerable time only what exceeds the last hit counts.
        float dealt = amount;
        // No damage type bypasses this cooldown here, unlike Minecraft.
        if (this.f_19802_ > 10) {
            if (amount <= this.lastHurt) return false;
            dealt = amount - this.lastHurt;
        } else {
            this.f_19802_ = 20;
        }
        this.lastHurt = amount;
        this.lastDamageSource = source;
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) m_6703_(living);
        if (attacker instanceof Player player) {
            this.f_20888_ = player;
            this.f_20889_ = 100;
        }
        // Set on a reduced follow-up hit too here; Minecraft sets them only on a full hit.
        this.f_20916_ = this.f_20917_ = 10;
        // The attacker gives no knockback here, unlike Minecraft.
        m_6475_(source, dealt);
        if (this.m_21224_()) m_6667_(source);
        return true;
    }
    protected void m_6475_(DamageSource source, float amount) {
        // No armor, enchantment or resistance reduction happens between the hurt event and
        // absorption here, unlike Minecraft.
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return;
        amount = hurt.getAmount();
        if (amount <= 0.0F) return;
        float absorbed = Math.min(absorption, amount);
        this.absorption -= absorbed;
        amount -= absorbed;
        LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(damage)) return;
        amount = damage.getAmount();
        if (amount != 0.0F) this.m_21153_(this.m_21223_() - amount);
    }
    /** die: LivingDeathEvent (canceled: the entity lives on at its health), then the killer's credit. */
    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (this.f_20890_) return;
        this.f_20890_ = true;
        Entity killer = source.m_7639_();
        // The score is always 0 here; Minecraft passes the entity's death score.
        if (killer instanceof LivingEntity living) living.m_5993_(this, 0, source);
        if (this.f_19853_ != null && !this.f_19853_.f_46443_) this.m_6668_(source);
    }
    /** Forge's captureDrops: while a death's drops are gathered, what the entity drops goes here instead of into the level */
    protected java.util.List<net.minecraft.world.entity.item.ItemEntity> captureDrops;
    /** dropAllDeathLoot: the drops (no loot tables here; dropEquipment's) go through LivingDropsEvent into the level. */
    protected void m_6668_(DamageSource source) {
        java.util.List<net.minecraft.world.entity.item.ItemEntity> drops = new java.util.ArrayList<>();
        this.captureDrops = drops;
        this.m_5907_();
        this.captureDrops = null;
        // The looting level is always 0 here.
        if (!MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingDropsEvent(this, source, drops, 0, this.f_20889_ > 0))) {
            drops.forEach(this.f_19853_::m_7967_);
        }
    }
    /** dropEquipment */
    protected void m_5907_() { }
    public void m_5993_(Entity killed, int score, DamageSource source) { }
    /** knockback: LivingKnockBackEvent may change or cancel it; knockback resistance weakens it. */
    public void m_147240_(double strength, double x, double z) {
        net.minecraftforge.event.entity.living.LivingKnockBackEvent event = new net.minecraftforge.event.entity.living.LivingKnockBackEvent(this, (float) strength, x, z);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        strength = event.getStrength() * (1.0D - this.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22278_));
        x = event.getRatioX();
        z = event.getRatioZ();
        if (strength <= 0.0D) return;
        this.f_19812_ = true;
        double len = Math.sqrt(x * x + z * z);
        // With no direction the motion stays as it is here; Minecraft still halves its horizontal
        // part.
        if (len < 1.0E-7D) return;
        net.minecraft.world.phys.Vec3 v = this.m_20184_();
        double sx = x / len * strength, sz = z / len * strength;
        this.m_20334_(v.f_82479_ / 2.0D - sx, this.m_20096_() ? Math.min(0.4D, v.f_82480_ / 2.0D + strength) : v.f_82480_, v.f_82481_ / 2.0D - sz);
    }
    public void m_6135_() {
        net.minecraft.world.phys.Vec3 v = this.m_20184_();
        // Always 0.42 here; Minecraft scales it by the block's jump factor and adds jump boost and
        // a sprint push.
        this.m_20334_(v.f_82479_, 0.42D, v.f_82481_);
        this.f_19812_ = true;
    }

    // ---- rotation ----
    @Override
    public float m_6080_() { return f_20885_; }
    @Override
    public void m_5616_(float yHeadRot) { this.f_20885_ = yHeadRot; }
    @Override
    public void m_5618_(float yBodyRot) { this.f_20883_ = yBodyRot; }
    public boolean m_5803_() { return false; }
    // ---- using items: the use ticks (onUseTick) and counts down each tick, then the item finishes (LivingEntityUseItemEvent.Finish) ----
    public boolean m_6117_() { return !this.useItem.m_41619_(); }
    public ItemStack m_21211_() { return this.useItem; }
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = this.m_21120_(hand);
        // No LivingEntityUseItemEvent.Start is posted, so nothing can change or cancel the use
        // duration here, unlike Forge.
        if (stack.m_41619_() || this.m_6117_()) return;
        this.useItem = stack;
        this.usedHand = hand;
        this.useItemRemaining = stack.m_41720_().m_8105_(stack);
    }
    public void m_5810_() {
        this.useItem = ItemStack.f_41583_;
        this.useItemRemaining = 0;
    }
    protected void m_8095_() {
        if (!this.m_6117_()) return;
        ItemStack used = this.useItem.m_41777_();
        ItemStack result = this.useItem.m_41720_().m_5922_(this.useItem, this.f_19853_, this);
        LivingEntityUseItemEvent.Finish event = new LivingEntityUseItemEvent.Finish(this, used, 0, result);
        MinecraftForge.EVENT_BUS.post(event);
        if (result != this.useItem) this.m_21008_(this.usedHand, event.getResultStack());
        this.m_5810_();
    }
    private void updatingUsingItem() {
        if (this.m_6117_() && this.useItemRemaining > 0) this.useItem.m_41720_().m_5929_(this.f_19853_, this, this.useItem, this.useItemRemaining);
        // Finishes when the count reaches zero even for items used on release, and posts no Tick
        // event, unlike Forge and Minecraft.
        if (this.m_6117_() && --this.useItemRemaining <= 0 && this.f_19853_ != null && !this.f_19853_.f_46443_) this.m_8095_();
    }
    /** releaseUsingItem (the use key let go): the item's releaseUsing with the ticks left, then the use stops. */
    public void m_21253_() {
        // No LivingEntityUseItemEvent.Stop is posted first, so the release cannot be cancelled
        // here, unlike Forge.
        if (this.m_6117_()) this.useItem.m_41720_().m_5551_(this.useItem, this.f_19853_, this, this.useItemRemaining);
        this.m_5810_();
    }
    /** broadcastBreakEvent: the break sound and particles, which the stand-in does not show. */
    public void m_21190_(InteractionHand hand) { }

    // ---- sounds (nothing plays here; the choices stay for callers) ----
    protected net.minecraft.sounds.SoundEvent m_7975_(DamageSource source) { return null; }
    protected net.minecraft.sounds.SoundEvent m_5592_() { return null; }
    public net.minecraft.sounds.SoundEvent m_7838_(ItemStack stack) { return null; }
    public net.minecraft.sounds.SoundEvent m_7866_(ItemStack stack) { return null; }
    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(f_20961_, 1.0F);
    }
    public MobType m_6336_() { return MobType.f_21640_; }
    /**
     * The source is ignored here; in Minecraft some damage gets past the invulnerable flag.
     */
    public boolean m_6673_(DamageSource source) { return this.m_20147_(); }
    /** travel: the walk (off the ground, as everything is without terrain: 0.02 a tick) adds to the motion, it moves by the motion, which air drag then slows (there is no gravity without terrain). */
    public void m_7023_(net.minecraft.world.phys.Vec3 travel) {
        this.m_19920_(0.02F, travel);
        this.m_6478_(MoverType.SELF, this.m_20184_());
        this.m_20256_(this.m_20184_().m_82542_(0.91D, 0.98D, 0.91D));
    }
    public LivingEntity m_6688_() { return null; }
    public void m_6138_() { }
    public net.minecraft.util.RandomSource m_217043_() { return this.f_19796_; }

    // ---- ticking ----
    @Override
    public void m_8119_() {
        super.m_8119_();
        this.m_8107_();
        this.updatingUsingItem();
        this.f_20884_ = this.f_20883_;
        this.f_20886_ = this.f_20885_;
    }
    @Override
    public void m_6075_() {
        super.m_6075_();
        // No air supply, drowning or suffocation here, unlike Minecraft's baseTick.
        if (this.f_20916_ > 0) this.f_20916_--;
        if (this.f_19802_ > 0) this.f_19802_--;
        if (this.f_20889_ > 0 && --this.f_20889_ == 0) this.f_20888_ = null;
        if (this.m_21224_()) m_6153_();
        this.m_21217_();
    }
    /** dropExperience: no experience orbs in the stand-in */
    protected void m_21226_() { }
    protected void m_6153_() {
        ++this.f_20919_;
        // Removes the entity on a client level too here; Minecraft removes it only on the server.
        if (this.f_20919_ >= 20 && !this.m_213877_()) this.m_142687_(RemovalReason.KILLED);
    }
    public void m_8107_() {
        // The inputs go in unscaled here; Minecraft's aiStep first multiplies sideways and forward
        // input by 0.98.
        this.m_7023_(new net.minecraft.world.phys.Vec3(this.f_20900_, this.f_20901_, this.f_20902_));
    }

    // ---- saving ----
    @Override
    protected void m_7380_(CompoundTag tag) {
        // Saves no effects, attributes or hurt-by timestamp here, unlike Minecraft.
        tag.m_128350_("Health", this.m_21223_());
        tag.m_128405_("HurtTime", this.f_20916_);
        tag.m_128405_("DeathTime", this.f_20919_);
        tag.m_128350_("AbsorptionAmount", this.absorption);
    }
    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) this.m_21153_(tag.m_128457_("Health"));
        this.f_20916_ = tag.m_128451_("HurtTime");
        this.f_20919_ = tag.m_128451_("DeathTime");
        this.absorption = tag.m_128457_("AbsorptionAmount");
    }
}
