// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeMap, which can't be had here.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

/**
 * One entity's attributes. An attribute its type's supplier lacks is created at its default value
 * the first time it is asked for.
 */
public class AttributeMap {
    private final AttributeSupplier supplier;
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    /** getInstance */
    public AttributeInstance m_22146_(Attribute attribute) {
        return this.instances.computeIfAbsent(attribute, a -> {
            AttributeInstance instance = this.supplier == null ? null : this.supplier.createInstance(a);
            return instance != null ? instance : new AttributeInstance(a);
        });
    }

    /** getValue */
    public double m_22181_(Attribute attribute) {
        return this.m_22146_(attribute).m_22135_();
    }

    /** getBaseValue */
    public double m_22185_(Attribute attribute) {
        return this.m_22146_(attribute).m_22115_();
    }
}
