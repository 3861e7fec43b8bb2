/*
 * Lists the Phigros chart files in a folder relative to the working directory and lets the player
 * pick one to play. refreshChartList reads each .json file with Gson into a ChartInfo summary and
 * refills the ChartList widget from availableCharts. Selecting a row stores its file name in
 * selectedChart and turns on the play button, and play passes that name to a new
 * PhigrosGameScreen. If the folder is missing or yields no charts, three sample charts are written
 * to disk and the folder is scanned again, with creatingDefaultCharts stopping the rescan from
 * repeating.
 */
package net.dalravan.bluearchivescraft.gui.games.phigros;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Phigros 谱面选择界面
 */
@OnlyIn(Dist.CLIENT)
public class ChartSelectScreen extends Screen {

    /**
     * Relative path, so Paths.get resolves it against the process working directory. Every read
     * and write in this screen goes through this one folder.
     */
    private static final String CHARTS_FOLDER = "blue_archive_craft/phigros/charts/";

    private static final Gson gson = new Gson();

    private ChartList chartList;
    private Button playButton;
    private Button backButton;
    private Button refreshButton;
    private List<ChartInfo> availableCharts = new ArrayList<>();
    /**
     * Holds a file name, not an index, so renderChartDetails must look the entry up again by name.
     * It is cleared whenever the list is rebuilt.
     */
    private String selectedChart = null;
    /**
     * Re-entry guard: the nested refreshChartList call sees it set and does not create sample
     * charts a second time.
     */
    private boolean creatingDefaultCharts = false;

    // 谱面信息类
    private static class ChartInfo {
        /**
         * Not read from the JSON; refreshChartList fills it with the file's name after parsing.
         */
        public String fileName;
        public String title;
        public String artist;
        public String difficulty;
        public float bpm;
        public int noteCount;
    }

    // 自定义谱面列表（继承 ObjectSelectionList）
    private class ChartList extends ObjectSelectionList<ChartList.ChartEntry> {

        public ChartList(Minecraft minecraft, int width, int height, int top, int bottom) {
            // 25 is the row height, which leaves room for the two text lines an entry draws at
            // offsets 3 and 15.
            super(minecraft, width, height, top, bottom, 25);
            refreshList();
        }

        public void refreshList() {
            // 清空当前列表
            this.m_93516_();
            // Rebuilding drops the old selection, so the play button is switched off to match. The
            // null check covers the first build, which runs from the constructor inside m_7856_
            // before playButton has been created.
            selectedChart = null;
            if (playButton != null) {
                playButton.f_93623_ = false;
            }

            // 添加所有可用的谱面
            for (ChartInfo chart : availableCharts) {
                this.m_7085_(new ChartEntry(chart));
            }
        }

        @Override
        public void m_6987_(ChartEntry entry) {
            super.m_6987_(entry);
            if (entry != null) {
                selectedChart = entry.chartInfo.fileName;
                // Every selection change keeps selectedChart and the play button's flag in step,
                // so startGame can only launch a chart that is still listed.
                playButton.f_93623_ = true;
            } else {
                selectedChart = null;
                playButton.f_93623_ = false;
            }
        }

        // 列表项
        public class ChartEntry extends ObjectSelectionList.Entry<ChartEntry> {
            private final ChartInfo chartInfo;

            public ChartEntry(ChartInfo chartInfo) {
                this.chartInfo = chartInfo;
            }

            @Override
            public void m_6311_(GuiGraphics guiGraphics, int index, int top, int left, int width, int height,
                               int mouseX, int mouseY, boolean isMouseOver, float partialTicks) {
                // 背景
                if (isMouseOver || this == ChartList.this.m_93511_()) {
                    guiGraphics.m_280509_(left, top, left + width, top + height, 0x40FFFFFF);
                }

                // 文本内容
                String titleText = chartInfo.title + " - " + chartInfo.artist;
                // The cast truncates the BPM, so 127.9 shows as 127.
                String difficultyText = "[" + chartInfo.difficulty + "] " + (int)chartInfo.bpm + " BPM";

                guiGraphics.m_280488_(ChartList.this.f_93386_.f_91062_, titleText, left + 5, top + 3, 0xFFFFFF);
                guiGraphics.m_280488_(ChartList.this.f_93386_.f_91062_, difficultyText, left + 5, top + 15, 0xCCCCCC);
            }

