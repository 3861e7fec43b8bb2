// Stand-in for com.mojang.serialization.Codec, which can't be had here.
package com.mojang.serialization;

import java.nio.ByteBuffer;
import java.util.function.Function;
import java.util.function.Supplier;

/** A value's two-way data form; nothing here encodes or decodes with one, so it holds no behaviour. */
public interface Codec<A> {
    Codec<ByteBuffer> BYTE_BUFFER = new Codec<>() {
    };

    /** A codec of the one value the supplier gives. */
    static <A> Codec<A> unit(Supplier<A> value) {
        return new Codec<>() {
        };
    }

    /** This codec's form for values mapped to and from its own. */
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return new Codec<>() {
        };
    }
}
