/*
 * Carries one int cost from the client to the server and writes it into the sending player's cost
 * capability. The int is the whole payload. The handler runs on the main thread, and Math.min lets
 * the stored cost only stay the same or fall.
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
import net.dalravan.bluearchivescraft.cost.capability.CostCapability;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class CostUpdateServerPacket {
    /**
     * Any int passes through the codec unchanged, negatives included; only the handler bounds it
     * against the stored cost.
     */
    private final int currentCost;

    public CostUpdateServerPacket(int currentCost) {
        this.currentCost = currentCost;
    }

    public CostUpdateServerPacket(FriendlyByteBuf buf) {
        this.currentCost = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(this.currentCost);
    }

    /**
     * Example: stored cost 8 and message 5 give 5, while message 12 leaves 8. A player without the
     * capability is left unchanged, because ifPresent skips the update.
     */
    public static void handle(CostUpdateServerPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Null when no player sent the packet; nothing is updated then.
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                // The client reports the cost left after it paid, so it can only lower the server's cost.
                player.getCapability(CostCapability.COST_CAPABILITY).ifPresent(
                        cap -> cap.setCost(Math.min(msg.currentCost, cap.getCost()))
                );
            }
        });
        ctx.get().setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(CostUpdateServerPacket.class, CostUpdateServerPacket::encode, CostUpdateServerPacket::new, CostUpdateServerPacket::handle);
    }
}
