// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate, which can't be had here.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A saved piece of a world: its size, its blocks (state and block entity data, relative to the
 * corner) and its entities, in the structure NBT format (size, palette, blocks, entities).
 */
public class StructureTemplate {
    /** palettes */
    public final List<Palette> f_74482_ = new ArrayList<>();
    /** entityInfoList */
    public final List<StructureEntityInfo> f_74483_ = new ArrayList<>();
    private Vec3i size = new Vec3i(0, 0, 0);
    private String author = "?";

    /** setAuthor */
    public void m_74612_(String pAuthor) {
        this.author = pAuthor;
    }

    /** getAuthor */
    public String m_74627_() {
        return this.author;
    }

    /** getSize */
    public Vec3i m_163801_() {
        return this.size;
    }

    /** fillFromWorld: copies the blocks of the box (entities are not taken here); pToIgnore is left out */
    public void m_163802_(Level pLevel, BlockPos pPos, Vec3i pSize, boolean pWithEntities, Block pToIgnore) {
        if (pSize.m_123341_() < 1 || pSize.m_123342_() < 1 || pSize.m_123343_() < 1) {
            return;
        }
        List<StructureBlockInfo> blocks = new ArrayList<>();
        for (int x = 0; x < pSize.m_123341_(); x++) {
            for (int y = 0; y < pSize.m_123342_(); y++) {
                for (int z = 0; z < pSize.m_123343_(); z++) {
                    BlockPos worldPos = pPos.m_7918_(x, y, z);
                    BlockState state = pLevel.m_8055_(worldPos);
                    if (pToIgnore != null && state.m_60713_(pToIgnore)) {
                        continue;
                    }
                    BlockEntity blockEntity = pLevel.m_7702_(worldPos);
                    CompoundTag nbt = blockEntity != null ? blockEntity.m_187480_() : null;
                    blocks.add(new StructureBlockInfo(new BlockPos(x, y, z), state, nbt));
                }
            }
        }
        this.f_74482_.clear();
        this.f_74482_.add(new Palette(blocks));
        // pWithEntities is ignored and the entity list is always emptied, while Minecraft fills it
        // from the entities in the box when that flag is true.
        this.f_74483_.clear();
        this.size = pSize;
    }

    /** placeInWorld: puts the first palette's blocks (and unless ignored, the entities) at pOffset */
    public boolean m_230328_(ServerLevelAccessor pLevel, BlockPos pOffset, BlockPos pPivot, StructurePlaceSettings pSettings, RandomSource pRandom, int pFlags) {
        if (this.f_74482_.isEmpty()) {
            return false;
        }
        // Only the first palette is used, no processors or box limits from the settings apply, and
        // pPivot and pRandom are not read; Minecraft picks one of several palettes at random and
        // runs the settings' processors.
        for (StructureBlockInfo info : this.f_74482_.get(0).m_74652_()) {
            BlockPos pos = m_74563_(pSettings, info.f_74675_).m_121955_(pOffset);
            BlockState state = info.f_74676_.m_60715_(pSettings.m_74401_()).m_60717_(pSettings.m_74404_());
            pLevel.m_7731_(pos, state, pFlags);
            if (info.f_74677_ != null) {
                BlockEntity blockEntity = pLevel.m_7702_(pos);
                if (blockEntity != null) {
                    CompoundTag tag = info.f_74677_.m_6426_();
                    tag.m_128405_("x", pos.m_123341_());
                    tag.m_128405_("y", pos.m_123342_());
                    tag.m_128405_("z", pos.m_123343_());
                    blockEntity.m_142466_(tag);
                }
            }
        }
        // Entities are placed only when the accessor is a ServerLevel, so a world-generation
        // accessor gets none; Minecraft places them through any ServerLevelAccessor.
        if (!pSettings.m_74408_() && pLevel instanceof ServerLevel serverLevel) {
            this.addEntitiesToWorld(serverLevel, pOffset, pSettings);
        }
        return true;
    }

