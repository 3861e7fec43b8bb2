/*
 * Checks world-editing jobs that run across ticks: a template placed by the old loader, saved
 * multi-part structures loaded back by StructureLoader in both modes, a sphere cleared by a queued
 * BlockClearTask, and TimeRewindManager restoring a block and an entity. Each test fills stone in
 * its own area, far from the others, and counts stone in the target box. Jobs that continue after
 * the call are advanced by ticking the game; for the loaders, the test also waits real time
 * between ticks.
 */
package net.dalravan.bluearchivescraft.world;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.dalravan.bluearchivescraft.entity.npc.millennium.YuukaEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.item.structures.StructureToolSaveItem;
import net.dalravan.bluearchivescraft.network.Fresh;
import net.dalravan.bluearchivescraft.timer.BlockClearTask;
import net.dalravan.bluearchivescraft.timer.TimeRewindManager;
import net.dalravan.bluearchivescraft.util.BlockClearTaskManager;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.world.structure.StructureLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/** Building and clearing in the world: structures placed over ticks, spheres cleared in slices, time rewound. */
class WorldJobsTest {
    /**
     * Runs before and after each test, so each test works with a fresh player.
     */
    @BeforeEach
    @AfterEach
    void clean() {
        Fresh.player();
    }

    /**
     * Sets every position in the box between the two corners, both included, to stone with flags
     * 3.
     */
    private static void fill(BlockPos from, BlockPos to) {
        run(() -> {
            for (BlockPos pos : BlockPos.m_121990_(from, to)) {
                level().m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
            }
        });
    }

    /**
     * Counts stone in the box, corners included, on the server; corners 2 apart on each axis cover
     * 27 positions.
     */
    private static long stone(BlockPos from, BlockPos to) {
        return server(() -> {
            long n = 0;
            for (BlockPos pos : BlockPos.m_121990_(from, to)) {
                n += level().m_8055_(pos).m_60713_(Blocks.f_50069_) ? 1 : 0;
            }
            return n;
        });
    }

    @Test
    void theOldLoaderPlacesATemplateOverTheNextTicks() {
        BlockPos corner = new BlockPos(200, 70, 200);
        fill(corner, corner.m_7918_(2, 2, 2));
        // Captures the 3×3×3 stone cube at corner into a new template.
        StructureTemplate template = server(() -> {
            StructureTemplate t = new StructureTemplate();
            t.m_163802_(level(), corner, new net.minecraft.core.Vec3i(3, 3, 3), false, null);
            return t;
        });
        run(() -> {
            // The player stands at 300.5, 70, 300.5, and the template goes to the player's block,
            // 300, 70, 300.
            player().m_6034_(300.5, 70, 300.5);
            BlueArchivesUtil.addStructureOld(level(), template, player());
        });
        BlockPos at = new BlockPos(300, 70, 300);
        // Nothing is placed during the call itself; two ticks later, all 27 blocks are.
        assertEquals(0, stone(at, at.m_7918_(2, 2, 2)), "queued, not placed at once");
        game().tick(2);
        assertEquals(27, stone(at, at.m_7918_(2, 2, 2)));
    }

    @Test
    void aSavedMultiPartStructureLoadsBackElsewhere() throws InterruptedException {
        BlockPos corner = new BlockPos(400, 70, 400);
        // A 4×2×4 block of stone, 32 positions, is saved under the name save returns.
        fill(corner, corner.m_7918_(3, 1, 3));
        String name = server(() -> StructureToolSaveItem.save(level(), corner, corner.m_7918_(3, 1, 3), "Dev"));
        BlockPos at = new BlockPos(500, 70, 500);
        // This is the overload with a trailing true; the dynamic loader test calls it without that
        // argument.
        assertTrue(server(() -> StructureLoader.beginLoading(level(), player(), name, at, false, true)));
        // Up to 100 rounds of one tick and a 20 ms sleep, stopping once all 32 blocks are stone.
        for (int i = 0; i < 100 && stone(at, at.m_7918_(3, 1, 3)) < 32; i++) {
            game().tick(1);
            Thread.sleep(20);
        }
        assertEquals(32, stone(at, at.m_7918_(3, 1, 3)));
    }

