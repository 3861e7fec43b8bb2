// Stand-in for net.minecraft.util.StringRepresentable, which can't be had here.
package net.minecraft.util;

public interface StringRepresentable {
    String m_7912_();

    /**
     * Name lookup only, whereas the game's EnumCodec is also a Codec.
     */
    class EnumCodec<E extends Enum<E> & StringRepresentable> {
        private final E[] values;

        public EnumCodec(E[] values) {
            this.values = values;
        }

        public E m_262792_(String name, E fallback) {
            if (name != null) {
                for (E value : this.values) {
                    if (value.m_7912_().equals(name)) {
                        return value;
                    }
                }
            }
            return fallback;
        }
    }
}
