// Stand-in for net.minecraft.world.level.block.CommandBlock, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** A command block; its command and mode live in the CommandBlockEntity it makes. */
public class CommandBlock extends BaseEntityBlock {
    /** CONDITIONAL */
    public static final BooleanProperty f_51794_ = new BooleanProperty("conditional");

    public CommandBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
        this.m_49959_(this.m_49966_().m_61124_(f_51794_, false));
    }

    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new CommandBlockEntity(pPos, pState);
    }

    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }

    /**
     * Only conditional is added here, while the game's command block also adds facing.
     */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(f_51794_);
    }
}
