// Stand-in for net.minecraft.world.effect.MobEffectInstance, which can't be had here.
package net.minecraft.world.effect;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * One held effect: which effect, ticks left (-1 = infinite), amplifier and the display flags.
 */
public class MobEffectInstance {
    private static final int INFINITE_DURATION = -1;

    public MobEffect f_19502_;
    public int f_19503_;
    public int f_19504_;
    public boolean f_19506_;
    public boolean f_19508_;
    public boolean f_19509_;
    public List<ItemStack> curativeItems;

    public MobEffectInstance(MobEffect effect) {
        this(effect, 0, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.f_19502_ = effect;
        this.f_19503_ = duration;
        this.f_19504_ = amplifier;
        this.f_19506_ = ambient;
        this.f_19508_ = visible;
        this.f_19509_ = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this.f_19502_ = other.f_19502_;
        this.setDetailsFrom(other);
    }

    /** The copy that update (m_19558_) and the copy constructor use. */
    void setDetailsFrom(MobEffectInstance other) {
        this.f_19503_ = other.f_19503_;
        this.f_19504_ = other.f_19504_;
        this.f_19506_ = other.f_19506_;
        this.f_19508_ = other.f_19508_;
        this.f_19509_ = other.f_19509_;
        this.curativeItems = other.curativeItems == null ? null : new java.util.ArrayList<>(other.curativeItems);
    }

    /** getEffect */
    public MobEffect m_19544_() {
        return this.f_19502_;
    }

    /** getDuration */
    public int m_19557_() {
        return this.f_19503_;
    }

    /** getAmplifier */
    public int m_19564_() {
        return this.f_19504_;
    }

    private boolean isInfinite() {
        return this.f_19503_ == INFINITE_DURATION;
    }

    /**
     * update: merges a newer instance of the same effect into this one (a higher amplifier wins, an
     * equal amplifier keeps the longer duration). Returns whether anything changed.
     */
    public boolean m_19558_(MobEffectInstance other) {
        boolean changed = false;
        if (other.f_19504_ > this.f_19504_) {
            this.setDetailsFrom(other);
            changed = true;
        } else if (other.f_19504_ == this.f_19504_ && this.longerThan(other) < 0) {
            this.setDetailsFrom(other);
            changed = true;
        }
        if (!other.f_19506_ && this.f_19506_ || changed) {
            this.f_19506_ = other.f_19506_;
            changed = true;
        }
        if (other.f_19508_ != this.f_19508_) {
            this.f_19508_ = other.f_19508_;
            changed = true;
        }
        if (other.f_19509_ != this.f_19509_) {
            this.f_19509_ = other.f_19509_;
            changed = true;
        }
        return changed;
    }

    private int longerThan(MobEffectInstance other) {
        if (this.isInfinite()) {
            return other.isInfinite() ? 0 : 1;
        }
        return other.isInfinite() ? -1 : Integer.compare(this.f_19503_, other.f_19503_);
    }

    /**
     * tick: runs the effect's tick on its holder when the effect asks for it, counts the duration
     * down and returns whether the instance is still running.
     */
    public boolean m_19552_(LivingEntity entity, Runnable onExpire) {
        if (this.isInfinite() || this.f_19503_ > 0) {
            if (this.f_19502_.m_6584_(this.f_19503_, this.f_19504_)) {
                this.applyEffect(entity);
            }
            if (!this.isInfinite()) {
                --this.f_19503_;
            }
        }
        return this.isInfinite() || this.f_19503_ > 0;
    }

    /** Runs the effect's tick on the holder. */
    void applyEffect(LivingEntity entity) {
        if (this.isInfinite() || this.f_19503_ > 0) {
            this.f_19502_.m_6742_(entity, this.f_19504_);
        }
    }

    /** save: writes the effect's registry name and the instance's details into the tag. */
    public CompoundTag m_19555_(CompoundTag tag) {
        ResourceLocation name = ForgeRegistries.MOB_EFFECTS.getKey(this.f_19502_);
        if (name != null) {
            tag.m_128359_("forge:id", name.toString());
        }
        tag.m_128344_("Amplifier", (byte) this.f_19504_);
        tag.m_128405_("Duration", this.f_19503_);
        tag.m_128379_("Ambient", this.f_19506_);
        tag.m_128379_("ShowParticles", this.f_19508_);
        tag.m_128379_("ShowIcon", this.f_19509_);
        return tag;
    }

    /** load: the instance a tag from m_19555_ describes, or null if its effect is unknown. */
    public static MobEffectInstance m_19560_(CompoundTag tag) {
        ResourceLocation name = ResourceLocation.m_135820_(tag.m_128461_("forge:id"));
        MobEffect effect = name == null ? null : ForgeRegistries.MOB_EFFECTS.getValue(name);
        if (effect == null) {
            return null;
        }
        return new MobEffectInstance(effect, tag.m_128451_("Duration"), tag.m_128445_("Amplifier"),
                tag.m_128471_("Ambient"), tag.m_128471_("ShowParticles"), tag.m_128471_("ShowIcon"));
    }

    /** Forge: the items that cure this instance (by default a milk bucket). */
    public List<ItemStack> getCurativeItems() {
        if (this.curativeItems == null) {
            this.curativeItems = new java.util.ArrayList<>();
            this.curativeItems.add(new ItemStack(Items.f_42455_));
        }
        return this.curativeItems;
    }

    /** Forge: whether the stack is one of this instance's cures. */
    public boolean isCurativeItem(ItemStack stack) {
        for (ItemStack curativeItem : this.getCurativeItems()) {
            if (curativeItem.m_150930_(stack.m_41720_())) {
                return true;
            }
        }
        return false;
    }
}
