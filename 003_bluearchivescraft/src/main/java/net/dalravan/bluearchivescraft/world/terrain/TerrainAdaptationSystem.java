/*
 * Gives each player a random adaptation level for three terrain kinds and stores it in the
 * player's persistent data. It then turns the level for the player's current terrain into a damage
 * multiplier and a damage reduction. generateAdaptation rolls and saves, loadPlayerTerrainData
 * reads the data back and re-rolls on bad or inconsistent data, and the server can push fresh data
 * to the client in a sync packet. On the client, getClientTerrainData prefers the cached data and
 * only falls back to the local player's persistent data.
 */
package net.dalravan.bluearchivescraft.world.terrain;

import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.network.sendClient.TerrainAdaptationSyncPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.world.cache.ClientTerrainDataCache;

import org.jetbrains.annotations.NotNull;

public class TerrainAdaptationSystem {

    // 地形类型枚举
    public enum TerrainType {
        INDOOR("室内", "indoor_terrain"),
        OUTDOOR("野外", "outdoor_terrain"),
        URBAN("郊区", "urban_terrain");

        private final String displayName;
        private final String textureKey;

        TerrainType(String displayName, String textureKey) {
            this.displayName = displayName;
            this.textureKey = textureKey;
        }

        public String getDisplayName() { return displayName; }
        public String getTextureKey() { return textureKey; }
    }

    // 适应等级枚举
    public enum AdaptationLevel {
        /**
         * Generation picks uniformly from values(), so each of the six levels has a 1-in-6 chance,
         * and adding or removing a constant changes those odds. Saves store the constant's name,
         * so renaming a constant makes old saves fail valueOf and get re-rolled.
         */
        SUPER_POSITIVE("绿脸墨镜", 1.3F, 0.25F, ChatFormatting.DARK_GREEN, "super_positive_face"),
        POSITIVE("大绿脸", 1.2F, 0.2F, ChatFormatting.GREEN, "positive_face"),
        SLIGHT_POSITIVE("绿脸", 1.1F, 0.1F, ChatFormatting.GREEN, "slight_positive_face"),
        NEUTRAL("黄脸", 1.0F, 0.0F, ChatFormatting.YELLOW, "neutral_face"),
        SLIGHT_NEGATIVE("红脸", 0.9F, -0.05F, ChatFormatting.RED, "slight_negative_face"),
        NEGATIVE("大红脸", 0.8F, -0.1F, ChatFormatting.DARK_RED, "negative_face");

        private final String displayName;
        private final float damageMultiplier; // 对应火力效果
        private final float damageReduction; // 对应装甲效果
        private final ChatFormatting color;
        private final String textureKey;

        AdaptationLevel(String displayName, float damageMultiplier, float damageReduction,
                        ChatFormatting color, String textureKey) {
            this.displayName = displayName;
            this.damageMultiplier = damageMultiplier;
            this.damageReduction = damageReduction;
            this.color = color;
            this.textureKey = textureKey;
        }

        public String getDisplayName() { return displayName; }
        public float getDamageMultiplier() { return damageMultiplier; }
        public float getDamageReduction() { return damageReduction; }
        public ChatFormatting getColor() { return color; }
        public String getTextureKey() { return textureKey; }
    }

    // 玩家地形适应数据类
    public static class PlayerTerrainData {
        private AdaptationLevel indoorLevel;
        private AdaptationLevel outdoorLevel;
        private AdaptationLevel urbanLevel;

        public PlayerTerrainData(AdaptationLevel indoor, AdaptationLevel outdoor, AdaptationLevel urban) {
            this.indoorLevel = indoor;
            this.outdoorLevel = outdoor;
            this.urbanLevel = urban;
        }

        public AdaptationLevel getIndoorLevel() { return indoorLevel; }
        public AdaptationLevel getOutdoorLevel() { return outdoorLevel; }
        public AdaptationLevel getUrbanLevel() { return urbanLevel; }

