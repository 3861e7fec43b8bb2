/*
 * Checks that the mod's world-folder data survives a save followed by a fresh read. The data
 * covered is saved-data entries, bank accounts, the student-effect file, the on/off switch files,
 * the newcomer record and the teleport marks file. Saved data is checked by saving the overworld's
 * storage and opening a new DimensionDataStorage on the same data folder, as a restarting server
 * would. Tests that share files with the running game compare against the earlier contents or put
 * the file back afterwards.
 */
package net.dalravan.bluearchivescraft.world;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.dalravan.bluearchivescraft.entity.npc.millennium.YuukaEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.network.Fresh;
import net.dalravan.bluearchivescraft.quest.FuukaBankManager;
import net.dalravan.bluearchivescraft.world.data.EffectFileManager;
import net.dalravan.bluearchivescraft.world.data.FuukaBankSavedData;
import net.dalravan.bluearchivescraft.world.data.GenerationData;
import net.dalravan.bluearchivescraft.world.data.PlayerDataManager;
import net.dalravan.bluearchivescraft.world.data.PlayerTeleportData;
import net.dalravan.bluearchivescraft.world.manager.AbilityBooleanManager;
import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelResource;

/** The files the mod keeps in the world folder: written by the running game, read back as on the next start. */
class WorldDataTest {
    /**
     * Runs before and after each test, so each test works with a fresh player.
     */
    @BeforeEach
    @AfterEach
    void clean() {
        Fresh.player();
    }

    /** The overworld's saved data as a fresh start of the server would read it from disk. */
    private static DimensionDataStorage savedAndReopened() {
        // Saves the overworld's storage first, so the new storage reads what was just written
        // rather than an older file.
        return server(() -> {
            level().m_8895_().m_78151_();
            File folder = game().server().m_129843_(LevelResource.f_78182_).resolve("data").toFile();
            return new DimensionDataStorage(folder);
        });
    }

    @Test
    void oneTimeFlagsAndTheBankSurviveARestart() {
        // Gets or creates test_generation in the live overworld storage and marks it generated;
        // the save in savedAndReopened writes it out.
        run(() -> level().m_8895_().m_164861_(GenerationData::load, GenerationData::new, "test_generation").setGenerated(true));
        // the world folder may hold the account from an earlier run
        int before = server(() -> {
            // A missing account counts as a balance of 0.
            FuukaBankManager.Account account = FuukaBankSavedData.get(level()).getAccounts().get(player().m_20148_());
            return account == null ? 0 : account.balance;
        });
        YuukaEntity yuuka = spawn(ModEntities.yuuka.get(), 2, 64, 2);
        // she hears one visit each ten ticks, counted from the world's start
        game().tick(10);
        // Handing Yuuka a stack of 40 credit points deposits all 40.
        click(yuuka, new ItemStack(ModItems.CreditPoint.get(), 40));
        assertEquals(0, count(ModItems.CreditPoint.get()), "the stack is deposited");

        DimensionDataStorage reopened = savedAndReopened();
        // The flag is read from the reopened storage, not the live one.
        assertTrue(reopened.m_164858_(GenerationData::load, "test_generation").isGenerated());
        FuukaBankSavedData bank = reopened.m_164858_(FuukaBankSavedData::load, "fuuka_data");
        // The balance read back is the earlier one plus 40; for example, 40 left from a previous
        // run gives 80.
        assertEquals(before + 40, bank.getAccounts().get(server(() -> player().m_20148_())).balance);
    }

    @Test
    void theStudentEffectFileAndTheSwitchFilesAreReadBack() {
        run(() -> {
            // Mari is given, saved to the effect file, and init is run on the server before the
            // load, as at a start.
            player().m_7292_(new MobEffectInstance(ModMobEffects.Mari.get(), -1));
            EffectFileManager.savePlayerEffect(player());
            EffectFileManager.init(game().server());
        });
        assertSame(ModMobEffects.Mari.get(), server(() -> EffectFileManager.loadPlayerEffect(player())));
        run(() -> {
            // canRemoveBlue is set before all effects are cleared, and the stored entry is removed
            // as well.
            player().getPersistentData().m_128379_("canRemoveBlue", true);
            player().m_21219_();
            EffectFileManager.removePlayerEffect(player());
        });

        // After write(false), checkOrCreate with a default of true returns false, so the written
        // value wins over the default; the reverse below does the same with true.
        run(() -> AbilityBooleanManager.getOrCreate("change_ysm.dat", game().server()).write(false));
        assertFalse(server(() -> AbilityBooleanManager.checkOrCreate("change_ysm.dat", game().server(), true)));
        run(() -> AbilityBooleanManager.getOrCreate("change_ysm.dat", game().server()).write(true));
        assertTrue(server(() -> AbilityBooleanManager.checkOrCreate("change_ysm.dat", game().server(), false)));
    }

    @Test
    void theNewcomerPackageIsRememberedAcrossARestart() {
        run(() -> PlayerDataManager.giveItemIfNotReceived(player()));
        run(() -> {
            // The player's entry is dropped from memory first, so hasReceivedItem depends on what
            // is loaded back.
            PlayerDataManager.removeMap(player().m_20148_());
            // read back from blue_player_item.dat, as on the player's next join
            PlayerDataManager.loadPlayerMap(player());
        });
        assertTrue(server(() -> PlayerDataManager.hasReceivedItem(player())));
        // A second give returns false because the package is already recorded.
        assertFalse(server(() -> PlayerDataManager.giveItemIfNotReceived(player())));
    }

    @Test
    void teleportMarksFromTwoDimensionsOfTheSaveAllReachItsFile() throws IOException {
        // The file's earlier bytes, or null if it is absent, are kept so the finally block can put
        // it back exactly.
        Path file = server(() -> game().server().m_129843_(LevelResource.f_78182_).resolve("blue_archivescraft_player_data.json"));
        byte[] before = Files.exists(file) ? Files.readAllBytes(file) : null;
        try {
            // Two players are built directly, one in the overworld and one in a second dimension
            // from the server, with random UUIDs so they can't match existing entries.
            ServerPlayer here = server(() -> new ServerPlayer(game().server(), level(), new GameProfile(UUID.randomUUID(), "Here")));
            ServerPlayer there = server(() -> new ServerPlayer(game().server(), game().server().m_129880_(Level.f_46429_), new GameProfile(UUID.randomUUID(), "There")));
            run(() -> {
                // The data is loaded from the overworld before both marks, so the mark from the
                // other dimension goes into the same file.
                PlayerTeleportData.load(level());
                PlayerTeleportData.checkAndMarkPlayer(here);
                PlayerTeleportData.checkAndMarkPlayer(there);
            });
            // The file is read straight after marking, with no tick between, so both marks must
            // already be on disk.
            String saved = Files.readString(file);
            assertTrue(saved.contains(here.m_20148_().toString()) && saved.contains(there.m_20148_().toString()), saved);
        } finally {
            // the file is the one the start's first-join mark keeps too
            if (before == null) {
                // A file absent before the test is deleted; one that was present gets its earlier
                // bytes back.
                Files.deleteIfExists(file);
            } else {
                Files.write(file, before);
            }
        }
    }
}
