// Stand-in for net.minecraft.world.inventory.ResultSlot, which can't be had here.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** A crafting grid's result slot: what is taken from it is crafted (ItemCraftedEvent with the grid), and the grid gives up one of each ingredient. */
public class ResultSlot extends Slot {
    private final CraftingContainer craftSlots;
    private final Player player;
    private int removeCount;

    public ResultSlot(Player pPlayer, CraftingContainer pCraftSlots, Container pContainer, int pSlot, int pX, int pY) {
        super(pContainer, pSlot, pX, pY);
        this.player = pPlayer;
        this.craftSlots = pCraftSlots;
    }

    /** mayPlace */
    public boolean m_5857_(ItemStack pStack) {
        return false;
    }

    /** remove: what is taken counts as crafted */
    public ItemStack m_6201_(int pAmount) {
        if (this.m_6657_()) {
            this.removeCount += Math.min(pAmount, this.m_7993_().m_41613_());
        }
        return super.m_6201_(pAmount);
    }

    /** onQuickCraft */
    protected void m_7169_(ItemStack pStack, int pAmount) {
        this.removeCount += pAmount;
        this.m_5845_(pStack);
    }

    /** checkTakeAchievements */
    protected void m_5845_(ItemStack pStack) {
        if (this.removeCount > 0) {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(this.player, pStack, this.craftSlots));
        }
        this.removeCount = 0;
    }

    /** onTake: none of the items here leaves anything in the grid (a crafting remainder) */
    public void m_142406_(Player pPlayer, ItemStack pStack) {
        this.m_5845_(pStack);
        for (int i = 0; i < this.craftSlots.m_6643_(); ++i) {
            if (!this.craftSlots.m_8020_(i).m_41619_()) {
                this.craftSlots.m_7407_(i, 1);
            }
        }
    }
}
