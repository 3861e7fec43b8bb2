// Stand-in for net.minecraft.world.level.block.entity.BlockEntity, which can't be had here.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockEntity extends CapabilityProvider<BlockEntity> {
    private final BlockEntityType<?> type;
    protected final BlockPos f_58858_;
    public Level f_58857_;
    protected boolean f_58859_;
    private BlockState blockState;
    private CompoundTag persistentData;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(BlockEntity.class);
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
        gatherCapabilities();
    }

    /** getType */
    public BlockEntityType<?> m_58903_() {
        return type;
    }

    /** getBlockPos */
    public BlockPos m_58899_() {
        return f_58858_;
    }

    /** getBlockState */
    public BlockState m_58900_() {
        return blockState;
    }

    /** setBlockState */
    public void m_155250_(BlockState state) {
        this.blockState = state;
    }

    /** getLevel */
    public Level m_58904_() {
        return f_58857_;
    }

    /** setLevel */
    public void m_142339_(Level level) {
        this.f_58857_ = level;
    }

    /** hasLevel */
    public boolean m_58898_() {
        return f_58857_ != null;
    }

    /** setChanged: the chunk must be saved again */
    public void m_6596_() {
        if (f_58857_ != null) {
            // Unlike the game, neighbours' comparator output is not updated here.
            f_58857_.m_151543_(f_58858_);
        }
    }

    /** isRemoved */
    public boolean m_58901_() {
        return f_58859_;
    }

    /** setRemoved */
    public void m_7651_() {
        f_58859_ = true;
    }

    /** clearRemoved */
    public void m_6339_() {
        f_58859_ = false;
    }

    /** triggerEvent */
    public boolean m_7531_(int id, int param) {
        return false;
    }

    /** Forge's render bounds: the block's own cube */
    public AABB getRenderBoundingBox() {
        // Forge gives most block entities an infinite box; this stub always gives the one-block
        // cube.
        return new AABB(f_58858_.m_123341_(), f_58858_.m_123342_(), f_58858_.m_123343_(),
                f_58858_.m_123341_() + 1, f_58858_.m_123342_() + 1, f_58858_.m_123343_() + 1);
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    /** load */
    public void m_142466_(CompoundTag tag) {
        if (tag.m_128425_("ForgeData", Tag.f_178204_)) {
            persistentData = tag.m_128469_("ForgeData");
        }
        if (getCapabilities() != null && tag.m_128425_("ForgeCaps", Tag.f_178204_)) {
            deserializeCaps(tag.m_128469_("ForgeCaps"));
        }
    }

    /** saveAdditional */
    protected void m_183515_(CompoundTag tag) {
        if (persistentData != null) {
            tag.m_128365_("ForgeData", persistentData.m_6426_());
        }
        if (getCapabilities() != null) {
            tag.m_128365_("ForgeCaps", serializeCaps());
        }
    }

    /** saveWithoutMetadata */
    public final CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    /** saveWithId */
    public final CompoundTag m_187480_() {
        CompoundTag tag = m_187481_();
        ResourceLocation id = ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(type);
        // An unregistered type is skipped silently here, where the game throws an exception.
        if (id != null) {
            tag.m_128359_("id", id.toString());
        }
        return tag;
    }

    /** saveWithFullMetadata */
    public final CompoundTag m_187481_() {
        // Unlike the game, no id is written here; only saveWithId adds it.
        CompoundTag tag = m_187482_();
        tag.m_128405_("x", f_58858_.m_123341_());
        tag.m_128405_("y", f_58858_.m_123342_());
        tag.m_128405_("z", f_58858_.m_123343_());
        return tag;
    }

    /** loadStatic: makes the block entity the tag's id names and loads the tag into it */
    public static BlockEntity m_155241_(BlockPos pos, BlockState state, CompoundTag tag) {
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("id"));
        BlockEntityType<?> type = id == null ? null : ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id);
        if (type == null) {
            return null;
        }
        // Exceptions from create or load pass up here; the game logs them and returns null.
        BlockEntity be = type.m_155264_(pos, state);
        if (be != null) {
            be.m_142466_(tag);
        }
        return be;
    }
}
