/*
 * Clears ClientTerrainDataCache on four player lifecycle events: server-side logout and respawn,
 * and the client connection's logging-out and clone events.
 */
package net.dalravan.bluearchivescraft.event.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.world.cache.ClientTerrainDataCache;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class PlayerEventHandler {
    /**
     * PlayerLoggedOutEvent and PlayerRespawnEvent are fired by the logical server. Because this
     * class is registered only on the client dist, these two handlers run only when that server
     * runs in the client's process.
     */
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // 登出时清空缓存
        ClientTerrainDataCache.clearCache();
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // 重生时清空缓存
        ClientTerrainDataCache.clearCache();
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onClientLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // 客户端断开连接时清空缓存
        ClientTerrainDataCache.clearCache();
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onClientRespawn(ClientPlayerNetworkEvent.Clone event) {
        // 客户端重生时清空缓存
        ClientTerrainDataCache.clearCache();
    }

}
