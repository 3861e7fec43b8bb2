// Stand-in for net.minecraft.world.level.levelgen.structure.BoundingBox, which can't be had here.
package net.minecraft.world.level.levelgen.structure;

public class BoundingBox {
}
