// Stand-in for net.minecraft.client.renderer.entity.EntityRenderDispatcher, which can't be had here.
package net.minecraft.client.renderer.entity;

import java.util.Map;
import java.util.Objects;

import org.joml.Quaternionf;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** Holds the camera the entity renderers face and the renderer baked for each entity type; draws an entity with its type's. */
public class EntityRenderDispatcher {
    public Camera f_114358_;
    private final Quaternionf cameraOrientation = new Quaternionf();
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();

    public Quaternionf m_253208_() {
        return cameraOrientation;
    }

    /** prepare: the camera the frame's entities face */
    public void prepare(Camera camera) {
        this.f_114358_ = camera;
        this.cameraOrientation.set(camera.m_253121_());
    }

    /** onResourceManagerReload: a renderer from each registered provider */
    public void bake(EntityRendererProvider.Context context) {
        this.renderers = EntityRenderers.m_174049_(context);
    }

    /** getRenderer: an entity whose type has no renderer can't be drawn, and the client fails, as in the game */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) Objects.requireNonNull(renderers.get(entity.m_6095_()), () -> "No renderer for entity type " + EntityType.m_20613_(entity.m_6095_()));
    }

    public <T extends Entity> boolean shouldRender(T entity, Frustum frustum, double camX, double camY, double camZ) {
        return getRenderer(entity).m_5523_(entity, frustum, camX, camY, camZ);
    }

    /** render: at its place from the camera */
    public <T extends Entity> void render(T entity, double x, double y, double z, float yRot, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        getRenderer(entity).m_7392_(entity, yRot, partialTick, poseStack, buffers, light);
        poseStack.m_85849_();
    }
}
