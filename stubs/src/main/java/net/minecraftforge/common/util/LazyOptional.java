// Stand-in for net.minecraftforge.common.util.LazyOptional, which can't be had here.
package net.minecraftforge.common.util;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final java.util.function.Supplier<T> supplier;

    private LazyOptional(java.util.function.Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(java.util.function.Supplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    public java.util.Optional<T> resolve() {
        return supplier == null ? java.util.Optional.empty() : java.util.Optional.ofNullable(supplier.get());
    }

    public T orElseGet(java.util.function.Supplier<? extends T> other) {
        return resolve().orElseGet(other);
    }
}
