package net.dalravan.bluearchivescraft.world.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;

public class PlayerDataManager {

    /**
     * Shared by every player in this JVM. Only the presence of a UUID matters, and the value set
     * here is always 1.0.
     */
    private static final Map<UUID, Double> map = new HashMap<>();

    /**
     * Only HashMap (with its Map.Entry table), UUID, Double and Number may be deserialised. Any
     * other class makes readObject throw, and that exception is caught below as an IOException.
     */
    private static final ObjectInputFilter PLAYER_MAP_FILTER = ObjectInputFilter.Config.createFilter(
            "java.util.HashMap;java.util.Map$Entry;java.util.UUID;java.lang.Double;java.lang.Number;!*");

    /**
     * 检查玩家是否已经接收过物品
     *
     * @param player 玩家
     * @return 如果玩家已接收过物品，返回 true；否则返回 false
     */
    public static boolean hasReceivedItem(ServerPlayer player) {
        return map.containsKey(player.m_20148_());
    }

    /**
     * 标记玩家已接收物品，并保存数据
     *
     * @param player 玩家
     * @return 如果玩家已接收过物品，返回 false；否则返回 true
     */
    public static boolean giveItemIfNotReceived(ServerPlayer player) {
        if (!hasReceivedItem(player)) {
            // The player is marked before saving, so even if the write fails they count as
            // received in memory.
            map.put(player.m_20148_(), 1d);

            // 保存数据到文件
            savePlayerAttributes(player);

            return true;
        }
        return false;
    }

    /**
     * 保存玩家的属性数据
     *
     * @param player 玩家
     */
    public static void savePlayerAttributes(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        if (server != null) {
            // Writes the whole map for every player, not just this one.
            savePlayerMapToFile(map, server);
        }
    }

    /**
     * 加载玩家的属性数据
     *
     * @param player 玩家
     */
    public static void loadPlayerMap(ServerPlayer player) {

        MinecraftServer server = player.m_20194_();
        if (server != null) {
            // Merges into memory. Entries already present are kept, and entries from the file
            // overwrite matching UUIDs.
            loadPlayerMapFromFile(map, server);
        }
    }

    /**
     * 保存玩家属性数据到文件
     *
     * @param map    玩家属性数据
     * @param server 服务器实例
     */
    private static void savePlayerMapToFile(Map<UUID, Double> map, MinecraftServer server) {
        Path saveDirectory = server.m_129843_(LevelResource.f_78182_);
        File file = saveDirectory.resolve("blue_player_item.dat").toFile();

        // The file is fully replaced with the Java-serialised map on each save.
        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file))) {
            oos.writeObject(map);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从文件中加载玩家属性数据
     *
     * @param map    玩家属性数据
     * @param server 服务器实例
     */
    private static void loadPlayerMapFromFile(Map<UUID, Double> map, MinecraftServer server) {
        Path saveDirectory = server.m_129843_(LevelResource.f_78182_);
        File file = saveDirectory.resolve("blue_player_item.dat").toFile();

        if (file.exists()) {
            try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file))) {
                ois.setObjectInputFilter(PLAYER_MAP_FILTER);
                // Unchecked cast. The element types are constrained only by PLAYER_MAP_FILTER.
                map.putAll((Map<UUID, Double>) ois.readObject());
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static void removeMap(UUID uuid) {
        // Changes memory only. The file keeps the entry until the next save.
        map.remove(uuid);
    }
}
