// Stand-in for net.minecraft.world.level.block.state.properties.DirectionProperty, which can't be had here.
package net.minecraft.world.level.block.state.properties;

public class DirectionProperty {
}