    @Test
    void aClearedSphereGoesFiftyBlocksATick() {
        BlockPos center = new BlockPos(600, 70, 600);
        fill(center.m_7918_(-3, -3, -3), center.m_7918_(3, 3, 3));
        // A sphere of radius 3 is queued at the centre of a filled 7×7×7 cube.
        run(() -> BlockClearTaskManager.addTask(new BlockClearTask(level(), center, 3)));
        long sphere = 123; // positions within 3 of the centre
        long before = stone(center.m_7918_(-3, -3, -3), center.m_7918_(3, 3, 3));
        game().tick(1);
        // One tick removes 50; two more ticks remove the remaining 73 (50 then 23), so all 123 are
        // gone.
        assertEquals(before - 50, stone(center.m_7918_(-3, -3, -3), center.m_7918_(3, 3, 3)));
        game().tick(2);
        assertEquals(before - sphere, stone(center.m_7918_(-3, -3, -3), center.m_7918_(3, 3, 3)));
    }

    @Test
    void yumesRewindBringsBackBlocksAndEntitiesFarFromTheOrigin() {
        BlockPos center = new BlockPos(800, 70, 800);
        fill(center, center);
        YuukaEntity yuuka = spawn(ModEntities.yuuka.get(), 802, 70, 800);
        TimeRewindManager rewind = server(() -> new TimeRewindManager(level(), 5));
        // The snapshot is taken before the block is replaced and Yuuka removed.
        run(() -> rewind.takeSnapshot(center));
        run(() -> {
            level().m_7731_(center, Blocks.f_50016_.m_49966_(), 3);
            yuuka.m_146870_();
        });
        // Rewind brings back the stone, and the Yuuka count is limited to x beyond 700 so that
        // Yuukas near the origin from other tests are not counted.
        run(rewind::rewind);
        assertEquals(1, stone(center, center));
        assertEquals(1, server(() -> all(YuukaEntity.class).stream().filter(e -> e.m_20185_() > 700).count()));
    }

    @Test
    void aSavedStructureLoadsASecondTime() throws InterruptedException {
        BlockPos corner = new BlockPos(1000, 70, 1000);
        fill(corner, corner.m_7918_(3, 1, 3));
        String name = server(() -> StructureToolSaveItem.save(level(), corner, corner.m_7918_(3, 1, 3), "Dev"));
        // The same saved name is loaded at two places in turn, and the second load must also place
        // all 32 blocks.
        for (BlockPos at : new BlockPos[] {new BlockPos(1100, 70, 1100), new BlockPos(1200, 70, 1200)}) {
            assertTrue(server(() -> StructureLoader.beginLoading(level(), player(), name, at, false, true)));
            for (int i = 0; i < 100 && stone(at, at.m_7918_(3, 1, 3)) < 32; i++) {
                game().tick(1);
                Thread.sleep(20);
            }
            assertEquals(32, stone(at, at.m_7918_(3, 1, 3)), "loaded at " + at);
        }
    }

    @Test
    void theDynamicLoaderLoadsASavedStructureASecondTime() throws InterruptedException {
        BlockPos corner = new BlockPos(-100, 70, -100);
        fill(corner, corner.m_7918_(3, 1, 3));
        String name = server(() -> StructureToolSaveItem.save(level(), corner, corner.m_7918_(3, 1, 3), "Dev"));
        // both within the loader's reach of the player, who stays at the origin
        for (BlockPos at : new BlockPos[] {new BlockPos(-200, 70, -200), new BlockPos(-300, 70, -300)}) {
            assertTrue(server(() -> StructureLoader.beginLoading(level(), player(), name, at, false)));
            // it looks for the player once a second, and stops at the look after the last part
            for (int i = 0; i < 60; i++) {
                game().tick(1);
                Thread.sleep(20);
            }
            // Each place must end with all 32 blocks, the first load and the second alike.
            assertEquals(32, stone(at, at.m_7918_(3, 1, 3)), "loaded at " + at);
        }
    }
}