            @Override
            public boolean m_6375_(double mouseX, double mouseY, int button) {
                // A click on a row selects it through the overridden method above, which also
                // updates the play button. Returning true marks the click as handled.
                ChartList.this.m_6987_(this);
                return true;
            }

            @Override
            public Component m_142172_() {
                return Component.m_237113_(chartInfo.title + " by " + chartInfo.artist);
            }
        }
    }

    public ChartSelectScreen() {
        super(Component.m_237113_("选择谱面"));
    }

    @Override
    public void m_7856_() {
        super.m_7856_();

        // 创建谱面列表
        this.chartList = new ChartList(f_96541_, f_96543_, f_96544_, 32, f_96544_ - 64);
        this.m_7787_(chartList);

        // 扫描谱面文件
        refreshChartList();

        // 创建按钮
        int buttonWidth = 100;
        int buttonHeight = 20;
        int buttonSpacing = 10;
        // Three buttons and two gaps give 300+20 = 320 pixels. On a 480-wide screen startX is 80,
        // so the buttons sit at x=80, 190 and 300.
        int totalButtonsWidth = buttonWidth * 3 + buttonSpacing * 2;
        int startX = (f_96543_ - totalButtonsWidth) / 2;
        int buttonY = f_96544_ - 30;

        // 开始游戏按钮
        this.playButton = Button.m_253074_(Component.m_237113_("开始游戏"), button -> startGame())
                .m_252987_(startX, buttonY, buttonWidth, buttonHeight)
                .m_253136_();
        this.playButton.f_93623_ = false; // 默认禁用，需要选择谱面
        this.m_142416_(playButton);

        // 刷新按钮
        this.refreshButton = Button.m_253074_(Component.m_237113_("刷新列表"), button -> refreshChartList())
                .m_252987_(startX + buttonWidth + buttonSpacing, buttonY, buttonWidth, buttonHeight)
                .m_253136_();
        this.m_142416_(refreshButton);

        // 返回按钮
        this.backButton = Button.m_253074_(Component.m_237113_("返回"), button -> {
                    this.f_96541_.m_91152_(null);
                })
                .m_252987_(startX + (buttonWidth + buttonSpacing) * 2, buttonY, buttonWidth, buttonHeight)
                .m_253136_();
        this.m_142416_(backButton);
    }

    private void refreshChartList() {
        // Each call rebuilds the list from scratch, so files deleted since the last scan drop out.
        availableCharts.clear();

        try {
            Path chartsDir = Paths.get(CHARTS_FOLDER);
            if (!Files.exists(chartsDir)) {
                Files.createDirectories(chartsDir);
                // A folder that has just been created is empty, so the samples are written before
                // listing it. The list below then finds them in a single pass.
                createDefaultCharts();
            }

            try (Stream<Path> stream = Files.list(chartsDir)) {
                stream
                    .filter(path -> path.toString().endsWith(".json"))
                    .forEach(path -> {
                        try {
                            String fileName = path.getFileName().toString();
                            // loadChartInfo catches its own exceptions and returns null, so a file
                            // that fails to parse is skipped. The catch around it only handles
                            // failures outside that method.
                            ChartInfo chartInfo = loadChartInfo(path);
                            if (chartInfo != null) {
                                chartInfo.fileName = fileName;
                                availableCharts.add(chartInfo);
                            }
                        } catch (Exception e) {
                            System.err.println("加载谱面信息失败: " + path.getFileName() + " - " + e.getMessage());
                        }
                    });
            }

        } catch (IOException e) {
            System.err.println("扫描谱面文件夹失败: " + e.getMessage());
        }

        // 如果没有谱面，创建默认谱面
        if (availableCharts.isEmpty() && !creatingDefaultCharts) {
            creatingDefaultCharts = true;
            try {
                createDefaultCharts();
                refreshChartList();
            } finally {
                creatingDefaultCharts = false;
            }
            return;
        }

        // 刷新界面列表
        if (chartList != null) {
            chartList.refreshList();
        }

        System.out.println("找到 " + availableCharts.size() + " 个谱面文件");
    }

