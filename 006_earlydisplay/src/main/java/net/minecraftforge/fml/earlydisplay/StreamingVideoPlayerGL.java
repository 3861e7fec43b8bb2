/*
 * Plays an image sequence as a looping animation of OpenGL textures. loadFramesFromJson reads the
 * frame count, folder, file name format and frame rate from a JSON file, loads up to the first 50
 * frames at once through TextureLoader, and queues every later index in pendingFrames. Each
 * getCurrentFrameTexture call then loads a few queued frames within a time slice and picks the
 * frame from wall-clock time since construction or reset. If that frame is still queued, it is
 * loaded ahead of the rest. allTextures maps frame index to texture ID, and loadedFrameCount plus
 * loadFailures track how many indices have been tried.
 */
package net.minecraftforge.fml.earlydisplay;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraftforge.fml.earlydisplay.logger.SimpleLogger;

import org.lwjgl.opengl.GL11;

/**
 * 视频播放器 - 支持流式加载和高效纹理管理
 * 实现: 时间片静默加载
 */
public class StreamingVideoPlayerGL {

    // 配置文件路径
    private final String configFilePath;
    /**
     * Stays 30 until loadFramesFromJson reads frameRate from the file; it sets both playback speed
     * and dynamicBatchSize.
     */
    private int frameRate = 30;

    // 视频信息
    private int totalFrames = 0;
    private String folderPath;
    private String fileNameFormat;

    // 播放状态
    private int currentFrame = 0;
    /**
     * Set in the constructor and by reset, not by loadFramesFromJson, so time spent on the initial
     * load already counts as played time.
     */
    private long startTime;
    private boolean initialized = false;

    // 纹理管理
    private final Map<Integer, Integer> allTextures = new ConcurrentHashMap<>();
    /**
     * Frame indices not yet tried. An index leaves it once, by poll in updateSilentLoading or by
     * remove in getCurrentFrameTexture or preloadFrame, and is not put back after a failed load.
     */
    private final Queue<Integer> pendingFrames = new ConcurrentLinkedQueue<>();
    /**
     * Each tried index counts once, either here or in loadFailures; areAllFramesLoaded and
     * updateSilentLoading compare their sum with totalFrames.
     */
    private final AtomicInteger loadedFrameCount = new AtomicInteger(0);
    private int totalLoadTime = 0;
    private int loadFailures = 0;

    // 加载策略配置
    private static final int INITIAL_LOAD_COUNT = 50; // 初始加载前50帧
    /**
     * Checked before each load, so one slow load can still run past this budget.
     */
    private static final long LOAD_TIME_LIMIT_MS = 16; // 单帧最多用16ms加载
    /**
     * Cap on successful loads per updateSilentLoading call, set from frameRate by
     * calculateDynamicBatchSize.
     */
    private int dynamicBatchSize = 5; // 动态批量加载大小

    /**
     * The setOptimizationSettings call below changes TextureLoader's static settings, so creating
     * a player resets compression, mipmaps and filter for every later load through TextureLoader.
     */
    public StreamingVideoPlayerGL(String configFilePath) {
        this.configFilePath = configFilePath;
        this.startTime = System.currentTimeMillis();

        // 设置默认的纹理优化选项
        TextureLoader.setOptimizationSettings(true, false, GL11.GL_LINEAR);
    }

    /**
     * 根据帧率动态计算批量大小
     */
    private void calculateDynamicBatchSize() {
        // Higher frame rates get larger batches: 24 fps falls in the second band and gives 5, 45
        // fps gives 8, and 120 fps gives 12.
        if (frameRate <= 15) {
            dynamicBatchSize = 2;
        } else if (frameRate <= 30) {
            dynamicBatchSize = 5;
        } else if (frameRate <= 60) {
            dynamicBatchSize = 8;
        } else {
            dynamicBatchSize = 12;
        }

        // 确保在合理范围内
        dynamicBatchSize = Math.max(1, Math.min(dynamicBatchSize, 15));
    }

