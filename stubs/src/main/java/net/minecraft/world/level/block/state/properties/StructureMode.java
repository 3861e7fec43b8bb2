// Stand-in for net.minecraft.world.level.block.state.properties.StructureMode, which can't be had here.
package net.minecraft.world.level.block.state.properties;

public enum StructureMode {
    SAVE,
    LOAD,
    CORNER,
    DATA;
}
