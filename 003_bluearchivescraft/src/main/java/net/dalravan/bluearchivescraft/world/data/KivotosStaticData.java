/*
 * Prepares a folder under the world directory once per world. It copies the region and entities
 * folders bundled in the mod jar, then writes a marker file so that later calls return at once.
 */
package net.dalravan.bluearchivescraft.world.data;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.LevelResource;
import net.dalravan.bluearchivescraft.util.JavaUtil;

public class KivotosStaticData {
    private static final String MARKER_FILE = "region_initialized.marker";

    private static Path getDataFolder(ServerLevel level) {
        // 获取世界根目录 + 自定义文件夹路径
        return level.m_7654_().m_129843_(LevelResource.f_78182_)
                .resolve("dimensions/blue_archivescraft/kivotos");
    }
    private static Path getMarkerFile(ServerLevel level) {
        return getDataFolder(level).resolve(MARKER_FILE);
    }

    /**
     * 检查标记文件，若不存在则解压 region 和 entities 文件夹
     */
    public static void checkAndInitializeRegion(ServerLevel level) {
        Path marker = getMarkerFile(level);
        if (Files.exists(marker)) return; // 已初始化，跳过

        // The marker is written only after both extractions succeed. An IOException skips it and
        // prints the message, so the next call tries the copy again.
        try {
            Path targetDir = getDataFolder(level);

            // 从模组资源中提取 region/ 和 entities/ 下所有内容到目标目录
            JavaUtil.extractFolderFromJar("/kivotos_level/region", targetDir.resolve("region").toString(), false);
            JavaUtil.extractFolderFromJar("/kivotos_level/entities", targetDir.resolve("entities").toString(), false);
            // 创建标记文件
            Files.createDirectories(targetDir);
            Files.writeString(marker, "Region initialized.");
        } catch (IOException e) {
            System.err.println("Failed to extract region files: " + e.getMessage());
        }
    }

}