    /** Places the template's entities, each made from its saved data, at pOffset. */
    public void addEntitiesToWorld(ServerLevel pLevel, BlockPos pOffset, StructurePlaceSettings pSettings) {
        for (StructureEntityInfo info : this.f_74483_) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(info.nbt.m_128461_("id")));
            if (type == null) {
                continue;
            }
            Entity entity = type.m_20615_(pLevel);
            if (entity == null) {
                continue;
            }
            entity.m_20258_(info.nbt);
            BlockPos pos = m_74563_(pSettings, info.blockPos).m_121955_(pOffset);
            // Each entity goes to the centre of its saved block with its facing unchanged;
            // Minecraft moves it to its saved exact position and turns its facing by the mirror
            // and rotation.
            entity.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, entity.m_146908_(), entity.m_146909_());
            pLevel.m_7967_(entity);
        }
    }

    /** getBoundingBox: the box the template covers when placed at pStartPos */
    public BoundingBox m_74633_(StructurePlaceSettings pSettings, BlockPos pStartPos) {
        BlockPos first = m_74563_(pSettings, new BlockPos(0, 0, 0));
        BlockPos last = m_74563_(pSettings, new BlockPos(this.size.m_123341_() - 1, this.size.m_123342_() - 1, this.size.m_123343_() - 1));
        return BoundingBox.m_162375_(first.m_121955_(pStartPos), last.m_121955_(pStartPos));
    }

    /** calculateRelativePosition: a template position mirrored, then turned about the pivot */
    public static BlockPos m_74563_(StructurePlaceSettings pSettings, BlockPos pPos) {
        int x = pPos.m_123341_();
        int y = pPos.m_123342_();
        int z = pPos.m_123343_();
        if (pSettings.m_74401_() == Mirror.LEFT_RIGHT) {
            z = -z;
        } else if (pSettings.m_74401_() == Mirror.FRONT_BACK) {
            x = -x;
        }
        int px = pSettings.m_74407_().m_123341_();
        int pz = pSettings.m_74407_().m_123343_();
        Rotation rotation = pSettings.m_74404_();
        if (rotation == Rotation.CLOCKWISE_90) {
            return new BlockPos(px + pz - z, y, pz - px + x);
        } else if (rotation == Rotation.CLOCKWISE_180) {
            return new BlockPos(px + px - x, y, pz + pz - z);
        } else if (rotation == Rotation.COUNTERCLOCKWISE_90) {
            return new BlockPos(px - pz + z, y, px + pz - x);
        }
        return new BlockPos(x, y, z);
    }

    /** load */
    public void m_246595_(HolderGetter<Block> pBlockGetter, CompoundTag pTag) {
        this.f_74482_.clear();
        this.f_74483_.clear();
        ListTag sizeTag = pTag.m_128437_("size", 3);
        this.size = sizeTag.size() == 3 ? new Vec3i(sizeTag.m_128763_(0), sizeTag.m_128763_(1), sizeTag.m_128763_(2)) : new Vec3i(0, 0, 0);
        ListTag paletteTag = pTag.m_128437_("palette", 10);
        List<BlockState> palette = new ArrayList<>();
        for (int i = 0; i < paletteTag.size(); i++) {
            palette.add(readBlockState(paletteTag.m_128728_(i)));
        }
        List<StructureBlockInfo> blocks = new ArrayList<>();
        ListTag blocksTag = pTag.m_128437_("blocks", 10);
        for (int i = 0; i < blocksTag.size(); i++) {
            CompoundTag blockTag = blocksTag.m_128728_(i);
            ListTag posTag = blockTag.m_128437_("pos", 3);
            int stateIndex = blockTag.m_128451_("state");
            BlockState state = stateIndex < palette.size() ? palette.get(stateIndex) : Blocks.f_50016_.m_49966_();
            CompoundTag nbt = blockTag.m_128441_("nbt") ? blockTag.m_128469_("nbt") : null;
            blocks.add(new StructureBlockInfo(new BlockPos(posTag.m_128763_(0), posTag.m_128763_(1), posTag.m_128763_(2)), state, nbt));
        }
        this.f_74482_.add(new Palette(blocks));
        ListTag entitiesTag = pTag.m_128437_("entities", 10);
        for (int i = 0; i < entitiesTag.size(); i++) {
            CompoundTag entityTag = entitiesTag.m_128728_(i);
            // Only blockPos is read; the exact "pos" doubles that Minecraft keeps for each entity
            // are dropped.
            ListTag blockPosTag = entityTag.m_128437_("blockPos", 3);
            BlockPos blockPos = new BlockPos(blockPosTag.m_128763_(0), blockPosTag.m_128763_(1), blockPosTag.m_128763_(2));
            this.f_74483_.add(new StructureEntityInfo(blockPos, entityTag.m_128469_("nbt")));
        }
    }

    /** save */
    public CompoundTag m_74618_(CompoundTag pTag) {
        List<BlockState> palette = new ArrayList<>();
        ListTag paletteTag = new ListTag();
        ListTag blocksTag = new ListTag();
        if (!this.f_74482_.isEmpty()) {
            for (StructureBlockInfo info : this.f_74482_.get(0).m_74652_()) {
                int index = palette.indexOf(info.f_74676_);
                if (index < 0) {
                    index = palette.size();
                    palette.add(info.f_74676_);
                    paletteTag.add(writeBlockState(info.f_74676_));
                }
                CompoundTag blockTag = new CompoundTag();
                blockTag.m_128365_("pos", intList(info.f_74675_.m_123341_(), info.f_74675_.m_123342_(), info.f_74675_.m_123343_()));
                blockTag.m_128405_("state", index);
                if (info.f_74677_ != null) {
                    blockTag.m_128365_("nbt", info.f_74677_);
                }
                blocksTag.add(blockTag);
            }
        }
        ListTag entitiesTag = new ListTag();
        for (StructureEntityInfo info : this.f_74483_) {
            CompoundTag entityTag = new CompoundTag();
            entityTag.m_128365_("blockPos", intList(info.blockPos.m_123341_(), info.blockPos.m_123342_(), info.blockPos.m_123343_()));
            entityTag.m_128365_("nbt", info.nbt);
            entitiesTag.add(entityTag);
        }
        pTag.m_128365_("size", intList(this.size.m_123341_(), this.size.m_123342_(), this.size.m_123343_()));
        pTag.m_128365_("palette", paletteTag);
        pTag.m_128365_("blocks", blocksTag);
        pTag.m_128365_("entities", entitiesTag);
        return pTag;
    }

    private static ListTag intList(int... pValues) {
        ListTag list = new ListTag();
        for (int value : pValues) {
            list.add(IntTag.m_128679_(value));
        }
        return list;
    }

    /** A palette entry: the block's registry name and its property values by name. */
    public static CompoundTag writeBlockState(BlockState pState) {
        CompoundTag tag = new CompoundTag();
        ResourceLocation name = ForgeRegistries.BLOCKS.getKey(pState.m_60734_());
        tag.m_128359_("Name", name == null ? "minecraft:air" : name.toString());
        if (!pState.m_61147_().isEmpty()) {
            CompoundTag properties = new CompoundTag();
            for (Property<?> property : pState.m_61147_()) {
                properties.m_128365_(property.m_61708_(), StringTag.m_129297_(String.valueOf(pState.m_61143_(property)).toLowerCase()));
            }
            tag.m_128365_("Properties", properties);
        }
        return tag;
    }

    /** Blocks unknown here are read as air; property values are matched by their lower-case names. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static BlockState readBlockState(CompoundTag pTag) {
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(pTag.m_128461_("Name")));
        BlockState state = (block == null ? Blocks.f_50016_ : block).m_49966_();
        CompoundTag properties = pTag.m_128469_("Properties");
        for (Property property : state.m_61147_()) {
            if (properties.m_128441_(property.m_61708_())) {
                String wanted = properties.m_128461_(property.m_61708_());
                for (Object value : property.m_6908_()) {
                    if (String.valueOf(value).toLowerCase().equals(wanted)) {
                        state = state.m_61124_(property, (Comparable) value);
                    }
                }
            }
        }
        return state;
    }

    public static class StructureBlockInfo {
        /** pos */
        public final BlockPos f_74675_;
        /** state */
        public final BlockState f_74676_;
        /** nbt */
        public final CompoundTag f_74677_;

        public StructureBlockInfo(BlockPos pPos, BlockState pState, CompoundTag pNbt) {
            this.f_74675_ = pPos;
            this.f_74676_ = pState;
            this.f_74677_ = pNbt;
        }
    }

    public static class StructureEntityInfo {
        public final BlockPos blockPos;
        public final CompoundTag nbt;

        public StructureEntityInfo(BlockPos pBlockPos, CompoundTag pNbt) {
            this.blockPos = pBlockPos;
            this.nbt = pNbt;
        }
    }

    public static final class Palette {
        private final List<StructureBlockInfo> blocks;

        Palette(List<StructureBlockInfo> pBlocks) {
            this.blocks = pBlocks;
        }

        /** blocks */
        public List<StructureBlockInfo> m_74652_() {
            return this.blocks;
        }
    }
}
