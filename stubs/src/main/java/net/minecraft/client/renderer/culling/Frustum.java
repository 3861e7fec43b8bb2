// Stand-in for net.minecraft.client.renderer.culling.Frustum, which can't be had here.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;

/** The camera's view volume. The stand-in has no camera, so every box counts as visible. */
public class Frustum {
    public boolean m_113029_(AABB box) {
        return true;
    }
}
