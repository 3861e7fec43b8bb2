// Stand-in for net.minecraftforge.client.event.RenderLevelStageEvent, which can't be had here.
package net.minecraftforge.client.event;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraftforge.eventbus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final RenderLevelStageEvent.Stage stage;
    private final LevelRenderer levelRenderer;
    private final PoseStack poseStack;
    private final Matrix4f projectionMatrix;
    private final int renderTick;
    private final float partialTick;
    private final Camera camera;
    private final Frustum frustum;

    public RenderLevelStageEvent(RenderLevelStageEvent.Stage stage, LevelRenderer levelRenderer, PoseStack poseStack, Matrix4f projectionMatrix, int renderTick, float partialTick, Camera camera, Frustum frustum) {
        this.stage = stage;
        this.levelRenderer = levelRenderer;
        this.poseStack = poseStack;
        this.projectionMatrix = projectionMatrix;
        this.renderTick = renderTick;
        this.partialTick = partialTick;
        this.camera = camera;
        this.frustum = frustum;
    }

    public RenderLevelStageEvent.Stage getStage() {
        return this.stage;
    }

    public LevelRenderer getLevelRenderer() {
        return this.levelRenderer;
    }

    public PoseStack getPoseStack() {
        return this.poseStack;
    }

    public Matrix4f getProjectionMatrix() {
        return this.projectionMatrix;
    }

    public int getRenderTick() {
        return this.renderTick;
    }

    public float getPartialTick() {
        return this.partialTick;
    }

    public Camera getCamera() {
        return this.camera;
    }

    public Frustum getFrustum() {
        return this.frustum;
    }

    /**
     * Only six stages exist here; Forge's also has stages such as after entities and after block
     * entities.
     */
    public static class Stage {
        public static final RenderLevelStageEvent.Stage AFTER_SKY = new RenderLevelStageEvent.Stage("after_sky");
        public static final RenderLevelStageEvent.Stage AFTER_SOLID_BLOCKS = new RenderLevelStageEvent.Stage("after_solid_blocks");
        public static final RenderLevelStageEvent.Stage AFTER_TRANSLUCENT_BLOCKS = new RenderLevelStageEvent.Stage("after_translucent_blocks");
        public static final RenderLevelStageEvent.Stage AFTER_PARTICLES = new RenderLevelStageEvent.Stage("after_particles");
        public static final RenderLevelStageEvent.Stage AFTER_WEATHER = new RenderLevelStageEvent.Stage("after_weather");
        public static final RenderLevelStageEvent.Stage AFTER_LEVEL = new RenderLevelStageEvent.Stage("after_level");
        private final String name;

        private Stage(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }
}
