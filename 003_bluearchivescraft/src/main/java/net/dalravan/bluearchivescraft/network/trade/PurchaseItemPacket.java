/*
 * Lets a client ask the server to buy one trade entry with diamonds. The packet serializes three
 * ints in a fixed order. handle runs handlePurchase on the main thread for the sending player.
 * handlePurchase looks the entry up in TradeItemRegistry, checks and deducts diamonds through
 * countDiamonds and removeDiamonds, gives the entry's stack, and replies with a chat message.
 */
package net.dalravan.bluearchivescraft.network.trade;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.gui.CustomTradeScreen;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class PurchaseItemPacket {
    private final int itemId;
    private final int quantity;
    private final int price;

    public PurchaseItemPacket(int itemId, int quantity, int price) {
        this.itemId = itemId;
        this.quantity = quantity;
        this.price = price;
    }

    /**
     * Reads in the same order that encode writes: item id, quantity, price. Changing either side
     * requires changing the other.
     */
    public PurchaseItemPacket(FriendlyByteBuf buf) {
        this.itemId = buf.readInt();
        this.quantity = buf.readInt();
        this.price = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(itemId);
        buf.writeInt(quantity);
        buf.writeInt(price);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // getSender is null when the packet did not come from a server-side player, and in
            // that case nothing happens.
            if (player != null) {
                handlePurchase(player, itemId, quantity, price);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    private static void handlePurchase(ServerPlayer player, int itemId, int quantity, int price) {
        // Only itemId decides the purchase. The quantity and price carried in the packet are
        // passed in but never read, so both the cost and the amount given come from the registry
        // entry.
        CustomTradeScreen.TradeItem tradeItem = net.dalravan.bluearchivescraft.network.trade.TradeItemRegistry.getById(itemId);
        if (tradeItem == null) {
            player.m_213846_(Component.m_237113_("商品不存在！"));
            return;
        }

        int diamondCount = countDiamonds(player);
        // Example: an entry priced 5 passes when 7 diamonds are found, leaving 2. With only 4 it
        // fails, and the reply reports 5 needed and 4 owned.
        if (diamondCount >= tradeItem.price) {
            removeDiamonds(player, tradeItem.price);
            ItemStack itemToGive = tradeItem.itemStack.m_41777_();
            itemToGive.m_41764_(tradeItem.quantity);

            // If adding the stack to the inventory reports failure, the stack goes through the
            // player's drop call instead, so the reward is still handed out.
            if (!player.m_150109_().m_36054_(itemToGive)) {
                player.m_36176_(itemToGive, false);
            }

            player.m_213846_(Component.m_237113_("购买成功！获得 " + tradeItem.name + " x" + tradeItem.quantity));
        } else {
            player.m_213846_(Component.m_237113_("钻石不足！需要 " + tradeItem.price + "，当前拥有 " + diamondCount));
        }
    }

    private static int countDiamonds(ServerPlayer player) {
        int count = 0;
        // Counts only stacks in the inventory list f_35974_. removeDiamonds walks the same list,
        // so whatever is counted here is what can be removed.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_() == Items.f_42415_) {
                count += stack.m_41613_();
            }
        }
        return count;
    }

    private static void removeDiamonds(ServerPlayer player, int amount) {
        int remaining = amount;
        for (ItemStack stack : player.m_150109_().f_35974_) {
            // Takes from stacks in list order until the price is met. Example: a price of 5 over
            // stacks of 3 and 4 removes all 3, then 2 of the second, leaving 2. The caller checks
            // the total first, so remaining always reaches zero.
            if (stack.m_41720_() == Items.f_42415_ && remaining > 0) {
                int toRemove = Math.min(stack.m_41613_(), remaining);
                stack.m_41774_(toRemove);
                remaining -= toRemove;
            }
        }
    }

    /**
     * Runs on the mod bus during common setup, the same way OpenTradeGuiPacket registers itself.
     */
    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(
                PurchaseItemPacket.class,
                PurchaseItemPacket::encode,
                PurchaseItemPacket::new,
                PurchaseItemPacket::handle
        );
    }
}
