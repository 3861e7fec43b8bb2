// Stand-in for net.minecraft.world.level.block.CaveVinesBlock, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class CaveVinesBlock extends Block {
    /** BERRIES */
    public static final BooleanProperty f_152949_ = new BooleanProperty("berries");

    public CaveVinesBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }

    /**
     * Only berries is added here, while the game's block also adds age.
     */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(f_152949_);
    }
}
