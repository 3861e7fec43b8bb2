/*
 * Handles a player's pick from a selection screen by giving one matching item. OFFERED records the
 * rarity each player was offered. The packet sends back an item id and a rarity, and handle grants
 * the item only if that exact offer is still in the map and the item fits it. The offer is
 * consumed before anything else, so each offer yields at most one item.
 */
package net.dalravan.bluearchivescraft.network.sendServer;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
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
import net.dalravan.bluearchivescraft.item.base.GradeMaterialItem;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class SelectItemPacket {
    /** The rarity each player's open selection screen offers, until that player's choice comes back. */
    public static final Map<UUID, Rarity> OFFERED = new ConcurrentHashMap<>();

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
            // remove(key, value) deletes the entry only when it maps to this rarity, and returns
            // whether it did. A second packet, or one naming another rarity, finds nothing. The
            // offer is removed even if the item check below then fails.
            if (context.getSender() != null && OFFERED.remove(context.getSender().m_20148_(), packet.rarity)) {
                Item selectedItem = ForgeRegistries.ITEMS.getValue(packet.itemId);
                // The item must be a GradeMaterialItem whose default stack's m_41791_() equals the
                // offered rarity. Any other id is ignored.
                if (selectedItem instanceof GradeMaterialItem && new ItemStack(selectedItem).m_41791_() == packet.rarity) {
                    ItemStack itemStack = new ItemStack(selectedItem, 1);
                    // If m_36054_ on m_150109_() returns false, the single stack goes to m_36176_
                    // instead.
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
