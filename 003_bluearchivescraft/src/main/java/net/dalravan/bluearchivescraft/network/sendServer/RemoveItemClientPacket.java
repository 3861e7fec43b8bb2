/*
 * Asks the server to take items of a given kind out of the sending player's inventory. The packet
 * carries an ItemStack and a separate int count, which encode and the buffer constructor write and
 * read in that order. The server queues the work and passes the stack's m_41720_() value and the
 * count to BlueArchivesUtil.removeItems.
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
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class RemoveItemClientPacket {

    public final ItemStack itemStack;
    public final int count;

    public RemoveItemClientPacket(ItemStack itemStack, int count) {
        this.itemStack = itemStack;
        this.count = count;
    }

    public RemoveItemClientPacket(FriendlyByteBuf buf) {
        this.itemStack = buf.m_130267_();
        this.count = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130055_(itemStack);
        buf.writeInt(count);
    }

    public static void handle(RemoveItemClientPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                // Only m_41720_() of the stack is used here. The number passed comes from count,
                // not from the stack itself. A null sender does nothing.
                BlueArchivesUtil.removeItems(player, msg.itemStack.m_41720_(), msg.count);
            }
        });
        ctx.get().setPacketHandled(true);
    }
    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(
                RemoveItemClientPacket.class,
                RemoveItemClientPacket::encode,
                RemoveItemClientPacket::new,
                RemoveItemClientPacket::handle
        );
    }
}