        public void setIndoorLevel(AdaptationLevel level) { this.indoorLevel = level; }
        public void setOutdoorLevel(AdaptationLevel level) { this.outdoorLevel = level; }
        public void setUrbanLevel(AdaptationLevel level) { this.urbanLevel = level; }

        // 根据地形类型获取适应等级
        public AdaptationLevel getLevelForTerrain(TerrainType terrain) {
            return switch (terrain) {
                case INDOOR -> indoorLevel;
                case OUTDOOR -> outdoorLevel;
                case URBAN -> urbanLevel;
            };
        }

        /**
         * Always three entries in the fixed order INDOOR, OUTDOOR, URBAN, whatever the stored
         * levels are.
         */
        public TerrainAdaptationRenderData[] getRenderData() {
            return new TerrainAdaptationRenderData[]{
                    new TerrainAdaptationRenderData(TerrainType.INDOOR, indoorLevel),
                    new TerrainAdaptationRenderData(TerrainType.OUTDOOR, outdoorLevel),
                    new TerrainAdaptationRenderData(TerrainType.URBAN, urbanLevel)
            };
        }
    }

    // 渲染数据
    public record TerrainAdaptationRenderData(TerrainType terrainType, AdaptationLevel adaptationLevel) {
        public String getFaceTextureKey() {
            return adaptationLevel.getTextureKey();
        }

        public String getTerrainTextureKey() {
            return terrainType.getTextureKey();
        }
    }

    /**
     * Each terrain is rolled independently with a new Random. Indoor is forced to SUPER_POSITIVE
     * only when maxHealth is strictly above 200, so exactly 200.0 still rolls. The result is saved
     * at once, overwriting any earlier data.
     */
    public static PlayerTerrainData generateAdaptation(Player player) {
        Random random = new Random();
        AdaptationLevel[] levels = AdaptationLevel.values();

        // 特殊逻辑：如果生命值超过200，室内必定是超级正面
        float maxHealth = player.m_21233_();
        AdaptationLevel indoorLevel = maxHealth > 200.0f ?
                AdaptationLevel.SUPER_POSITIVE : levels[random.nextInt(levels.length)];

        AdaptationLevel outdoorLevel = levels[random.nextInt(levels.length)];
        AdaptationLevel urbanLevel = levels[random.nextInt(levels.length)];

        PlayerTerrainData data = new PlayerTerrainData(indoorLevel, outdoorLevel, urbanLevel);

        // 保存到玩家数据
        savePlayerTerrainData(player, data);

        return data;
    }

    /**
     * 服务端：向客户端发送地形数据
     */
    public static void sendTerrainDataToClient(ServerPlayer player, PlayerTerrainData data) {
        // A null data is dropped without sending any packet.
        if (data != null) {
            TerrainAdaptationSyncPacket packet = new TerrainAdaptationSyncPacket(data);
            NetworkHandler.sendToPlayer(packet, player);
        }
    }

    /**
     * 重新生成并同步地形数据给客户端
     */
    public static PlayerTerrainData forceRefreshAndSync(ServerPlayer player) {
        // Saving happens inside generateAdaptation, so the server copy is updated before the
        // packet is built.
        PlayerTerrainData newData = generateAdaptation(player);
        sendTerrainDataToClient(player, newData);
        return newData;
    }

    /**
     * Saves like generateAdaptation but sends nothing to the client, unlike forceRefreshAndSync.
     */
    public static PlayerTerrainData regenerateAdaptation(Player player) {
        // 使用与初始生成相同的随机逻辑
        return generateAdaptation(player);
    }
    public static void savePlayerTerrainData(Player player, PlayerTerrainData data) {
        // The whole terrain_adaptation compound is replaced, so keys not written here are dropped.
        // Levels are stored by enum name.
        CompoundTag playerData = player.getPersistentData();
        CompoundTag terrainData = new CompoundTag();
        terrainData.m_128359_("indoor_level", data.getIndoorLevel().name());
        terrainData.m_128359_("outdoor_level", data.getOutdoorLevel().name());
        terrainData.m_128359_("urban_level", data.getUrbanLevel().name());
        playerData.m_128365_("terrain_adaptation", terrainData);
    }

