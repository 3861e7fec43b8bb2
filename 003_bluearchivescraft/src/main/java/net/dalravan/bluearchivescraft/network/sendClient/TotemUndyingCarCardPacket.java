/*
 * Empty packet that makes the client play an item activation display for ModItems.car_card. encode
 * and the buffer constructor carry no data; handle queues giveCarCard on the main thread when the
 * packet is received on the client, and registerMessage binds the three to the channel during
 * common setup.
 */
package net.dalravan.bluearchivescraft.network.sendClient;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.init.ModItems;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class TotemUndyingCarCardPacket {


    public TotemUndyingCarCardPacket() {
    }


    public TotemUndyingCarCardPacket(FriendlyByteBuf buffer) {
    }


    public void encode(FriendlyByteBuf buffer) {
    }


    /**
     * Received on the server, the packet is only marked handled and nothing plays.
     */
    public static void handle(TotemUndyingCarCardPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getDirection().getReceptionSide().isClient()) {//客户端处理
                giveCarCard();
            }
        });
        ctx.get().setPacketHandled(true);
    }

    // 播放车卡的图腾式激活动画
    @OnlyIn(Dist.CLIENT)
    private static void giveCarCard() {
        // A fresh one-item stack is built on each call; the cast gives the value from
        // car_card.get() the ItemLike type the ItemStack constructor takes.
        Minecraft.m_91087_().f_91063_.m_109113_(new ItemStack((ItemLike) ModItems.car_card.get()));
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(TotemUndyingCarCardPacket.class, TotemUndyingCarCardPacket::encode, TotemUndyingCarCardPacket::new, TotemUndyingCarCardPacket::handle);
    }
}
