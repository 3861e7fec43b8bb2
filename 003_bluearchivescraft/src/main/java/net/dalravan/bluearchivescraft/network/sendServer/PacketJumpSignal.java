/*
 * Tells the server that a passenger pressed jump. No payload crosses the wire. On the server
 * thread, handle calls onPassengerJump with the sender when the sender's m_20202_ is a TrainDo.
 * The packet joins the mod's channel at common setup.
 */
package net.dalravan.bluearchivescraft.network.sendServer;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.entity.geo.TrainDo;

/**
 * Carries no data: the rider pressed jump, so the train the sender rides jumps.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class PacketJumpSignal {
    public PacketJumpSignal() {
    }

    public PacketJumpSignal(FriendlyByteBuf buffer) {
    }

    public void encode(FriendlyByteBuf buffer) {
    }

    public static void handle(PacketJumpSignal msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer serverPlayer = ctx.get().getSender();
            // A null sender, as on the client side, or any other mount drops the signal.
            if (serverPlayer != null && serverPlayer.m_20202_() instanceof TrainDo train) {
                train.onPassengerJump(serverPlayer);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(PacketJumpSignal.class, PacketJumpSignal::encode, PacketJumpSignal::new, PacketJumpSignal::handle);
    }
}
