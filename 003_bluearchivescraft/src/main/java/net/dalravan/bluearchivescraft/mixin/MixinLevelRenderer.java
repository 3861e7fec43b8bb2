/*
 * Changes sky rendering through three hooks on renderSky. At the head, when isInCasketShittin or
 * isInGameStart holds for the client level, only the sky buffer is drawn with a blue tint and the
 * vanilla method is cancelled. A second head hook, under isInGameStart or
 * LivingEventHandler.shouldRender, walks a seeded series of pose transforms and flushes a buffer
 * source. At the tail, when a player and a level exist and the render_halo option is on, six
 * additively blended line-strip rings are drawn 200 above the camera, their colour, size and
 * height drifting with game time.
 */
package net.dalravan.bluearchivescraft.mixin;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import javax.annotation.Nullable;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.client.renderer.type.BARenderTypes;
import net.dalravan.bluearchivescraft.configuration.ClientConfig;
import net.dalravan.bluearchivescraft.event.LivingEventHandler;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelRenderer.class)
public class MixinLevelRenderer {

    /**
     * The renderer's client level, read by the isInCasketShittin and isInGameStart checks; it may
     * be null.
     */
    @Shadow @Nullable private ClientLevel f_109465_;
    /**
     * The sky vertex buffer drawn by renderCustomSky, which skips the draw while it is null.
     */
    @Shadow @Nullable public VertexBuffer f_109472_;

    @Inject(method = "renderSky", at = @At("HEAD"), cancellable = true)
    private void modifySkyColor(PoseStack pPoseStack, Matrix4f pProjectionMatrix, float pPartialTick, Camera pCamera, boolean pIsFoggy, Runnable pSkyFogSetup, CallbackInfo ci) {
        if (BlueArchivesUtil.isInCasketShittin(this.f_109465_) || BlueArchivesUtil.isInGameStart(f_109465_)) {
            // The tint scales red and green to 0.75 and keeps blue and alpha at 1. It is reset to
            // white right after, so later draws in the frame are not tinted.
            RenderSystem.setShaderColor(0.75F, 0.75F, 1.0F, 1.0F);
            renderCustomSky(pPoseStack, pProjectionMatrix, pPartialTick, pCamera, pSkyFogSetup);
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            // Cancelling skips the rest of the vanilla renderSky for this frame.
            ci.cancel();
        }
    }

    @Inject(method = "renderSky", at = @At("HEAD"))
    private void renderSky(PoseStack pPoseStack, Matrix4f pProjectionMatrix, float pPartialTicks, Camera pCamera, boolean pIsFoggy, Runnable pSkyFogSetup, CallbackInfo ci) {
        if (BlueArchivesUtil.isInGameStart(this.f_109465_) || LivingEventHandler.shouldRender) {
            MultiBufferSource.BufferSource multiBufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
            // comic_red is the default, and comic_glow replaces it while isInGameStart holds.
            VertexConsumer vc = multiBufferSource.m_6299_(BARenderTypes.comic_red);
            if (BlueArchivesUtil.isInGameStart(this.f_109465_)) {
                vc = multiBufferSource.m_6299_(BARenderTypes.comic_glow);
            }
            int skyChainCount = 150;
            int chainLength = 30;
            float chainSegmentLength = 3.0f;
            float chainSegmentWidth = 1.0f;

            // The fixed seed of 1234 yields the same random sequence on every frame, so every
            // offset and angle below repeats exactly from frame to frame.
            RandomSource random = RandomSource.m_216335_(1234);
            // The outer push wraps the whole walk, including the shift of -12 and the scale of 2,
            // and is popped at the end so the caller's pose comes back unchanged.
            pPoseStack.m_85836_();
            pPoseStack.m_252880_(0.0f, -12.0f, 0.0f);
            pPoseStack.m_85841_(2.0f, 2.0f, 2.0f);

            for (int n = 0; n < skyChainCount; n++) {
                // Each of the 150 groups gets its own push, so its offset and the 30 steps of
                // rotation and movement pile up only within that group and are discarded at the
                // matching pop.
                pPoseStack.m_85836_();

                pPoseStack.m_252880_(
                        (random.m_188501_() - 0.5f) * 300.0f,
                        0.0f,
                        (random.m_188501_() - 0.5f) * 300.0f
                );

                for (int i = 0; i < chainLength; i++) {
                    // Even steps start from 60 and odd steps from -60 before the random addition
                    // of up to 20, so consecutive steps turn in alternating directions.
                    float angleOffset = (i % 2 == 0) ? 60 : -60;
                    pPoseStack.m_252781_(Axis.f_252436_.m_252977_(angleOffset + random.m_188501_() * 20.0f));
                    pPoseStack.m_252781_(Axis.f_252529_.m_252977_(random.m_188501_() * 360.0f));
                    pPoseStack.m_252781_(Axis.f_252403_.m_252977_(random.m_188501_() * 360.0f));

                    float xOffset = (random.m_188501_() - 0.5f) * 2.0f;
                    float yOffset = (random.m_188501_() - 0.5f) * 2.0f;
                    // The movement applies after this step's rotations, so each step is taken in
                    // the frame left by all earlier steps of the group.
                    pPoseStack.m_252880_(xOffset, yOffset, chainSegmentLength);

                    int alpha = (int) (255 * (1 - (float) i / chainLength));
                    pPoseStack.m_85850_().m_252922_();
                }

                pPoseStack.m_85849_();
            }

            pPoseStack.m_85849_();
            // Flushes the buffer source once, after every group has been walked.
            multiBufferSource.m_109911_();
        }
    }

