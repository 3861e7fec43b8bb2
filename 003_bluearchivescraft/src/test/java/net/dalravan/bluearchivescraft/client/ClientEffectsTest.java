/*
 * Drives the client's effects directly, either by calling the mod's spawners and packet handlers
 * on the client or by sending a packet from the server. It then advances the client and checks
 * particle positions, the flash's strength, the loaded post-processing chain, the laser count and
 * the player's movement. The flash, the loaded chain, the time-stop counter and the
 * reversed-controls flag are static and shared. So each test either waits out a leftover flash
 * with fadeAnyFlash() or restores what it changed, in finally where an assertion could fail
 * midway.
 */
package net.dalravan.bluearchivescraft.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.dalravan.bluearchivescraft.client.particle.MikaMagicCircleParticle;
import net.dalravan.bluearchivescraft.client.renderer.LaserBeamRenderer;
import net.dalravan.bluearchivescraft.event.LivingEventHandler;
import net.dalravan.bluearchivescraft.event.client.ReversedControlsHandler;
import net.dalravan.bluearchivescraft.network.handle.ClientFlashbangHandler;
import net.dalravan.bluearchivescraft.network.handle.GreyscaleEffect2ClientHandler;
import net.dalravan.bluearchivescraft.network.sendClient.GreyscaleEffect2Packet;
import net.dalravan.bluearchivescraft.network.sendClient.LaserBeamPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.shader.FlashbangEffect;
import net.dalravan.bluearchivescraft.shader.ShaderGetter;
import net.dalravan.bluearchivescraft.timer.TimeDataHandler;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

/** The client's screen effects and particles, driven by the game's client ticks. */
class ClientEffectsTest {
    @Test
    void mikaBurstRingsOrbitItsCentreAtTheirRadiiTurningOppositeWays() {
        ClientLevel level = Client.game().client().f_91073_;
        Vec3 centre = new Vec3(100.5, 70.0, 100.5);
        // Spawns a burst of radius 6 at a fixed centre, so its ring particles can be picked out
        // later by their x and z.
        MikaEffectManager.spawnSpinBurstEffect(level, centre, 6.0F);
        // Forty ticks run the burst through to its last tick.
        Client.game().tick(40);
        // The ring particles of this burst, spawned at its centre on its last tick.
        List<Particle> rings = Client.game().client().f_91061_.getParticles().stream()
                .filter(p -> p instanceof MikaMagicCircleParticle && Client.position(p, "f_107212_") == centre.f_82479_ && Client.position(p, "f_107214_") == centre.f_82481_)
                .toList();
        assertEquals(72, rings.size(), "three rings of 24");
        // A ring particle takes its place on its ring with its first tick.
        Client.game().tick(1);
        Map<Particle, Double> before = new HashMap<>();
        // Each ring particle's angle round the centre is recorded before the measured tick.
        rings.forEach(p -> before.put(p, angle(p, centre)));
        Client.game().tick(1);
        for (Particle p : rings) {
            double radius = Math.hypot(Client.position(p, "f_107212_") - centre.f_82479_, Client.position(p, "f_107214_") - centre.f_82481_);
            // The ring index is recovered from the radius. Radii are 6 × (0.5 + 0.3k), so k =
            // round((r / 6 − 0.5) / 0.3). For r = 6.6, (1.1 − 0.5) / 0.3 = 2.
            int ring = (int) Math.round((radius / 6.0 - 0.5) / 0.3);
            assertEquals(6.0 * (0.5 + ring * 0.3), radius, 1.0E-6, "on its ring round the centre");
            // IEEEremainder by 360 folds the change into −180 to 180, so a step across atan2's
            // ±180 line still reads as 1.5 and not −358.5.
            double turn = Math.IEEEremainder(angle(p, centre) - before.get(p), 360.0);
            // Even rings turn +1.5 degrees a tick and odd rings −1.5.
            assertEquals(ring % 2 == 0 ? 1.5 : -1.5, turn, 1.0E-4, "1.5 degrees a tick, each ring against its neighbour");
        }
    }

    @Test
    void flashbangFadesFromTheStrengthItHadWhereThePlayerStood() {
        fadeAnyFlash();
        Vec3 at = Client.player().m_20182_();
        // 70 blocks east of the player, past the 64-block limit.
        ClientFlashbangHandler.handleEffect(at.m_82520_(70.0, 0.0, 0.0), 1.0F);
        assertFalse(FlashbangEffect.isActive(), "64 blocks and more away nothing flashes");
        ClientFlashbangHandler.handleEffect(at.m_82520_(16.0, 0.0, 0.0), 1.0F);
        assertEquals(0.75F, FlashbangEffect.getIntensity(), 1.0E-6);
        assertTrue(ShaderGetter.nameEquals("flashbang"));
        Client.game().tick(1);
        // One client tick scales the intensity by 3.95/4: 0.75 × 0.9875 ≈ 0.7406.
        assertEquals(0.75F * 3.95F / 4.0F, FlashbangEffect.getIntensity(), 1.0E-4);
        // Eighty more ticks are enough for it to fade out completely.
        Client.game().tick(80);
        assertFalse(FlashbangEffect.isActive());
        assertNull(ShaderGetter.currentEffect(), "the flashbang chain is shut when it has faded");
    }

