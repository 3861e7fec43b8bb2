/*
 * Records players by id string in a JSON array file under the save's root, with the file's name
 * chosen per instance. Each instance fixes its level and path at construction; every call then
 * reads and parses the whole file, scans it, and, for checkAndMarkPlayer and remove, rewrites it
 * in full when it changes. Nothing is cached, so two instances built with the same name share one
 * list, and the level is used only for the log line in remove.
 */
package net.dalravan.bluearchivescraft.world.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;

public class PlayerUUIDFileOnlyData {
    private final ServerLevel level;
    private final Path dataFile;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Default name; the file becomes blue_archivescraft_uuid_player_data.json.
     */
    public PlayerUUIDFileOnlyData(ServerLevel level) {
        this.level = level;
        this.dataFile = getDataFile(level, "blue_archivescraft_uuid_player_data");
    }

    /**
     * The name gets ".json" appended, so passing "visited" gives visited.json in the save's root.
     */
    public PlayerUUIDFileOnlyData(ServerLevel level, String name) {
        this.level = level;
        this.dataFile = getDataFile(level, name);
    }

    /**
     * The path depends only on the save and the name, not on the level's dimension.
     */
    private Path getDataFile(ServerLevel level, String name) {
        return level.m_7654_().m_129843_(LevelResource.f_78182_)
                .resolve(name + ".json");
    }

    /// 检查并标记玩家
    public boolean checkAndMarkPlayer(ServerPlayer player) {
        try {
            JsonArray array;
            // A missing file reads as an empty array.
            if (Files.exists(dataFile)) {
                try (BufferedReader reader = Files.newBufferedReader(dataFile)) {
                    array = JsonParser.parseReader(reader).getAsJsonArray();
                }
            } else {
                array = new JsonArray();
            }

            String playerUuid = player.m_20148_().toString();
            // 检查是否存在
            for (JsonElement element : array) {
                if (element.getAsString().equals(playerUuid)) {
                    // The id is already listed: returns false without writing.
                    return false;
                }
            }
            // 不存在则添加
            array.add(playerUuid);
            // Creates the parent folders first, since the first mark may be the one that makes the
            // file.
            Files.createDirectories(dataFile.getParent());
            Files.writeString(dataFile, GSON.toJson(array), StandardOpenOption.CREATE,
                    StandardOpenOption.TRUNCATE_EXISTING);
            return true;
        } catch (IOException e) {
            BlueArchivesLogger.getLogger().warn("检查或标记玩家数据失败！", e);
            // On a read or write failure this also returns false, so callers can't tell it from an
            // already-marked player.
            return false;
        }
    }
    ///
    /// 检查是否为已记录的玩家
    ///
    public boolean check(ServerPlayer player) {
        try {
            // Without a file no player is recorded, so this falls through to false.
            if (Files.exists(dataFile)) {
                JsonArray array;
                try (BufferedReader reader = Files.newBufferedReader(dataFile)) {
                    array = JsonParser.parseReader(reader).getAsJsonArray();
                }
                String playerUuid = player.m_20148_().toString();

                for (JsonElement element : array) {
                    if (element.getAsString().equals(playerUuid)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (IOException e) {
            BlueArchivesLogger.getLogger().warn("检查玩家数据失败！", e);
            return false;
        }
    }

    /// 移除玩家记录
    public void remove(ServerPlayer player) {
        try {
            // Nothing to remove when the file is absent; this also means remove never creates the
            // file.
            if (!Files.exists(dataFile)) {
                return;
            }

            JsonArray array;
            try (BufferedReader reader = Files.newBufferedReader(dataFile)) {
                array = JsonParser.parseReader(reader).getAsJsonArray();
            }
            String playerUuid = player.m_20148_().toString();

            JsonArray newArray = new JsonArray();
            boolean modified = false;
            // Keeps all entries but the player's id; each duplicate of it is dropped. Example: [A,
            // B] with player B leaves [A].
            for (JsonElement element : array) {
                if (!element.getAsString().equals(playerUuid)) {
                    newArray.add(element);
                } else {
                    modified = true;
                }
            }
            // Writes only if something was dropped, so an unknown player leaves the file
            // untouched.
            if (modified) {
                Files.writeString(dataFile, GSON.toJson(newArray), 
                        StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
                BlueArchivesLogger.getLogger().debug("已移除玩家 {} 的记录 (世界: {})",
                        player.m_7755_().getString(),
                        level.m_46472_().m_135782_());
            }
        } catch (IOException e) {
            BlueArchivesLogger.getLogger().warn("移除玩家数据失败！", e);
        }
    }
}