    /**
     * Runs the supplied fog setup, then draws the sky buffer with the current shader and the
     * pose's matrix while depth writes are off. Depth writes are switched back on at the end even
     * when the buffer or the shader is null, so the depth state is always restored.
     */
    private void renderCustomSky(PoseStack pPoseStack, Matrix4f pProjectionMatrix, float pPartialTick, Camera pCamera, Runnable pSkyFogSetup) {
        pSkyFogSetup.run();
        RenderSystem.depthMask(false);
        if (this.f_109472_ != null) {
            this.f_109472_.m_85921_();
            ShaderInstance shaderinstance = RenderSystem.getShader();
            if (shaderinstance != null) {
                this.f_109472_.m_253207_(pPoseStack.m_85850_().m_252922_(), pProjectionMatrix, shaderinstance);
            }
        }

        // The static VertexBuffer call runs whether or not anything was drawn.
        VertexBuffer.m_85931_();
        RenderSystem.depthMask(true);
    }


    @Inject(method = "renderSky", at = @At("TAIL"))
    private void renderWorld(PoseStack pPoseStack, Matrix4f pProjectionMatrix, float pPartialTick, Camera pCamera, boolean pIsFoggy, Runnable pSkyFogSetup, CallbackInfo ci) {
        // The level is required because its time drives every phase below, and the player must be
        // present as well.
        if (Minecraft.m_91087_().f_91074_ == null || Minecraft.m_91087_().f_91073_ == null) {
            return;
        }
        if (!ClientConfig.render_halo.get()) return;

        // The camera position is the base for every ring centre and is subtracted again in
        // renderSingleRing, so vertices end up relative to the camera.
        Vec3 cameraPos = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
        float baseAlpha = 0.65f;
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        // Additive blending with depth writes off lets overlapping rings brighten each other
        // instead of hiding one another.
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        RenderSystem.setShader(GameRenderer::m_172811_);

        int segments = 240;
        Vec3 baseCenter = cameraPos.m_82520_(0, 200.0, 0);
        float time = Minecraft.m_91087_().f_91073_.m_46467_() + pPartialTick;

        // phase completes one cycle every 1000 time units; for example, time 1250 gives 1.25 % 1 =
        // 0.25.
        float phase = (time * 0.001f) % 1.0f;
        float[] color = generateSoftWhiteVariant(phase);
        float sizePulse = 1.0f + 0.05f * Mth.m_14031_(phase * (float)Math.PI * 2);
        float alpha = baseAlpha * (0.8f + 0.2f * Mth.m_14089_(phase * (float)Math.PI * 2));

        Vec3 center = baseCenter.m_82520_(0, Mth.m_14031_(time * 0.02f) * 4.0f, 0);
        renderSingleRing(pPoseStack, cameraPos, center, segments, 0, color[0], color[1], color[2], alpha, sizePulse);

        // The second ring's phase runs 1.5 times as fast, and its colour is taken 0.3 of a cycle
        // ahead.
        float phase2 = (time * 0.0015f) % 1.0f;
        float[] color2 = generateSoftWhiteVariant(phase2 + 0.3f);
        float sizePulse2 = 0.5f + 0.05f * Mth.m_14031_(phase2 * (float)Math.PI * 2);
        float alpha2 = baseAlpha * 0.6f;
        Vec3 offset = new Vec3(0, 0, 0).m_82520_(0,0,0);
        Vec3 center2 = baseCenter.m_82549_(offset)
                .m_82520_(0, Mth.m_14089_(time * 0.03f + 2.0f) * 5.0f, 0);
        renderSingleRing(pPoseStack, cameraPos, center2, segments, 1, color2[0], color2[1], color2[2], alpha2, sizePulse2);

        // Four smaller rings sit at fixed offsets from the shared centre. Their ring indices 2 to
        // 5 pick base radii 152, 164 and 176, and then 128, because 5 % 5 wraps to 0.
        Vec3[] offsets = {
                new Vec3(140, 10, 120),
                new Vec3(-160, -5, 140),
                new Vec3(90, 15, -150),
                new Vec3(-130, 8, -130)
        };

        for (int i = 0; i < offsets.length; i++) {
            Vec3 offset2 = offsets[i];
            // Adding i × 30 to time shifts each of these rings by 0.03 of a cycle relative to the
            // one before.
            float phase3 = ((time + i * 30) * 0.001f) % 1.0f;
            float[] color3 = generateSoftWhiteVariant(phase3);
            float sizePulse3 = 0.4f + 0.05f * Mth.m_14031_(phase3 * (float)Math.PI * 2);
            float alpha3 = baseAlpha * 0.5f;

            Vec3 center3 = baseCenter.m_82549_(offset2)
                    .m_82520_(0, Mth.m_14031_(time * 0.015f + i), 0);
            renderSingleRing(pPoseStack, cameraPos, center3, segments, i + 2, color3[0], color3[1], color3[2], alpha3, sizePulse3);
        }

        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
    }

