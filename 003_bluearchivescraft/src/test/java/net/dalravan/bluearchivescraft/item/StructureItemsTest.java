/*
 * Runs the mod's structure features end to end inside a running game. Each test starts from
 * clean(), which resets the game, selects the old loader and puts the white block at A and stone
 * at B. The structure tool saves that box, and it is then placed back through the load command,
 * the placement item, the store item, the tools command and the strc conversion command. saveBox,
 * copySaved and makeTemplate write the files those items and commands read. builtAt recognises a
 * placed copy by its two opposite corners, and restore() clears the loader flag after every test.
 */
package net.dalravan.bluearchivescraft.item;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import net.dalravan.bluearchivescraft.init.ModBlocks;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.item.structures.StoreItem;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.world.nbt.BinaryStructureFormat;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The structure items and tools: save a box, place it back by item or command. */
class StructureItemsTest {
    /**
     * A and B differ by one on each axis, so the saved box is 2x2x2 and a copy at target has white
     * at target and stone at target+(1,1,1); for example, for (700,70,700) that is stone at
     * (701,71,701).
     */
    static final BlockPos A = new BlockPos(100, 64, 100);
    static final BlockPos B = new BlockPos(101, 65, 101);

    @BeforeEach
    void clean() {
        reset();
        // The old loader places every part at once; the dynamic one waits for the player to come near.
        BlueArchivesUtil.old_structure = true;
        // Both corners are set on every reset, so each test saves the same two known blocks
        // whatever an earlier test left there.
        run(() -> {
            level().m_46597_(A, white().m_49966_());
            // a vanilla block, kept by its vanilla name
            level().m_46597_(B, Blocks.f_50069_.m_49966_());
        });
    }

    @AfterEach
    void restore() {
        BlueArchivesUtil.old_structure = false;
    }

    /** A block the mod registers, so it keeps its name in a saved structure. */
    static Block white() {
        return ModBlocks.WHITE_BLOCK.get();
    }

