// Stand-in for net.minecraft.client.Camera, which can't be had here.
package net.minecraft.client;

import org.joml.Quaternionf;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 f_90552_ = Vec3.f_82478_;
    private final Quaternionf f_90557_ = new Quaternionf();
    private Entity f_90551_;
    private float f_90555_;
    private float f_90556_;

    public Vec3 m_90583_() {
        return this.f_90552_;
    }

    public void m_90584_(Vec3 position) {
        this.f_90552_ = position;
    }

    public Quaternionf m_253121_() {
        return this.f_90557_;
    }

    public void m_90572_(float yRot, float xRot) {
        this.f_90556_ = yRot;
        this.f_90555_ = xRot;
        this.f_90557_.rotationYXZ(-yRot * ((float) Math.PI / 180F), xRot * ((float) Math.PI / 180F), 0.0F);
    }

    /** setup: at the entity's eyes (between its last tick's place and this one), looking as it looks */
    public void setup(Entity entity, float partialTick) {
        this.f_90551_ = entity;
        m_90584_(entity.m_20299_(partialTick));
        m_90572_(entity.m_146908_(), entity.m_146909_());
    }

    public Entity m_90592_() {
        return this.f_90551_;
    }
}
