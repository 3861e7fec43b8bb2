// Stand-in for net.minecraft.world.entity.ai.attributes.DefaultAttributes, which can't be had here.
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/**
 * The attribute suppliers of the living entity types, as the mods hand them in through
 * EntityAttributeCreationEvent (the host puts each one here).
 */
public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new ConcurrentHashMap<>();

    /** getSupplier: null for a type nobody gave attributes (its AttributeMap then uses defaults). */
    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        return SUPPLIERS.get(type);
    }

    /** Stores the supplier a mod put for the type in EntityAttributeCreationEvent. */
    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }
}
