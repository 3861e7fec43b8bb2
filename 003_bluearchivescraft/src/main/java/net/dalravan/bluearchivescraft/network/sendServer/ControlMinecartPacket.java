/*
 * Relays a rider's movement keys to the AobaMinecartEntity the sender rides. The client builds it
 * from four key states; encode writes them as four booleans and the buffer constructor reads them
 * back. handle then passes them to setMovementInput on the server thread. The packet joins the
 * mod's channel at common setup.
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
import net.dalravan.bluearchivescraft.entity.AobaMinecartEntity;

/**
 * The four movement keys of a rider, sent each client tick; the server hands them to the minecart
 * the sender rides. The four booleans travel in the order forward, backward, left, right.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ControlMinecartPacket {
    private final boolean forward;
    private final boolean backward;
    private final boolean left;
    private final boolean right;

    public ControlMinecartPacket(boolean forward, boolean backward, boolean left, boolean right) {
        this.forward = forward;
        this.backward = backward;
        this.left = left;
        this.right = right;
    }

    /**
     * Reads in the order encode writes; changing the order on either side alone would mix up the
     * directions.
     */
    public ControlMinecartPacket(FriendlyByteBuf buffer) {
        this.forward = buffer.readBoolean();
        this.backward = buffer.readBoolean();
        this.left = buffer.readBoolean();
        this.right = buffer.readBoolean();
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.writeBoolean(forward);
        buffer.writeBoolean(backward);
        buffer.writeBoolean(left);
        buffer.writeBoolean(right);
    }

    public static void handle(ControlMinecartPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // getSender is null on the client side, so a packet received there does nothing; a
            // sender whose m_20202_ is anything but the minecart is ignored too.
            ServerPlayer serverPlayer = ctx.get().getSender();
            if (serverPlayer != null && serverPlayer.m_20202_() instanceof AobaMinecartEntity minecart) {
                minecart.setMovementInput(msg.forward, msg.backward, msg.left, msg.right);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(ControlMinecartPacket.class, ControlMinecartPacket::encode, ControlMinecartPacket::new, ControlMinecartPacket::handle);
    }
}
