// Stand-in for net.minecraft.world.level.block.state.BlockBehaviour, which can't be had here.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** The overridable behaviour of a block, with the plain defaults of an ordinary full block. */
public abstract class BlockBehaviour {
    protected final Properties properties;

    public BlockBehaviour(Properties pProperties) {
        this.properties = pProperties;
    }

    /** Whether the block was made with air(). */
    public boolean isAirBlock() {
        return this.properties.isAir;
    }

    /** Whether the block was made without noCollission(). */
    public boolean hasCollisionShape() {
        return this.properties.hasCollision;
    }

    /** Whether the block was made with requiresCorrectToolForDrops(). */
    public boolean requiresCorrectTool() {
        return this.properties.requiresCorrectToolForDrops;
    }

    /** onPlace */
    public void m_6807_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pOldState, boolean pMovedByPiston) {
    }

    /** onRemove: the block entity goes with the block. */
    public void m_6810_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pNewState, boolean pMovedByPiston) {
        // Unlike the game, which removes the block entity only when the old state has one, this
        // stub asks the level to remove it whenever the block changes.
        if (!pState.m_60713_(pNewState.m_60734_())) {
            pLevel.m_46747_(pPos);
        }
    }

    /** use */
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        return InteractionResult.PASS;
    }

    /** triggerEvent */
    public boolean m_8133_(BlockState pState, Level pLevel, BlockPos pPos, int pId, int pParam) {
        return false;
    }

    /** getRenderShape */
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }

    /** getShape */
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return Shapes.m_83144_();
    }

    /** getCollisionShape */
    public VoxelShape m_5939_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return this.properties.hasCollision ? this.m_5940_(pState, pLevel, pPos, pContext) : Shapes.m_83040_();
    }

    /** getVisualShape */
    public VoxelShape m_5909_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return this.m_5939_(pState, pLevel, pPos, pContext);
    }

    /** propagatesSkylightDown */
    public boolean m_180643_(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        return !this.properties.hasCollision;
    }

    /** canSurvive */
    public boolean m_7898_(BlockState pState, Level pLevel, BlockPos pPos) {
        return true;
    }

    /** updateShape */
    public BlockState m_7417_(BlockState pState, Direction pDirection, BlockState pNeighborState, LevelAccessor pLevel, BlockPos pPos, BlockPos pNeighborPos) {
        return pState;
    }

    /** getFluidState */
    public FluidState m_5888_(BlockState pState) {
        return Fluids.f_76191_.m_76145_();
    }

    /** rotate */
    public BlockState m_6843_(BlockState pState, Rotation pRotation) {
        return pState;
    }

    /** mirror */
    public BlockState m_6943_(BlockState pState, Mirror pMirror) {
        return pState;
    }

    /** isPathfindable */
    public boolean m_7357_(BlockState pState, BlockGetter pLevel, BlockPos pPos, PathComputationType pType) {
        // The path type is ignored and only collision counts; the game checks each type, land and
        // air by whether the collision shape fills the block, water by the fluid.
        return !this.properties.hasCollision;
    }

    /** getMenuProvider */
    public MenuProvider m_7246_(BlockState pState, Level pLevel, BlockPos pPos) {
        return null;
    }

    /** getDrops: no loot tables are loaded here, so a block yields nothing of its own. */
    public List<ItemStack> m_49635_(BlockState pState, LootParams.Builder pParams) {
        return new ArrayList<>();
    }

    /** tick (scheduled tick) */
    public void m_213897_(BlockState pState, ServerLevel pLevel, BlockPos pPos, RandomSource pRandom) {
    }

    /** The settings a block is made with. */
    public static class Properties {
        MapColor mapColor;
        SoundType soundType = SoundType.f_56742_;
        float destroyTime;
        float explosionResistance;
        boolean hasCollision = true;
        boolean isAir;
        boolean requiresCorrectToolForDrops;
        ToIntFunction<BlockState> lightEmission = state -> 0;
        /**
         * Any entity may spawn on any block here; by default the game needs a sturdy top face and
         * a light level below 14.
         */
        StateArgumentPredicate<EntityType<?>> isValidSpawn = (state, level, pos, type) -> true;
        /**
         * These two default to true for every state here, whereas the game by default tests
         * whether the collision shape fills the block.
         */
        StatePredicate isRedstoneConductor = (state, level, pos) -> true;
        StatePredicate isViewBlocking = (state, level, pos) -> true;

        /** of */
        public static Properties m_284310_() {
            return new Properties();
        }

        /** mapColor */
        public Properties m_284180_(MapColor pMapColor) {
            this.mapColor = pMapColor;
            return this;
        }

        /** sound */
        public Properties m_60918_(SoundType pSoundType) {
            this.soundType = pSoundType;
            return this;
        }

        /** strength(destroyTime, explosionResistance) */
        public Properties m_60913_(float pDestroyTime, float pExplosionResistance) {
            this.destroyTime = pDestroyTime;
            this.explosionResistance = Math.max(0.0F, pExplosionResistance);
            return this;
        }

        /** strength */
        public Properties m_60978_(float pStrength) {
            return this.m_60913_(pStrength, pStrength);
        }

        /** explosionResistance */
        public Properties m_155956_(float pExplosionResistance) {
            this.explosionResistance = Math.max(0.0F, pExplosionResistance);
            return this;
        }

        /** noCollission */
        public Properties m_60910_() {
            this.hasCollision = false;
            return this;
        }

        /** air */
        public Properties m_60996_() {
            this.isAir = true;
            return this;
        }

        /** requiresCorrectToolForDrops */
        public Properties m_60999_() {
            this.requiresCorrectToolForDrops = true;
            return this;
        }

        /** lightLevel */
        public Properties m_60953_(ToIntFunction<BlockState> pLightEmission) {
            this.lightEmission = pLightEmission;
            return this;
        }

        /** isValidSpawn */
        public Properties m_60922_(StateArgumentPredicate<EntityType<?>> pPredicate) {
            this.isValidSpawn = pPredicate;
            return this;
        }

        /** isRedstoneConductor */
        public Properties m_60924_(StatePredicate pPredicate) {
            this.isRedstoneConductor = pPredicate;
            return this;
        }

        /** isViewBlocking */
        public Properties m_60971_(StatePredicate pPredicate) {
            this.isViewBlocking = pPredicate;
            return this;
        }
    }

    @FunctionalInterface
    public interface StateArgumentPredicate<A> {
        boolean test(BlockState pState, BlockGetter pLevel, BlockPos pPos, A pValue);
    }

    @FunctionalInterface
    public interface StatePredicate {
        boolean test(BlockState pState, BlockGetter pLevel, BlockPos pPos);
    }
}
