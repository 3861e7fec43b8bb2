/*
 * Loads images with STB into OpenGL 2D textures and keeps their IDs in two caches. One is a map in
 * this class, keyed by the path string exactly as given. The other is a set of JVM-wide system
 * properties, keyed by the hash of the absolute path, so other code in the same JVM can reuse an
 * ID. A path load checks the map, then the properties (confirming the ID with glIsTexture), and
 * only then decodes and uploads through loadOptimizedTexture, which fills both caches; stream
 * loads upload with the same settings but touch neither cache. The static settings are read at
 * upload time, so they must be set before loading, and every GL call needs a current context on
 * the calling thread.
 */
package net.dalravan.bluearchivescraft.menu;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.util.Map;
import java.util.WeakHashMap;

import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GL33;
import org.lwjgl.stb.STBImage;
import org.lwjgl.system.MemoryStack;

public class TextureLoader {
    /**
     * Maps the caller's path string to a texture ID. A relative and an absolute spelling of one
     * file get separate entries here, but they share one system-property key, since those keys
     * hash the absolute path.
     */
    private static final Map<String, Integer> texturePool = new WeakHashMap<>(); // 使用 WeakHashMap

    /**
     * logInfo sends messages to BlueArchivesLogger only while this is true.
     */
    public static boolean isRender;

    // 全局共享缓存前缀（保存在系统属性中）
    private static final String TEXTURE_CACHE_PREFIX = "bluearchives.texture.";
    /**
     * The share flag holds "true" once a path has been uploaded, and its presence decides whether
     * the delete methods release the GL texture.
     */
    private static final String TEXTURE_SHARE_PREFIX = "bluearchives.shared.";
    /**
     * Holds width x height x channels x the millisecond clock, e.g. "1920x1080x4x" followed by the
     * time; this class never reads it back.
     */
    private static final String TEXTURE_META_PREFIX = "bluearchives.meta.";

    // 视频纹理优化配置
    private static boolean useCompression = true;           // 使用压缩纹理格式
    /**
     * When true, the min filter becomes LINEAR_MIPMAP_LINEAR and glGenerateMipmap runs after
     * upload. Both change together, because a mipmap min filter without generated levels leaves
     * the texture incomplete in OpenGL.
     */
    private static boolean generateMipmaps = false;         // 默认不生成 mipmap
    /**
     * Always used as the mag filter, and as the min filter while mipmaps are off. The log and info
     * strings treat any value other than GL_LINEAR as nearest.
     */
    private static int textureFilter = GL11.GL_LINEAR;      // 线性过滤
    private static boolean useOptimizedWrapping = true;     // 优化的包装模式

    // 显存使用统计
    private static long totalVRAMUsed = 0;
    /**
     * Counts hits served from the system properties, not hits in texturePool.
     */
    private static int sharedTextureCount = 0;
    private static int newTextureCount = 0;
    private static int inputStreamTextureCount = 0;  // InputStream 加载计数

    // 从文件路径加载纹理
    public static int loadTexture(String filePath) {
        // A pool hit returns without checking glIsTexture and without bumping any counter.
        if (texturePool.containsKey(filePath)) {
            return texturePool.get(filePath);
        }

        // 使用规范化路径作为共享缓存的 key
        String normalizedPath = new File(filePath).getAbsolutePath();
        // Both keys end with the same hash suffix, so the flag, ID and meta entries for one file
        // are found and cleared together.
        String shareKey = TEXTURE_SHARE_PREFIX + normalizedPath.hashCode();
        String cacheKey = TEXTURE_CACHE_PREFIX + normalizedPath.hashCode();

        // 检查是否已经被全局共享加载过
        if ("true".equals(System.getProperty(shareKey))) {
            String cachedIdStr = System.getProperty(cacheKey);
            if (cachedIdStr != null) {
                try {
                    // The stored ID may have been deleted or may belong to another context;
                    // glIsTexture in the current context decides whether it is reused.
                    int textureId = Integer.parseInt(cachedIdStr);
                    // 验证纹理ID是否仍然有效
                    if (GL11.glIsTexture(textureId)) {
                        // 添加到本地缓存池以保持一致性
                        texturePool.put(filePath, textureId);
                        sharedTextureCount++;
                        return textureId;
                    } else {
                        // 纹理ID无效，清理失效的共享缓存
                        System.clearProperty(cacheKey);
                        System.clearProperty(shareKey);
                        // All three entries are dropped so that control falls through to a fresh
                        // upload, which writes them again.
                        System.clearProperty(TEXTURE_META_PREFIX + normalizedPath.hashCode());
                    }
                } catch (NumberFormatException e) {
                    // 缓存数据无效，继续加载新纹理
                    System.clearProperty(cacheKey);
                    // The meta entry is left here; the upload below overwrites it.
                    System.clearProperty(shareKey);
                }
            }
        }

        // Reached on a pool miss, a missing share flag, a missing or stale ID, or an unparsable
        // ID.
        return loadOptimizedTexture(filePath, normalizedPath);
    }

