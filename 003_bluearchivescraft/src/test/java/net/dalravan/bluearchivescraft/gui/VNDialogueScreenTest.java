/*
 * Drives VNDialogueScreen through a two-line dialogue. Lines appear one character per tick. 下一步
 * first completes a line and then moves on. ESC does nothing mid-dialogue, and 关闭 closes the
 * screen once the last line is shown.
 */
package net.dalravan.bluearchivescraft.gui;

import static net.dalravan.bluearchivescraft.gui.GuiTests.click;
import static net.dalravan.bluearchivescraft.gui.GuiTests.field;
import static net.dalravan.bluearchivescraft.gui.GuiTests.open;
import static net.dalravan.bluearchivescraft.gui.GuiTests.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

class VNDialogueScreenTest {

    @Test
    void linesTypeOutOneCharacterATickAndTheLastOneLetsTheDialogueClose() {
        VNDialogueScreen screen = open(new VNDialogueScreen("阿罗娜", List.of("老师好", "再见"), null, false, "arona"));
        assertTrue(screen.isTag("arona"));
        // Two ticks show two of the three characters of 老师好.
        tick(screen, 2);
        assertEquals("老师", field(screen, "currentLine"));
        // the first press shows the whole line, the second goes on
        click(screen, "下一步");
        assertEquals("老师好", field(screen, "currentLine"));
        assertEquals(0, screen.currentLineIndex);
        screen.m_7933_(256, 0, 0); // ESC is refused mid-dialogue
        assertSame(screen, Minecraft.m_91087_().f_91080_);
        click(screen, "下一步");
        assertEquals(1, screen.currentLineIndex);
        // Two ticks finish the two-character line 再见 before 关闭 is clicked.
        tick(screen, 2);
        click(screen, "关闭");
        assertNull(Minecraft.m_91087_().f_91080_);
    }
}
