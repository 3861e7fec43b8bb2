// Stand-in for net.minecraft.world.level.block.CommandBlock, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class CommandBlock extends Block {
    /** CONDITIONAL */
    public static final BooleanProperty f_51794_ = new BooleanProperty("conditional");

    public CommandBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(f_51794_);
    }
}
