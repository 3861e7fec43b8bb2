/*
 * Persists one effect id per player in a pretty-printed JSON file in the world folder. init must
 * run first to set the file path. Each save or remove reads the whole file into an EffectStorage,
 * changes the player's entry keyed by UUID string, and rewrites the whole file. loadPlayerEffect
 * reads the file again on every call and looks the stored id up in the effect registry. Errors in
 * save, load and remove are caught and logged.
 */
package net.dalravan.bluearchivescraft.world.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

/**
 * 效果文件管理器，使用JSON文件持久化存储玩家效果
 */
public class EffectFileManager {
    private static final String EFFECT_FILE_NAME = "player_effects.json";
    /**
     * Set only by init and null until then; before init, the other methods fail inside their
     * callers' try blocks and only log the error.
     */
    private static File effectFile;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    
    /**
     * 玩家效果数据
     */
    public static class PlayerEffectData {
        public String playerName;
        public String playerUUID;
        public String effectId; // 存储效果的ResourceLocation
        /**
         * Milliseconds since the epoch at the moment the entry was constructed.
         */
        public long saveTime;
        
        public PlayerEffectData(String playerName, String playerUUID, String effectId) {
            this.playerName = playerName;
            this.playerUUID = playerUUID;
            this.effectId = effectId;
            this.saveTime = System.currentTimeMillis();
        }
    }
    
    /**
     * 存储的所有玩家效果数据
     */
    public static class EffectStorage {
        public Map<String, PlayerEffectData> playerEffects = new HashMap<>();
    }
    
    /**
     * 初始化效果文件管理器
     */
    public static void init(MinecraftServer server) {
        effectFile = server.m_129843_(LevelResource.f_78182_)
                .resolve(EFFECT_FILE_NAME)
                .toFile();
    }
    
    /**
     * 保存玩家的效果
     */
    public static void savePlayerEffect(Player player) {
        try {

            EffectStorage storage = loadEffectStorage();
            MobEffect foundEffect = null;
            // Only the first effect in BlueArchivesUtil.EFFECTS order for which m_21023_ is true
            // is stored. If none matches, nothing is written and any older entry for the player
            // stays in the file.
            for (MobEffect effect : BlueArchivesUtil.EFFECTS) {
                if (player.m_21023_(effect)) {
                    foundEffect = effect;
                    break;
                }
            }
            if (foundEffect != null) {
                ResourceLocation resourceLocation = ForgeRegistries.MOB_EFFECTS.getKey(foundEffect);
                // An effect without a registry key is not saved, because its id could not be
                // looked up again on load.
                if (resourceLocation != null) {

                    PlayerEffectData data = new PlayerEffectData(
                            player.m_7755_().getString(),
                            player.m_20148_().toString(),
                            resourceLocation.toString()
                    );
                    storage.playerEffects.put(player.m_20148_().toString(), data);
                    String json = GSON.toJson(storage);
                    Files.writeString(effectFile.toPath(), json);
                }
            }

        } catch (Exception e) {
            BlueArchivesLogger.getLogger().error("Failed to save effect to file", e);
        }
    }
    
    /**
     * 加载玩家的效果
     */
    public static MobEffect loadPlayerEffect(Player player) {
        try {

            EffectStorage storage = loadEffectStorage();
            PlayerEffectData data = storage.playerEffects.get(player.m_20148_().toString());
            if (data == null) {
                // Null comes back both when the player has no entry and on any exception, so
                // callers cannot tell a missing entry from a read error.
                return null;
            }
            return ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(data.effectId));
        } catch (Exception e) {
            BlueArchivesLogger.getLogger().error("Failed to load effect from file", e);
            return null;
        }
    }
    
    /**
     * 移除玩家的效果
     */
    public static void removePlayerEffect(Player player) {
        try {
            EffectStorage storage = loadEffectStorage();
            storage.playerEffects.remove(player.m_20148_().toString());
            String json = GSON.toJson(storage);
            // The file is rewritten even when the player had no entry, which also creates the file
            // if it was absent.
            Files.writeString(effectFile.toPath(), json);
        } catch (Exception e) {
            BlueArchivesLogger.getLogger().error("Failed to remove effect from file", e);
        }
    }
    
    /**
     * 加载效果存储，文件不存在或读取失败时返回新的存储
     */
    private static EffectStorage loadEffectStorage() {
        if (!effectFile.exists()) {
            return new EffectStorage();
        }
        
        try {
            String json = Files.readString(effectFile.toPath(), StandardCharsets.UTF_8);
            return GSON.fromJson(json, EffectStorage.class);
        } catch (Exception e) {
            // A file that cannot be read or parsed gives an empty storage, so the next save or
            // remove overwrites it with only that call's change.
            BlueArchivesLogger.getLogger().error("Failed to load effect storage, creating new", e);
            return new EffectStorage();
        }
    }
}
