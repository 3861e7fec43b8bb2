/*
 * Drives the video hooks of CasketShittinItem and KivotosLevelItem through their static play-state
 * maps and flags, and checks that MomoTalkScreen opens once the chest's video has ended. Each
 * video test calls initVideoPlayer before it starts a video.
 */
package net.dalravan.bluearchivescraft.item;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.dalravan.bluearchivescraft.gui.GuiTests;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.item.structures.KivotosLevelItem;
import net.dalravan.bluearchivescraft.momotalk.MomoTalkScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The Shittim chest opens MomoTalk behind its one-shot video, which ends its play state. */
class CasketVideoTest {
    @Test
    void chestPlaysTheMomoTalkVideoOnceThenOpensMomoTalk() {
        reset();
        // The title screen's loading overlay builds the players.
        CasketShittinItem.initVideoPlayer();
        // The UUID is read on the server thread and keys the play state queried below.
        UUID id = server(() -> player().m_20148_());
        run(() -> {
            player().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.CasketShittin.get()));
            ModItems.CasketShittin.get().m_7203_(level(), player(), InteractionHand.MAIN_HAND);
        });
        assertEquals(2, CasketShittinItem.getPlayState(id));
        assertTrue(CasketShittinItem.play3);
        game().tick(10);
        assertEquals(-1, CasketShittinItem.getPlayState(id));
        assertFalse(CasketShittinItem.play3);
        assertTrue(Minecraft.m_91087_().f_91080_ instanceof MomoTalkScreen);
        Minecraft.m_91087_().m_91152_(null);
    }

    @Test
    void enterOnMomoTalksLoginLeavesTheLoginOpen() {
        MomoTalkScreen screen = GuiTests.open(new MomoTalkScreen());
        GuiTests.button(screen, "登录"); // no one has registered: the login shows
        // Enter is sent with scan code and modifiers of 0. The same screen must still be current
        // afterwards, so Enter on the login view neither closes nor replaces it.
        screen.m_7933_(GLFW.GLFW_KEY_ENTER, 0, 0);
        assertSame(screen, Minecraft.m_91087_().f_91080_);
        Minecraft.m_91087_().m_91152_(null);
    }

    @Test
    void kivotosVideoEndsItsPlayState() {
        CasketShittinItem.initVideoPlayer();
        UUID id = UUID.randomUUID();
        KivotosLevelItem.setPlayState(id, 0);
        assertTrue(KivotosLevelItem.play);
        // The checks follow play() directly, so its end handling, which sets the state to −1 and
        // clears play, must have run by the time it returns.
        KivotosLevelItem.videoPlayer.play();
        assertEquals(-1, KivotosLevelItem.getPlayState(id));
        assertFalse(KivotosLevelItem.play);
    }
}
