/*
 * Stores two block corners on the item stack and turns the box between them into saved structure
 * templates. Plain clicks on a block write packed block positions into the stack's tag,
 * alternating between the first and second corner. A sneaking click on the server reads both
 * corners back, passes them to the static save, reports the generated name and clears them. save
 * cuts the box into a grid of parts, writes each part's template through the level's template
 * manager, then writes the metadata that records the grid.
 */
package net.dalravan.bluearchivescraft.item.structures;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.dalravan.bluearchivescraft.world.structure.StructureLoader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Structure saving tool. Right click a block sets the first corner, right click again sets the
 * second, and shift right click saves the box as a multi-part structure in the world's structures
 * folder: parts "&lt;name&gt;_partXXYYZZ" of at most CHUNK_SIZE blocks a side plus the
 * "&lt;name&gt;_main" metadata, the layout StructureLoader reads back (/structure load).
 */
public class StructureToolSaveItem extends Item {
    private static final String POS1_KEY = "pos1";
    private static final String POS2_KEY = "pos2";
    /**
     * Edge length of each part. It is also written into the metadata, so the grid can be laid out
     * again when loading.
     */
    private static final int CHUNK_SIZE = 32;

    public StructureToolSaveItem() {
        super(new Properties().m_41487_(1).m_41486_().m_41497_(Rarity.EPIC));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> list, TooltipFlag flag) {
        super.m_7373_(stack, level, list, flag);
        list.add(Component.m_237113_("§b右键方块选择两个角，Shift右键保存为分块结构"));
        list.add(Component.m_237113_("§b保存后用 /structure load <名称> <坐标> 生成"));
    }

    @Override
    @NotNull
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        Player player = context.m_43723_();
        ItemStack stack = context.m_43722_();
        // With no player the use fails before any corner tag is touched.
        if (player == null) return InteractionResult.FAIL;

        CompoundTag tag = stack.m_41784_();
        BlockPos blockPos = context.m_8083_();

        if (player.m_6144_()) {
            if (!level.f_46443_) {
                // Saving needs both corners; with only one set, the player is told to pick two and
                // that corner stays.
                if (tag.m_128441_(POS1_KEY) && tag.m_128441_(POS2_KEY)) {
                    String name = save((ServerLevel) level,
                            BlockPos.m_122022_(tag.m_128454_(POS1_KEY)),
                            BlockPos.m_122022_(tag.m_128454_(POS2_KEY)),
                            player.m_7755_().getString());
                    player.m_5661_(Component.m_237113_("§a结构已保存: " + name), false);
                    // Clearing both corners after a save makes the next click start a new
                    // selection.
                    tag.m_128473_(POS1_KEY);
                    tag.m_128473_(POS2_KEY);
                } else {
                    player.m_5661_(Component.m_237113_("§c请先选择两个角"), false);
                }
            }
        } else {
            // With no corner or both corners set, a click starts a new selection.
            boolean first = !tag.m_128441_(POS1_KEY) || tag.m_128441_(POS2_KEY);
            if (first) {
                // Tracing the states: with no corners a click sets pos1; with pos1 only it sets
                // pos2; with both set it drops pos2 and overwrites pos1. The tag is written on
                // both sides, while the chat message is sent only from the server.
                tag.m_128473_(POS2_KEY);
            }
            tag.m_128356_(first ? POS1_KEY : POS2_KEY, blockPos.m_121878_());
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237113_((first ? "§e第一个角: " : "§e第二个角: ") + blockPos.m_123344_()), false);
            }
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Saves the box between the two corners (both inclusive) and returns the generated name.
     */
    public static String save(ServerLevel level, BlockPos a, BlockPos b, String author) {
        BlockPos min = new BlockPos(Math.min(a.m_123341_(), b.m_123341_()), Math.min(a.m_123342_(), b.m_123342_()), Math.min(a.m_123343_(), b.m_123343_()));
        // Corners are inclusive, so (0,64,0) and (40,70,5) give a 41 × 7 × 6 box.
        int sizeX = Math.abs(a.m_123341_() - b.m_123341_()) + 1;
        int sizeY = Math.abs(a.m_123342_() - b.m_123342_()) + 1;
        int sizeZ = Math.abs(a.m_123343_() - b.m_123343_()) + 1;
        // Ceiling division: 41 blocks make (41 + 31) / 32 = 2 parts along x, while 7 and 6 make
        // one part each.
        int xChunks = (sizeX + CHUNK_SIZE - 1) / CHUNK_SIZE;
        int yChunks = (sizeY + CHUNK_SIZE - 1) / CHUNK_SIZE;
        int zChunks = (sizeZ + CHUNK_SIZE - 1) / CHUNK_SIZE;

        String name = "custom_" + UUID.randomUUID().toString().substring(0, 8);
        StructureTemplateManager manager = level.m_215082_();
        for (int x = 0; x < xChunks; x++) {
            for (int y = 0; y < yChunks; y++) {
                for (int z = 0; z < zChunks; z++) {
                    // Same part naming as StructureLoader: two digits per axis.
                    ResourceLocation partId = new ResourceLocation("blue_archivescraft", name + String.format("_part%02d%02d%02d", x, y, z));
                    // Edge parts take the remainder: with sizeX 41, part x = 1 is min(32, 41 − 32)
                    // = 9 wide.
                    Vec3i size = new Vec3i(Math.min(CHUNK_SIZE, sizeX - x * CHUNK_SIZE),
                            Math.min(CHUNK_SIZE, sizeY - y * CHUNK_SIZE),
                            Math.min(CHUNK_SIZE, sizeZ - z * CHUNK_SIZE));
                    StructureTemplate template = manager.m_230359_(partId);
                    // Captures blocks only, with no entities and no ignored block, starting from
                    // min offset by whole part lengths.
                    template.m_163802_(level, min.m_7918_(x * CHUNK_SIZE, y * CHUNK_SIZE, z * CHUNK_SIZE), size, false, null);
                    template.m_74612_(author);
                    manager.m_230417_(partId);
                }
            }
        }

        // The chunk counts and the chunk size let StructureLoader find and place every part.
        CompoundTag metadata = new CompoundTag();
        metadata.m_128359_("type", "multi_part_structure");
        metadata.m_128405_("totalXChunks", xChunks);
        metadata.m_128405_("totalYChunks", yChunks);
        metadata.m_128405_("totalZChunks", zChunks);
        metadata.m_128405_("chunkSize", CHUNK_SIZE);
        StructureLoader.saveMetadata(manager, name + "_main", metadata);
        return name;
    }
}
