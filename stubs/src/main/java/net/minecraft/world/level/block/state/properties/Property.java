// Stand-in for net.minecraft.world.level.block.state.properties.Property, which can't be had here.
package net.minecraft.world.level.block.state.properties;

public class Property<T> {
}