    @Unique
    private void renderSingleRing(PoseStack stack, Vec3 camPos, Vec3 center, int segments,
                                  int ringIndex, float r, float g, float b, float a, float sizeScale) {
        // Each ring is begun, filled and drawn within this one call, so each of the six rings
        // becomes its own draw.
        Tesselator tessellator = Tesselator.m_85913_();
        BufferBuilder builder = tessellator.m_85915_();

        stack.m_85836_();
        // Translating by centre minus camera places the ring in camera-relative coordinates,
        // consistent with the camera offset used by the caller.
        stack.m_85837_(center.f_82479_ - camPos.f_82479_,
                center.f_82480_ - camPos.f_82480_,
                center.f_82481_ - camPos.f_82481_);


        // waveOffset and the ringIndex × 40 time shift keep the rings' vertical ripples out of
        // step with one another.
        float waveOffset = ringIndex * 0.2f;
        float yOffset = 0.5f * Mth.m_14031_(
                (Minecraft.m_91087_().f_91073_.m_46467_() + ringIndex * 40) * 0.05f);

        // A line strip links consecutive vertices into one open line, so closing the circle needs
        // a repeated end point.
        builder.m_166779_(VertexFormat.Mode.DEBUG_LINE_STRIP,
                DefaultVertexFormat.f_85815_);


        // The base radius comes from ringIndex % 5 and is then scaled; for example, ring 1 has a
        // base of 140 and a sizeScale near 0.5, which gives a radius of about 70.
        double baseRadius = beacon_halo$getRadius(ringIndex % 5);
        double radius = baseRadius * sizeScale;

        // j runs to segments inclusive, giving 241 points; the last, at 2π, meets the first and
        // closes the ring, and with 240 segments each step is 1.5 degrees.
        for (int j = 0; j <= segments; j++) {
            double angle = 2 * Math.PI * j / segments;
            double x = radius * Math.cos(angle);
            double z = radius * Math.sin(angle);

            float y = yOffset * Mth.m_14031_((float)(angle * 3 + waveOffset));

            builder.m_252986_(stack.m_85850_().m_252922_(),
                    (float)x, y, (float)z)
                    .m_85950_(r, g, b, a)
                    .m_5752_();
        }

        tessellator.m_85914_();
        stack.m_85849_();
    }

    @Unique
    private float[] generateSoftWhiteVariant(float phase) {

        float baseWhiteness = 0.9f;
        // The three channels use inputs offset by 0.33 and 0.66 of a cycle, so they shift out of
        // step as the phase advances.
        float r = baseWhiteness * Mth.m_14031_(phase * (float)Math.PI * 2);
        float g = baseWhiteness * Mth.m_14031_((phase + 0.33f) * (float)Math.PI * 2);
        float b = baseWhiteness + 0.2f * Mth.m_14031_((phase + 0.66f) * (float)Math.PI * 2);
        // Each channel goes through the same Mth call with bounds 0.8 and 1.0, which keeps the
        // colour near white whatever the phase.
        r = Mth.m_14036_(r, 0.8f, 1.0f);
        g = Mth.m_14036_(g, 0.8f, 1.0f);
        b = Mth.m_14036_(b, 0.8f, 1.0f);

        return new float[]{r, g, b};
    }

    /**
     * The radius grows by 12 per index from 128, so index 0 gives 128 and index 4 gives 176.
     * Callers pass ringIndex % 5, so the result stays between 128 and 176.
     */
    @Unique private double beacon_halo$getRadius(int index) {
        int base = 128;
        int interval = 12;
        return base + interval * index;
    }

}
