// Stand-in for net.minecraft.world.entity.npc.Villager, which can't be had here.
package net.minecraft.world.entity.npc;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class Villager extends AgeableMob implements Merchant {
    protected MerchantOffers f_35261_;
    public boolean f_35374_;
    private Player tradingPlayer;
    private VillagerData villagerData = new VillagerData(VillagerProfession.f_35585_, 1);
    private int villagerXp;

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    public VillagerData m_7141_() { return villagerData; }
    public void m_34375_(VillagerData data) { this.villagerData = data; }

    public void m_7189_(Player player) { this.tradingPlayer = player; }
    public Player m_7962_() { return tradingPlayer; }
    public boolean m_35306_() { return tradingPlayer != null; }

    public MerchantOffers m_6616_() {
        if (this.f_35261_ == null) {
            this.f_35261_ = new MerchantOffers();
            this.m_7604_();
        }
        return this.f_35261_;
    }

    public void m_6255_(MerchantOffers offers) { this.f_35261_ = offers; }

    protected void m_7604_() {
    }

    public void m_6996_(MerchantOffer offer) {
        offer.m_45374_();
        this.m_8058_(offer);
    }

    /**
     * Empty here; vanilla adds the trade's xp, may raise the villager's level and can drop
     * experience.
     */
    protected void m_8058_(MerchantOffer offer) {
    }

    public void m_7713_(net.minecraft.world.item.ItemStack stack) {
    }

    public int m_7809_() { return villagerXp; }
    public void m_6621_(int xp) { this.villagerXp = xp; }
    public boolean m_7826_() { return true; }
    /**
     * Null here; vanilla gives the villager's yes sound.
     */
    public SoundEvent m_7596_() { return null; }
    protected SoundEvent m_6068_(boolean sold) { return null; }
    public boolean m_183595_() { return this.f_19853_ != null && this.f_19853_.f_46443_; }
    protected void m_7996_() { this.m_7189_(null); }

    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob partner) {
        // Returns null here; vanilla makes a baby villager.
        return null;
    }
}