    // 优化的纹理加载（视频 Mod 专用）
    private static int loadOptimizedTexture(String filePath, String normalizedPath) {
        // The stack frame holds the three out-parameters for stbi_load and is popped on exit, so
        // they are read inside this block.
        try (MemoryStack stack = MemoryStack.stackPush()) {
            IntBuffer width = stack.mallocInt(1);
            IntBuffer height = stack.mallocInt(1);
            IntBuffer channels = stack.mallocInt(1);

            // 加载图像
            ByteBuffer image = STBImage.stbi_load(filePath, width, height, channels, 0);
            if (image == null) {
                // The catch below wraps this again as "Failed to load optimized texture", with
                // this exception as its cause.
                throw new RuntimeException("Failed to load image: " + STBImage.stbi_failure_reason());
            }

            int w = width.get(0);
            int h = height.get(0);
            int c = channels.get(0);

            // 创建并绑定纹理
            int textureId = GL11.glGenTextures();
            // The parameter, swizzle and upload calls below act on whatever texture is bound, so
            // this binding must come first; the texture stays bound after return.
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);

            // 设置纹理参数
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, generateMipmaps ? GL30.GL_LINEAR_MIPMAP_LINEAR : textureFilter);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, textureFilter);

            // 包装模式：优化时使用 CLAMP_TO_EDGE，否则使用 REPEAT
            if (useOptimizedWrapping) {
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
            } else {
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_REPEAT);
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_REPEAT);
            }

            // 确定纹理格式
            int internalFormat;
            int format;

            // Each branch pairs an internal format with the matching upload format for c channels.
            // For example, c = 3 with compression gives GL_COMPRESSED_RGB from GL_RGB data, and c
            // = 1 gives the red-only formats.
            if (useCompression) {
                // 尝试使用压缩格式
                if (c == 4) {
                    internalFormat = GL13.GL_COMPRESSED_RGBA;
                    format = GL11.GL_RGBA;
                } else if (c == 3) {
                    internalFormat = GL13.GL_COMPRESSED_RGB;
                    format = GL11.GL_RGB;
                } else {
                    // 对于其他格式，使用标准压缩
                    internalFormat = (c == 2) ? GL30.GL_COMPRESSED_RG : GL30.GL_COMPRESSED_RED;
                    format = (c == 2) ? GL30.GL_RG : GL11.GL_RED;
                }
            } else {
                // 确定标准格式
                if (c == 4) {
                    internalFormat = GL11.GL_RGBA8;
                    format = GL11.GL_RGBA;
                } else if (c == 3) {
                    internalFormat = GL11.GL_RGB8;
                    format = GL11.GL_RGB;
                } else {
                    internalFormat = (c == 2) ? GL30.GL_RG8 : GL30.GL_R8;
                    format = (c == 2) ? GL30.GL_RG : GL11.GL_RED;
                }
            }
            // One- and two-channel data would otherwise show only in red; applyGraySwizzle spreads
            // it to gray.
            if (c < 3) applyGraySwizzle(c);

            // 上传纹理数据
            int unpackAlignment = GL11.glGetInteger(GL11.GL_UNPACK_ALIGNMENT);
            // Alignment 1 lets rows be tightly packed: a 5-pixel RGB row is 15 bytes, which the
            // default alignment of 4 would read as 16. The previous value is restored after the
            // upload so other GL code sees no change.
            GL11.glPixelStorei(GL11.GL_UNPACK_ALIGNMENT, 1);
            GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, internalFormat, w, h, 0, format, GL11.GL_UNSIGNED_BYTE, image);
            GL11.glPixelStorei(GL11.GL_UNPACK_ALIGNMENT, unpackAlignment);

            // 只有在需要时才生成mipmaps
            if (generateMipmaps) {
                GL30.glGenerateMipmap(GL11.GL_TEXTURE_2D);
            }

            // 释放图像数据
            STBImage.stbi_image_free(image);

            // 统计显存使用
            long vramUsage = calculateVRAMUsage(w, h, c, useCompression, generateMipmaps);
            totalVRAMUsed += vramUsage;
            newTextureCount++;

            // 添加到本地缓存
            texturePool.put(filePath, textureId);

            // 添加到全局共享缓存
            int hashCode = normalizedPath.hashCode();
            // Publishing these properties lets any code in the JVM find this ID by path hash;
            // loadTexture(String) reads the ID and flag back on later calls.
            System.setProperty(TEXTURE_CACHE_PREFIX + hashCode, String.valueOf(textureId));
            System.setProperty(TEXTURE_SHARE_PREFIX + hashCode, "true");
            System.setProperty(TEXTURE_META_PREFIX + hashCode, w + "x" + h + "x" + c + "x" + System.currentTimeMillis());

            return textureId;
        } catch (Exception e) {
            // Any exception, including STB decode failure, surfaces as a RuntimeException naming
            // the path.
            throw new RuntimeException("Failed to load optimized texture: " + filePath, e);
        }
    }

    // InputStream 版本同样支持优化
    public static int loadTexture(InputStream inputStream) {
        // Reads the whole stream into memory, then decodes and uploads like the path version. The
        // ID is neither pooled nor published, so each call creates a new texture. Closing the
        // channel also closes the stream.
        try {
            // 将输入流转换为字节缓冲区
            ByteBuffer imageBuffer;
            try (ReadableByteChannel channel = Channels.newChannel(inputStream);
                 ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {

                // An 8 KiB heap buffer; flip, write and clear copy each chunk into outputStream
                // until read returns -1.
                ByteBuffer buffer = ByteBuffer.allocate(8192);
                WritableByteChannel outChannel = Channels.newChannel(outputStream);

                while (channel.read(buffer) != -1) {
                    buffer.flip();
                    outChannel.write(buffer);
                    buffer.clear();
                }

                byte[] imageBytes = outputStream.toByteArray();
                // LWJGL's STB bindings take a direct buffer, so the bytes are copied into one;
                // flip sets the limit to the data length.
                imageBuffer = BufferUtils.createByteBuffer(imageBytes.length).put(imageBytes);
                imageBuffer.flip();
            }

            // 使用优化参数加载纹理
            try (MemoryStack stack = MemoryStack.stackPush()) {
                IntBuffer width = stack.mallocInt(1);
                IntBuffer height = stack.mallocInt(1);
                IntBuffer channels = stack.mallocInt(1);

                ByteBuffer image = STBImage.stbi_load_from_memory(imageBuffer, width, height, channels, 0);
                if (image == null) {
                    throw new RuntimeException("Failed to load image: " + STBImage.stbi_failure_reason());
                }

                int w = width.get(0);
                int h = height.get(0);
                int c = channels.get(0);

                // 创建并绑定纹理
                int textureId = GL11.glGenTextures();
                GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);

                // 设置纹理参数
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, generateMipmaps ? GL30.GL_LINEAR_MIPMAP_LINEAR : textureFilter);
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, textureFilter);

                if (useOptimizedWrapping) {
                    GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
                    GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
                } else {
                    GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_REPEAT);
                    GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_REPEAT);
                }

                // 确定格式
                int internalFormat, format;
                if (useCompression) {
                    // 1- and 2-channel images use the red and red-green formats.
                    if (c == 4) {
                        internalFormat = GL13.GL_COMPRESSED_RGBA;
                        format = GL11.GL_RGBA;
                    } else if (c == 3) {
                        internalFormat = GL13.GL_COMPRESSED_RGB;
                        format = GL11.GL_RGB;
                    } else {
                        internalFormat = (c == 2) ? GL30.GL_COMPRESSED_RG : GL30.GL_COMPRESSED_RED;
                        format = (c == 2) ? GL30.GL_RG : GL11.GL_RED;
                    }
                } else {
                    // The nested ternaries give the same choices as the path version's
                    // uncompressed branch: 4 gives RGBA8, 3 gives RGB8, 2 gives RG8, and otherwise
                    // R8.
                    internalFormat = (c == 4) ? GL11.GL_RGBA8 : (c == 3) ? GL11.GL_RGB8 : (c == 2) ? GL30.GL_RG8 : GL30.GL_R8;
                    format = (c == 4) ? GL11.GL_RGBA : (c == 3) ? GL11.GL_RGB : (c == 2) ? GL30.GL_RG : GL11.GL_RED;
                }
                if (c < 3) applyGraySwizzle(c);

                // 上传纹理数据
                int unpackAlignment = GL11.glGetInteger(GL11.GL_UNPACK_ALIGNMENT);
                GL11.glPixelStorei(GL11.GL_UNPACK_ALIGNMENT, 1);
                GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, internalFormat, w, h, 0, format, GL11.GL_UNSIGNED_BYTE, image);
                GL11.glPixelStorei(GL11.GL_UNPACK_ALIGNMENT, unpackAlignment);

                // 只有在需要时才生成mipmaps
                if (generateMipmaps) {
                    GL30.glGenerateMipmap(GL11.GL_TEXTURE_2D);
                }
                STBImage.stbi_image_free(image);

                // 统计显存使用
                long vramUsage = calculateVRAMUsage(w, h, c, useCompression, generateMipmaps);
                totalVRAMUsed += vramUsage;
                // Only the stream counter moves; newTextureCount and texturePool stay unchanged.
                inputStreamTextureCount++;  // 使用专用计数器

                return textureId;
            }
        } catch (IOException e) {
            // Only read failures are wrapped here; decode failures propagate as the
            // RuntimeException thrown above.
            throw new RuntimeException("Failed to read image from input stream", e);
        }
    }

    // 辅助方法：计算显存使用量
    private static long calculateVRAMUsage(int width, int height, int channels,
                                           boolean compressed, boolean mipmap) {
        // Casting to long before multiplying keeps large sizes from overflowing int.
        long baseSize = (long) width * height;

        // 基础大小计算
        long bytes;
        if (compressed) {
            // 压缩格式的估算值
            bytes = (channels == 4) ? baseSize * 1 : (baseSize * 3 / 4);
        } else {
            // 未压缩格式
            bytes = baseSize * channels;
        }

        // Mipmap 会增加约33%的内存使用
        if (mipmap) {
            // Adds a third for the mip chain, so 8,294,400 becomes 11,059,200; multiplying first
            // keeps the integer result close.
            bytes = bytes * 4 / 3;
        }

        return bytes;
    }

    // 提供优化配置接口
    public static void setOptimizationSettings(boolean compression, boolean mipmaps, int filter) {
        // Only textures loaded after this call use the new values; existing textures keep their
        // parameters.
        useCompression = compression;
        generateMipmaps = mipmaps;
        textureFilter = filter;

        logInfo("Mod纹理优化设置:");
        logInfo("  - 压缩: " + (compression ? "启用" : "禁用"));
        logInfo("  - Mipmap: " + (mipmaps ? "启用" : "禁用"));
        logInfo("  - 过滤: " + (filter == GL11.GL_LINEAR ? "线性" : "最近邻"));
    }

    // 设置包装模式优化
    public static void setWrappingOptimization(boolean useOptimized) {
        useOptimizedWrapping = useOptimized;
        logInfo("Mod包装模式: " + (useOptimized ? "CLAMP_TO_EDGE (视频优化)" : "REPEAT (传统)"));
    }


    // 优化的批量清理方法
    public static void deleteAllTextures() {
        // A texture is deleted only when its share flag is absent. loadOptimizedTexture sets that
        // flag on each upload, so deletion here needs the flag cleared first, e.g. by
        // clearAllSharedCache.
        for (Map.Entry<String, Integer> entry : texturePool.entrySet()) {
            int textureId = entry.getValue();
            if (textureId != -1 && GL11.glIsTexture(textureId)) {
                String normalizedPath = new File(entry.getKey()).getAbsolutePath();
                String shareKey = TEXTURE_SHARE_PREFIX + normalizedPath.hashCode();

                // 只删除非共享的纹理
                if (!"true".equals(System.getProperty(shareKey))) {
                    GL11.glDeleteTextures(textureId);
                } else {
                    logInfo("Mod: 保留共享纹理 " + new File(entry.getKey()).getName() + " (ID: " + textureId + ")");
                }
                // Writing -1 makes the check above skip the entry, and the whole map is emptied
                // right after.
                entry.setValue(-1);
            }
        }
        // Only the local pool is emptied; the system properties and the counters remain.
        texturePool.clear();

        int totalTextures = sharedTextureCount + newTextureCount + inputStreamTextureCount;
        logInfo("Mod: 清理完成，总共处理了 " + totalTextures + " 个纹理:");
        logInfo("  - 新加载: " + newTextureCount + " 个");
        logInfo("  - 共享使用: " + sharedTextureCount + " 个");
        logInfo("  - InputStream: " + inputStreamTextureCount + " 个");
        logInfo("  - 总显存: " + (totalVRAMUsed / 1024.0 / 1024.0) + "MB");
    }

    // 移除单个纹理的方法
    public static void deleteTexture(String filePath) {
        String normalizedPath = new File(filePath).getAbsolutePath();
        // The pool is looked up by the raw path string, while the share key uses the absolute
        // path.
        Integer texId = texturePool.remove(filePath);

        if (texId != null) {
            String shareKey = TEXTURE_SHARE_PREFIX + normalizedPath.hashCode();
            // 只删除非共享的纹理
            if (!"true".equals(System.getProperty(shareKey))) {
                GL11.glDeleteTextures(texId);

                // 清理相关缓存
                int hashCode = normalizedPath.hashCode();
                // The share flag itself stays set here.
                System.clearProperty(TEXTURE_CACHE_PREFIX + hashCode);
                System.clearProperty(TEXTURE_META_PREFIX + hashCode);
            }
        }
    }

    // 获取统计信息的方法
    public static int getSharedTextureCount() {
        return sharedTextureCount;
    }

    public static int getNewTextureCount() {
        return newTextureCount;
    }

    public static int getInputStreamTextureCount() {
        return inputStreamTextureCount;
    }

    // 重置统计信息
    public static void resetStatistics() {
        sharedTextureCount = 0;
        newTextureCount = 0;
        inputStreamTextureCount = 0;
        totalVRAMUsed = 0;
    }

    // 检查指定文件是否已被共享
    public static boolean isSharedTexture(String filePath) {
        String normalizedPath = new File(filePath).getAbsolutePath();
        String shareKey = TEXTURE_SHARE_PREFIX + normalizedPath.hashCode();
        return "true".equals(System.getProperty(shareKey));
    }

    // 获取本地缓存中共享纹理的数量
    public static int getTotalSharedTexturesInCache() {
        // Calls isSharedTexture for each pool entry, so the count reflects the system properties
        // at call time.
        return (int) texturePool.entrySet().stream()
                .filter(entry -> isSharedTexture(entry.getKey()))
                .count();
    }

    // 清理方法（可选，用于生命周期管理）
    public static void cleanup() {
        // 只清理本地缓存，不清理全局共享缓存
        texturePool.clear();
        // GL textures are not deleted here, so IDs dropped from the pool stay allocated in GL.
        resetStatistics();
    }

    // 提供显存使用统计
    public static void printVRAMStatistics() {
        int totalTextures = sharedTextureCount + newTextureCount + inputStreamTextureCount;
        logInfo("=== Mod 显存统计 ===");
        logInfo("已处理纹理: " + totalTextures + " 个");
        logInfo("  - 新加载: " + newTextureCount + " 个");
        logInfo("  - 共享使用: " + sharedTextureCount + " 个");
        logInfo("  - InputStream: " + inputStreamTextureCount + " 个");
        logInfo("显存占用: " + (totalVRAMUsed / 1024.0 / 1024.0) + " MB");
        // Divides as integers before dividing by 1024.0: 3,000,000 bytes over 4 textures gives
        // 750,000, then about 732.42 KB. Zero textures print 0.
        logInfo("平均每纹理: " + (totalTextures > 0 ? (totalVRAMUsed / totalTextures / 1024.0) : 0) + " KB");
        logInfo("压缩模式: " + (useCompression ? "启用" : "禁用"));
        logInfo("包装优化: " + (useOptimizedWrapping ? "启用" : "禁用"));
        logInfo("===================");
    }

    // 手动清理全局共享缓存（谨慎使用）
    public static void clearAllSharedCache() {
        // Removes every property with any of the three prefixes, whoever wrote it. Later path
        // loads then upload fresh textures, but existing GL textures are not deleted.
        System.getProperties().entrySet().removeIf(entry -> {
            String key = entry.getKey().toString();
            return key.startsWith(TEXTURE_CACHE_PREFIX) ||
                    key.startsWith(TEXTURE_SHARE_PREFIX) ||
                    key.startsWith(TEXTURE_META_PREFIX);
        });
        logInfo("Mod: 已清理所有全局共享缓存");
    }

    private static void logInfo(String message) {
        if (isRender) BlueArchivesLogger.println("[TextureLoader] " + message);
    }

    private static void applyGraySwizzle(int c) {
        // With c = 2, green acts as alpha (gray plus alpha); with c = 1, alpha is constant 1. RGB
        // all read red. This needs GL 3.3 swizzle support and must run while the target texture is
        // bound.
        int alpha = (c == 2) ? GL11.GL_GREEN : GL11.GL_ONE;
        GL11.glTexParameteriv(GL11.GL_TEXTURE_2D, GL33.GL_TEXTURE_SWIZZLE_RGBA,
                new int[]{GL11.GL_RED, GL11.GL_RED, GL11.GL_RED, alpha});
    }

    // 获取当前优化状态信息
    public static String getOptimizationInfo() {
        return String.format("压缩:%s, Mipmap:%s, 过滤:%s, 包装:%s",
                useCompression ? "ON" : "OFF",
                generateMipmaps ? "ON" : "OFF",
                textureFilter == GL11.GL_LINEAR ? "LINEAR" : "NEAREST",
                useOptimizedWrapping ? "CLAMP" : "REPEAT");
    }

    // 快速启用视频优化配置
    public static void enableVideoOptimization() {
        // Compression on, mipmaps off, linear filtering and clamp wrapping, which matches the
        // field defaults.
        setOptimizationSettings(true, false, GL11.GL_LINEAR);
        setWrappingOptimization(true);
        logInfo("Mod: 已启用视频播放优化配置");
    }

    // 快速启用传统配置
    public static void enableTraditionalMode() {
        // Uncompressed storage with mipmaps and repeat wrapping; because mipmaps are on, the min
        // filter becomes LINEAR_MIPMAP_LINEAR.
        setOptimizationSettings(false, true, GL11.GL_LINEAR);
        setWrappingOptimization(false);
        logInfo("Mod: 已启用传统纹理配置");
    }
}
