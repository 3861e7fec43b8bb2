package net.mirimex.legendary_monsters.damagetype;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * The annihilation damage type, defined in data/legendary_monsters/damage_type/annihilation.json.
 */
public class ModDamageTypes {
    public static final ResourceKey<DamageType> ANNIHILATION = ResourceKey.m_135785_(Registries.f_268580_,
            new ResourceLocation("legendary_monsters", "annihilation"));

    /**
     * Resolves the type from the level of the direct entity; the causer is the attacker.
     */
    public static DamageSource causeAnnihilationDamage(Entity direct, LivingEntity causer) {
        return new DamageSource(direct.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(ANNIHILATION), direct, causer);
    }
}
