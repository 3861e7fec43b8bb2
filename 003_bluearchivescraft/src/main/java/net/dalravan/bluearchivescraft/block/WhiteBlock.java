/*
 * Provides a block that resists removal by several routes: break events on it are cancelled, it
 * gives no explosion drops and cannot be harvested. It also carries a very large m_155956_ value
 * and a constant m_60953_ of 15 for every state, and it renders with its ordinary MODEL.
 */
package net.dalravan.bluearchivescraft.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class WhiteBlock extends Block {
    public WhiteBlock() {
        super(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283811_)
            .m_60978_(-1.0f)
            .m_60918_(SoundType.f_56742_)
            .m_60953_((state) -> 15)
                .m_60999_()
            .m_155956_(999999.0f));
        // Each constructed instance registers itself on the Forge event bus, which lets
        // onBlockBreak receive break events.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @Override
    public boolean canDropFromExplosion(BlockState state, BlockGetter world, BlockPos pos, Explosion explosion) {
        return false;
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        // Cancels the event whenever the block at the event position is this block, whoever is
        // breaking it.
        if (event.getLevel().m_8055_(event.getPos()).m_60734_() == this) {
            event.setCanceled(true);
        }
    }

    public boolean canHarvestBlock(BlockState state, BlockGetter world, BlockPos pos, Player player) {
        return false;
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }
}