    /**
     * 从JSON配置加载视频帧信息
     */
    public void loadFramesFromJson() {
        // Any failure, such as a missing key (Gson returns null for it and the getter call then
        // throws), is only logged. initialized stays false, so getCurrentFrameTexture returns 0,
        // while fields read before the failure keep their new values.
        try {
            Gson gson = new Gson();
            JsonObject json;
            try (FileReader reader = new FileReader(configFilePath)) {
                json = gson.fromJson(reader, JsonObject.class);
            }

            totalFrames = json.get("totalFrames").getAsInt();
            folderPath = json.get("folderPath").getAsString();
            fileNameFormat = json.get("fileNameFormat").getAsString();
            frameRate = json.get("frameRate").getAsInt();

            // 计算动态批量大小
            calculateDynamicBatchSize();

            SimpleLogger.info("StreamingVideoPlayerGL初始化:");
            SimpleLogger.info("  - 总帧数: " + totalFrames);
            SimpleLogger.info("  - 帧率: " + frameRate);
            SimpleLogger.info("  - 动态批量大小: " + dynamicBatchSize + " 帧/次");
            SimpleLogger.info("  - 加载策略: 时间片静默加载");

            // 预估显存使用
            long estimatedVRAM = estimateVRAMUsage();
            SimpleLogger.info("  - 预计显存占用: " + (estimatedVRAM / 1024 / 1024) + "MB");

            // 设置共享标志
            for (int i = 0; i < totalFrames; i++) {
                // The format receives the folder first and the index second; with a format such as
                // %s/frame_%04d.png, folder frames and index 7 give frames/frame_0007.png. The key
                // matches TextureLoader's share key for the same absolute path, so
                // TextureLoader.deleteAllTextures and deleteTexture leave these textures
                // undeleted.
                String filePath = String.format(fileNameFormat, folderPath, i);
                String normalizedPath = new File(filePath).getAbsolutePath();
                String shareKey = "bluearchives.shared." + normalizedPath.hashCode();
                System.setProperty(shareKey, "true");
            }

            // 只加载初始帧
            int initialLoadCount = Math.min(INITIAL_LOAD_COUNT, totalFrames);
            SimpleLogger.info("开始加载前 " + initialLoadCount + " 帧...");

            long loadStartTime = System.currentTimeMillis();
            int successCount = 0;

            // Runs synchronously, so up to 50 decodes and uploads finish before this method
            // returns; with 20 total frames all 20 load here and nothing is queued.
            for (int i = 0; i < initialLoadCount; i++) {
                if (loadFrame(i)) {
                    successCount++;
                } else {
                    loadFailures++;
                }
            }

            long initialLoadTime = System.currentTimeMillis() - loadStartTime;
            loadedFrameCount.set(successCount);

            SimpleLogger.info("初始加载完成:");
            SimpleLogger.info("  - 成功加载: " + successCount + "/" + initialLoadCount + " 帧");
            SimpleLogger.info("  - 耗时: " + (initialLoadTime / 1000.0) + " 秒");

            // 预填充剩余帧到待加载队列
            for (int i = initialLoadCount; i < totalFrames; i++) {
                // Queued in ascending order, so background loading proceeds upward from the first
                // unloaded index unless getCurrentFrameTexture or preloadFrame pulls one out
                // earlier.
                pendingFrames.offer(i);
            }

            // Reached only when the whole setup succeeded; getCurrentFrameTexture returns 0 until
            // then.
            initialized = true;
            SimpleLogger.info("视频播放器初始化完成，剩余 " + pendingFrames.size() + " 帧将在渲染过程中静默加载");

        } catch (Exception e) {
            SimpleLogger.error("StreamingVideoPlayerGL初始化失败", e);
        }
    }

