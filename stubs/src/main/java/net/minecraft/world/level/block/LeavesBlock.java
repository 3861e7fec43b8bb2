// Stand-in for net.minecraft.world.level.block.LeavesBlock, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LeavesBlock extends Block {
    /** DISTANCE */
    public static final IntegerProperty f_54418_ = new IntegerProperty("distance", 1, 7);
    /** PERSISTENT */
    public static final BooleanProperty f_54419_ = new BooleanProperty("persistent");

    public LeavesBlock(BlockBehaviour.Properties pProperties) {
        // Unlike the game, no default state is set here (there: distance 7, not persistent).
        super(pProperties);
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(f_54418_, f_54419_);
    }
}
