// Stand-in for net.minecraft.world.level.block.LiquidBlock, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    private final Fluid fluid;

    public LiquidBlock(Fluid fluid, BlockBehaviour.Properties pProperties) {
        super(pProperties);
        this.fluid = fluid;
    }

    /** getFluidState: its fluid */
    @Override
    public FluidState m_5888_(BlockState pState) {
        // The state is ignored; the game picks the fluid state by its level.
        return this.fluid.m_76145_();
    }
}
