// Stand-in for net.minecraft.world.level.block.CraftingTableBlock, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** The crafting table: using it opens its crafting window. */
public class CraftingTableBlock extends Block {
    public CraftingTableBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }

    /** use */
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        if (!pLevel.m_5776_()) {
            // Unlike the game, no crafting-table stat is awarded when the menu opens.
            pPlayer.m_5893_(this.m_7246_(pState, pLevel, pPos));
        }
        return InteractionResult.m_19078_(pLevel.m_5776_());
    }

    /** getMenuProvider */
    public MenuProvider m_7246_(BlockState pState, Level pLevel, BlockPos pPos) {
        return new SimpleMenuProvider((id, inventory, player) -> new CraftingMenu(id, inventory, ContainerLevelAccess.m_39289_(pLevel, pPos)),
                Component.m_237115_("container.crafting"));
    }
}