    /**
     * 静默加载方法
     * 采用时间片轮询机制
     */
    public void updateSilentLoading() {
        // An empty queue returns at once, so the completion messages below can log only on a call
        // that started with frames queued.
        if (pendingFrames.isEmpty()) {
            return;
        }

        long sliceStartTime = System.currentTimeMillis();
        int loadedThisFrame = 0;

        // 在时间片内尽可能多加载
        while (!pendingFrames.isEmpty() &&
                loadedThisFrame < dynamicBatchSize &&
                (System.currentTimeMillis() - sliceStartTime) < LOAD_TIME_LIMIT_MS) {

            // The loop stops at whichever comes first: an empty queue, dynamicBatchSize successes,
            // or 16 ms elapsed. Failures do not count toward the batch, so a run of unreadable
            // files is bounded only by the time check.
            Integer frameIndex = pendingFrames.poll();
            if (frameIndex != null) {
                if (loadFrame(frameIndex)) {
                    loadedFrameCount.incrementAndGet();
                    loadedThisFrame++;
                } else {
                    loadFailures++;
                }
            }
        }

        // 定期报告加载进度
        int currentLoaded = loadedFrameCount.get();
        // Fires whenever the count sits on a multiple of 100, so it repeats on each call until the
        // next success; 300 of 1200 logs 25.0%.
        if (currentLoaded > 0 && currentLoaded % 100 == 0) {
            float progress = (float) currentLoaded / totalFrames * 100;
            SimpleLogger.info(String.format("静默加载进度: %d/%d (%.1f%%)",
                    currentLoaded, totalFrames, progress));
        }

        // 检查是否全部加载完成
        if (pendingFrames.isEmpty() && (currentLoaded + loadFailures) == totalFrames) {
            SimpleLogger.info("静默加载完成:");
            SimpleLogger.info("  - 成功加载: " + currentLoaded + "/" + totalFrames + " 帧");
            SimpleLogger.info("  - 失败: " + loadFailures + " 帧");

            // A shortfall means some indices have no texture, and getCurrentFrameTexture returns 0
            // when playback reaches them unless preloadFrame later loads them.
            if (currentLoaded == totalFrames) {
                SimpleLogger.info("所有帧加载成功！");
            } else {
                SimpleLogger.warn("部分帧加载失败，可能影响播放效果。");
            }
        }
    }

    /**
     * 加载单个帧
     */
    private boolean loadFrame(int frameIndex) {
        // Out-of-range indices report failure here, whereas preloadFrame returns true for them.
        if (frameIndex < 0 || frameIndex >= totalFrames) {
            return false;
        }

        // Already-loaded frames succeed without calling TextureLoader again.
        if (allTextures.containsKey(frameIndex)) {
            return true;
        }

        try {
            String filePath = String.format(fileNameFormat, folderPath, frameIndex);
            // TextureLoader throws when the image cannot be read, which the catch below turns into
            // false; a zero or negative ID also counts as failure.
            int textureId = TextureLoader.loadTexture(filePath);

            if (textureId <= 0) {
                return false;
            }

            allTextures.put(frameIndex, textureId);
            return true;
        } catch (Exception e) {
            SimpleLogger.error("加载帧 " + frameIndex + " 时发生异常", e);
            return false;
        }
    }

    /**
     * 估算显存使用量（字节）
     */
    private long estimateVRAMUsage() {
        // Assumes every frame is 1920x1080 at 2 bytes per pixel, whatever the files hold: 300
        // frames give 1,244,160,000 bytes, logged as 1186 MB after the two integer divisions.
        return (long) totalFrames * 1920 * 1080 * 2;
    }

    /**
     * 获取当前应该显示的帧纹理
     * 同时触发静默加载
     */
    public int getCurrentFrameTexture(int globalFrame) {
        // The empty-map check also covers totalFrames of 0, which would otherwise reach a modulo
        // by zero below.
        if (initialized == false || allTextures.isEmpty()) {
            return 0;
        }

        // 更新静默加载
        updateSilentLoading();

        // 计算当前帧
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - startTime;
        // Frame from elapsed time: 2500 ms at 30 fps gives 75, and with 60 frames the modulo wraps
        // it to 15, so playback loops.
        int calculatedFrame = (int) (elapsedTime * frameRate / 1000);
        calculatedFrame = calculatedFrame % totalFrames;

        // 更新当前帧索引
        if (calculatedFrame != currentFrame) {
            currentFrame = calculatedFrame;
        }

        // 优先加载当前需要的帧
        Integer textureId = allTextures.get(currentFrame);
        // Only a frame still queued is loaded here; a frame that already failed is not retried,
        // and 0 is returned for it.
        if (textureId == null) {
            // 当前帧未加载，优先加载它
            if (pendingFrames.remove(currentFrame)) {
                if (loadFrame(currentFrame)) {
                    loadedFrameCount.incrementAndGet();
                    textureId = allTextures.get(currentFrame);
                    SimpleLogger.info("优先加载当前帧: " + currentFrame);
                } else {
                    loadFailures++;
                }
            }
        }

        return textureId != null ? textureId : 0;
    }

