/*
 * Builds a damage source whose type is looked up under the key blue_archivescraft:blue_archives
 * and which carries one fixed attacker. The static factory reads the damage-type registry from the
 * attacker's level, resolves the holder for that key and wraps it together with the attacker. Both
 * overriding getters return that same attacker, so either query yields the entity given at
 * construction.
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

public class BlueArchivesDamage extends DamageSource {
    private final Entity attacker;

    public BlueArchivesDamage(Holder<DamageType> damageType, Entity attacker) {
        super(damageType);
        this.attacker = attacker;
    }

    @Override
    public Entity m_7640_() {
        return this.attacker;
    }

    @Override
    public Entity m_7639_() {
        return this.attacker;
    }

    /**
     * The attacker must already be in a level, because its level's registries supply the damage
     * type.
     */
    public static DamageSource blueArchives(Entity attacker) {
        Registry<DamageType> damageTypeRegistry = attacker.m_9236_().m_9598_().m_175515_(Registries.f_268580_);
        ResourceKey<DamageType> damageTypeKey = ResourceKey.m_135785_(Registries.f_268580_,
                new ResourceLocation("blue_archivescraft", "blue_archives"));
        Holder<DamageType> damageTypeHolder = damageTypeRegistry.m_246971_(damageTypeKey);
        return new BlueArchivesDamage(damageTypeHolder, attacker);
    }
}
