/*
 * Keeps one PlayerDimensionPositionManager per player UUID in memory. The manager is created on
 * the first getOrCreate call and returned unchanged after that, and computeIfAbsent resolves
 * concurrent first calls to a single instance.
 */
package net.dalravan.bluearchivescraft.world.data;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.dalravan.bluearchivescraft.world.manager.PlayerDimensionPositionManager;

public class PlayerDimensionData {
    private static final ConcurrentHashMap<UUID, PlayerDimensionPositionManager> playerData = new ConcurrentHashMap<>();

    public static PlayerDimensionPositionManager getOrCreate(UUID playerId) {
        return playerData.computeIfAbsent(playerId, id -> new PlayerDimensionPositionManager());
    }
}
