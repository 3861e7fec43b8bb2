// Stand-in for net.minecraft.world.level.block.state.BlockState, which can't be had here.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A block with one value for each of its properties; made and kept by the block's StateDefinition. */
public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block pOwner, Map<Property<?>, Comparable<?>> pValues) {
        this.owner = pOwner;
        this.values = pValues;
    }

    /** getBlock */
    public Block m_60734_() {
        return this.owner;
    }

    /** is */
    public boolean m_60713_(Block pBlock) {
        return this.owner == pBlock;
    }

    /** is(tag): tag members come from data files, and none are loaded here, so no block is in a tag */
    public boolean m_204336_(TagKey<Block> pTag) {
        return false;
    }

    /** getDestroySpeed: the block's destroy time, -1 for an unbreakable block */
    public float m_60800_(BlockGetter pLevel, BlockPos pPos) {
        return this.owner.properties.destroyTime;
    }

    /** isAir */
    public boolean m_60795_() {
        return this.owner.isAirBlock();
    }

    /** hasProperty */
    public <T extends Comparable<T>> boolean m_61138_(Property<T> pProperty) {
        return this.values.containsKey(pProperty);
    }

    /** getValue */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> pProperty) {
        Comparable<?> value = this.values.get(pProperty);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + pProperty + " as it does not exist in " + this.owner);
        }
        return (T) value;
    }

    /** setValue */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> pProperty, V pValue) {
        if (!this.values.containsKey(pProperty)) {
            throw new IllegalArgumentException("Cannot set property " + pProperty + " as it does not exist in " + this.owner);
        }
        if (!pProperty.m_6908_().contains(pValue)) {
            throw new IllegalArgumentException("Cannot set property " + pProperty + " to " + pValue + " on " + this.owner);
        }
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(this.values);
        changed.put(pProperty, pValue);
        return this.owner.m_49965_().stateFor(changed);
    }

    /** getProperties */
    public Collection<Property<?>> m_61147_() {
        return this.values.keySet();
    }

    /** mirror */
    public BlockState m_60715_(Mirror pMirror) {
        return this.owner.m_6943_(this, pMirror);
    }

    /** rotate */
    public BlockState m_60717_(Rotation pRotation) {
        return this.owner.m_6843_(this, pRotation);
    }

    /** onPlace: the level calls it after this state was set */
    public void m_60696_(Level pLevel, BlockPos pPos, BlockState pOldState, boolean pMovedByPiston) {
        this.owner.m_6807_(this, pLevel, pPos, pOldState, pMovedByPiston);
    }

    /** onRemove: the level calls it when this state is replaced */
    public void m_60753_(Level pLevel, BlockPos pPos, BlockState pNewState, boolean pMovedByPiston) {
        this.owner.m_6810_(this, pLevel, pPos, pNewState, pMovedByPiston);
    }

    /** tick: a scheduled tick of this block */
    public void m_222963_(ServerLevel pLevel, BlockPos pPos, RandomSource pRandom) {
        this.owner.m_213897_(this, pLevel, pPos, pRandom);
    }

    /** triggerEvent: a block event sent to this block */
    public boolean m_60677_(Level pLevel, BlockPos pPos, int pId, int pParam) {
        return this.owner.m_8133_(this, pLevel, pPos, pId, pParam);
    }

    /** getCollisionShape */
    public VoxelShape m_60742_(BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return this.owner.m_5939_(this, pLevel, pPos, pContext);
    }

    /** getCollisionShape, asked by nobody in particular */
    public VoxelShape m_60812_(BlockGetter pLevel, BlockPos pPos) {
        return this.m_60742_(pLevel, pPos, CollisionContext.m_82749_());
    }

    /** isFaceSturdy: a solid block holds on every face */
    public boolean m_60783_(BlockGetter pLevel, BlockPos pPos, Direction pFace) {
        return this.m_280296_();
    }

    /** canSurvive */
    public boolean m_60710_(Level pLevel, BlockPos pPos) {
        return this.owner.m_7898_(this, pLevel, pPos);
    }

    /** isRedstoneConductor: a solid, colliding block */
    public boolean m_60804_(BlockGetter pLevel, BlockPos pPos) {
        return this.m_280296_();
    }

    /** isSolid */
    public boolean m_280296_() {
        return !this.m_60795_() && this.owner.hasCollisionShape();
    }

    /** canBeReplaced */
    public boolean m_247087_() {
        return this.m_60795_();
    }

    public String toString() {
        return this.owner + (this.values.isEmpty() ? "" : this.values.toString());
    }
}
