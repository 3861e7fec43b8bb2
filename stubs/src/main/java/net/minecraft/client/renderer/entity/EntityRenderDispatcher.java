// Stand-in for net.minecraft.client.renderer.entity.EntityRenderDispatcher, which can't be had here.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

import net.minecraft.client.Camera;

/** Holds the camera the entity renderers face. */
public class EntityRenderDispatcher {
    public Camera f_114358_;
    private final Quaternionf cameraOrientation = new Quaternionf();

    public Quaternionf m_253208_() {
        return cameraOrientation;
    }
}
