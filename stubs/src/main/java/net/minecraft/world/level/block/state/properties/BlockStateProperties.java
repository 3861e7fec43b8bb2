// Stand-in for net.minecraft.world.level.block.state.properties.BlockStateProperties, which can't be had here.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    /** WATERLOGGED */
    public static final BooleanProperty f_61362_ = new BooleanProperty("waterlogged");
}
