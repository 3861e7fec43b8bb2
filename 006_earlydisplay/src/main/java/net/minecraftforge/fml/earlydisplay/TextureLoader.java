/*
 * Loads image files into OpenGL 2D textures with STB and caches the IDs by absolute path.
 * loadTexture first reuses an ID from the static texturePool if GL still reports it as a texture.
 * Failing that, it tries an ID recorded in JVM system properties by an earlier load, and only then
 * decodes and uploads the file in loadOptimizedTexture. Each new texture is written to both
 * caches, and its size estimate is added to running totals. The static compression, mipmap and
 * filter settings apply to loads made after setOptimizationSettings, and both delete methods skip
 * any texture whose share property is "true".
 */
package net.minecraftforge.fml.earlydisplay;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.Map;
import java.util.HashMap;

import net.minecraftforge.fml.earlydisplay.logger.SimpleLogger;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GL33;
import org.lwjgl.stb.STBImage;
import org.lwjgl.system.MemoryStack;

/**
 * 高效纹理加载器 - 优化版本
 * 支持纹理压缩和显存优化
 */
public class TextureLoader {
    // 纹理缓存池
    private static final Map<String, Integer> texturePool = new HashMap<>();

    // BlueArchives标准命名空间前缀
    private static final String TEXTURE_CACHE_PREFIX = "bluearchives.texture.";
    /**
     * The share prefix equals the literal StreamingVideoPlayerGL uses to flag its frames, so both
     * address the same properties. Each key ends in the absolute path's hashCode; meta keys also
     * get a .path suffix holding the full path.
     */
    private static final String TEXTURE_SHARE_PREFIX = "bluearchives.shared.";
    private static final String TEXTURE_META_PREFIX = "bluearchives.meta.";

    // 纹理优化设置
    private static boolean useCompression = true; // 默认启用压缩
    private static boolean generateMipmaps = false; // 默认禁用mipmap
    private static int textureFilter = GL11.GL_LINEAR;

    // 显存跟踪
    private static long totalVRAMUsed = 0;
    /**
     * Running totals since the class loaded; nothing resets them, and deleteAllTextures only
     * reports them.
     */
    private static int texturesLoaded = 0;

    // 共享纹理跟踪
    private static int sharedTexturesUsed = 0;

    /**
     * 加载纹理并返回 OpenGL 纹理 ID
     * 优先复用缓存或共享的纹理
     */
    public static int loadTexture(String filePath) {
        // getAbsolutePath resolves relative paths against the working directory but keeps ..
        // segments and links, so two spellings of one file can get separate entries.
        String normalizedPath = new File(filePath).getAbsolutePath();

        // 检查内存缓存
        if (texturePool.containsKey(normalizedPath) && GL11.glIsTexture(texturePool.get(normalizedPath))) {
            // Entries stay until deleteTexture or deleteAllTextures removes them; an ID deleted
            // elsewhere (StreamingVideoPlayerGL.cleanup) falls through and is loaded again.
            return texturePool.get(normalizedPath);
        }

        // 检查跨实例共享
        String shareKey = TEXTURE_SHARE_PREFIX + normalizedPath.hashCode();
        // System properties are JVM-wide, so these keys are seen by every instance and class
        // loader in the process. Keys use the path's String.hashCode; the stored path is compared
        // so paths with equal hashes do not reuse each other's texture.
        String cacheKey = TEXTURE_CACHE_PREFIX + normalizedPath.hashCode();

        // Reuse needs the share flag, a matching .path property and a parsable ID that GL still
        // reports as a texture; any miss falls through to a fresh load.
        if ("true".equals(System.getProperty(shareKey))
                && normalizedPath.equals(System.getProperty(TEXTURE_META_PREFIX + normalizedPath.hashCode() + ".path"))) {
            String cachedIdStr = System.getProperty(cacheKey);
            if (cachedIdStr != null) {
                try {
                    int textureId = Integer.parseInt(cachedIdStr);
                    if (GL11.glIsTexture(textureId)) {
                        // Adopting the ID into texturePool lets the next call take the first check
                        // above.
                        texturePool.put(normalizedPath, textureId);
                        sharedTexturesUsed++;
                        SimpleLogger.info("EarlyDisplay: 使用共享纹理 " + new File(filePath).getName() + " (ID: " + textureId + ")");
                        return textureId;
                    } else {
                        // 纹理已失效，清除缓存
                        System.clearProperty(cacheKey);
                        // The fresh load that follows rewrites all four properties for this path.
                        System.clearProperty(shareKey);
                        System.clearProperty(TEXTURE_META_PREFIX + normalizedPath.hashCode());
                    }
                } catch (NumberFormatException e) {
                    // ID损坏，清除缓存
                    System.clearProperty(cacheKey);
                    System.clearProperty(shareKey);
                }
            }
        }

        // 加载新纹理
        return loadOptimizedTexture(filePath, normalizedPath);
    }

