/*
 * Carries one integer rarity code from the server to a client and opens ItemSelectionScreen there
 * with the matching Rarity. The buffer constructor and encode must read and write the same single
 * int. registerMessage hands encode, that constructor and handle to
 * BlueArchivescraftMod.addNetworkMessage during common setup. handle defers the work to the
 * enqueued task and calls handleClient only when the client is the reception side.
 */
package net.dalravan.bluearchivescraft.network.sendClient;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.gui.ItemSelectionScreen;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ItemSelectionClientPacket {

    /**
     * The whole payload: one int, written by encode and read back by the buffer constructor.
     */
    public final int rarity;
    public ItemSelectionClientPacket(int rarity) {
        this.rarity = rarity;
    }
    public ItemSelectionClientPacket(FriendlyByteBuf buf) {
        this.rarity = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(rarity);
    }

    public static void handle(ItemSelectionClientPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // This check keeps the client-only handleClient from running if the message is
            // received on the server.
            if(ctx.get().getDirection().getReceptionSide().isClient()) {
                handleClient(msg, ctx);
            }
        });
        ctx.get().setPacketHandled(true);
    }
    @OnlyIn(Dist.CLIENT)
    public static void handleClient(ItemSelectionClientPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Returns without opening any screen while f_91073_ or f_91074_ of Minecraft.m_91087_() is
        // null.
        if(Minecraft.m_91087_().f_91073_ == null || Minecraft.m_91087_().f_91074_ == null)
            return;
        // COMMON is the fallback: codes 1, 2 and 3 select UNCOMMON, RARE and EPIC, and any other
        // value, such as 0, -1 or 7, opens the screen with COMMON.
        Rarity r = Rarity.COMMON;
        if(msg.rarity == 1)
            r = Rarity.UNCOMMON;
        if(msg.rarity == 2)
            r = Rarity.RARE;
        if(msg.rarity == 3)
            r = Rarity.EPIC;
        Minecraft.m_91087_().m_91152_(new ItemSelectionScreen(r));
    }
    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(ItemSelectionClientPacket.class, ItemSelectionClientPacket::encode, ItemSelectionClientPacket::new, ItemSelectionClientPacket::handle);
    }
}
