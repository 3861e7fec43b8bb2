/*
 * Checks which post-processing shader a client player's tick selects from its terramity effects
 * and head item. One game is started for the class. Before each test, a new LocalPlayer on a new
 * ClientLevel is run through one phasing tick and one plain tick. tick posts PlayerTickEvent
 * straight to MinecraftForge.EVENT_BUS, so most tests skip the game loop, while one test drives
 * the running game with game.tick. shader() returns the current chain's name, or null when none is
 * loaded.
 */
package net.mcreator.terramity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import launcher.Launcher;
import net.mcreator.terramity.init.TerramityModItems;
import net.mcreator.terramity.init.TerramityModMobEffects;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The client player's tick, as the client's level runs it, picks the screen shader of PhasingShaderProcedure. */
class PhasingShaderProcedureTest {
    @TempDir
    static Path gameDir;
    static Launcher game;
    /**
     * Each test gets a new player from clientPlayer.
     */
    LocalPlayer player;

    @BeforeAll
    static void start() {
        game = Launcher.start(gameDir);
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    /** A fresh client player; one phasing tick and one plain tick leave no shader and the procedure's flag clear. */
    @BeforeEach
    void clientPlayer() {
        Minecraft.m_91087_().f_91063_.m_109086_();
        // A random UUID gives every test's player its own profile.
        player = new LocalPlayer(Minecraft.m_91087_(), new ClientLevel(Level.f_46428_), new GameProfile(UUID.randomUUID(), "Dev"));
        // Loading and then clearing the phasing shader runs the procedure through one full cycle
        // before the test body starts.
        player.m_7292_(new MobEffectInstance(TerramityModMobEffects.PHASING.get(), 100));
        tick(TickEvent.Phase.END);
        player.m_21195_(TerramityModMobEffects.PHASING.get());
        tick(TickEvent.Phase.END);
    }

    void tick(TickEvent.Phase phase) {
        // Only the event is posted. No other part of a game tick runs.
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(phase, player));
    }

    static String shader() {
        PostChain chain = Minecraft.m_91087_().f_91063_.m_109149_();
        // Guards against no chain being loaded, which the assertions read as null.
        return chain == null ? null : chain.m_110022_();
    }

    static MobEffect effect(String name) {
        return switch (name) {
            case "phasing" -> TerramityModMobEffects.PHASING.get();
            case "flipped_gravity" -> TerramityModMobEffects.FLIPPED_GRAVITY.get();
            // The default branch covers dizzy and any other name.
            default -> TerramityModMobEffects.DIZZY.get();
        };
    }

    @ParameterizedTest
    @CsvSource({"phasing, invert", "flipped_gravity, flip", "dizzy, wobble"})
    void eachEffectLoadsItsShaderAndItGoesWhenTheEffectEnds(String effect, String post) {
        player.m_7292_(new MobEffectInstance(effect(effect), 100));
        tick(TickEvent.Phase.END);
        assertEquals("minecraft:shaders/post/" + post + ".json", shader());
        player.m_21195_(effect(effect));
        // One END tick after removal must clear the shader the effect loaded.
        tick(TickEvent.Phase.END);
        assertNull(shader());
    }

    /** In a run: the effect put on the server's player reaches the client's player, whose tick picks the shader. */
    @Test
    void anEffectOnTheServersPlayerSetsTheShaderOnTheClient() {
        // The effect goes on the server's player, not the local test player, so it must reach the
        // client before the client's tick can act on it.
        game.onServer(() -> game.player().m_7292_(new MobEffectInstance(TerramityModMobEffects.PHASING.get(), 100)));
        // A single tick is enough for the effect to reach the client and change the shader.
        game.tick(1);
        assertEquals("minecraft:shaders/post/invert.json", shader());
        game.onServer(() -> game.player().m_21195_(TerramityModMobEffects.PHASING.get()));
        game.tick(1);
        assertNull(shader());
    }

    @Test
    void theScouterOnTheHeadLoadsTheScanShader() {
        // The scouter goes in the HEAD slot, which is the slot
        // ScouterOverlayDisplayOverlayIngameProcedure reads.
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(TerramityModItems.SCOUTER.get()));
        tick(TickEvent.Phase.END);
        assertEquals("minecraft:shaders/post/scan_pincushion.json", shader());
    }

    @Test
    void phasingWinsOverTheOthersAndOnlyTheEndPhaseActs() {
        player.m_7292_(new MobEffectInstance(TerramityModMobEffects.DIZZY.get(), 100));
        // With dizzy and phasing both active, the expected shader is phasing's invert, not dizzy's
        // wobble.
        player.m_7292_(new MobEffectInstance(TerramityModMobEffects.PHASING.get(), 100));
        // A START tick must change nothing, so the shader is still null.
        tick(TickEvent.Phase.START);
        assertNull(shader());
        tick(TickEvent.Phase.END);
        assertEquals("minecraft:shaders/post/invert.json", shader());
    }

    @Test
    void aShaderItDidNotLoadIsNeitherReplacedNorShutDown() {
        // Blur is loaded by the test itself, not by the procedure.
        Minecraft.m_91087_().f_91063_.m_109128_(new ResourceLocation("minecraft:shaders/post/blur.json"));
        player.m_7292_(new MobEffectInstance(TerramityModMobEffects.PHASING.get(), 100));
        tick(TickEvent.Phase.END);
        // Blur stays in place even though phasing is active.
        assertEquals("minecraft:shaders/post/blur.json", shader());
        player.m_21195_(TerramityModMobEffects.PHASING.get());
        tick(TickEvent.Phase.END);
        // Blur also survives removal of the effect, so the procedure shuts down only a chain it
        // loaded itself.
        assertEquals("minecraft:shaders/post/blur.json", shader());
    }
}
