/*
 * Pairs one drawn gacha card with the item stacks it grants, holding both in final fields set once
 * by the constructor.
 */
package net.dalravan.bluearchivescraft.gui.bluearchive.gacha;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class GachaResult {
    private final GachaCard card;
    /**
     * Stored as the caller's own list, so later changes to it show through getRewards.
     */
    private final List<ItemStack> rewards;

    public GachaResult(GachaCard card, List<ItemStack> rewards) {
        this.card = card;
        this.rewards = rewards;
    }

    public GachaCard getCard() { return card; }
    public List<ItemStack> getRewards() { return rewards; }
}
