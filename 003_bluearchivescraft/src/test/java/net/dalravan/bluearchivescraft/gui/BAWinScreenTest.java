/*
 * Checks that key 256 on BAWinScreen runs the callback it was given, which here reopens the
 * credits screen that was open before.
 */
package net.dalravan.bluearchivescraft.gui;

import static net.dalravan.bluearchivescraft.gui.GuiTests.game;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;

class BAWinScreenTest {

    @Test
    void leavingTheRollReturnsToTheScreenThatOpenedIt() {
        game();
        Minecraft mc = Minecraft.m_91087_();
        Screen credits = new Screen(Component.m_237113_("credits")) {
        };
        mc.m_91152_(credits);
        // The callback reopens credits, so assertSame can only pass if it ran.
        mc.m_91152_(new BAWinScreen(true, () -> mc.m_91152_(credits)));
        mc.f_91080_.m_7933_(256, 0, 0);
        assertSame(credits, mc.f_91080_);
    }
}
