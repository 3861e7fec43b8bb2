/*
 * Keeps a record of which players have been marked, stored only as a JSON array of id strings in a
 * file under the save's root, with no cache in memory. Each of the three methods resolves the file
 * from the player's level, reads and parses the whole file, and scans it; checkAndMarkPlayer and
 * remove then rewrite it in full when they change it. The file name matches the one
 * PlayerTeleportData uses, so both classes read and write the same array.
 */
package net.dalravan.bluearchivescraft.world.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;

///
/// 用来保存玩家是否被传送过进游戏，完全使用文件存储
///
public class PlayerTeleportFileOnlyStaticData {

    //==================== 文件管理部分 ====================

    private static String getWorldDimensionKey(ServerLevel level) {
        return level.m_7654_().m_129910_().m_5462_() + ":"
                + level.m_46472_().m_135782_();
    }

    /**
     * The path does not include the dimension, so every dimension of one save shares this one
     * file.
     */
    private static Path getDataFile(ServerLevel level) {
        return level.m_7654_().m_129843_(LevelResource.f_78182_)
                .resolve("blue_archivescraft_player_data.json");
    }

    //==================== 数据操作部分 ====================

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /// 移除玩家记录 (文件操作)
    public static void remove(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        Path file = getDataFile(level);
        try {
            if (Files.exists(file)) {
                // The file is read fresh on each call, so a change written to it by any other code
                // is seen at once.
                JsonArray array = JsonParser.parseString(Files.readString(file)).getAsJsonArray();

                boolean modified = false;
                JsonArray newArray = new JsonArray();
                // Copies every entry but the player's; all matching entries are dropped, so a
                // duplicate id goes too. Example: [A, B, A] with player A becomes [B].
                for (JsonElement element : array) {
                    if (!element.getAsString().equals(player.m_20148_().toString())) {
                        newArray.add(element);
                    } else {
                        modified = true;
                    }
                }

                // The file is rewritten only when an entry was dropped; when nothing matched it
                // stays untouched.
                if (modified) {
                    Files.writeString(file, GSON.toJson(newArray), StandardOpenOption.CREATE,
                            StandardOpenOption.TRUNCATE_EXISTING);
                    BlueArchivesLogger.getLogger().debug("已移除玩家 {} 的传送记录 (世界: {})",
                            player.m_7755_().getString(),
                            level.m_46472_().m_135782_());
                }
            }
        } catch (IOException e) {
            BlueArchivesLogger.getLogger().warn("移除玩家数据失败！", e);
        }
    }

    /// 检查并标记玩家 (文件操作)
    public static boolean checkAndMarkPlayer(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        Path file = getDataFile(level);

        try {
            JsonArray array;
            // A missing file counts as an empty array, so the first player to be marked creates
            // it.
            if (Files.exists(file)) {
                array = JsonParser.parseString(Files.readString(file)).getAsJsonArray();
            } else {
                array = new JsonArray();
            }

            String playerUuid = player.m_20148_().toString();
            // 检查是否存在
            for (JsonElement element : array) {
                if (element.getAsString().equals(playerUuid)) {
                    // Already present: returns false and leaves the file as it is.
                    return false;
                }
            }
            // 不存在则添加
            array.add(playerUuid);
            // The parent folder is made before the write, because on first use the file and its
            // folder may not exist yet.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(array), StandardOpenOption.CREATE,
                    StandardOpenOption.TRUNCATE_EXISTING);
            return true;
        } catch (IOException e) {
            BlueArchivesLogger.getLogger().warn("检查或标记玩家数据失败！", e);
            // A read or write failure is logged and reported as false, the same answer as an
            // already-marked player.
            return false;
        }
    }

    /// 检查是否为传送过的玩家
    public static boolean check(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        Path file = getDataFile(level);

        try {
            if (Files.exists(file)) {
                JsonArray array = JsonParser.parseString(Files.readString(file)).getAsJsonArray();
                String playerUuid = player.m_20148_().toString();

                for (JsonElement element : array) {
                    if (element.getAsString().equals(playerUuid)) {
                        return true;
                    }
                }
            }
            // No file, or no matching entry, means the player is not marked.
            return false;
        } catch (IOException e) {
            BlueArchivesLogger.getLogger().warn("检查玩家数据失败！", e);
            return false;
        }
    }
}