    /** Another post chain put over a running flash: the flash comes back (RenderEventHandler triggers it again). */
    @Test
    void aFlashReplacedByAnotherScreenEffectComesBack() {
        fadeAnyFlash();
        ClientFlashbangHandler.handleEffect(Client.player().m_20182_().m_82520_(16.0, 0.0, 0.0), 1.0F);
        Client.game().tick(1);
        // Loading the time-stop chain replaces the flash's chain. Two ticks give the client time
        // to put the flash back.
        ShaderGetter.load(new ResourceLocation("minecraft:shaders/post/the_world.json"));
        Client.game().tick(2);
        assertTrue(ShaderGetter.nameEquals("flashbang"));
        assertTrue(FlashbangEffect.getIntensity() > 0.7F, "back at the strength it had");
        // The flash is faded again so the next test does not start with one running.
        fadeAnyFlash();
    }

    @Test
    void timeStopShaderRunsItsClockWhileTimeIsStoppedAndEndsWhenTimeResumes() {
        LocalPlayer player = Client.player();
        fadeAnyFlash();
        // The counter is preset to 5 so that the handler's reset to 0 shows.
        LivingEventHandler.time_the_world = 5.0F;
        // The handler is called directly with a client-bound context and no connection behind it.
        GreyscaleEffect2ClientHandler.handle(new GreyscaleEffect2Packet(player.m_20148_()), () -> new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
        assertEquals("minecraft:shaders/post/the_world.json", ShaderGetter.currentEffect().m_110022_());
        assertEquals(0.0F, LivingEventHandler.time_the_world);
        // stopTime is saved and raised to Integer.MAX_VALUE only for these ticks, then restored,
        // so the shared time data ends as it began.
        int stopTime = TimeDataHandler.get().stopTime;
        TimeDataHandler.get().stopTime = Integer.MAX_VALUE;
        TimeDataHandler.get().setTimeStopped(true);
        Client.game().tick(3);
        assertEquals(3.0F, LivingEventHandler.time_the_world, 1.0E-6, "one a tick");
        TimeDataHandler.get().setTimeStopped(false);
        TimeDataHandler.get().stopTime = stopTime;
        // One tick after time resumes, the time-stop chain must be gone.
        Client.game().tick(1);
        assertNull(ShaderGetter.currentEffect());
    }

    /** The beam a LaserBeamPacket starts grows, holds and shrinks away as frames pass (by the time each takes). */
    @Test
    void theLaserBeamEndsAsFramesPass() {
        // Cleared first, so lasers left by earlier tests do not count.
        LaserBeamRenderer.clearAllLasers();
        Client.game().onServer(() -> {
            NetworkHandler.sendToPlayer(new LaserBeamPacket(10.0F, 1.0F), Client.game().player());
            return null;
        });
        assertEquals(1, LaserBeamRenderer.getActiveLaserCount());
        // The beam ages by elapsed wall-clock time, not by ticks. So the loop keeps running client
        // frames until no laser is left, giving up after 10 seconds.
        for (long end = System.currentTimeMillis() + 10000; LaserBeamRenderer.getActiveLaserCount() > 0 && System.currentTimeMillis() < end; ) {
            Client.game().client().runTick(true);
        }
        assertEquals(0, LaserBeamRenderer.getActiveLaserCount());
    }

    /** With the controls reversed (the Leviathan's shake), holding forward walks the player backward. */
    @Test
    void reversedControlsWalkThePlayerBackWhileForwardIsHeld() {
        LocalPlayer player = Client.player();
        ReversedControlsHandler.isReversed = true;
        // Holds down key 87, GLFW's code for W. The finally block releases it and clears the flag
        // so later tests walk normally.
        KeyMapping.m_90837_(87, true);
        try {
            // Yaw 0 faces +z and the velocity is zeroed, so any change in z comes from this one
            // tick's input.
            player.m_146922_(0.0F);
            player.m_20256_(Vec3.f_82478_);
            double z = player.m_20189_();
            Client.game().client().m_91398_();
            assertTrue(player.m_20189_() < z, "facing +z, it walked towards -z");
        } finally {
            KeyMapping.m_90837_(87, false);
            ReversedControlsHandler.isReversed = false;
        }
    }

    /** A flash another test set off (a thrown flash bang) fades out first: when it has, it shuts whatever screen effect runs. */
    private static void fadeAnyFlash() {
        // Waits at most 80 ticks, which is as long as the flash test needs to fade from 0.75.
        for (int i = 0; i < 80 && FlashbangEffect.isActive(); i++) {
            Client.game().tick(1);
        }
    }

    private static double angle(Particle p, Vec3 centre) {
        // The angle of (z, x) offsets from the centre, in degrees from −180 to 180, measured in
        // the horizontal plane.
        return Math.toDegrees(Math.atan2(Client.position(p, "f_107214_") - centre.f_82481_, Client.position(p, "f_107212_") - centre.f_82479_));
    }
}
