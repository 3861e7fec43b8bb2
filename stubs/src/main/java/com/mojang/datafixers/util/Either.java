// Stand-in for com.mojang.datafixers.util.Either, which can't be had here.
package com.mojang.datafixers.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

/** One of two values. */
public final class Either<L, R> {
    private final L left;
    private final R right;

    private Either(L left, R right) {
        this.left = left;
        this.right = right;
    }

    public static <L, R> Either<L, R> left(L value) {
        return new Either<>(value, null);
    }

    public static <L, R> Either<L, R> right(R value) {
        return new Either<>(null, value);
    }

    public Optional<L> left() {
        return Optional.ofNullable(left);
    }

    public Optional<R> right() {
        return Optional.ofNullable(right);
    }

    public Either<L, R> ifLeft(Consumer<? super L> consumer) {
        if (left != null) {
            consumer.accept(left);
        }
        return this;
    }

    public Either<L, R> ifRight(Consumer<? super R> consumer) {
        if (right != null) {
            consumer.accept(right);
        }
        return this;
    }

    public <T> T map(Function<? super L, ? extends T> l, Function<? super R, ? extends T> r) {
        // The side is judged by null here, so left(null) maps through r; DataFixerUpper's Either
        // keeps the side it was made with.
        return left != null ? l.apply(left) : r.apply(right);
    }
}
