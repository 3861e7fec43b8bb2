// Stand-in for net.minecraft.world.level.block.SoundType, which can't be had here.
package net.minecraft.world.level.block;

public class SoundType {
    /** STONE */
    public static final SoundType f_56742_ = new SoundType();
}
