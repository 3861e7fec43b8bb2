// Stand-in for net.minecraft.network.syncher.EntityDataSerializer, which can't be had here.
package net.minecraft.network.syncher;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;

public interface EntityDataSerializer<T> {
    /** write */
    void m_6856_(FriendlyByteBuf buf, T value);

    /** read */
    T m_6709_(FriendlyByteBuf buf);

    /** copy */
    default T m_7020_(T value) {
        return value;
    }

    /** simple */
    static <T> EntityDataSerializer<T> m_238095_(BiConsumer<FriendlyByteBuf, T> writer, Function<FriendlyByteBuf, T> reader) {
        return new EntityDataSerializer<>() {
            public void m_6856_(FriendlyByteBuf buf, T value) {
                writer.accept(buf, value);
            }

            public T m_6709_(FriendlyByteBuf buf) {
                return reader.apply(buf);
            }
        };
    }
}
