/*
 * Ships one CompoundTag to the client and hands the packet to NBTUpdateClientHandler on the main
 * thread. The tag is written by encode and read back by the buffer constructor, and
 * registerMessage registers both with handle on the mod's channel during common setup.
 */
package net.dalravan.bluearchivescraft.network.sendClient;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.network.handle.NBTUpdateClientHandler;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class NBTUpdateClientPacket {

    public final CompoundTag compoundTag;


    public NBTUpdateClientPacket(CompoundTag compoundTag) {
        this.compoundTag = compoundTag;
    }


    public NBTUpdateClientPacket(FriendlyByteBuf buffer) {
        this.compoundTag = buffer.m_130260_();
    }


    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130079_(this.compoundTag);
    }


    /**
     * Only the client side acts; the handled flag is set outside the queued work, so it is already
     * set before the client handler runs, and stays set even if that handler throws.
     */
    public static void handle(NBTUpdateClientPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getDirection().getReceptionSide().isClient()) {//客户端处理
                NBTUpdateClientHandler.handle(msg, ctx);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(NBTUpdateClientPacket.class, NBTUpdateClientPacket::encode, NBTUpdateClientPacket::new, NBTUpdateClientPacket::handle);
    }
}
