// Stand-in for net.minecraft.world.level.block.state.properties.BooleanProperty, which can't be had here.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

public class BooleanProperty extends Property<Boolean> {
    private static final List<Boolean> VALUES = List.of(true, false);

    /**
     * Public here; the game uses create instead.
     */
    public BooleanProperty(String pName) {
        super(pName);
    }

    public Collection<Boolean> m_6908_() {
        return VALUES;
    }
}