    public static PlayerTerrainData loadPlayerTerrainData(Player player, boolean generateIfMissing) {
        CompoundTag playerData = player.getPersistentData();

        // 检查是否有保存的数据
        if (!playerData.m_128441_("terrain_adaptation")) {
            // 如果要求生成数据，且确实应该生成
            if (generateIfMissing) {
                // generateAdaptation also saves, so the next load finds this data.
                return generateAdaptation(player);
            } else {
                return null;
            }
        }

        CompoundTag terrainData = playerData.m_128469_("terrain_adaptation");
        try {
            // valueOf throws IllegalArgumentException for a name that matches no constant, and the
            // catch below turns that into a fresh roll.
            AdaptationLevel indoor = AdaptationLevel.valueOf(terrainData.m_128461_("indoor_level"));
            AdaptationLevel outdoor = AdaptationLevel.valueOf(terrainData.m_128461_("outdoor_level"));
            AdaptationLevel urban = AdaptationLevel.valueOf(terrainData.m_128461_("urban_level"));

            // 验证数据是否符合当前玩家状态（如生命值超过200就应该有超级室内）
            if (player.m_21233_() > 200.0f && indoor != AdaptationLevel.SUPER_POSITIVE) {
                // 数据不一致，重新生成
                return generateAdaptation(player);
            }

            // Reached only when all three names parsed and the health check passed. A mismatch
            // above re-rolls all three levels, not only indoor: stored NEUTRAL indoor with health
            // 220 also yields new outdoor and urban levels.
            return new PlayerTerrainData(indoor, outdoor, urban);
        } catch (IllegalArgumentException e) {
            // 如果数据损坏，重新生成
            return generateAdaptation(player);
        }
    }

    /**
     * 获取当前地形的适应等级
     */
    @NotNull
    public static AdaptationLevel getCurrentAdaptationLevel(Player player) {
        TerrainType currentTerrain = TerrainDetector.detectTerrain(player);
        // With generateIfMissing true, every path of loadPlayerTerrainData returns data, so the
        // @NotNull result rests on getLevelForTerrain. This call may also write new data when
        // stored data is missing, unreadable or inconsistent.
        PlayerTerrainData data = loadPlayerTerrainData(player, true);
        return data.getLevelForTerrain(currentTerrain);
    }

    /**
     * 获取当前地形的伤害系数
     */
    public static float getCurrentDamageMultiplier(Player player) {
        // For example, POSITIVE gives 1.2 here and 0.2 from getCurrentDamageReduction. Each call
        // detects the terrain and reads the persistent data again.
        return getCurrentAdaptationLevel(player).getDamageMultiplier();
    }

    /**
     * 获取当前地形的伤害减免
     */
    public static float getCurrentDamageReduction(Player player) {
        // Negative for the two red levels: NEGATIVE yields -0.1.
        return getCurrentAdaptationLevel(player).getDamageReduction();
    }

    /**
     * 获取玩家的完整地形适应数据
     */
    public static PlayerTerrainData getPlayerTerrainData(Player player) {
        // Passing false only stops generation when data is missing. Corrupt or health-inconsistent
        // data still re-rolls and saves, so this can return null or freshly rolled data.
        return loadPlayerTerrainData(player, false); // 缺少数据时不生成新数据
    }

    /**
     * 获取客户端地形数据（从缓存）
     */
    @OnlyIn(Dist.CLIENT)
    public static PlayerTerrainData getClientTerrainData() {
        // 优先使用服务端同步的缓存数据
        if (ClientTerrainDataCache.hasCachedData()) {
            return ClientTerrainDataCache.getCachedData();
        }

        // 备用方案：从玩家数据读取
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Falls back to the local player's persistent data without generating. It returns null
        // when there is no local player or no saved data on it.
        return player != null ? getPlayerTerrainData(player) : null;
    }
}