    /**
     * 预加载指定帧
     */
    public boolean preloadFrame(int frameIndex) {
        // Out-of-range indices return true without loading anything.
        if (frameIndex < 0 || frameIndex >= totalFrames) {
            return true;
        }

        if (allTextures.containsKey(frameIndex)) {
            return true;
        }

        // 从待加载队列中移除，避免重复加载
        boolean wasPending = pendingFrames.remove(frameIndex);

        // 立即加载这一帧
        // A frame no longer queued has already failed once and was counted then.
        if (loadFrame(frameIndex)) {
            loadedFrameCount.incrementAndGet();
            // A retried frame that now succeeds moves from the failure count to the loaded count,
            // so their sum stays unchanged.
            if (!wasPending) {
                loadFailures--;
            }
            return true;
        } else {
            if (wasPending) {
                loadFailures++;
            }
            return false;
        }
    }

    /**
     * 预加载接下来的几帧
     */
    public void preloadUpcomingFrames(int count) {
        for (int i = 1; i <= count; i++) {
            // Indices wrap past the end: currentFrame 58 with 60 frames and count 3 preloads 59, 0
            // and 1. totalFrames must be above zero whenever count is positive.
            int nextFrame = (currentFrame + i) % totalFrames;
            preloadFrame(nextFrame);
        }
    }

    /**
     * 检查是否所有帧都已加载
     */
    public boolean areAllFramesLoaded() {
        // Also true when failed frames remain, as long as every index has been tried; it does not
        // mean every frame has a texture.
        return pendingFrames.isEmpty() &&
                (loadedFrameCount.get() + loadFailures == totalFrames);
    }

    /**
     * 获取加载进度
     */
    public float getLoadingProgress() {
        if (totalFrames == 0) return 0;
        // A fraction from 0 to 1, not a percentage; failed frames keep it below 1.
        return (float) loadedFrameCount.get() / totalFrames;
    }

    /**
     * 检查是否还有待加载的帧
     */
    public boolean hasPendingFrames() {
        return !pendingFrames.isEmpty();
    }

    /**
     * 获取动态批量大小
     */
    public int getDynamicBatchSize() {
        return dynamicBatchSize;
    }

    /**
     * 获取已加载的帧数
     */
    public int getLoadedFrameCount() {
        return loadedFrameCount.get();
    }

    /**
     * 获取待加载的帧数
     */
    public int getPendingFrameCount() {
        return pendingFrames.size();
    }

    /**
     * 获取失败的帧数
     */
    public int getFailedFrameCount() {
        return loadFailures;
    }

    /**
     * 获取已加载的帧列表
     */
    public List<Integer> getLoadedFrames() {
        List<Integer> frames = new ArrayList<>(allTextures.keySet());
        Collections.sort(frames);
        return frames;
    }

    /**
     * 获取未加载的帧列表
     */
    public List<Integer> getMissingFrames() {
        List<Integer> missing = new ArrayList<>();
        // Lists failed frames as well as queued ones, since neither has an entry in allTextures.
        for (int i = 0; i < totalFrames; i++) {
            if (!allTextures.containsKey(i)) {
                missing.add(i);
            }
        }
        return missing;
    }

    /**
     * 重置播放状态
     */
    public void reset() {
        // Restarts the clock only; textures, queue and counters stay as they are.
        currentFrame = 0;
        startTime = System.currentTimeMillis();
    }

    /**
     * 获取总帧数
     */
    public int getTotalFrames() {
        return totalFrames;
    }

    /**
     * 获取当前帧索引
     */
    public int getCurrentFrameIndex() {
        return currentFrame;
    }

    /**
     * 获取帧率
     */
    public int getFrameRate() {
        return frameRate;
    }

    /**
     * 检查是否已初始化
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 清理所有纹理
     */
    public void cleanup() {
        // 删除所有纹理
        for (Integer textureId : allTextures.values()) {
            if (textureId != null && textureId > 0) {
                // Deleted directly here because TextureLoader skips textures flagged as shared,
                // and loadFramesFromJson flags every frame. TextureLoader's own pool still maps
                // these paths to the deleted IDs, and its glIsTexture check makes a later load
                // create new textures.
                GL11.glDeleteTextures(textureId);
            }
        }

        allTextures.clear();
        pendingFrames.clear();
        // loadedFrameCount and loadFailures are not reset here.
        initialized = false;
    }
}
