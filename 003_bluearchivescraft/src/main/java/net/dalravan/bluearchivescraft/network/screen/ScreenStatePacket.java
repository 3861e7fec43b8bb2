/*
 * Carries one boolean from a client to the server saying whether that player has a screen open,
 * and records it per player in a shared static map. The decoding constructor and encode read and
 * write that single boolean, handle stores it on the main thread keyed by the sender, and
 * registerMessage hands all three to BlueArchivescraftMod.addNetworkMessage during common setup.
 */
package net.dalravan.bluearchivescraft.network.screen;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ScreenStatePacket {
    // 线程安全的存储，key=玩家UUID，value=是否打开界面
    public static final Map<java.util.UUID, Boolean> playerGuiStatus = new ConcurrentHashMap<>();
    public final boolean open;

    public ScreenStatePacket(boolean open) { this.open = open; }
    public ScreenStatePacket(FriendlyByteBuf buf) { open = buf.readBoolean(); }

    public void encode(FriendlyByteBuf buf) { buf.writeBoolean(open); }

    public static void handle(ScreenStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer serverPlayer = ctx.get().getSender();
            // getSender gives null when the packet arrives without a sending player, and then the
            // map is left as it was.
            if (serverPlayer != null) {
                // 覆盖式更新，不会累积残留状态
                playerGuiStatus.put(serverPlayer.f_19820_, msg.open);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(
                ScreenStatePacket.class,
                ScreenStatePacket::encode,
                ScreenStatePacket::new,
                ScreenStatePacket::handle
        );
    }
}
