// Stand-in for net.minecraft.world.item.trading.Merchant, which can't be had here.
package net.minecraft.world.item.trading;

import java.util.OptionalInt;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;

public interface Merchant {
    /** setTradingPlayer */
    void m_7189_(Player pTradingPlayer);

    /** getTradingPlayer */
    Player m_7962_();

    /** getOffers */
    MerchantOffers m_6616_();

    /** overrideOffers */
    void m_6255_(MerchantOffers pOffers);

    /** notifyTrade */
    void m_6996_(MerchantOffer pOffer);

    /** notifyTradeUpdated */
    void m_7713_(ItemStack pStack);

    /** getVillagerXp */
    int m_7809_();

    /** overrideXp */
    void m_6621_(int pXp);

    /** showProgressBar */
    boolean m_7826_();

    /** getNotifyTradeSound */
    SoundEvent m_7596_();

    /** canRestock */
    default boolean m_7862_() {
        return false;
    }

    /** isClientSide */
    boolean m_183595_();

    /** openTradingScreen: opens the trade menu for the player and sends the offers when there are any */
    default void m_45301_(Player pPlayer, Component pDisplayName, int pLevel) {
        OptionalInt containerId = pPlayer.m_5893_(new SimpleMenuProvider((id, inventory, player) -> new MerchantMenu(id, inventory, this), pDisplayName));
        if (containerId.isPresent()) {
            MerchantOffers offers = this.m_6616_();
            if (!offers.isEmpty()) {
                pPlayer.m_7662_(containerId.getAsInt(), offers, pLevel, this.m_7809_(), this.m_7826_(), this.m_7862_());
            }
        }
    }
}
