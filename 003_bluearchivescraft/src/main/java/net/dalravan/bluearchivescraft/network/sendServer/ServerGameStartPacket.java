/*
 * Moves the sending player to the surface above a chosen dimension's spawn point and restores the
 * game mode saved under OldGameMode in their persistent data. The dimension key is the whole
 * payload. The handler acts only when the OldGameMode check passes and the key names a level the
 * server has. It then teleports the player, feeds the saved value through GameType.m_46393_ to
 * m_143403_, and finally calls m_128473_ on that same key.
 */
package net.dalravan.bluearchivescraft.network.sendServer;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ServerGameStartPacket {
    /**
     * Decoded against Registries.f_256858_, so the key must come from that registry for m_236801_
     * to read what m_236858_ wrote.
     */
    private final ResourceKey<Level> resourceKey;

    public ServerGameStartPacket(ResourceKey<Level> resourceKey) {
        this.resourceKey = resourceKey;
    }

    public ServerGameStartPacket(FriendlyByteBuf buffer) {
        this.resourceKey = buffer.m_236801_(Registries.f_256858_);
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.m_236858_(this.resourceKey);
    }

    public static void handle(ServerGameStartPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer serverPlayer = ctx.get().getSender();
            // Without the OldGameMode entry the packet has no effect, which keeps the teleport
            // tied to a saved mode.
            if (serverPlayer != null && serverPlayer.getPersistentData().m_128441_("OldGameMode")) {
                // Null when no level matches the key; then the player, their mode and the
                // OldGameMode entry all stay as they were.
                ServerLevel targetLevel = serverPlayer.f_8924_.m_129880_(msg.resourceKey);
                if (targetLevel != null) {
                    // 获取世界出生点坐标
                    double x = targetLevel.m_220360_().m_123341_();
                    double y;
                    double z = targetLevel.m_220360_().m_123343_();
                    // The spawn's own y is used only to build the BlockPos; the WORLD_SURFACE
                    // heightmap at that column replaces it.
                    y = targetLevel.m_5452_(Heightmap.Types.WORLD_SURFACE, BlockPos.m_274561_(x, targetLevel.m_220360_().m_123342_(), z)).m_123342_();
                    // Passes the player's own m_146908_ and m_146909_ values, so only the level
                    // and position change.
                    serverPlayer.m_8999_(targetLevel, x, y, z, serverPlayer.m_146908_(), serverPlayer.m_146909_());
                    serverPlayer.m_143403_(GameType.m_46393_(serverPlayer.getPersistentData().m_128451_("OldGameMode")));
                    // The entry is cleared last, after the teleport and the mode change, so a
                    // repeated packet does nothing until it is set again.
                    serverPlayer.getPersistentData().m_128473_("OldGameMode");

                }
            }
        });
        ctx.get().setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(ServerGameStartPacket.class, ServerGameStartPacket::encode, ServerGameStartPacket::new, ServerGameStartPacket::handle);
    }
}
