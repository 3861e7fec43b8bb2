// Stand-in for net.minecraft.world.level.material.FluidState, which can't be had here.
package net.minecraft.world.level.material;

public class FluidState {
    private final Fluid type;

    public FluidState(Fluid pType) {
        this.type = pType;
    }

    /** getType */
    public Fluid m_76152_() {
        return this.type;
    }

    /** isEmpty */
    public boolean m_76178_() {
        return this.type == Fluids.f_76191_;
    }
}
