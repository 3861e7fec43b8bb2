// Stand-in for net.minecraft.world.level.material.Fluids, which can't be had here.
package net.minecraft.world.level.material;

public class Fluids {
    /** EMPTY */
    public static final Fluid f_76191_ = new Fluid(0);
    /** WATER */
    public static final Fluid f_76193_ = new Fluid(5);
    /** LAVA */
    public static final Fluid f_76195_ = new Fluid(30);
}
