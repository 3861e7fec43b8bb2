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
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;

/// 用来保存玩家是否被传送过进游戏的
public class PlayerTeleportData {


    /**
     * The key is the save's name, and it picks the entry in worldPlayerData. Every dimension of one
     * save shares it, as they share its file.
     */
    private static String getWorldDimensionKey(ServerLevel level) {
        return level.m_7654_().m_129910_().m_5462_();
    }

    /**
     * The file name does not depend on the dimension, so every dimension of one save reads and
     * writes this same file. PlayerTeleportFileOnlyStaticData uses the same file name.
     */
    private static Path getDataFile(ServerLevel level) {
        return level.m_7654_().m_129843_(LevelResource.f_78182_)
                .resolve("blue_archivescraft_player_data.json");
    }


    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Static, so it outlives a single level. Each key holds the UUIDs already marked in that save.
     */
    private static final Map<String, Set<UUID>> worldPlayerData = new HashMap<>();


    /// 加载
    public static void load(ServerLevel level) {
        Path file = getDataFile(level);
        try {
            // With no file, an entry already in memory for this key is kept as is. The loaded set
            // replaces any earlier set, and duplicate UUIDs in the file collapse to one.
            if (Files.exists(file)) {
                JsonArray array;
                try (BufferedReader reader = Files.newBufferedReader(file)) {
                    array = JsonParser.parseReader(reader).getAsJsonArray();
                }
                Set<UUID> uuids = new HashSet<>();
                for (JsonElement element : array) {
                    uuids.add(UUID.fromString(element.getAsString()));
                }
                worldPlayerData.put(getWorldDimensionKey(level), uuids);
            }
        } catch (IOException e) {
            BlueArchivesLogger.getLogger().warn("加载数据失败！", e);
        }
    }

    /// 保存
    private static void save(ServerLevel level) {
        Path file = getDataFile(level);
        try {
            JsonArray array = new JsonArray();
            // A key with no entry writes an empty array. The save's whole set is written.
            worldPlayerData.getOrDefault(getWorldDimensionKey(level), Collections.emptySet())
                    .forEach(uuid -> array.add(uuid.toString()));

            // TRUNCATE_EXISTING makes sure a shorter list leaves no trailing bytes from the old
            // content.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(array), StandardOpenOption.CREATE,
                    StandardOpenOption.TRUNCATE_EXISTING);
        } catch (IOException e) {
            BlueArchivesLogger.getLogger().warn("保存数据失败！", e);
        }
    }


    ///  移除玩家记录并保存到文件
    public static void removeAndFile(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        String worldKey = getWorldDimensionKey(level);
        Set<UUID> players = worldPlayerData.get(worldKey);
        // The file is written only when a UUID was actually removed.
        if (players != null && players.remove(player.m_20148_())) {
            save(level);
            BlueArchivesLogger.getLogger().debug("已移除玩家 {} 的传送记录 (世界: {})",
                    player.m_7755_().getString(),
                    level.m_46472_().m_135782_());
        }
    }
    /// 移除玩家记录但是不保存到文件
    public static void remove(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        String worldKey = getWorldDimensionKey(level);
        Set<UUID> players = worldPlayerData.get(worldKey);
        // The removal reaches disk only at the next save for this key, such as a first mark in
        // checkAndMarkPlayer.
        if (players != null && players.remove(player.m_20148_())) {
            BlueArchivesLogger.getLogger().debug("仅从内存中移除玩家 {} 的传送记录 (世界: {})",
                    player.m_7755_().getString(),
                    level.m_46472_().m_135782_());
        }
    }

    /// 检查并标记传送过的玩家，首次标记时返回 true
    public static boolean checkAndMarkPlayer(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        String worldKey = getWorldDimensionKey(level);
        Set<UUID> players = worldPlayerData.computeIfAbsent(worldKey, k -> new HashSet<>());

        // Only the first call for a UUID adds it, saves and returns true. Later calls return false
        // with no write.
        if (!players.contains(player.m_20148_())) {
            players.add(player.m_20148_());
            save(level);
            return true;
        }
        return false;
    }
    /// 是否为传送过的玩家
    public static boolean check(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        String worldKey = getWorldDimensionKey(level);
        // computeIfAbsent leaves an empty set behind for an unseen key but never writes the file.
        Set<UUID> players = worldPlayerData.computeIfAbsent(worldKey, k -> new HashSet<>());
        return players.contains(player.m_20148_());
    }

}
