// Stand-in for net.minecraft.world.item.trading.MerchantOffer, which can't be had here.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

/** One trade: up to two costs for a result, used at most maxUses times (xp and price changes are not kept here). */
public class MerchantOffer {
    private final ItemStack baseCostA;
    private final ItemStack costB;
    private final ItemStack result;
    private int uses;
    private final int maxUses;

    public MerchantOffer(ItemStack pBaseCostA, ItemStack pResult, int pMaxUses, int pXp, float pPriceMultiplier) {
        this(pBaseCostA, ItemStack.f_41583_, pResult, pMaxUses, pXp, pPriceMultiplier);
    }

    public MerchantOffer(ItemStack pBaseCostA, ItemStack pCostB, ItemStack pResult, int pMaxUses, int pXp, float pPriceMultiplier) {
        this.baseCostA = pBaseCostA;
        this.costB = pCostB;
        this.result = pResult;
        this.maxUses = pMaxUses;
    }

    /** getCostA */
    public ItemStack m_45358_() {
        return this.baseCostA.m_41777_();
    }

    /** getCostB */
    public ItemStack m_45364_() {
        return this.costB;
    }

    /** getResult */
    public ItemStack m_45368_() {
        return this.result;
    }

    /** getMaxUses */
    public int m_45373_() {
        return this.maxUses;
    }

    /** increaseUses */
    public void m_45374_() {
        ++this.uses;
    }

    /** isOutOfStock */
    public boolean m_45380_() {
        return this.uses >= this.maxUses;
    }

    /** satisfiedBy */
    public boolean m_45355_(ItemStack pPlayerOfferA, ItemStack pPlayerOfferB) {
        return this.satisfies(pPlayerOfferA, this.baseCostA) && this.satisfies(pPlayerOfferB, this.costB);
    }

    /** take: pays the costs out of the two stacks, when they are enough */
    public boolean m_45361_(ItemStack pPlayerOfferA, ItemStack pPlayerOfferB) {
        if (!this.m_45355_(pPlayerOfferA, pPlayerOfferB)) {
            return false;
        }
        pPlayerOfferA.m_41774_(this.baseCostA.m_41613_());
        if (!this.costB.m_41619_()) {
            pPlayerOfferB.m_41774_(this.costB.m_41613_());
        }
        return true;
    }

    private boolean satisfies(ItemStack pOffer, ItemStack pCost) {
        if (pCost.m_41619_()) {
            return pOffer.m_41619_();
        }
        return !pOffer.m_41619_() && pOffer.m_41720_() == pCost.m_41720_() && pOffer.m_41613_() >= pCost.m_41613_();
    }
}
