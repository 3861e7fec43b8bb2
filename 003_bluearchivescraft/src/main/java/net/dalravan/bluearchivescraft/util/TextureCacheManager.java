/*
 * Turns an image URL into a registered texture location on the client. It checks an in-memory map
 * first, then a PNG on disk named after the URL's hash, and only then downloads. A downloaded body
 * is validated with ImageIO and written to disk; the folder is trimmed when it exceeds the size
 * limit, and the bytes are registered as a DynamicTexture under the blue_archives namespace. Every
 * success is stored in MEMORY_CACHE, while failures are logged and return null without caching.
 */
package net.dalravan.bluearchivescraft.util;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.apache.commons.io.FileUtils;

@OnlyIn(Dist.CLIENT)
public class TextureCacheManager {
    private static final Map<String, ResourceLocation> MEMORY_CACHE = new HashMap<>();
    private static final Path CACHE_DIR = Paths.get("blue_archive_craft/cache/");
    /**
     * 100 × 1024 × 1024 is 104,857,600 bytes, computed in int arithmetic and still below
     * Integer.MAX_VALUE.
     */
    private static final long MAX_CACHE_SIZE_BYTES = 100 * 1024 * 1024; // 100MB

    public static ResourceLocation loadTexture(String url) {
        if (MEMORY_CACHE.containsKey(url)) {
            return MEMORY_CACHE.get(url);
        }

        // 计算文件哈希
        String fileHash = Integer.toHexString(url.hashCode());
        // Integer.toHexString treats a negative hash as unsigned, so a hash of -1 gives
        // ffffffff.png. The download path reuses this same name.
        Path cachedFile = CACHE_DIR.resolve(fileHash + ".png");

        // 检查本地缓存
        if (Files.exists(cachedFile)) {
            try {
                ResourceLocation texture = loadFromDisk(cachedFile, fileHash);
                MEMORY_CACHE.put(url, texture);
                return texture;
            } catch (IOException e) {
                // A file that cannot be read or decoded falls through to the download below, which
                // rewrites it.
                BlueArchivesLogger.getLogger().error("Failed to load cached texture", e);
            }
        }

        // 下载并缓存
        try {
            ResourceLocation texture = downloadAndCacheTexture(url, cachedFile, fileHash);
            MEMORY_CACHE.put(url, texture);
            return texture;
        } catch (IOException e) {
            BlueArchivesLogger.getLogger().error("Failed to download texture: " + url, e);
            // Nothing is cached on failure, so the next call tries the download again.
            return null;
        }
    }

    private static ResourceLocation loadFromDisk(Path file, String fileHash) throws IOException {
        try (InputStream is = Files.newInputStream(file)) {
            NativeImage image = NativeImage.m_85058_(is);
            // Disk hits register as cached_<hash>, while fresh downloads use dynamic_<hash>. One
            // URL can therefore map to different locations across runs.
            return registerTexture(image, "cached_" + fileHash);
        }
    }

    private static ResourceLocation downloadAndCacheTexture(String url, Path cacheFile, String fileHash) throws IOException {
        // 创建缓存目录
        if (!Files.exists(CACHE_DIR)) {
            Files.createDirectories(CACHE_DIR);
        }

        // 下载图片
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("User-Agent", "Mozilla/5.0");
        // The whole body is buffered in memory so the same bytes can be validated, written and
        // decoded. An HTTP error status surfaces as an IOException from getInputStream.
        try (InputStream in = connection.getInputStream();
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {

            // 读取下载数据
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
            byte[] data = out.toByteArray();

            // 验证图片有效性
            if (ImageIO.read(new ByteArrayInputStream(data)) == null) {
                throw new IOException("Not a valid image file");
            }

            // Files.write with no options creates or truncates the file. It runs before
            // cleanUpCache, so the new file's size counts toward the limit.
            Files.write(cacheFile, data);

            // 清理旧缓存
            cleanUpCache();

            // 注册纹理
            NativeImage image = NativeImage.m_85058_(new ByteArrayInputStream(data));
            return registerTexture(image, "dynamic_" + fileHash);
        }
    }

    private static ResourceLocation registerTexture(NativeImage image, String id) {
        DynamicTexture texture = new DynamicTexture(image);
        ResourceLocation location = new ResourceLocation("blue_archives", "texture_cache/" + id);
        Minecraft.m_91087_().m_91097_().m_118495_(location, texture);
        return location;
    }

    /**
     * Does nothing at or below the limit. Above it, it deletes up to ten files with the oldest
     * lastModified times, so a cache still over the limit after one pass shrinks further on later
     * downloads. A failed delete is logged and the remaining deletes continue.
     */
    private static void cleanUpCache() throws IOException {
        long totalSize = FileUtils.sizeOfDirectory(CACHE_DIR.toFile());
        if (totalSize <= MAX_CACHE_SIZE_BYTES) return;

        try (Stream<Path> files = Files.list(CACHE_DIR)) {
        files
                .sorted((f1, f2) -> Long.compare(f1.toFile().lastModified(), f2.toFile().lastModified()))
                .limit(10) // 每次清理10个旧文件
                .forEach(f -> {
                    try {
                        Files.delete(f);
                    } catch (IOException e) {
                        BlueArchivesLogger.getLogger().error("Failed to delete cache file", e);
                    }
                });
        }
    }
}
