/*
 * Sends a list of mob effects to the client and opens PotionSelectionScreen with it. encode turns
 * each effect into its registry id, the buffer constructor maps the ids back through
 * ForgeRegistries.MOB_EFFECTS, and handle defers openScreen to the main thread on the client side.
 * openScreen is client-only and is reached only from inside the queued lambda. registerMessage
 * binds encode, the constructor and handle to the channel in common setup.
 */
package net.dalravan.bluearchivescraft.network.sendClient;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.gui.PotionSelectionScreen;
import net.dalravan.bluearchivescraft.init.ModMobEffects;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class PotionSelectionClientPacket {
    public final List<MobEffect> blackList;

    public PotionSelectionClientPacket(List<MobEffect> blackList) {

        this.blackList = blackList;
    }

    public PotionSelectionClientPacket(FriendlyByteBuf buffer) {
        // The count covers only effects that had a registry key when sent. Any id the client
        // registry lacks is dropped here, so the list can end up shorter than size: for example,
        // size 3 with one unknown id gives two entries.
        int size = buffer.m_130242_();
        this.blackList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            ResourceLocation id = buffer.m_130281_();
            MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(id);
            if (effect != null) {
                blackList.add(effect);
            }
        }

    }


    public void encode(FriendlyByteBuf buffer) {
        // Only effects with a registry id are written, so the count is of those.
        buffer.m_130130_((int) this.blackList.stream().filter(cus -> ForgeRegistries.MOB_EFFECTS.getKey(cus) != null).count());
        // This uses the same filter as the count above, so the number of ids written matches it.
        // With three effects, one of them unregistered, the count is 2 and two ids follow.
        for (MobEffect cus : this.blackList) {
            ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(cus);
            if (id != null) {
                buffer.m_130085_(id);
            }
        }
    }


    public static void handle(PotionSelectionClientPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getDirection().getReceptionSide().isClient()) {//客户端处理
                openScreen(msg, ctx);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    public static void openScreen(PotionSelectionClientPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The screen opens only when both client fields are non-null and m_21023_ returns false
        // for both ModMobEffects.Horus and queen_daughter; otherwise the packet does nothing.
        if (Minecraft.m_91087_().f_91073_ != null&&Minecraft.m_91087_().f_91074_!=null) {
            if (!Minecraft.m_91087_().f_91074_.m_21023_((ModMobEffects.Horus.get()))&&!Minecraft.m_91087_().f_91074_.m_21023_((ModMobEffects.queen_daughter.get()))) {
                Minecraft.m_91087_().m_91152_(new PotionSelectionScreen(msg.blackList));
            }
        }
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(PotionSelectionClientPacket.class, PotionSelectionClientPacket::encode, PotionSelectionClientPacket::new, PotionSelectionClientPacket::handle);
    }
}
