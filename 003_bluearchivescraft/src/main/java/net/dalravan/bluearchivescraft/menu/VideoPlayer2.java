package net.dalravan.bluearchivescraft.menu;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.logging.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;

import org.slf4j.Logger;

/**
 * Plays a numbered image sequence from the mod jar once, at a fixed frame rate, as a screen-sized
 * quad. Unlike VideoPlayer it does not loop: after the last frame it rewinds to frame 0 and runs
 * the finish action, which ends the owner's play state.
 */
public class VideoPlayer2 {
    private final Minecraft minecraft;
    public final List<Integer> textures;
    private final Logger logger;
    private final int frameRate;
    private int currentFrame = 0;
    private long lastFrameTime = 0;
    private Runnable onFinished;

    public VideoPlayer2(int frameRate) {
        this.minecraft = Minecraft.m_91087_();
        this.textures = new ArrayList<>();
        this.logger = LogUtils.getLogger();
        this.frameRate = frameRate;
    }

    /**
     * Loads frames 0 .. totalFrames-1 from the classpath. The path is the folder followed by the
     * pattern filled with the index, e.g. "/kivotos" + "/kivotos%02d.png" with 5 gives
     * "/kivotos/kivotos05.png". A missing or broken frame is skipped.
     */
    public void loadFrames(int totalFrames, String folder, String namePattern) {
        for (int i = 0; i < totalFrames; i++) {
            String path = folder + String.format(namePattern, i);
            try (InputStream in = VideoPlayer2.class.getResourceAsStream(path)) {
                if (in == null) {
                    logger.warn("Video frame not found: {}", path);
                    continue;
                }
                textures.add(TextureLoader.loadTexture(in));
            } catch (Exception e) {
                logger.warn("Error loading texture for frame {}", path, e);
            }
        }
    }

    public void setOnFinished(Runnable onFinished) {
        this.onFinished = onFinished;
    }

    // 播放视频（只播放一次）
    public void play() {
        long currentTime = System.currentTimeMillis();
        if (lastFrameTime == 0) {
            lastFrameTime = currentTime;
        } else if (currentTime - lastFrameTime >= 1000.0 / frameRate) {
            currentFrame++;
            lastFrameTime = currentTime;
        }

        if (currentFrame >= textures.size()) {
            // Last frame shown (or nothing loaded): rewind for the next play and end the state.
            reset();
            if (onFinished != null) {
                onFinished.run();
            }
            return;
        }

        renderCurrentFrame();
    }

    // 渲染当前帧
    private void renderCurrentFrame() {
        int textureId = textures.get(currentFrame);
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderTexture(0, textureId);
        int screenWidth = this.minecraft.m_91268_().m_85445_();
        int screenHeight = this.minecraft.m_91268_().m_85446_();

        BufferBuilder bufferBuilder = Tesselator.m_85913_().m_85915_();
        bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);

        // 绘制矩形，铺满屏幕
        bufferBuilder.m_5483_(0, screenHeight, 0.0D).m_7421_(0.0F, 1.0F).m_5752_();
        bufferBuilder.m_5483_(screenWidth, screenHeight, 0.0D).m_7421_(1.0F, 1.0F).m_5752_();
        bufferBuilder.m_5483_(screenWidth, 0, 0.0D).m_7421_(1.0F, 0.0F).m_5752_();
        bufferBuilder.m_5483_(0, 0, 0.0D).m_7421_(0.0F, 0.0F).m_5752_();

        Tesselator.m_85913_().m_85914_();
    }

    public int getCurrentFrameIndex() {
        return currentFrame;
    }

    // 重置播放器
    public void reset() {
        currentFrame = 0;
        lastFrameTime = 0;
    }
}
