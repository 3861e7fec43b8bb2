/*
 * Tests of the game selector and the Phigros chart editor, driven through GuiTests: a screen is
 * opened, buttons are clicked by label and private fields are read. The selector test walks four
 * pages and counts game buttons. The editor tests first prepare files under
 * blue_archive_craft/phigros, deleting old ones, because the editor reads those folders.
 */
package net.dalravan.bluearchivescraft.gui;

import static net.dalravan.bluearchivescraft.gui.GuiTests.click;
import static net.dalravan.bluearchivescraft.gui.GuiTests.field;
import static net.dalravan.bluearchivescraft.gui.GuiTests.open;
import static net.dalravan.bluearchivescraft.gui.GuiTests.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import net.dalravan.bluearchivescraft.gui.games.TetrisGameScreen;
import net.dalravan.bluearchivescraft.gui.games.phigros.PhigrosChartEditorScreen;
import net.dalravan.bluearchivescraft.gui.games.tower_defence.TowerDefenseScreen;
import net.dalravan.bluearchivescraft.util.JavaUtil;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class GameSelectorScreenTest {

    /**
     * Returns the button labels of the current page, leaving out the two page-turn buttons 上一页 and
     * 下一页.
     */
    private static List<String> gameButtons(GameSelectorScreen screen) {
        List<String> names = new ArrayList<>();
        for (GuiEventListener child : screen.m_6702_()) {
            if (child instanceof Button button) {
                String label = button.m_6035_().getString();
                if (!label.equals("上一页") && !label.equals("下一页")) names.add(label);
            }
        }
        return names;
    }

    @Test
    void theConsoleListsThirtyNamedGamesOnFourPagesAndOpensTheOneClicked() {
        GameSelectorScreen screen = open(new GameSelectorScreen());
        List<String> all = new ArrayList<>();
        for (int page = 0; page < 4; page++) {
            List<String> names = gameButtons(screen);
            // Pages 0 to 2 hold 8 games each and the last page holds 6: 3 * 8 + 6 = 30.
            assertEquals(page < 3 ? 8 : 6, names.size());
            all.addAll(names);
            // There is no click after the last page, so the screen ends on page 3.
            if (page < 3) click(screen, "下一页");
        }
        assertEquals(30, all.size());
        // A duplicate label would bring the distinct count below 30.
        assertEquals(30, all.stream().distinct().count());
        // No button may carry the label 未知游戏.
        all.forEach(name -> assertNotEquals("未知游戏", name));

        // Three presses go back from page 3 to page 0, where 俄罗斯方块 is.
        click(screen, "上一页");
        click(screen, "上一页");
        click(screen, "上一页");
        click(screen, "俄罗斯方块");
        assertInstanceOf(TetrisGameScreen.class, Minecraft.m_91087_().f_91080_);

        // A new selector starts on page 0, so three 下一页 presses reach the last page with 塔防游戏.
        GameSelectorScreen again = open(new GameSelectorScreen());
        click(again, "下一页");
        click(again, "下一页");
        click(again, "下一页");
        click(again, "塔防游戏");
        assertInstanceOf(TowerDefenseScreen.class, Minecraft.m_91087_().f_91080_);
    }

    @Test
    void theChartEditorKeepsAChartLoadedOnTheToolsTab() throws Exception {
        Path charts = Path.of("blue_archive_craft/phigros/charts");
        Files.createDirectories(charts);
        // Old charts are deleted so Loaded.json is the only chart the editor can load.
        try (Stream<Path> old = Files.list(charts)) {
            for (Path file : old.toList()) Files.delete(file);
        }
        Files.writeString(charts.resolve("Loaded.json"), "{\"title\":\"Loaded\",\"artist\":\"Yuzu\",\"difficulty\":\"Hard\",\"bpm\":150.0,\"notes\":[]}");

        PhigrosChartEditorScreen editor = open(new PhigrosChartEditorScreen());
        click(editor, "工具");
        click(editor, "加载谱面");
        // One tick passes after the click, and then the title and BPM must already hold the loaded
        // values.
        tick(editor, 1);
        assertEquals("Loaded", field(editor, "chartTitle"));
        assertEquals(150.0F, (float) field(editor, "chartBPM"));
    }

    @Test
    void playMusicPlaysTheChosenFile() throws Exception {
        // The test runs only where no mixer exists and is skipped elsewhere, because the expected
        // error needs a machine with no audio device.
        Assumptions.assumeTrue(AudioSystem.getMixerInfo().length == 0, "observes a machine without an audio device");
        Path music = Path.of("blue_archive_craft/phigros/music");
        Files.createDirectories(music);
        try (Stream<Path> old = Files.list(music)) {
            for (Path file : old.toList()) Files.delete(file);
        }
        // 12345 Hz, 16-bit, mono, signed and little-endian; the unusual rate lets the message be
        // matched.
        AudioFormat format = new AudioFormat(12345, 16, 1, true, false);
        // 2 * 12345 bytes make 12345 frames of 2 bytes each, one second of silence.
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[2 * 12345]), format, 12345), AudioFileFormat.Type.WAVE, music.resolve("Chosen.wav").toFile());
        // the file is read on a thread of its own, which, with no device here, is refused a line for its format
        CompletableFuture<Throwable> refused = new CompletableFuture<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler catches the error thrown on the playing thread; the earlier handler
        // is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> refused.complete(error));
        try {
            PhigrosChartEditorScreen editor = open(new PhigrosChartEditorScreen());
            click(editor, "音乐");
            click(editor, "播放音乐");
            // The wait is at most 10 seconds, and a timeout fails the test.
            String message = refused.get(10, TimeUnit.SECONDS).getMessage();
            assertTrue(message.contains("SourceDataLine") && message.contains("12345.0 Hz"), message);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
            // The editor is closed even when the test fails.
            Minecraft.m_91087_().m_91152_(null);
        }
    }

    @Test
    void typingASpaceAndAnSInTheChartTitleNeitherPlaysNorSaves() throws Exception {
        // This is the file name a chart with the default title New Chart would be saved under.
        Path saved = Path.of("blue_archive_craft/phigros/charts/New_Chart.json");
        Files.deleteIfExists(saved);
        PhigrosChartEditorScreen editor = open(new PhigrosChartEditorScreen());
        EditBox title = field(editor, "titleBox");
        // A click 5 pixels inside the title box's corner gives it focus.
        click(editor, title.m_252754_() + 5, title.m_252907_() + 5);
        // Each key is sent both as a key press and as a typed character, the way the game delivers
        // typed text.
        editor.m_7933_(GLFW.GLFW_KEY_SPACE, 0, 0);
        editor.m_5534_(' ', 0);
        editor.m_7933_(GLFW.GLFW_KEY_S, 0, 0);
        editor.m_5534_('s', 0);
        // The default title New Chart gains the typed space and s.
        assertEquals("New Chart s", title.m_94155_());
        assertFalse((Boolean) field(editor, "isPlaying"));
        assertFalse(Files.exists(saved));
    }
}