    /** The player right-clicks the block at pos with the stack, sneaking or not; on the server thread. */
    static void useOn(ItemStack stack, BlockPos pos, boolean sneaking) {
        player().m_20260_(sneaking);
        player().m_21008_(InteractionHand.MAIN_HAND, stack);
        // The empty braces make an anonymous subclass, which lets the test reach this constructor
        // from outside the class's package; the hit is the block's centre on its top face.
        stack.m_41720_().m_6225_(new UseOnContext(level(), player(), InteractionHand.MAIN_HAND, stack,
                new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false)) {
        });
        // Sneaking is cleared again so that later commands and events run with a player that is
        // standing.
        player().m_20260_(false);
    }

    static Block blockAt(BlockPos pos) {
        return server(() -> level().m_8055_(pos).m_60734_());
    }

    /** Ticks until both corners of the saved box (white, stone) stand at the target, for at most five seconds. */
    static boolean builtAt(BlockPos target) {
        // This makes 100 rounds of one tick plus a 50 ms sleep, about five seconds; it returns
        // true as soon as both corners match and false once the rounds run out. An interrupt is
        // only recorded again and the loop goes on.
        for (int i = 0; i < 100; i++) {
            game().tick(1);
            if (blockAt(target) == white() && blockAt(target.m_7918_(1, 1, 1)) == Blocks.f_50069_) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** Saves the box A..B with the structure tool; the name it reports. */
    static String saveBox() {
        ItemStack tool = new ItemStack(ModItems.structure_tools.get());
        run(() -> {
            // The first two plain clicks mark the corners A and B; the sneaking click that follows
            // saves, and its output is captured so the name can be read from it.
            useOn(tool, A, false);
            useOn(tool, B, false);
        });
        String said = out(() -> useOn(tool, A, true));
        // The name is whatever follows the save marker in the captured text, trimmed of the
        // trailing line break.
        return said.substring(said.indexOf("结构已保存: ") + "结构已保存: ".length()).trim();
    }

    /** Copies a saved multi-part structure to another name in the world's structures folder. */
    static void copySaved(String from, String to) {
        StructureTemplateManager manager = server(() -> level().m_215082_());
        try {
            // A saved box is read back as a _main file plus one part file; copying both gives the
            // target name a complete multi-part structure.
            for (String part : new String[]{"_main", "_part000000"}) {
                Path target = manager.m_230361_(new ResourceLocation("blue_archivescraft", to + part), ".nbt");
                // The target name can carry a subfolder such as shan_hai_jin/, so its directory
                // may not exist yet.
                Files.createDirectories(target.getParent());
                Files.copy(manager.m_230361_(new ResourceLocation("blue_archivescraft", from + part), ".nbt"), target,
                        StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            // Wrapped so the callers and tests need no checked exception.
            throw new UncheckedIOException(e);
        }
    }

    /** A single-template structure made from the box A..B under the id. */
    static void makeTemplate(String id) {
        run(() -> {
            StructureTemplateManager manager = level().m_215082_();
            ResourceLocation location = new ResourceLocation("blue_archivescraft", id);
            StructureTemplate template = manager.m_230359_(location);
            // The template is filled from the 2x2x2 box at A, the same size as the box the
            // structure tool saves.
            template.m_163802_(level(), A, new Vec3i(2, 2, 2), false, null);
            // Written out so the item or command that later looks up this id finds the template on
            // disk.
            manager.m_230417_(location);
        });
    }

    @Test
    void savedBoxLoadsBackWithStructureLoadWhereThePlayerStands() {
        String name = saveBox();
        // Only the custom_ prefix is checked; the suffix after it varies.
        assertTrue(name.startsWith("custom_"), name);
        // the chunks around the player load where it goes
        run(() -> player().m_6034_(700.5, 70, 700.5));
        // The load runs at ~ ~ ~, the player's position, which is the corner builtAt then watches.
        assertTrue(game().runCommand("/structure load " + name + " ~ ~ ~").contains("开始加载结构 " + name));
        assertTrue(builtAt(new BlockPos(700, 70, 700)));
    }

    @Test
    void placementBoxSelectsRotatesCancelsAndBuilds() {
        // The copy goes under the id the placement item loads, so the item finds the freshly saved
        // box.
        copySaved(saveBox(), "shan_hai_jin/custom_076bfb94");
        ItemStack box = new ItemStack(ModItems.shan_hai_structure.get());
        BlockPos base = new BlockPos(300, 64, 300);
        run(() -> {
            useOn(box, base, false);
            // A second plain click on the same base turns the selection, which raises the stored
            // rotation from 0 to 1.
            useOn(box, base, false);
            assertEquals(1, box.m_41783_().m_128451_("rotation"));
            // A left-click on the block cancels the selection and removes base_pos from the
            // stack's tag.
            MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player(), base, Direction.UP));
            assertFalse(box.m_41783_().m_128441_("base_pos"));
            useOn(box, base, false);
            // The item has to be selected again before the sneaking click can build it, and the
            // build is then checked at base.
            useOn(box, base, true);
        });
        assertTrue(box.m_41619_());
        assertTrue(builtAt(base));
    }

    @Test
    void storePlacesItsTemplateAndProtectsItsBlocks() {
        makeTemplate("small_store");
        ItemStack store = new ItemStack(ModItems.small_store.get());
        BlockPos base = new BlockPos(400, 64, 400);
        run(() -> {
            useOn(store, base, false);
            useOn(store, base, true);
        });
        assertEquals(white(), blockAt(base));
        // The position at base counts as a store block and the one a step along x does not, so the
        // protection marks positions one by one.
        assertTrue(server(() -> StoreItem.isStructureBlock(level(), base) && !StoreItem.isStructureBlock(level(), base.m_7918_(1, 0, 0))));
    }

    @Test
    void toolsBuildTheTemplateAtThePlayer() {
        makeTemplate("store");
        run(() -> player().m_6034_(500.5, 64, 500.5));
        // This subcommand builds the "store" template made just above at the player's block, which
        // is why white is expected at (500,64,500).
        assertTrue(game().runCommand("/blue_archivescraft_tools 结构生成-小空便利店").contains("结构生成成功！"));
        assertEquals(white(), blockAt(new BlockPos(500, 64, 500)));
    }

    @Test
    void toolsLoadTheMultiPartStructureAtThePlayer() {
        copySaved(saveBox(), "mini_city/custom_2e199948");
        run(() -> player().m_6034_(600.5, 64, 600.5));
        game().runCommand("/blue_archivescraft_tools 结构生成-迷你基窝托斯街道");
        // The player's position is read on the server thread after the command, and the multi-part
        // copy must appear there.
        assertTrue(builtAt(server(() -> player().m_20097_())));
    }

    @Test
    void structureCommandConvertsPartsAndLoadsFromTheJar() throws IOException, InterruptedException {
        String name = saveBox();
        // This is the folder that holds every saved part, found through the path of the _main
        // file.
        Path parts = server(() -> level().m_215082_().m_230361_(new ResourceLocation("blue_archivescraft", name + "_main"), ".nbt")).getParent();
        // The output folder lies inside the game directory, which the command requires (see the
        // next test).
        Path out = Files.createTempDirectory(FMLPaths.GAMEDIR.get(), "strc");
        game().runCommand("/structure toStrc \"" + parts + "\" \"" + out + "\"");
        Path converted = out.resolve(name + "_part000000.strc");
        // Eight block entries are the 2x2x2 box, so every position is written, including the empty
        // ones.
        assertEquals(8, BinaryStructureFormat.readBinaryStructure(converted).m_128437_("blocks", 10).size());
        assertFalse(Files.exists(out.resolve(name + "_main.strc")));
        // loadStrc reads the parts from the mod jar, where a saved box is not.
        PrintStream old = System.out;
        ByteArrayOutputStream said = new ByteArrayOutputStream();
        System.setOut(new PrintStream(said, true, StandardCharsets.UTF_8));
        try {
            game().runCommand("/structure loadStrc " + name);
            // The loop waits up to about five seconds, ticking the game, and stops early once the
            // message appears.
            for (int i = 0; i < 100 && !said.toString(StandardCharsets.UTF_8).contains("文件不存在于JAR中"); i++) {
                game().tick(1);
                Thread.sleep(50);
            }
        } finally {
            System.setOut(old);
        }
        assertTrue(said.toString(StandardCharsets.UTF_8).contains("文件不存在于JAR中"), said.toString(StandardCharsets.UTF_8));
    }

    @Test
    void structureCommandIsForOperatorsAndKeepsItsPathsInTheGameDir() throws IOException {
        String name = saveBox();
        Path parts = server(() -> level().m_215082_().m_230361_(new ResourceLocation("blue_archivescraft", name + "_main"), ".nbt")).getParent();
        Path outside = Files.createTempDirectory("strc");
        // A folder outside the game directory is refused with the path message before anything is
        // written.
        assertTrue(game().runCommand("/structure toStrc \"" + parts + "\" \"" + outside + "\"").contains("路径须在游戏目录内"));
        Path inside = Files.createTempDirectory(FMLPaths.GAMEDIR.get(), "strc");
        // The second attempt goes through the dispatcher from the player's own source, with 0
        // passed to it; the test name treats that as a non-operator.
        run(() -> level().m_7654_().m_129892_().m_230957_(player().m_20203_().m_81325_(0), "/structure toStrc \"" + parts + "\" \"" + inside + "\""));
        try (Stream<Path> written = Stream.concat(Files.list(outside), Files.list(inside))) {
            // Both folders must stay empty, which shows that neither attempt wrote any file.
            assertEquals(0, written.count());
        }
    }
}
