/*
 * Places an invisible block that owns a StoreBlockEntity and discards that entity when a different
 * block replaces it. Both shape methods return Shapes.m_83040_(), and collisionExtendsVertically
 * and m_180643_ answer false whatever they are given.
 */
package net.dalravan.bluearchivescraft.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.dalravan.bluearchivescraft.entity.block.StoreBlockEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StoreBlock extends Block implements EntityBlock {

    public StoreBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        // Each placement gets its own StoreBlockEntity, which is paired with the removal in
        // m_6810_.
        return new StoreBlockEntity(pPos, pState);
    }

    @Override
    public void m_6810_(BlockState oldState, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
        // The entity is removed only when the new state belongs to another block, so a state
        // change that keeps this block keeps the entity; removal comes before super.
        if (!oldState.m_60713_(newState.m_60734_())) {
            // 移除该位置的方块实体
            world.m_46747_(pos);
        }
        super.m_6810_(oldState, world, pos, newState, isMoving);
    }

    @Override
    @NotNull
    public RenderShape m_7514_(@NotNull BlockState pState) {
        // No block model is drawn, whatever the state.
        return RenderShape.INVISIBLE;
    }

    // This is where we set the block's collisions
    @Override
    @NotNull
    public VoxelShape m_5939_(BlockState pState, BlockGetter pReader, BlockPos pPosition, CollisionContext pContext) {
        return Shapes.m_83040_();
    }

    @Override
    public boolean collisionExtendsVertically(BlockState state, BlockGetter level, BlockPos pos, Entity collidingEntity) {
        // False for any state, position or colliding entity.
        return false;
    }

    @Override
    @NotNull
    public VoxelShape m_5909_(BlockState pState, BlockGetter pReader, BlockPos pPosition, CollisionContext pContext) {
        // Returns the same shape that m_5939_ returns, for any state and context.
        return Shapes.m_83040_();
    }

    public boolean m_180643_(BlockState state, BlockGetter world, BlockPos pos) {
        // False regardless of state and position.
        return false;
    }
}
