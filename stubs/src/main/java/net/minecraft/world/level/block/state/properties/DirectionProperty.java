// Stand-in for net.minecraft.world.level.block.state.properties.DirectionProperty, which can't be had here.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

import net.minecraft.core.Direction;

public class DirectionProperty extends Property<Direction> {
    private final List<Direction> values;

    public DirectionProperty(String pName, Direction... pValues) {
        super(pName);
        // Repeated directions stay repeated here; the game keeps each once.
        this.values = List.of(pValues);
    }

    public Collection<Direction> m_6908_() {
        return this.values;
    }
}
