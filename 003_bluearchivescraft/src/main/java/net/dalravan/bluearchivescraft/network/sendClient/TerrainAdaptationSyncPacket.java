/*
 * Syncs three terrain adaptation levels from the server into ClientTerrainDataCache. The packet
 * can be built from a PlayerTerrainData, which stores each level as its enum constant name. encode
 * writes the three strings in indoor, outdoor, urban order, and decode reads them back the same
 * way. handle queues handleClientSide on the main thread, which turns the names back into
 * AdaptationLevel values and replaces the cached data. Unlike the sibling packets, the decoder
 * here is a static factory and handle is an instance method, both bound as method references by
 * registerMessage.
 */
package net.dalravan.bluearchivescraft.network.sendClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;
import net.dalravan.bluearchivescraft.world.cache.ClientTerrainDataCache;
import net.dalravan.bluearchivescraft.world.terrain.TerrainAdaptationSystem;

/**
 * 地形适应等级同步数据包
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class TerrainAdaptationSyncPacket {
    /**
     * These hold AdaptationLevel names as produced by name(), and handleClientSide parses them
     * with valueOf, so both sides need identical constant names.
     */
    private final String indoorLevel;
    private final String outdoorLevel;
    private final String urbanLevel;
    
    public TerrainAdaptationSyncPacket(String indoor, String outdoor, String urban) {
        this.indoorLevel = indoor;
        this.outdoorLevel = outdoor;
        this.urbanLevel = urban;
    }
    
    /**
     * Each level getter must return non-null, since name() is called on it directly.
     */
    public TerrainAdaptationSyncPacket(TerrainAdaptationSystem.PlayerTerrainData data) {
        this.indoorLevel = data.getIndoorLevel().name();
        this.outdoorLevel = data.getOutdoorLevel().name();
        this.urbanLevel = data.getUrbanLevel().name();
    }
    
    /**
     * 编码数据包
     */
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130070_(indoorLevel);
        buffer.m_130070_(outdoorLevel);
        buffer.m_130070_(urbanLevel);
    }
    
    /**
     * 解码数据包
     */
    public static TerrainAdaptationSyncPacket decode(FriendlyByteBuf buffer) {
        // Reads in the exact order encode writes. Since all three values are strings, swapping two
        // lines would raise no error and would, for example, assign the outdoor level to indoor.
        String indoor = buffer.m_130277_();
        String outdoor = buffer.m_130277_();
        String urban = buffer.m_130277_();
        return new TerrainAdaptationSyncPacket(indoor, outdoor, urban);
    }
    
    /**
     * 处理数据包
     */
    public void handle(Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            // 客户端处理
            if (context.get().getDirection().getReceptionSide().isClient()) {
                handleClientSide();
            }
        });
        context.get().setPacketHandled(true);
    }
    
    /**
     * 客户端处理逻辑
     */
    @OnlyIn(Dist.CLIENT)
    private void handleClientSide() {
        // valueOf throws IllegalArgumentException for a name with no matching constant. The catch
        // logs it and skips updateTerrainData, so none of the three levels is applied, even if
        // only one name is bad.
        try {
            // 解析地形等级
            TerrainAdaptationSystem.AdaptationLevel indoor = TerrainAdaptationSystem.AdaptationLevel.valueOf(indoorLevel);
            TerrainAdaptationSystem.AdaptationLevel outdoor = TerrainAdaptationSystem.AdaptationLevel.valueOf(outdoorLevel);
            TerrainAdaptationSystem.AdaptationLevel urban = TerrainAdaptationSystem.AdaptationLevel.valueOf(urbanLevel);
            
            // 创建地形数据
            TerrainAdaptationSystem.PlayerTerrainData data = new TerrainAdaptationSystem.PlayerTerrainData(indoor, outdoor, urban);
            
            // 更新缓存
            ClientTerrainDataCache.updateTerrainData(data);
            
        } catch (IllegalArgumentException e) {
            BlueArchivesLogger.getLogger().error("客户端处理地形数据同步失败: {}", e.getMessage());
        }
    }
    
    public String getIndoorLevel() {
        return indoorLevel;
    }
    
    public String getOutdoorLevel() {
        return outdoorLevel;
    }
    
    public String getUrbanLevel() {
        return urbanLevel;
    }
    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(
                TerrainAdaptationSyncPacket.class,
                TerrainAdaptationSyncPacket::encode,
                TerrainAdaptationSyncPacket::decode,
                TerrainAdaptationSyncPacket::handle
        );
    }
}
