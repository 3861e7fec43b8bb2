/*
 * Holds the state of a trade with a player: the current source player, an offer list that starts
 * empty and is replaced as a whole by m_6255_, and an xp value that m_6621_ stores and m_7809_
 * returns. Using an offer only calls m_45374_ on that offer. The stack hook does nothing, m_7826_
 * always returns false, and the sound is a fixed value.
 */
package net.dalravan.bluearchivescraft.entity.trading;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import org.jetbrains.annotations.NotNull;

public class VacuoleMerchant implements Merchant {
    private Player source;
    /**
     * Starts as an empty list, so m_6616_ returns a list even before any call to m_6255_.
     */
    private MerchantOffers offers = new MerchantOffers();
    private int xp;
    public VacuoleMerchant(Player source) {
        this.source = source;
    }

    @Override
    public Player m_7962_() {
        return source;
    }

    @Override
    public void m_7189_(@Nullable Player player) {
         source = player;
    }


    @Override
    public MerchantOffers m_6616_() {
        return offers;
    }



    @Override
    public void m_6255_(MerchantOffers offers) {
        this.offers = offers;
    }

    @Override
    public void m_6996_(MerchantOffer offer) {
        offer.m_45374_();
    }

    @Override
    public void m_7713_(ItemStack stack) {

    }

    @Override
    public boolean m_183595_() {
        // Reads the flag through source's level, so source must be non-null whenever this is
        // called.
        return source.f_19853_.f_46443_;
    }


    @Override
    public int m_7809_() {
        return xp;
    }

    @Override
    public void m_6621_(int xp) {
         this.xp = xp;
    }

    @Override
    public boolean m_7826_() {
        return false;
    }

    @NotNull
    @Override
    public SoundEvent m_7596_() {
        return SoundEvents.f_12509_;
    }
}
