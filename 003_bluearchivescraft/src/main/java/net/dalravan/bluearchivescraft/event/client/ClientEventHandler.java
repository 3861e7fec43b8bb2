/*
 * Client-side handlers for several features that share no state, apart from the shake counter. A
 * hurt player who meets persistent-data conditions gets the game renderer's m_109113_ with an
 * Items.f_42256_ stack. EventUtil.player is dropped once it loses the HINA effect. Closing a
 * screen can stop sounds or, during game start, send a ServerGameStartPacket. Player ticks drive
 * the shared PlayerEventHandler.clientTimer. A camera shake set by triggerShake is applied both
 * per client tick and per crosshair overlay draw until its counter runs out.
 */
package net.dalravan.bluearchivescraft.event.client;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.core.util.EventUtil;
import net.dalravan.bluearchivescraft.gui.VNDialogueScreen;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.network.sendServer.ServerGameStartPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.shader.EntityGreyscaleEffect;
import net.dalravan.bluearchivescraft.shader.FlashbangEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.JavaUtil;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class ClientEventHandler {
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onEntityAttackedClient(LivingHurtEvent event) {
        // Every getter used below is checked for null first, so a partial event is ignored rather
        // than dereferenced.
        if (event != null && event.getEntity() != null && event.getSource() != null) {
            // An entity whose "whiteAndPlayer" count is positive is skipped before the player
            // check, whatever the damage.
            if (event.getEntity().getPersistentData().m_128451_("whiteAndPlayer") > 0) {
                return;
            }
            if (event.getEntity() instanceof Player player) {
                // All four must hold: the player is in a client level (on the server the save
                // sends the animation to the player's client), the hit is at least
                // player.m_21223_(), "FSDES3" is true, and "FSDESTIME" is zero or below. A missing
                // key reads as false or 0.
                if (player.f_19853_.f_46443_ && event.getAmount() >= player.m_21223_() && player.getPersistentData().m_128471_("FSDES3")
                        && player.getPersistentData().m_128451_("FSDESTIME") <= 0) {
                    Minecraft.m_91087_().f_91063_.m_109113_(new ItemStack(Items.f_42256_));
                }
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent e) {
        if (e.level != null) {
            // This check runs for every level tick, in both phases and for each loaded level. The
            // stored player is cleared as soon as it no longer has the HINA effect.
            if (EventUtil.player != null && !EventUtil.player.m_21023_(ModMobEffects.HINA.get())) {
                EventUtil.player = null;
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onScreenClose(ScreenEvent.Closing event) {
        var mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            // The match is on the class name prefix, so any screen class under the gui.games
            // package, including nested packages, triggers m_120405_ on m_91106_() and
            // JavaUtil.stopSound.
            if (event.getScreen().getClass().getName().startsWith("net.dalravan.bluearchivescraft.gui.games")) {
                mc.m_91106_().m_120405_();
                JavaUtil.stopSound();
            }
            if (BlueArchivesUtil.isInGameStart(mc.f_91073_) && mc.f_91074_ != null) {
                // Only a VNDialogueScreen tagged "President" sends the packet, and only during
                // game start with a local player present. The destination sent is Level.f_46428_.
                if (event.getScreen() instanceof VNDialogueScreen vnDialogueScreen && vnDialogueScreen.tag.equals("President")) {
                    ResourceKey<Level> destinationType = Level.f_46428_;
                    NetworkHandler.sendToServer(new ServerGameStartPacket(destinationType));
                    // The title is queued through mc.m_6937_, so it is shown after the packet has
                    // been sent.
                    mc.m_6937_(() -> BlueArchivesUtil.showTitleWithClient(mc.f_91074_, "“学生们就拜托你了”", ""));
                }
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onClientPlayerTick(TickEvent.PlayerTickEvent e) {
        // Limiting this to the END phase on the client side makes clientTimer advance once per
        // client player tick.
        if (e.phase == TickEvent.Phase.END && e.side.isClient()) {
            var player = e.player;
            // Counts every client-side END-phase player tick. From 20 onward, m_5565_(false) repeats on every
            // tick while in game start.
            net.dalravan.bluearchivescraft.event.PlayerEventHandler.clientTimer++;
            // clientTimer is not reset here. For example, it reaches 20 after twenty ticks, and
            // from then on m_5565_(false) is called on every tick spent in game start.
            if (net.dalravan.bluearchivescraft.event.PlayerEventHandler.clientTimer >= 20
                    && BlueArchivesUtil.isInGameStart(player.f_19853_)) {
                player.f_19853_.m_6106_().m_5565_(false);
            }
            // While killerWorld stays true, deleteAndExitWorld is called again on every client
            // player tick.
            if (net.dalravan.bluearchivescraft.event.PlayerEventHandler.killerWorld) BlueArchivesUtil.deleteAndExitWorld(Minecraft.m_91087_(), e.player);
        }
    }


    /**
     * Remaining shake ticks. While positive, shake is applied once per client tick and again once
     * per frame on the crosshair overlay Post event.
     */
    private static int shakeTicks = 0;
    /**
     * Upper bound for any single shake request, in ticks.
     */
    private static final int MAX_SHAKE_TICKS = 40;
    private static final float SHAKE_INTENSITY = 0.5f;

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so flashbang, greyscale and shake each advance once per
        // client tick.
        if (event.phase == TickEvent.Phase.END) {
            FlashbangEffect.clientTick();
            EntityGreyscaleEffect.tick();

            // 更新震荡计时器
            if (shakeTicks > 0) {
                shakeTicks--;
                applyShake();
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onRenderGameOverlay(RenderGuiOverlayEvent event) {
        // RenderGuiOverlayEvent is posted for every overlay in both Pre and Post form. Requiring
        // Post and the crosshair id adds exactly one extra shake per rendered frame.
        if (shakeTicks > 0 && event instanceof RenderGuiOverlayEvent.Post
                && event.getOverlay().id().equals(VanillaGuiOverlay.CROSSHAIR.id())) {
            applyShake();
        }
    }

    /**
     * A new request replaces the remaining count instead of adding to it. For example,
     * triggerShake(100) sets 40. Zero or a negative value stops the shake, because both callers
     * require shakeTicks above 0.
     */
    public static void triggerShake(int ticks) {
        shakeTicks = Math.min(ticks, MAX_SHAKE_TICKS);
    }

    /**
     * Each call nudges the local player's rotation by an independent random offset on each axis.
     * For a draw of 0.9 the offset is (0.9 - 0.5) * 0.5 = 0.2, and for 0.1 it is -0.2. The offsets
     * accumulate, because each one is added to the current rotation rather than to a fixed base.
     */
    private static void applyShake() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            float shakeX = (mc.f_91074_.f_19853_.f_46441_.m_188501_() - 0.5f) * SHAKE_INTENSITY;
            float shakeY = (mc.f_91074_.f_19853_.f_46441_.m_188501_() - 0.5f) * SHAKE_INTENSITY;

            mc.f_91074_.m_146922_(mc.f_91074_.m_146908_() + shakeX);
            mc.f_91074_.m_146926_(mc.f_91074_.m_146909_() + shakeY);
        }
    }
}
