// Stand-in for net.minecraft.world.inventory.ContainerLevelAccess, which can't be had here.
package net.minecraft.world.inventory;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** The level and position of the block a menu was opened at. */
public interface ContainerLevelAccess {
    /** evaluate */
    <T> Optional<T> m_6721_(BiFunction<Level, BlockPos, T> pLevelPosConsumer);

    /** evaluate, with the value when there is no block */
    default <T> T m_39299_(BiFunction<Level, BlockPos, T> pLevelPosConsumer, T pDefaultValue) {
        return this.m_6721_(pLevelPosConsumer).orElse(pDefaultValue);
    }

    /** execute */
    default void m_39292_(BiConsumer<Level, BlockPos> pLevelPosConsumer) {
        this.m_6721_((level, pos) -> {
            pLevelPosConsumer.accept(level, pos);
            return Optional.empty();
        });
    }

    /** create */
    static ContainerLevelAccess m_39289_(final Level pLevel, final BlockPos pPos) {
        return new ContainerLevelAccess() {
            public <T> Optional<T> m_6721_(BiFunction<Level, BlockPos, T> pLevelPosConsumer) {
                return Optional.ofNullable(pLevelPosConsumer.apply(pLevel, pPos));
            }
        };
    }
}
