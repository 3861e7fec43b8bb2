// Stand-in for net.minecraft.world.level.block.state.properties.Property, which can't be had here.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;

/**
 * Compared by identity; the game compares names and values.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String pName) {
        this.name = pName;
    }

    /** getName */
    public String m_61708_() {
        return this.name;
    }

    /** getPossibleValues */
    public abstract Collection<T> m_6908_();

    public String toString() {
        return this.name;
    }
}
