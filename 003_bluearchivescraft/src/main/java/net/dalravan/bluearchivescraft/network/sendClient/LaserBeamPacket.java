/*
 * Sends a beam length and width from the server to a client. The client then has LaserBeamRenderer
 * create a laser from the local player with those two values. Unlike the other packets here, it
 * uses static encode and decode methods. registerMessage registers these and handle during common
 * setup. handle runs handleClient on the queued work, and only on the client side.
 */
package net.dalravan.bluearchivescraft.network.sendClient;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.client.renderer.LaserBeamRenderer;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class LaserBeamPacket {
    private final float length;
    private final float width;

    public LaserBeamPacket(float length, float width) {
        this.length = length;
        this.width = width;
    }

    public static void encode(LaserBeamPacket msg, FriendlyByteBuf buffer) {
        // Length is written before width, and decode must read them in this same order, or the two
        // values swap.
        buffer.writeFloat(msg.length);
        buffer.writeFloat(msg.width);
    }

    public static LaserBeamPacket decode(FriendlyByteBuf buffer) {
        // Java evaluates arguments from left to right, so the first float read becomes length and
        // the second becomes width.
        return new LaserBeamPacket(buffer.readFloat(), buffer.readFloat());
    }

    public static void handle(LaserBeamPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if(ctx.get().getDirection().getReceptionSide().isClient()) {
                handleClient(msg, ctx);
            }
        });
        // The packet is marked handled at once, while handleClient runs later on the enqueued
        // task.
        ctx.get().setPacketHandled(true);
    }
    @OnlyIn(Dist.CLIENT)
    public static void handleClient(LaserBeamPacket msg, Supplier<NetworkEvent.Context> ctx) {
        Minecraft mc = Minecraft.m_91087_();
        // With no local player, the message is dropped and no laser is created.
        if (mc.f_91074_ != null) {
            // 客户端接收长度和宽度参数
            LaserBeamRenderer.createLaserFromPlayer(mc.f_91074_, msg.length, msg.width);
        }
    }
    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(LaserBeamPacket.class, LaserBeamPacket::encode, LaserBeamPacket::decode, LaserBeamPacket::handle);
    }

}
