package net.dalravan.bluearchivescraft.network.sendServer;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class SelectItemPacket {
    private final ResourceLocation itemId;
    private final Rarity rarity;

    public SelectItemPacket(Item item, Rarity rarity) {
        this.itemId = ForgeRegistries.ITEMS.getKey(item);
        this.rarity = rarity;
    }

    public SelectItemPacket(FriendlyByteBuf buf) {
        this.itemId = buf.m_130281_();
        this.rarity = buf.m_130066_(Rarity.class);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130085_(itemId);
        buf.m_130068_(rarity);
    }

    public static void handle(SelectItemPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            if (context.getSender() != null) {
                Item selectedItem = ForgeRegistries.ITEMS.getValue(packet.itemId);
                if (selectedItem != null) {
                    ItemStack itemStack = new ItemStack(selectedItem, 1);
                    if (!context.getSender().m_150109_().m_36054_(itemStack)) {
                        context.getSender().m_36176_(itemStack, false);
                    }
                }
            }
        });
        context.setPacketHandled(true);
    }

    public ResourceLocation getItemId() {
        return itemId;
    }

    public Rarity getRarity() {
        return rarity;
    }
    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(
                SelectItemPacket.class,
                SelectItemPacket::encode,
                SelectItemPacket::new,
                SelectItemPacket::handle
        );
    }
}