    /**
     * 加载优化的纹理
     */
    private static int loadOptimizedTexture(String filePath, String normalizedPath) {
        try (MemoryStack stack = MemoryStack.stackPush()) {
            IntBuffer width = stack.mallocInt(1);
            IntBuffer height = stack.mallocInt(1);
            IntBuffer channels = stack.mallocInt(1);

            // 使用STBImage加载
            ByteBuffer image = STBImage.stbi_load(filePath, width, height, channels, 0);

            // Desired channels of 0 keeps the file's own channel count, 1 to 4, which drives the
            // format choice below. The exception thrown here is wrapped again by the catch at the
            // end.
            if (image == null) {
                throw new RuntimeException("Failed to load image: " + STBImage.stbi_failure_reason());
            }

            int w = width.get(0);
            int h = height.get(0);
            int c = channels.get(0);

            // 创建纹理
            int textureId = GL11.glGenTextures();
            // This texture stays bound to GL_TEXTURE_2D after the method returns.
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);

            // 设置纹理参数
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, textureFilter);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, textureFilter);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);

            // 确定内部格式
            int internalFormat, format;
            // Generic compressed formats leave the compression scheme to the driver; otherwise
            // sized 8-bit formats are used. The client format always follows c, so c of 3 uploads
            // as GL_RGB into GL_COMPRESSED_RGB or GL_RGB8.
            if (useCompression) {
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
            // Grey is read from red, and a second channel is the alpha.
            if (c < 3) {
                GL11.glTexParameteriv(GL11.GL_TEXTURE_2D, GL33.GL_TEXTURE_SWIZZLE_RGBA,
                        new int[]{GL11.GL_RED, GL11.GL_RED, GL11.GL_RED, (c == 2) ? GL11.GL_GREEN : GL11.GL_ONE});
            }

            // 上传纹理数据
            int unpackAlignment = GL11.glGetInteger(GL11.GL_UNPACK_ALIGNMENT);
            // STB rows are tightly packed, so alignment 1 is needed: a 3-channel row 5 pixels wide
            // is 15 bytes, which GL's default alignment of 4 would read as 16. The old value is
            // restored so later uploads elsewhere are unaffected.
            GL11.glPixelStorei(GL11.GL_UNPACK_ALIGNMENT, 1);
            GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, internalFormat, w, h, 0, format, GL11.GL_UNSIGNED_BYTE, image);
            GL11.glPixelStorei(GL11.GL_UNPACK_ALIGNMENT, unpackAlignment);

            // 生成mipmap（如果需要）
            if (generateMipmaps) {
                GL30.glGenerateMipmap(GL11.GL_TEXTURE_2D);
            }

            // 释放STBImage内存
            STBImage.stbi_image_free(image);

            // 计算显存使用
            long vramUsage = calculateVRAMUsage(w, h, c, useCompression, generateMipmaps);
            // Estimated from size and settings, not queried from GL.
            totalVRAMUsed += vramUsage;
            texturesLoaded++;

            SimpleLogger.info(String.format("EarlyDisplay: 加载新纹理 %s (%dx%d, %dch) 格式:%s 显存:%.2fMB [总计:%.1fMB]",
                    new File(filePath).getName(), w, h, c,
                    useCompression ? "压缩" : "未压缩",
                    vramUsage / 1024.0 / 1024.0,
                    totalVRAMUsed / 1024.0 / 1024.0));

            // 缓存纹理
            texturePool.put(normalizedPath, textureId);
            int hashCode = normalizedPath.hashCode();
            // Records the ID, the share flag, width, height and channels with the load time, and
            // the full path, all keyed by the path's hashCode, for loadTexture's property lookup.
            System.setProperty(TEXTURE_CACHE_PREFIX + hashCode, String.valueOf(textureId));
            System.setProperty(TEXTURE_SHARE_PREFIX + hashCode, "true");
            System.setProperty(TEXTURE_META_PREFIX + hashCode, w + "x" + h + "x" + c + "x" + System.currentTimeMillis());
            System.setProperty(TEXTURE_META_PREFIX + hashCode + ".path", normalizedPath);

            return textureId;

        } catch (Exception e) {
            // Any failure, including a missing or undecodable file, reaches the caller as a
            // RuntimeException; StreamingVideoPlayerGL treats it as a failed frame.
            throw new RuntimeException("Failed to load optimized texture: " + filePath, e);
        }
    }

    /**
     * 计算显存使用量
     */
    private static long calculateVRAMUsage(int width, int height, int channels, boolean compressed, boolean mipmap) {
        // A 1920x1080 three-channel image counts 2,073,600 pixels: 1,555,200 bytes compressed,
        // 6,220,800 uncompressed, and 2,073,600 compressed with mipmaps after the 4/3 factor.
        long baseSize = (long) width * height;
        long bytes;

        if (compressed) {
            // 压缩纹理估算：RGBA按1字节/像素，其他按0.75字节/像素
            bytes = (channels == 4) ? baseSize * 1 : baseSize * 3 / 4;
        } else {
            // 未压缩：8位每通道
            bytes = baseSize * channels;
        }

        // Mipmap额外占用约33%
        if (mipmap) {
            // Each mipmap level has a quarter of the pixels of the one above, so the whole chain
            // adds about a third.
            bytes = bytes * 4 / 3;
        }

        return bytes;
    }

    /**
     * 设置纹理优化选项
     */
    public static void setOptimizationSettings(boolean compression, boolean mipmaps, int filter) {
        // Textures already loaded keep the settings they were made with; only later loads change.
        useCompression = compression;
        generateMipmaps = mipmaps;
        textureFilter = filter;

        SimpleLogger.info("EarlyDisplay纹理优化设置:");
        SimpleLogger.info("  - 压缩: " + (compression ? "启用" : "禁用"));
        SimpleLogger.info("  - Mipmap: " + (mipmaps ? "启用" : "禁用"));
        // Any filter other than GL_LINEAR is labelled nearest-neighbour in this log.
        SimpleLogger.info("  - 过滤: " + (filter == GL11.GL_LINEAR ? "线性" : "最近邻"));
    }

    /**
     * 清理所有纹理
     */
    public static void deleteAllTextures() {
        for (Map.Entry<String, Integer> entry : texturePool.entrySet()) {
            int textureId = entry.getValue();
            // glIsTexture skips IDs deleted elsewhere, such as by StreamingVideoPlayerGL.cleanup.
            // Since loadOptimizedTexture flags each new texture as shared, only entries whose
            // share property has been cleared since are deleted here.
            if (textureId != -1 && GL11.glIsTexture(textureId)) {
                String normalizedPath = entry.getKey();
                int hashCode = normalizedPath.hashCode();
                String shareKey = TEXTURE_SHARE_PREFIX + hashCode;

                // 检查是否为共享纹理
                if ("true".equals(System.getProperty(shareKey))) {
                    // 共享纹理，不删除
                    SimpleLogger.info("EarlyDisplay: 保留共享纹理 " + new File(normalizedPath).getName() +
                            " (ID: " + textureId + ") 供其他实例使用");
                } else {
                    // 私有纹理，可以安全删除
                    GL11.glDeleteTextures(textureId);
                }
            }
        }

        // The pool is emptied even for textures left alive, so later loads can find them only
        // through the system properties.
        texturePool.clear();
        SimpleLogger.info("EarlyDisplay: 清理完成，总共加载了 " + texturesLoaded + " 个纹理，" +
                "使用了 " + sharedTexturesUsed + " 个共享纹理，" +
                "使用显存 " + (totalVRAMUsed / 1024.0 / 1024.0) + "MB");
    }

    /**
     * 删除单个纹理
     */
    public static void deleteTexture(String filePath) {
        String normalizedPath = new File(filePath).getAbsolutePath();
        // Removed from the pool whether or not a GL deletion follows.
        Integer texId = texturePool.remove(normalizedPath);

        // Nothing happens for a path never loaded or already removed. The GL texture is deleted
        // only when the share flag is not "true"; then the cache and meta properties are cleared,
        // while the share and .path properties remain.
        if (texId != null) {
            int hashCode = normalizedPath.hashCode();
            String shareKey = TEXTURE_SHARE_PREFIX + hashCode;

            // 检查是否为共享纹理
            if (!"true".equals(System.getProperty(shareKey))) {
                // 私有纹理，可以安全删除
                GL11.glDeleteTextures(texId);

                // 清理缓存标记
                System.clearProperty(TEXTURE_CACHE_PREFIX + hashCode);
                System.clearProperty(TEXTURE_META_PREFIX + hashCode);
            }
        }
    }
}
