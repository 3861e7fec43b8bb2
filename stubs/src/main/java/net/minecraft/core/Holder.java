// Stand-in for net.minecraft.core.Holder, which can't be had here.
package net.minecraft.core;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> extends Supplier<T> {
    /** value */
    T m_203334_();

    @Override
    default T get() {
        return m_203334_();
    }

    /** unwrapKey */
    Optional<ResourceKey<T>> m_203543_();

    /** is */
    default boolean m_203565_(ResourceKey<T> key) {
        return m_203543_().map(k -> k == key).orElse(false);
    }

    /** direct */
    static <T> Holder<T> m_205709_(T value) {
        return new Reference<>(null, value);
    }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T m_203334_() {
            // A null value is returned as is here, whereas the game's reference throws when its
            // value is not bound.
            return value;
        }

        @Override
        public Optional<ResourceKey<T>> m_203543_() {
            return Optional.ofNullable(key);
        }
    }
}
