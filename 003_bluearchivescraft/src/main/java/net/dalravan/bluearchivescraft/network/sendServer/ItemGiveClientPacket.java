/*
 * Carries one ItemStack from the client to the server and hands it to the sending player. The
 * stack is the whole payload. The handler runs on the main thread and does nothing when there is
 * no sender.
 */
package net.dalravan.bluearchivescraft.network.sendServer;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ItemGiveClientPacket {
    /**
     * The stack is used exactly as decoded; the handler checks neither its item nor its count.
     */
    public final ItemStack itemStack;

    public ItemGiveClientPacket(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public ItemGiveClientPacket(FriendlyByteBuf buffer) {
        // Reads the stack in the same form that encode writes it with m_130055_.
        this.itemStack = buffer.m_130267_();
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130055_(this.itemStack);
    }


    public static void handle(ItemGiveClientPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                // m_36176_ is called with the same stack object, and only when m_36356_ returns
                // false.
                if(!player.m_36356_(msg.itemStack))
                player.m_36176_(msg.itemStack,false);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(ItemGiveClientPacket.class, ItemGiveClientPacket::encode, ItemGiveClientPacket::new, ItemGiveClientPacket::handle);
    }
}