    /**
     * Returns null when the file cannot be read or parsed, or when it holds a bare JSON null.
     * Missing fields fall back to placeholder text, and a BPM of zero or less becomes 120.
     */
    private ChartInfo loadChartInfo(Path chartPath) {
        try {
            String jsonContent = Files.readString(chartPath);
            PhigrosGameScreen.Chart chart = gson.fromJson(jsonContent, PhigrosGameScreen.Chart.class);

            if (chart == null) return null;

            ChartInfo info = new ChartInfo();
            info.title = chart.title != null ? chart.title : "未知标题";
            info.artist = chart.artist != null ? chart.artist : "未知艺术家";
            info.difficulty = chart.difficulty != null ? chart.difficulty : "未知难度";
            info.bpm = chart.bpm > 0 ? chart.bpm : 120.0f;
            info.noteCount = chart.notes != null ? chart.notes.size() : 0;

            return info;
        } catch (Exception e) {
            System.err.println("解析谱面文件失败: " + chartPath.getFileName() + " - " + e.getMessage());
            return null;
        }
    }

    private void createDefaultCharts() {
        try {
            Path chartsDir = Paths.get(CHARTS_FOLDER);
            if (!Files.exists(chartsDir)) {
                Files.createDirectories(chartsDir);
            }

            // 创建几个示例谱面
            createChart("简单练习.json", "简单练习", "Phigros Mod", "Easy", 120, createSimpleNotes());
            createChart("中等挑战.json", "中等挑战", "Phigros Mod", "Normal", 140, createMediumNotes());
            createChart("困难模式.json", "困难模式", "Phigros Mod", "Hard", 160, createHardNotes());

        } catch (IOException e) {
            System.err.println("创建默认谱面失败: " + e.getMessage());
        }
    }

    private void createChart(String fileName, String title, String artist, String difficulty,
                             float bpm, List<PhigrosGameScreen.ChartNote> notes) throws IOException {
        PhigrosGameScreen.Chart chart = new PhigrosGameScreen.Chart();
        chart.title = title;
        chart.artist = artist;
        chart.difficulty = difficulty;
        chart.bpm = bpm;
        chart.notes = notes;

        // Writes only the chart's title, artist, difficulty, bpm and notes; the file's own name is
        // what appears as fileName once it is listed.
        Path chartFile = Paths.get(CHARTS_FOLDER).resolve(fileName);
        String jsonContent = gson.toJson(chart);
        Files.writeString(chartFile, jsonContent);

        System.out.println("创建谱面: " + fileName);
    }

