// Stand-in for net.minecraft.world.level.block.state.properties.BooleanProperty, which can't be had here.
package net.minecraft.world.level.block.state.properties;

public class BooleanProperty {
}
