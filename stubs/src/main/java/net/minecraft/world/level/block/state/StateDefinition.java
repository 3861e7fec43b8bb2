// Stand-in for net.minecraft.world.level.block.state.StateDefinition, which can't be had here.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.world.level.block.state.properties.Property;

/**
 * The properties of an owner (a block) and its states. States are made on demand and kept, one
 * instance for each combination of values, so equal states are the same object.
 */
public class StateDefinition<O, S> {
    private final O owner;
    private final List<Property<?>> properties;
    private final BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory;
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new HashMap<>();

    private StateDefinition(O pOwner, List<Property<?>> pProperties, BiFunction<O, Map<Property<?>, Comparable<?>>, S> pFactory) {
        this.owner = pOwner;
        this.properties = Collections.unmodifiableList(pProperties);
        this.factory = pFactory;
    }

    /** any: the state holding the first possible value of each property */
    public S m_61090_() {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : this.properties) {
            values.put(property, property.m_6908_().iterator().next());
        }
        return this.stateFor(values);
    }

    /** The one state holding exactly these values. */
    public S stateFor(Map<Property<?>, Comparable<?>> pValues) {
        return this.states.computeIfAbsent(Collections.unmodifiableMap(new LinkedHashMap<>(pValues)), v -> this.factory.apply(this.owner, v));
    }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O pOwner) {
            this.owner = pOwner;
        }

        /** add */
        public Builder<O, S> m_61104_(Property<?>... pProperties) {
            for (Property<?> property : pProperties) {
                if (this.properties.contains(property)) {
                    throw new IllegalArgumentException("Duplicate property " + property.m_61708_());
                }
                this.properties.add(property);
            }
            return this;
        }

        /** create */
        public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> pFactory) {
            return new StateDefinition<>(this.owner, this.properties, pFactory);
        }
    }
}
