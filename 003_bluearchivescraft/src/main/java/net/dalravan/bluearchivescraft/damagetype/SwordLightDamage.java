/*
 * Builds a damage source of type blue_archivescraft:sword_light that carries one fixed attacker,
 * resolved the same way as the blue archives source. The static factory reads the damage-type
 * registry from the attacker's level, resolves the holder for the key and wraps it with the
 * attacker, and both entity getters return that attacker. Two further boolean overrides always
 * return false, so those flags of the base source are switched off for this damage.
 */
package net.dalravan.bluearchivescraft.damagetype;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

public class SwordLightDamage extends DamageSource {
    private final Entity attacker;

    public SwordLightDamage(Holder<DamageType> damageType, Entity attacker) {
        super(damageType);
        this.attacker = attacker;
    }

    @Override
    public Entity m_7640_() {
        return this.attacker;
    }

    @Override
    public boolean m_7986_() {
        return false;
    }

    public boolean m_19390_() {
        return false;
    }

    @Override
    public Entity m_7639_() {
        return this.attacker;
    }

    /**
     * Needs an attacker that is in a level, since the damage type comes from that level's
     * registries.
     */
    public static DamageSource swordLight(Entity attacker) {
        Registry<DamageType> damageTypeRegistry = attacker.m_9236_().m_9598_().m_175515_(Registries.f_268580_);
        ResourceKey<DamageType> damageTypeKey = ResourceKey.m_135785_(Registries.f_268580_,
                new ResourceLocation("blue_archivescraft", "sword_light"));
        Holder<DamageType> damageTypeHolder = damageTypeRegistry.m_246971_(damageTypeKey);
        return new SwordLightDamage(damageTypeHolder, attacker);
    }
}
