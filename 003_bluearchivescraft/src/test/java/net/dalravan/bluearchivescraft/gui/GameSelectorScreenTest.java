package net.dalravan.bluearchivescraft.gui;

import static net.dalravan.bluearchivescraft.gui.GuiTests.click;
import static net.dalravan.bluearchivescraft.gui.GuiTests.field;
import static net.dalravan.bluearchivescraft.gui.GuiTests.open;
import static net.dalravan.bluearchivescraft.gui.GuiTests.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.dalravan.bluearchivescraft.gui.games.TetrisGameScreen;
import net.dalravan.bluearchivescraft.gui.games.phigros.PhigrosChartEditorScreen;
import net.dalravan.bluearchivescraft.gui.games.tower_defence.TowerDefenseScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class GameSelectorScreenTest {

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
            assertEquals(page < 3 ? 8 : 6, names.size());
            all.addAll(names);
            if (page < 3) click(screen, "下一页");
        }
        assertEquals(30, all.size());
        assertEquals(30, all.stream().distinct().count());
        all.forEach(name -> assertNotEquals("未知游戏", name));

        click(screen, "上一页");
        click(screen, "上一页");
        click(screen, "上一页");
        click(screen, "俄罗斯方块");
        assertInstanceOf(TetrisGameScreen.class, Minecraft.m_91087_().f_91080_);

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
        try (Stream<Path> old = Files.list(charts)) {
            for (Path file : old.toList()) Files.delete(file);
        }
        Files.writeString(charts.resolve("Loaded.json"), "{\"title\":\"Loaded\",\"artist\":\"Yuzu\",\"difficulty\":\"Hard\",\"bpm\":150.0,\"notes\":[]}");

        PhigrosChartEditorScreen editor = open(new PhigrosChartEditorScreen());
        click(editor, "工具");
        click(editor, "加载谱面");
        tick(editor, 1);
        assertEquals("Loaded", field(editor, "chartTitle"));
        assertEquals(150.0F, (float) field(editor, "chartBPM"));
    }

    @Test
    void typingASpaceAndAnSInTheChartTitleNeitherPlaysNorSaves() throws Exception {
        Path saved = Path.of("blue_archive_craft/phigros/charts/New_Chart.json");
        Files.deleteIfExists(saved);
        PhigrosChartEditorScreen editor = open(new PhigrosChartEditorScreen());
        EditBox title = field(editor, "titleBox");
        click(editor, title.m_252754_() + 5, title.m_252907_() + 5);
        editor.m_7933_(GLFW.GLFW_KEY_SPACE, 0, 0);
        editor.m_5534_(' ', 0);
        editor.m_7933_(GLFW.GLFW_KEY_S, 0, 0);
        editor.m_5534_('s', 0);
        assertEquals("New Chart s", title.m_94155_());
        assertFalse((Boolean) field(editor, "isPlaying"));
        assertFalse(Files.exists(saved));
    }
}
