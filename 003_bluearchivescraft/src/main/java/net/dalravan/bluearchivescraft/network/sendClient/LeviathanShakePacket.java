/*
 * Applies a boolean flag from the server to client-side control state. A true value starts a shake
 * through ClientEventHandler.triggerShake(140). Every value received is stored in
 * ReversedControlsHandler.isReversed and passed to m_231514_ on an option of the client. A false
 * message therefore undoes an earlier reversal without starting a shake. Registration and the
 * client-only dispatch in handle follow the same pattern as the other packets.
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
import net.dalravan.bluearchivescraft.event.client.ClientEventHandler;
import net.dalravan.bluearchivescraft.event.client.ReversedControlsHandler;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class LeviathanShakePacket {

    private final boolean shake;
    public LeviathanShakePacket(boolean shake) {
        this.shake = shake;
    }
    public LeviathanShakePacket(FriendlyByteBuf buf) {
        this.shake = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(shake);
    }

    public static void handle(LeviathanShakePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if(ctx.get().getDirection().getReceptionSide().isClient()) {
                handleClient(msg, ctx);
            }
        });
        ctx.get().setPacketHandled(true);
    }
    @OnlyIn(Dist.CLIENT)
    public static void handleClient(LeviathanShakePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Returns early when either field is null, so isReversed and the option keep their earlier
        // values.
        if(Minecraft.m_91087_().f_91073_ == null || Minecraft.m_91087_().f_91074_ == null)
            return;
        if(msg.shake) {
            ClientEventHandler.triggerShake(140);
        }
        // This is set whether the flag is true or false, so a false message clears a reversal left
        // by an earlier true one.
        ReversedControlsHandler.isReversed = msg.shake;
        Minecraft.m_91087_().f_91066_.f_92044_.m_231514_(msg.shake);

    }
    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(LeviathanShakePacket.class, LeviathanShakePacket::encode, LeviathanShakePacket::new, LeviathanShakePacket::handle);
    }

}
