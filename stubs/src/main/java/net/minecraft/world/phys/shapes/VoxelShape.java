// Stand-in for net.minecraft.world.phys.shapes.VoxelShape, which can't be had here.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

/** A shape as the list of boxes it is made of (block-local coordinates). */
public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = boxes;
    }

    public boolean m_83281_() {
        return this.boxes.isEmpty();
    }

}
