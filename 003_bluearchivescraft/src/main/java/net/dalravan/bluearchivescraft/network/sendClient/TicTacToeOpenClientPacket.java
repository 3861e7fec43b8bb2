/*
 * Tells the client to open the tic-tac-toe screen through ModGuiHandler. With no payload, encode
 * and the buffer constructor do nothing. handle queues the open on the main thread, and it runs
 * only when the packet is received on the client. The packet joins the mod's channel at common
 * setup.
 */
package net.dalravan.bluearchivescraft.network.sendClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.util.ModGuiHandler;

/**
 * Carries no data, not even the game mode: the client always opens tic-tac-toe in single-player
 * mode.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class TicTacToeOpenClientPacket {
    public TicTacToeOpenClientPacket() {
    }

    public TicTacToeOpenClientPacket(FriendlyByteBuf buffer) {
    }

    public void encode(FriendlyByteBuf buffer) {
    }

    /**
     * Handled is set immediately; the screen opens later, when the queued work runs.
     */
    public static void handle(TicTacToeOpenClientPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getDirection().getReceptionSide().isClient()) {//客户端处理
                ModGuiHandler.openTicTacToeScreenClient();
            }
        });
        ctx.get().setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(TicTacToeOpenClientPacket.class, TicTacToeOpenClientPacket::encode, TicTacToeOpenClientPacket::new, TicTacToeOpenClientPacket::handle);
    }
}
