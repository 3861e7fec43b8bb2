/*
 * Keeps one client-side copy of the latest PlayerTerrainData in a static field. updateTerrainData
 * replaces it, clearCache resets it to null, and hasCachedData reports whether a copy is present.
 * getCachedData returns null until an update arrives or after a clear.
 */
package net.dalravan.bluearchivescraft.world.cache;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.world.terrain.TerrainAdaptationSystem;

/**
 * 客户端地形数据缓存
 */
@OnlyIn(Dist.CLIENT)
public class ClientTerrainDataCache {
    private static TerrainAdaptationSystem.PlayerTerrainData cachedData = null;
    
    /**
     * 更新地形数据缓存
     */
    public static void updateTerrainData(TerrainAdaptationSystem.PlayerTerrainData data) {
        cachedData = data;
    }
    
    /**
     * 获取缓存的地形数据
     */
    public static TerrainAdaptationSystem.PlayerTerrainData getCachedData() {
        return cachedData;
    }
    
    /**
     * 清除缓存
     */
    public static void clearCache() {
        cachedData = null;
    }
    
    /**
     * 检查是否有缓存数据
     */
    public static boolean hasCachedData() {
        return cachedData != null;
    }
}