    private List<PhigrosGameScreen.ChartNote> createSimpleNotes() {
        List<PhigrosGameScreen.ChartNote> notes = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            long time = 2000 + i * 1000;
            // Times run every second from 2000 ms to 21000 ms. The horizontal positions cycle
            // through 0.2, 0.5 and 0.8, for example i=4 gives 5000 ms at 0.5.
            float x = 0.2f + (i % 3) * 0.3f;
            notes.add(new PhigrosGameScreen.ChartNote(time, x));
        }
        return notes;
    }

    private List<PhigrosGameScreen.ChartNote> createMediumNotes() {
        List<PhigrosGameScreen.ChartNote> notes = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            long time = 2000 + i * 600;
            // Times step 600 ms from 2000 to 25400. Positions cycle through seven lanes, from 0.1
            // up to 0.82 in steps of 0.12.
            float x = 0.1f + (i % 7) * 0.12f;
            notes.add(new PhigrosGameScreen.ChartNote(time, x));
        }
        // 添加一些双押音符
        for (int i = 0; i < 10; i++) {
            // Ten pairs from 15000 to 25800 ms land at 0.3 and 0.7, overlapping the single notes
            // above. The list is built in append order, not time order, and holds 60 notes.
            long time = 15000 + i * 1200;
            notes.add(new PhigrosGameScreen.ChartNote(time, 0.3f));
            notes.add(new PhigrosGameScreen.ChartNote(time, 0.7f));
        }
        return notes;
    }

    private List<PhigrosGameScreen.ChartNote> createHardNotes() {
        List<PhigrosGameScreen.ChartNote> notes = new ArrayList<>();
        // 高密度音符
        for (int i = 0; i < 80; i++) {
            long time = 1500 + i * 300;
            // Random positions in [0.1, 0.9) mean the Hard sample is different each time it is
            // created. These 80 notes span 1500 to 25200 ms.
            float x = (float) (0.1 + Math.random() * 0.8);
            notes.add(new PhigrosGameScreen.ChartNote(time, x));
        }
        // 添加一些连击段
        for (int section = 0; section < 5; section++) {
            long sectionStart = 30000 + section * 5000;
            for (int i = 0; i < 20; i++) {
                // Five bursts start at 30000, 35000 and so on up to 50000 ms. Each has 20 notes
                // 150 ms apart (2850 ms per burst) cycling eight lanes from 0.1 to 0.8, for 180
                // notes in total.
                long time = sectionStart + i * 150;
                float x = 0.1f + (i % 8) * 0.1f;
                notes.add(new PhigrosGameScreen.ChartNote(time, x));
            }
        }
        return notes;
    }

    private void startGame() {
        if (selectedChart != null) {
            // Passes only the file name. The game screen receives nothing from ChartInfo.
            this.f_96541_.m_91152_(new PhigrosGameScreen(selectedChart));
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // 渲染背景
        this.m_280273_(guiGraphics);

        // 渲染标题
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, f_96543_ / 2, 12, 0xFFFFFF);

        // 渲染谱面列表
        this.chartList.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);

        // 渲染选中谱面的详细信息
        if (selectedChart != null) {
            // Drawn after the list and before the buttons, so the panel covers list rows that
            // share its area.
            renderChartDetails(guiGraphics);
        }

        // 渲染按钮
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    private void renderChartDetails(GuiGraphics guiGraphics) {
        // 找到选中的谱面信息
        ChartInfo selectedInfo = null;
        for (ChartInfo info : availableCharts) {
            // File names are unique within one folder, so the first match is the only one. If
            // nothing matches, no panel is drawn.
            if (info.fileName.equals(selectedChart)) {
                selectedInfo = info;
                break;
            }
        }

        if (selectedInfo != null) {
            // The panel is fixed at 200 pixels from the right edge. Its backing box runs from y=45
            // to 50+6×12+5 = 127, enough for the six 12-pixel lines.
            int detailX = f_96543_ - 200;
            int detailY = 50;
            int lineHeight = 12;

            // 背景框
            guiGraphics.m_280509_(detailX - 5, detailY - 5, f_96543_ - 5, detailY + lineHeight * 6 + 5, 0x80000000);

            // 谱面详细信息
            guiGraphics.m_280488_(f_96547_, "标题: " + selectedInfo.title, detailX, detailY, 0xFFFFFF);
            guiGraphics.m_280488_(f_96547_, "艺术家: " + selectedInfo.artist, detailX, detailY + lineHeight, 0xFFFFFF);
            guiGraphics.m_280488_(f_96547_, "难度: " + selectedInfo.difficulty, detailX, detailY + lineHeight * 2, 0xFFFFFF);
            guiGraphics.m_280488_(f_96547_, "BPM: " + (int)selectedInfo.bpm, detailX, detailY + lineHeight * 3, 0xFFFFFF);
            guiGraphics.m_280488_(f_96547_, "音符数: " + selectedInfo.noteCount, detailX, detailY + lineHeight * 4, 0xFFFFFF);
            guiGraphics.m_280488_(f_96547_, "文件: " + selectedInfo.fileName, detailX, detailY + lineHeight * 5, 0xAAAAAA);
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Does the same as the back button; other keys go to the superclass.
        if (keyCode == 256) { // ESC
            this.f_96541_.m_91152_(null);
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
