// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeSupplier, which can't be had here.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The attribute base values a kind of entity starts with (built once per entity type).
 */
public class AttributeSupplier {
    private final Map<Attribute, Double> baseValues;

    AttributeSupplier(Map<Attribute, Double> baseValues) {
        this.baseValues = Map.copyOf(baseValues);
    }

    /** builder */
    public static Builder m_22244_() {
        return new Builder();
    }

    /** A fresh instance of the attribute at this type's base value, or null if the type lacks it. */
    AttributeInstance createInstance(Attribute attribute) {
        Double base = this.baseValues.get(attribute);
        if (base == null) {
            return null;
        }
        AttributeInstance instance = new AttributeInstance(attribute);
        instance.m_22100_(base);
        return instance;
    }

    public static class Builder {
        private final Map<Attribute, Double> baseValues = new LinkedHashMap<>();

        /** add at the attribute's default value */
        public Builder m_22266_(Attribute attribute) {
            this.baseValues.put(attribute, attribute.m_22082_());
            return this;
        }

        /** add */
        public Builder m_22268_(Attribute attribute, double value) {
            this.baseValues.put(attribute, value);
            return this;
        }

        /** build */
        public AttributeSupplier m_22265_() {
            return new AttributeSupplier(this.baseValues);
        }
    }
}
