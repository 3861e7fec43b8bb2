// Stand-in for net.minecraft.world.level.entity.LevelEntityGetter, which can't be had here.
package net.minecraft.world.level.entity;

import java.util.UUID;

public interface LevelEntityGetter<T> {
    /** get(UUID) */
    T m_142694_(UUID uuid);

    /** getAll */
    Iterable<T> m_142273_();
}
