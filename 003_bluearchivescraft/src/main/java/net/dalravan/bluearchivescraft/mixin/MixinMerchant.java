/*
 * Replaces Merchant's default m_45301_ so that a cancellable Pre event can stop the opening or
 * change the title, and a Post event fires once the menu is open.
 */
package net.dalravan.bluearchivescraft.mixin;

import java.util.OptionalInt;

import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraftforge.common.MinecraftForge;
import net.dalravan.bluearchivescraft.event.custom.MerchantOpenTradingScreenEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(Merchant.class)
public interface MixinMerchant {

    /**
     * @reason 重写openTradingScreen,用于添加交易前事件和交易后事件.
    */
    @Overwrite
    default void m_45301_(Player pPlayer, Component pDisplayName, int pLevel) {
        // 触发 Pre 事件
        MerchantOpenTradingScreenEvent.Pre preEvent = new MerchantOpenTradingScreenEvent.Pre(pPlayer, (Merchant) this, pDisplayName, pLevel);
        // Forge event bus handlers run during post, so a cancellation or a new title is visible
        // right after it.
        MinecraftForge.EVENT_BUS.post(preEvent);

        // 判断是否取消事件
        if (preEvent.isCanceled()) {
            // 如果事件被取消，不执行任何操作
            return;
        }

        // 获取事件处理后的 title
        Component finalTitle = preEvent.getTitle();

        // 执行原版逻辑
        Merchant merchant = (Merchant) this;
        OptionalInt optionalint = pPlayer.m_5893_(new SimpleMenuProvider((id, inventory, playerEntity) -> {
            return new MerchantMenu(id, inventory, merchant);
        }, finalTitle));
        // The Post event and the offer list are sent only when a menu id came back and the
        // merchant has at least one offer.
        if (optionalint.isPresent()) {
            MerchantOffers merchantoffers = merchant.m_6616_();
            if (!merchantoffers.isEmpty()) {

                // The Post event gets a new MerchantMenu built with the same container id and
                // pPlayer.m_150109_(). It is a separate instance from the one the provider
                // created.
                MerchantMenu merchantmenu = new MerchantMenu(optionalint.getAsInt(), pPlayer.m_150109_(), merchant);
                MerchantOpenTradingScreenEvent.Post event = new MerchantOpenTradingScreenEvent.Post(pPlayer, merchant, finalTitle, pLevel, merchantmenu);
                MinecraftForge.EVENT_BUS.post(event);


                // 发送商品列表，保证玩家能看到商品。
                pPlayer.m_7662_(optionalint.getAsInt(), merchantoffers, pLevel, merchant.m_7809_(), merchant.m_7826_(), merchant.m_7862_());
            }
        }
    }
}
