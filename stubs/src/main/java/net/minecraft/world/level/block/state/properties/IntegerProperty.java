// Stand-in for net.minecraft.world.level.block.state.properties.IntegerProperty, which can't be had here.
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IntegerProperty extends Property<Integer> {
    private final List<Integer> values = new ArrayList<>();

    public IntegerProperty(String pName, int pMin, int pMax) {
        super(pName);
        // Unlike the game, a bad range is not rejected.
        for (int i = pMin; i <= pMax; i++) {
            this.values.add(i);
        }
    }

    public Collection<Integer> m_6908_() {
        return this.values;
    }
}
