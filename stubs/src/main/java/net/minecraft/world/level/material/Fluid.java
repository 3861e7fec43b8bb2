// Stand-in for net.minecraft.world.level.material.Fluid, which can't be had here.
package net.minecraft.world.level.material;

import net.minecraft.world.level.LevelAccessor;

public class Fluid {
    private final int tickDelay;
    private final FluidState defaultFluidState;

    public Fluid(int pTickDelay) {
        this.tickDelay = pTickDelay;
        this.defaultFluidState = new FluidState(this);
    }

    /** defaultFluidState */
    public final FluidState m_76145_() {
        return this.defaultFluidState;
    }

    /** getSource (FlowingFluid): the still fluid's state */
    public FluidState m_76068_(boolean pFalling) {
        return this.defaultFluidState;
    }

    /** getTickDelay */
    public int m_6718_(LevelAccessor pLevel) {
        return this.tickDelay;
    }
}
