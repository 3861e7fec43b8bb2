/*
 * Plays an image sequence as a full-screen animation. loadFramesFromJson reads a JSON config,
 * loads each frame's texture through TextureLoader and stores the IDs in order. play, called on
 * each render, advances the frame index by wall-clock time and draws the current texture over the
 * whole screen. Frames must be loaded before play draws anything.
 */
package net.dalravan.bluearchivescraft.menu;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;

import org.slf4j.Logger;

public class VideoPlayer {
    private final Minecraft minecraft;
    /**
     * Holds only frames that loaded; a frame that fails is skipped, so the list can be shorter
     * than totalFrames.
     */
    public final List<Integer> textures;
    private final Logger logger;
    private int currentFrame = 0;
    /**
     * Starts at 0, so with two or more frames the first play call moves straight to index 1.
     */
    private long lastFrameTime;
    private final String configFilePath;
    /**
     * Stays 0 if the JSON fails to load; then 1000.0 / 0 is infinity in play, and the frame never
     * advances.
     */
    private int frameRate;
    private long startTime;
    private boolean initialized = false;

    public VideoPlayer(String configFilePath) {
        this.minecraft = Minecraft.m_91087_();
        this.textures = new ArrayList<>();
        this.logger = LogUtils.getLogger();
        this.configFilePath = configFilePath;
        this.startTime = System.currentTimeMillis();
    }

    // 从JSON文件中加载帧
    public void loadFramesFromJson() {
        try {
            Gson gson = new Gson();
            JsonObject json;
            try (FileReader reader = new FileReader(configFilePath)) {
                json = gson.fromJson(reader, JsonObject.class);
            }

            // All four keys are required; a missing one throws, and the outer catch logs it before
            // any frame loads.
            int totalFrames = json.get("totalFrames").getAsInt();
            String folderPath = json.get("folderPath").getAsString();
            String fileNameFormat = json.get("fileNameFormat").getAsString();
            frameRate = json.get("frameRate").getAsInt();

            int sharedCount = 0;
            int newCount = 0;

            for (int i = 0; i < totalFrames; i++) {
                try {
                    // fileNameFormat receives folderPath and then the index: "%s/frame_%d.png"
                    // with "videos" and 7 gives videos/frame_7.png.
                    String filePath = String.format(fileNameFormat, folderPath, i);

                    // 在加载前检查纹理是否已存在
                    String normalizedPath = new File(filePath).getAbsolutePath();
                    String shareKey = "bluearchives.shared." + normalizedPath.hashCode();
                    // Read before loadTexture, because a fresh upload sets this flag; the prefix
                    // must match TextureLoader's share prefix.
                    boolean wasShared = "true".equals(System.getProperty(shareKey));

                    int textureId = TextureLoader.loadTexture(filePath);
                    textures.add(textureId);

                    if (wasShared) {
                        sharedCount++;
                    } else {
                        newCount++;
                    }

                } catch (Exception e) {
                    logger.warn("Error loading texture for frame {}", i, e);
                }
            }

            // Set even when some frames failed to load.
            initialized = true;
            logger.info("VideoPlayer初始化完成: 共享纹理 {} 个，新加载纹理 {} 个", sharedCount, newCount);

        } catch (Exception e) {
            logger.warn("Error reading JSON configuration: {}", e.getMessage());
        }
    }

    // 播放视频
    public void play() {
        if (textures.isEmpty()) {
            logger.warn("纹理列表为空，无法播放视频");
            return;
        }

        long currentTime = System.currentTimeMillis();
        // At 30 fps the threshold is 33.3 ms. Each call advances at most one frame, so a slow
        // caller plays slower rather than skipping frames.
        if (currentTime - lastFrameTime >= 1000.0 / frameRate) {
            currentFrame = (currentFrame + 1) % textures.size();
            lastFrameTime = currentTime;
        }

        renderCurrentFrame();
    }

    // 渲染当前帧
    private void renderCurrentFrame() {
        if (textures.isEmpty()) {
            logger.error("没有可用的纹理进行渲染");
            return;
        }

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

    // 检查是否已初始化
    public boolean isInitialized() {
        return initialized;
    }

    // 获取总帧数
    public int getTotalFrames() {
        return textures.size();
    }

    // 获取当前帧索引
    public int getCurrentFrameIndex() {
        return currentFrame;
    }

    // 获取帧率
    public int getFrameRate() {
        return frameRate;
    }

    // 重置播放器
    public void reset() {
        // lastFrameTime is kept, so the next advance still waits on the earlier timestamp.
        currentFrame = 0;
        startTime = System.currentTimeMillis();
    }
}
