// Stand-in for net.minecraft.world.effect.MobEffect, which can't be had here.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A status effect: its category and colour. What it does is the subclass's: m_6742_ each tick that
 * m_6584_ allows, m_6385_ / m_6386_ when it is added to / removed from a holder.
 */
public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private String descriptionId;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /** applyEffectTick: called while held, when m_6584_ says so. */
    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    /** isDurationEffectTick: whether m_6742_ runs on this tick. */
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }

    /** getDescriptionId: "effect.namespace.path" from the effect's registry name. */
    public String m_19481_() {
        if (this.descriptionId == null) {
            ResourceLocation name = ForgeRegistries.MOB_EFFECTS.getKey(this);
            if (name == null) {
                return "effect.unregistered";
            }
            this.descriptionId = "effect." + name.m_135827_() + "." + name.m_135815_();
        }
        return this.descriptionId;
    }

    /** getDisplayName */
    public Component m_19482_() {
        return Component.m_237115_(this.m_19481_());
    }

    /** getCategory */
    public MobEffectCategory m_19483_() {
        return this.category;
    }

    /** getColor */
    public int m_19484_() {
        return this.color;
    }

    /** isBeneficial */
    public boolean m_19486_() {
        return this.category == MobEffectCategory.BENEFICIAL;
    }

    /** removeAttributeModifiers */
    public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) {
    }

    /** addAttributeModifiers */
    public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) {
    }

}
