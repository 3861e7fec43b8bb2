/*
 * Provides an in-game chart editor that places notes on a vertical timeline. Each note holds a
 * time in milliseconds and a horizontal position from 0 to 1, and the list is re-sorted by time
 * after every add or drag. A three-tab sidebar rebuilds its widgets whenever a tab is chosen, and
 * the text boxes and BPM slider are copied back into the chart fields on each tick so their values
 * survive rebuilds. Playback runs a clock from wall time, and the tick scrolls the view to follow
 * it. Charts are saved to and loaded from JSON files in a relative folder, and export writes a
 * separate JSON layout with converted note times and positions.
 */
package net.dalravan.bluearchivescraft.gui.games.phigros;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.util.JavaUtil;
import org.lwjgl.glfw.GLFW;

/**
 * Drawing and input share one pixel layout. The timeline covers the screen width minus the sidebar
 * and spans y from 60 to 560, and a time t maps to y = t / timelineScale - scrollOffset + 60.
 * Drawing, hit testing and clicks must all use this same formula.
 */
@OnlyIn(Dist.CLIENT)
public class PhigrosChartEditorScreen extends Screen {

    // 音符数据
    private List<EditorNote> notes = new ArrayList<>();

    // 播放控制
    private boolean isPlaying = false;
    /**
     * Wall-clock millisecond reading chosen so that now minus this equals currentTime;
     * togglePlayback back-dates it by the time already played when resuming.
     */
    private long playStartTime = 0;
    /**
     * Playback position in milliseconds; the render pass recomputes it only while playing, so
     * pausing freezes it and stopPlayback resets it to 0.
     */
    private long currentTime = 0;
    /**
     * Smaller values stretch the view: at 0.05 a note at 1000 ms sits 20000 pixels below the top
     * of the timeline. zoomTimeline keeps the value between 0.01 and 1.
     */
    private float timelineScale = 0.05f; // 每像素对应的时间(毫秒)
    /**
     * Vertical scroll in pixels, subtracted from every time-derived y and never below 0. The mouse
     * wheel over the sidebar changes it, and the tick moves it while playing.
     */
    private int scrollOffset = 0;

    // 谱面信息
    private String chartTitle = "New Chart";
    private String chartArtist = "Unknown";
    private String chartDifficulty = "Easy";
    /**
     * Sets the beat-line spacing; it is copied from the slider on each tick while the basic tab's
     * slider exists.
     */
    private float chartBPM = 120.0f;
    /**
     * Placeholder until a music file is found. A name that is not in availableMusic makes
     * playSelectedMusic fall back to the built-in sound, and the name is saved into the chart as
     * is.
     */
    private String selectedMusicFile = "无音乐"; // 当前选择的音乐文件

    // UI组件
    private EditBox titleBox, artistBox, difficultyBox;
    private BPMSlider bpmSlider;
    /**
     * These fields keep pointing at the last built widgets after a tab switch; togglePlayback and
     * stopPlayback relabel playButton through this field.
     */
    private Button playButton, saveButton, loadButton, clearButton, exportButton;
    private Button musicSelectButton, prevMusicButton, nextMusicButton;

    // 音乐库
    private List<String> availableMusic = new ArrayList<>();
    /**
     * Position of selectedMusicFile in availableMusic, or -1 while no file has been found; the
     * previous and next buttons move it without wrapping.
     */
    private int currentMusicIndex = -1;

    // 布局常量
    private static final int TIMELINE_HEIGHT = 500;
    /**
     * Also fixes the timeline's right edge, since the timeline width is the screen width minus
     * this.
     */
    private static final int SIDEBAR_WIDTH = 280;
    /**
     * Notes are drawn as 30 by 12 boxes centred on their point, and findNoteAt uses half of each,
     * 15 and 6, as its hit tolerance.
     */
    private static final int NOTE_WIDTH = 30;
    private static final int NOTE_HEIGHT = 12;

    // 文件夹路径
    private static final String CHARTS_FOLDER = "blue_archive_craft/phigros/charts/";
    private static final String MUSIC_FOLDER = "blue_archive_craft/phigros/music/";

    // JSON序列化
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    // 编辑模式
    private enum EditorMode {
        ADD_NOTE, SELECT
    }

    private EditorMode currentMode = EditorMode.ADD_NOTE;
    /**
     * Held by reference into notes, so it stays valid when sortNotes reorders the list. setMode,
     * deletion, clearing and a click on empty space in select mode reset it.
     */
    private EditorNote selectedNote = null;
    /**
     * Set by a left click that hits a note in select mode and cleared on left-button release; drag
     * events move the selected note only while it is set.
     */
    private boolean isDragging = false;

    // Tab系统
    private int currentTab = 0; // 0: 基本设置, 1: 音乐, 2: 编辑工具

    public PhigrosChartEditorScreen() {
        super(Component.m_237113_("Phigros Chart Editor"));
        // Scanning here fills availableMusic before the first build, so the music tab can show a
        // selection at once.
        loadAvailableMusic();
    }

    /**
     * Builds the sidebar as a row of three tab buttons followed by the current tab's widgets. Each
     * tab button stores its index and calls this method again, so the sidebar is rebuilt for the
     * new tab.
     */
    @Override
    public void m_7856_() {
        super.m_7856_();
        this.m_169413_();

        // The sidebar starts at the screen width minus 280, and widgets sit 15 pixels inside it;
        // on a 1000-pixel-wide screen they start at x 735.
        int sidebarX = this.f_96543_ - SIDEBAR_WIDTH + 15;
        // Tab content starts below the tab row at y 20 and below the tab name that renderSidebar
        // draws at y 45.
        int yPos = 60;

        // Tab按钮
        Button basicTabButton = Button.m_253074_(Component.m_237113_("基本"), button -> {
                    currentTab = 0;
                    this.m_7856_();
                }).m_252987_(sidebarX, 20, 80, 20)
                .m_253136_();
        this.m_142416_(basicTabButton);

        Button musicTabButton = Button.m_253074_(Component.m_237113_("音乐"), button -> {
                    currentTab = 1;
                    this.m_7856_();
                }).m_252987_(sidebarX + 85, 20, 80, 20)
                .m_253136_();
        this.m_142416_(musicTabButton);

        Button toolsTabButton = Button.m_253074_(Component.m_237113_("工具"), button -> {
                    currentTab = 2;
                    this.m_7856_();
                }).m_252987_(sidebarX + 170, 20, 80, 20)
                .m_253136_();
        this.m_142416_(toolsTabButton);

        // 根据当前Tab初始化内容
        initTabContent(sidebarX, yPos);
    }

    /**
     * The tab buttons only ever set currentTab to 0, 1 or 2, so one branch always runs.
     */
    private void initTabContent(int sidebarX, int yPos) {
        switch (currentTab) {
            case 0 -> initBasicTab(sidebarX, yPos);
            case 1 -> initMusicTab(sidebarX, yPos);
            case 2 -> initToolsTab(sidebarX, yPos);
        }
    }

    /**
     * Each box is filled from its chart field, which the tick keeps in step with the box, so text
     * typed before a tab switch reappears when the tab is rebuilt.
     */
    private void initBasicTab(int sidebarX, int yPos) {
        // 谱面信息输入
        titleBox = new EditBox(this.f_96547_, sidebarX, yPos, 220, 20, Component.m_237113_("Title"));
        titleBox.m_94144_(chartTitle);
        this.m_142416_(titleBox);
        yPos += 35;

        artistBox = new EditBox(this.f_96547_, sidebarX, yPos, 220, 20, Component.m_237113_("Artist"));
        artistBox.m_94144_(chartArtist);
        this.m_142416_(artistBox);
        yPos += 35;

        difficultyBox = new EditBox(this.f_96547_, sidebarX, yPos, 220, 20, Component.m_237113_("Difficulty"));
        difficultyBox.m_94144_(chartDifficulty);
        this.m_142416_(difficultyBox);
        yPos += 35;

        // BPM滑块
        bpmSlider = new BPMSlider(sidebarX, yPos, 220, 20, chartBPM);
        this.m_142416_(bpmSlider);
        yPos += 50;

        // 播放控制按钮
        playButton = Button.m_253074_(Component.m_237113_(isPlaying ? "暂停" : "播放"),
                        button -> togglePlayback())
                .m_252987_(sidebarX, yPos, 105, 25)
                .m_253136_();
        // The label is chosen from isPlaying at build time, so a rebuild during playback shows the
        // pause text.
        this.m_142416_(playButton);

        Button stopButton = Button.m_253074_(Component.m_237113_("停止"),
                        button -> stopPlayback())
                .m_252987_(sidebarX + 115, yPos, 105, 25)
                .m_253136_();
        this.m_142416_(stopButton);
        yPos += 35;

        // 缩放控制
        Button zoomInButton = Button.m_253074_(Component.m_237113_("放大"),
                        button -> zoomTimeline(0.8f))
                .m_252987_(sidebarX, yPos, 105, 20)
                .m_253136_();
        // Zooming in multiplies the milliseconds per pixel by 0.8 (0.05 becomes 0.04), which
        // spreads notes further apart; zooming out uses 1.25, which undoes it.
        this.m_142416_(zoomInButton);

        Button zoomOutButton = Button.m_253074_(Component.m_237113_("缩小"),
                        button -> zoomTimeline(1.25f))
                .m_252987_(sidebarX + 115, yPos, 105, 20)
                .m_253136_();
        this.m_142416_(zoomOutButton);
    }

    private void initMusicTab(int sidebarX, int yPos) {
        // The extra 10 pixels place this tab's first button lower than on the other tabs.
        yPos += 10;

        // 音乐选择按钮
        musicSelectButton = Button.m_253074_(Component.m_237113_("选择音乐文件"),
                        button -> openMusicSelector())
                .m_252987_(sidebarX, yPos, 220, 25)
                .m_253136_();
        this.m_142416_(musicSelectButton);
        yPos += 35;

        // 音乐导航
        prevMusicButton = Button.m_253074_(Component.m_237113_("< 上一首"),
                        button -> selectPreviousMusic())
                .m_252987_(sidebarX, yPos, 105, 20)
                .m_253136_();
        this.m_142416_(prevMusicButton);

        nextMusicButton = Button.m_253074_(Component.m_237113_("下一首 >"),
                        button -> selectNextMusic())
                .m_252987_(sidebarX + 115, yPos, 105, 20)
                .m_253136_();
        this.m_142416_(nextMusicButton);
        yPos += 35;

        // 音乐播放控制
        Button playMusicButton = Button.m_253074_(Component.m_237113_("播放音乐"),
                        button -> playSelectedMusic())
                .m_252987_(sidebarX, yPos, 105, 20)
                .m_253136_();
        this.m_142416_(playMusicButton);

        Button stopMusicButton = Button.m_253074_(Component.m_237113_("停止音乐"),
                        button -> stopMusic())
                .m_252987_(sidebarX + 115, yPos, 105, 20)
                .m_253136_();
        this.m_142416_(stopMusicButton);
        yPos += 35;

        // 同步按钮
        Button syncButton = Button.m_253074_(Component.m_237113_("同步到音乐"),
                        button -> syncToMusic())
                .m_252987_(sidebarX, yPos, 220, 20)
                .m_253136_();
        this.m_142416_(syncButton);
    }

    /**
     * The mode buttons switch between placing notes and selecting them; switching also drops any
     * selection and any drag in progress.
     */
    private void initToolsTab(int sidebarX, int yPos) {
        // 编辑模式按钮
        Button addModeButton = Button.m_253074_(Component.m_237113_("添加音符"),
                        button -> setMode(EditorMode.ADD_NOTE))
                .m_252987_(sidebarX, yPos, 105, 25)
                .m_253136_();
        this.m_142416_(addModeButton);

        Button selectModeButton = Button.m_253074_(Component.m_237113_("选择编辑"),
                        button -> setMode(EditorMode.SELECT))
                .m_252987_(sidebarX + 115, yPos, 105, 25)
                .m_253136_();
        this.m_142416_(selectModeButton);
        yPos += 35;

        // 文件操作按钮
        saveButton = Button.m_253074_(Component.m_237113_("保存谱面"),
                        button -> saveChart())
                .m_252987_(sidebarX, yPos, 105, 25)
                .m_253136_();
        this.m_142416_(saveButton);

        loadButton = Button.m_253074_(Component.m_237113_("加载谱面"),
                        button -> loadChart())
                .m_252987_(sidebarX + 115, yPos, 105, 25)
                .m_253136_();
        this.m_142416_(loadButton);
        yPos += 35;

        clearButton = Button.m_253074_(Component.m_237113_("清空谱面"),
                        button -> clearChart())
                .m_252987_(sidebarX, yPos, 105, 25)
                .m_253136_();
        this.m_142416_(clearButton);

        exportButton = Button.m_253074_(Component.m_237113_("导出谱面"),
                        button -> exportChart())
                .m_252987_(sidebarX + 115, yPos, 105, 25)
                .m_253136_();
        this.m_142416_(exportButton);
        yPos += 35;

        // 音符操作
        Button selectAllButton = Button.m_253074_(Component.m_237113_("全选音符"),
                        button -> selectAllNotes())
                .m_252987_(sidebarX, yPos, 105, 20)
                .m_253136_();
        this.m_142416_(selectAllButton);

        Button deleteSelectedButton = Button.m_253074_(Component.m_237113_("删除选中"),
                        button -> deleteSelectedNotes())
                .m_252987_(sidebarX + 115, yPos, 105, 20)
                .m_253136_();
        // Removes only the selected note, since at most one note can be selected.
        this.m_142416_(deleteSelectedButton);
        yPos += 30;

        // 音符类型按钮（暂无操作）
        Button tapNoteButton = Button.m_253074_(Component.m_237113_("Tap音符"),
                        button -> {
                        })
                .m_252987_(sidebarX, yPos, 105, 20)
                .m_253136_();
        this.m_142416_(tapNoteButton);

        Button holdNoteButton = Button.m_253074_(Component.m_237113_("Hold音符"),
                        button -> {
                        })
                .m_252987_(sidebarX + 115, yPos, 105, 20)
                .m_253136_();
        this.m_142416_(holdNoteButton);
    }

    /**
     * Drawing order matters. The timeline, notes and play line come first, and then the sidebar
     * background covers anything that spills past the timeline width. The inherited call comes
     * last, so what it draws ends up above the custom drawing.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // 更新当前播放时间
        if (isPlaying) {
            // The clock is derived from wall time rather than accumulated, so its value does not
            // depend on how often frames are drawn; playback started 2500 ms ago gives 2500.
            currentTime = System.currentTimeMillis() - playStartTime;
        }

        // 渲染背景
        this.m_280273_(guiGraphics);

        // 绘制时间轴区域背景
        int timelineWidth = this.f_96543_ - SIDEBAR_WIDTH;
        guiGraphics.m_280509_(0, 0, timelineWidth, this.f_96544_, 0x80000000);

        // 绘制时间轴
        renderTimeline(guiGraphics, timelineWidth);

        // 绘制音符
        renderNotes(guiGraphics, timelineWidth);

        // 绘制播放线
        if (isPlaying) {
            renderPlayLine(guiGraphics, timelineWidth);
        }

        // 绘制侧边栏背景
        guiGraphics.m_280509_(timelineWidth, 0, this.f_96543_, this.f_96544_, 0x90000000);

        // 绘制侧边栏内容
        renderSidebar(guiGraphics, timelineWidth);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    private void renderSidebar(GuiGraphics guiGraphics, int timelineWidth) {
        // 标题
        guiGraphics.m_280137_(this.f_96547_, "Phigros 谱面编辑器",
                timelineWidth + SIDEBAR_WIDTH / 2, 5, 0xFFFFFF);

        // 显示当前Tab名称
        String[] tabNames = {"基本设置", "音乐设置", "编辑工具"};
        // Indexed by currentTab, which only holds 0 to 2.
        guiGraphics.m_280488_(this.f_96547_, "当前: " + tabNames[currentTab],
                timelineWidth + 15, 45, 0xFFFF00);

        // 根据不同Tab显示不同信息
        switch (currentTab) {
            case 0 -> renderBasicInfo(guiGraphics, timelineWidth);
            case 1 -> renderMusicInfo(guiGraphics, timelineWidth);
            case 2 -> renderToolsInfo(guiGraphics, timelineWidth);
        }
    }

    private void renderBasicInfo(GuiGraphics guiGraphics, int timelineWidth) {
        // Text is anchored 120 pixels above the bottom of the screen, independent of the widget
        // positions.
        int yPos = this.f_96544_ - 120;

        guiGraphics.m_280488_(this.f_96547_, "当前时间: " + String.format("%.2f", currentTime / 1000.0f) + "s",
                timelineWidth + 15, yPos, 0xFFFFFF);
        yPos += 15;

        guiGraphics.m_280488_(this.f_96547_, "音符数量: " + notes.size(),
                timelineWidth + 15, yPos, 0xFFFFFF);
        yPos += 15;

        // Shows the inverse of timelineScale, that is, pixels per millisecond; the default 0.05
        // displays 20.00.
        guiGraphics.m_280488_(this.f_96547_, "缩放比例: " + String.format("%.2f", 1.0f / timelineScale),
                timelineWidth + 15, yPos, 0xFFFFFF);
        yPos += 15;

        String modeText = "编辑模式: " + (currentMode == EditorMode.ADD_NOTE ? "添加音符" : "选择编辑");
        guiGraphics.m_280488_(this.f_96547_, modeText,
                timelineWidth + 15, yPos, 0xFFFF00);
        yPos += 15;

        guiGraphics.m_280488_(this.f_96547_, "按S保存谱面",
                timelineWidth + 15, yPos, 0xFFFFFF);
        yPos += 15;

        String helpText = currentMode == EditorMode.ADD_NOTE ? "点击时间轴添加音符" : "点击音符进行编辑";
        guiGraphics.m_280488_(this.f_96547_, helpText,
                timelineWidth + 15, yPos, 0xAAAAAAA);
    }

    private void renderMusicInfo(GuiGraphics guiGraphics, int timelineWidth) {
        int yPos = this.f_96544_ - 120;

        guiGraphics.m_280488_(this.f_96547_, "当前音乐:",
                timelineWidth + 15, yPos, 0xFFFFFF);
        yPos += 15;

        // Names longer than 20 characters are cut to 17 characters plus three dots, so the shown
        // text is at most 20 characters; a_very_long_track_name.ogg becomes a_very_long_track...
        String displayName = selectedMusicFile.length() > 20 ?
                selectedMusicFile.substring(0, 17) + "..." : selectedMusicFile;
        guiGraphics.m_280488_(this.f_96547_, displayName,
                timelineWidth + 15, yPos, 0x00FF00);
        yPos += 15;

        guiGraphics.m_280488_(this.f_96547_, "音乐文件数: " + availableMusic.size(),
                timelineWidth + 15, yPos, 0xFFFFFF);
        yPos += 15;

        // The index line is drawn only once a file has been found, but the y step below still
        // happens, so the hint stays in the same place.
        if (currentMusicIndex >= 0) {
            guiGraphics.m_280488_(this.f_96547_, "索引: " + (currentMusicIndex + 1) + "/" + availableMusic.size(),
                    timelineWidth + 15, yPos, 0xFFFFFF);
        }
        yPos += 15;

        guiGraphics.m_280488_(this.f_96547_, "提示: 将音乐文件放入music文件夹",
                timelineWidth + 15, yPos, 0xAAAA00);
    }

    private void renderToolsInfo(GuiGraphics guiGraphics, int timelineWidth) {
        int yPos = this.f_96544_ - 120;

        // The time and position are read from the shared selectedNote reference, so this text
        // follows a note while it is dragged.
        if (selectedNote != null) {
            guiGraphics.m_280488_(this.f_96547_, "选中音符:",
                    timelineWidth + 15, yPos, 0xFFFFFF);
            yPos += 15;

            guiGraphics.m_280488_(this.f_96547_, "时间: " + String.format("%.3f", selectedNote.time / 1000.0f) + "s",
                    timelineWidth + 15, yPos, 0x00FFFF);
            yPos += 15;

            guiGraphics.m_280488_(this.f_96547_, "位置: " + String.format("%.3f", selectedNote.x),
                    timelineWidth + 15, yPos, 0x00FFFF);
        } else {
            guiGraphics.m_280488_(this.f_96547_, "未选中音符",
                    timelineWidth + 15, yPos, 0x888888);
        }

        yPos += 30;
        guiGraphics.m_280488_(this.f_96547_, "快捷键:",
                timelineWidth + 15, yPos, 0xFFFF00);
        yPos += 15;
        guiGraphics.m_280488_(this.f_96547_, "空格: 播放/暂停",
                timelineWidth + 15, yPos, 0xCCCCCC);
        yPos += 12;
        guiGraphics.m_280488_(this.f_96547_, "Delete: 删除选中",
                timelineWidth + 15, yPos, 0xCCCCCC);
        yPos += 12;
        guiGraphics.m_280488_(this.f_96547_, "滚轮: 缩放时间轴",
                timelineWidth + 15, yPos, 0xCCCCCC);
    }

    @Override
    public void m_280273_(GuiGraphics guiGraphics) {
        // Replaces the inherited background with a two-colour fill over the whole screen; the
        // render pass calls this first.
        guiGraphics.m_280024_(0, 0, this.f_96543_, this.f_96544_, 0xFF0F0F23, 0xFF1A1A2E);
    }

    /**
     * Draws second marks, beat lines, eight columns and a border. Every y comes from t /
     * timelineScale - scrollOffset + 60, and lines are drawn only inside the band from 60 to 60 +
     * TIMELINE_HEIGHT.
     */
    private void renderTimeline(GuiGraphics guiGraphics, int timelineWidth) {
        // 动态时间刻度
        int startTime = (int) (scrollOffset * timelineScale);
        // Visible time range in milliseconds; with scrollOffset 0 and scale 0.05 it runs from 0 to
        // 25 ms.
        int endTime = (int) ((scrollOffset + TIMELINE_HEIGHT) * timelineScale);

        // 每秒一个重要刻度
        for (int time = (startTime / 1000) * 1000; time <= endTime; time += 1000) {
            // Starting the loop at the whole second at or below startTime keeps the marks on whole
            // seconds. With startTime 2300 the loop begins at 2000, whose y falls above the band
            // and is skipped.
            int y = (int) (time / timelineScale) - scrollOffset + 60;
            if (y >= 60 && y <= 60 + TIMELINE_HEIGHT) {
                // 绘制时间刻度线
                guiGraphics.m_280656_(0, timelineWidth, y, 0x80FFFFFF);

                // 绘制时间标签
                String timeLabel = (time / 1000) + "s";
                guiGraphics.m_280488_(this.f_96547_, timeLabel, 5, y - 8, 0xFFFFFF);
            }
        }

        // 绘制BPM节拍线
        float beatInterval = 60000.0f / chartBPM; // 每拍的毫秒数
        // Draws one line per beat, 60000 / BPM milliseconds apart (500 ms at 120 BPM); the loop
        // always starts at time 0 and walks up to endTime.
        for (float time = 0; time <= endTime; time += beatInterval) {
            int y = (int) (time / timelineScale) - scrollOffset + 60;
            if (y >= 60 && y <= 60 + TIMELINE_HEIGHT) {
                guiGraphics.m_280656_(0, timelineWidth, y, 0x6000FF00);
            }
        }

        // 绘制分隔线
        for (int i = 1; i < 8; i++) {
            // Seven lines split the width into eight equal columns, at x 90, 180 and so on up to
            // 630 when the width is 720.
            int x = (timelineWidth * i) / 8;
            guiGraphics.m_280315_(x, 60, 60 + TIMELINE_HEIGHT, 0x60FFFFFF);
        }

        // 绘制时间轴边框
        drawRect(guiGraphics, 0, 60, timelineWidth, TIMELINE_HEIGHT, 0x80FFFFFF);
    }

    /**
     * Notes are drawn in a band 10 pixels wider than the timeline at each end, so a note whose
     * centre is just outside the band still shows the half that is inside.
     */
    private void renderNotes(GuiGraphics guiGraphics, int timelineWidth) {
        for (EditorNote note : notes) {
            int y = (int) (note.time / timelineScale) - scrollOffset + 60;
            if (y >= 50 && y <= 60 + TIMELINE_HEIGHT + 10) {
                // The 0 to 1 position scales across the timeline width, and the box is centred on
                // it; x 0.5 on a 720-pixel timeline gives a box from 345 to 375.
                int x = (int) (note.x * timelineWidth) - NOTE_WIDTH / 2;

                // 选中音符高亮
                int noteColor = (note == selectedNote) ? 0xFFFF4444 : 0xFF4488FF;
                // The selected note is compared by reference, so it stays highlighted after
                // sorting or dragging.
                int borderColor = (note == selectedNote) ? 0xFFFFFFFF : 0xFF88AAFF;

                // 绘制音符
                guiGraphics.m_280509_(x, y - NOTE_HEIGHT / 2, x + NOTE_WIDTH, y + NOTE_HEIGHT / 2, noteColor);
                drawRect(guiGraphics, x, y - NOTE_HEIGHT / 2, NOTE_WIDTH, NOTE_HEIGHT, borderColor);

                // 绘制中心指示器
                guiGraphics.m_280509_(x + NOTE_WIDTH / 2 - 1, y - 1, x + NOTE_WIDTH / 2 + 1, y + 1, 0xFFFFFFFF);
            }
        }
    }

    private void renderPlayLine(GuiGraphics guiGraphics, int timelineWidth) {
        // Uses the same time-to-pixel mapping as the notes, so the line lines up with notes that
        // have the same time.
        int y = (int) (currentTime / timelineScale) - scrollOffset + 60;
        if (y >= 60 && y <= 60 + TIMELINE_HEIGHT) {
            // 绘制播放线
            guiGraphics.m_280656_(0, timelineWidth, y, 0xFFFF0000);
            guiGraphics.m_280656_(0, timelineWidth, y + 1, 0xFFFF0000);

            // 绘制播放线指示器
            guiGraphics.m_280509_(0, y - 3, 15, y + 3, 0xFFFF0000);

            // 显示当前时间
            String timeText = String.format("%.2f", currentTime / 1000.0f);
            guiGraphics.m_280488_(this.f_96547_, timeText, 20, y - 5, 0xFFFF0000);
        }
    }

    /**
     * Outlines a box with two lines along x, at the top and bottom, and two along y, at the left
     * and right; the right and bottom edges land at x + width and y + height.
     */
    private void drawRect(GuiGraphics guiGraphics, int x, int y, int width, int height, int color) {
        guiGraphics.m_280656_(x, x + width, y, color);
        guiGraphics.m_280656_(x, x + width, y + height, color);
        guiGraphics.m_280315_(x, y, y + height, color);
        guiGraphics.m_280315_(x + width, y, y + height, color);
    }

    // 音乐相关方法
    private void loadAvailableMusic() {
        // Rescans the music folder and keeps only files whose lower-cased names end in one of four
        // audio extensions, so Song.OGG is listed too. When files are found, the first becomes the
        // selection; when none are found, the previous index and selection are kept. A missing
        // folder is created instead, and any I/O failure is only printed.
        try {
            Path musicDir = Paths.get(MUSIC_FOLDER);
            if (Files.exists(musicDir)) {
                availableMusic = Files.list(musicDir)
                        .filter(path -> {
                            String name = path.getFileName().toString().toLowerCase();
                            return name.endsWith(".ogg") || name.endsWith(".mp3") ||
                                    name.endsWith(".wav") || name.endsWith(".flac");
                        })
                        .map(path -> path.getFileName().toString())
                        .collect(Collectors.toList());

                if (!availableMusic.isEmpty()) {
                    currentMusicIndex = 0;
                    selectedMusicFile = availableMusic.get(0);
                }
            } else {
                Files.createDirectories(musicDir);
            }
        } catch (IOException e) {
            System.err.println("加载音乐文件失败: " + e.getMessage());
        }
    }
    /**
     * Built-in sound played when the selection is not a file from the music folder. One instance
     * is kept so that stopMusic stops the same instance that was started.
     */
    ResourceLocation soundLocation = new ResourceLocation("blue_archivescraft", "re_aoharu");
    SoundEvent soundEvent = new SoundEvent(soundLocation, 1.0f, false);
    SimpleSoundInstance soundInstance = SimpleSoundInstance.m_119752_(soundEvent, 1.0F);

    /**
     * Only logs a message and rescans the folder, which also moves the selection to the first file
     * found.
     */
    private void openMusicSelector() {
        System.out.println("打开音乐选择器");
        loadAvailableMusic(); // 重新扫描音乐文件
    }

    /**
     * Stops at the first entry instead of wrapping; when nothing has been found, the empty-list
     * guard blocks the move.
     */
    private void selectPreviousMusic() {
        if (!availableMusic.isEmpty() && currentMusicIndex > 0) {
            currentMusicIndex--;
            selectedMusicFile = availableMusic.get(currentMusicIndex);
        }
    }

    private void selectNextMusic() {
        // Stops at the last entry; with three files the index never goes past 2.
        if (!availableMusic.isEmpty() && currentMusicIndex < availableMusic.size() - 1) {
            currentMusicIndex++;
            selectedMusicFile = availableMusic.get(currentMusicIndex);
        }
    }

    private void playSelectedMusic() {
        // f_96541_ is assigned from Minecraft.m_91087_() before use, so the call below does not
        // depend on it having been set earlier.
        this.f_96541_ = Minecraft.m_91087_();
        // A file chosen from the music folder plays from disk; without one the fixed sound plays.
        if (availableMusic.contains(selectedMusicFile)) {
            JavaUtil.playSound(MUSIC_FOLDER + selectedMusicFile);
        } else {
            this.f_96541_.m_91106_().m_120367_(soundInstance);
        }

    }

    private void stopMusic() {
        this.f_96541_ = Minecraft.m_91087_();
        // Both kinds of playback are stopped, since nothing records which one playSelectedMusic
        // started.
        this.f_96541_.m_91106_().m_120399_(soundInstance);
        JavaUtil.stopSound();
    }

    /**
     * Only prints a message; the playback time is not changed.
     */
    private void syncToMusic() {
        System.out.println("同步到音乐时间");
    }

    // 控制方法
    private void zoomTimeline(float factor) {
        // The factor multiplies the milliseconds per pixel, and the result is clamped to 0.01
        // through 1; 0.012 times 0.8 gives 0.0096, which is raised to 0.01.
        timelineScale *= factor;
        timelineScale = Math.max(0.01f, Math.min(1.0f, timelineScale));
    }

    /**
     * Only prints a message; the selection stays a single note.
     */
    private void selectAllNotes() {
        System.out.println("全选音符");
    }

    private void deleteSelectedNotes() {
        // Removal compares by identity, since EditorNote keeps Object equality; a null selection
        // leaves the list unchanged.
        if (selectedNote != null) {
            notes.remove(selectedNote);
            selectedNote = null;
        }
    }

    // 输入处理
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only the left button edits the timeline; other buttons, and left clicks outside the
        // band, are passed to the inherited handler.
        if (button != 0) return super.m_6375_(mouseX, mouseY, button);

        int timelineWidth = this.f_96543_ - SIDEBAR_WIDTH;

        // 检查是否在时间轴区域
        if (mouseX < timelineWidth && mouseY >= 60 && mouseY <= 60 + TIMELINE_HEIGHT) {
            // Returning true claims the click so it is not passed on.
            handleTimelineClick(mouseX, mouseY, timelineWidth);
            return true;
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    private void handleTimelineClick(double mouseX, double mouseY, int timelineWidth) {
        // Inverts the drawing formula to turn a pixel into milliseconds: mouseY 160 with
        // scrollOffset 0 and scale 0.05 gives (160 - 60 + 0) * 0.05 = 5 ms. Times are never
        // negative, because clicks above y 60 never reach this method.
        long clickTime = (long) ((mouseY - 60 + scrollOffset) * timelineScale);
        // Fraction of the timeline width; the EditorNote constructor clamps it to 0 through 1.
        float clickX = (float) (mouseX / timelineWidth);

        if (currentMode == EditorMode.ADD_NOTE) {
            EditorNote newNote = new EditorNote(clickTime, clickX);
            notes.add(newNote);
            // Sorting after each add keeps notes in time order, so findNoteAt and the export see
            // them in that order.
            sortNotes();
        } else if (currentMode == EditorMode.SELECT) {
            // A miss clears the selection, so clicking empty space in select mode deselects.
            EditorNote clickedNote = findNoteAt(mouseX, mouseY, timelineWidth);
            if (clickedNote != null) {
                selectedNote = clickedNote;
                isDragging = true;
            } else {
                selectedNote = null;
            }
        }
    }

    /**
     * Returns the first note whose box contains the point, within 15 pixels sideways and 6
     * vertically of the note's centre, or null when nothing is hit. Because the list is sorted,
     * overlapping notes resolve to the earliest one.
     */
    private EditorNote findNoteAt(double mouseX, double mouseY, int timelineWidth) {
        for (EditorNote note : notes) {
            int noteY = (int) (note.time / timelineScale) - scrollOffset + 60;
            int noteX = (int) (note.x * timelineWidth);

            if (Math.abs(mouseX - noteX) <= NOTE_WIDTH / 2 &&
                    Math.abs(mouseY - noteY) <= NOTE_HEIGHT / 2) {
                return note;
            }
        }
        return null;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // While a select-mode grab is active, a drag moves the selected note to the pointer's time
        // and position. Moves outside the timeline band leave the note in place but are still
        // claimed.
        if (isDragging && selectedNote != null && button == 0) {
            int timelineWidth = this.f_96543_ - SIDEBAR_WIDTH;
            if (mouseX < timelineWidth && mouseY >= 60 && mouseY <= 60 + TIMELINE_HEIGHT) {
                // Uses the same pixel-to-time conversion as a click. x is clamped here because the
                // field is set directly rather than through the constructor.
                selectedNote.time = (long) ((mouseY - 60 + scrollOffset) * timelineScale);
                selectedNote.x = (float) Math.max(0, Math.min(1, mouseX / timelineWidth));
                // Re-sorting during a drag can change the note's index, but selectedNote holds the
                // object itself, so the grab continues.
                sortNotes();
            }
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // Any left-button release ends a drag, even one that began outside the timeline.
            isDragging = false;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Over the timeline the wheel zooms instead of scrolling: scrolling up multiplies the
        // scale by 0.9, which spreads notes apart, and scrolling down multiplies it by 1.1.
        if (mouseX < this.f_96543_ - SIDEBAR_WIDTH) {
            if (delta > 0) {
                zoomTimeline(0.9f);
            } else {
                zoomTimeline(1.1f);
            }
            return true;
        }

        // Each wheel step scrolls 20 pixels, with wheel up moving toward time 0, and the offset is
        // held at 0 or above.
        scrollOffset -= (int) (delta * 20);
        scrollOffset = Math.max(0, scrollOffset);
        return true;
    }

    /**
     * Shortcuts are tested in order, and the first match returns true; unmatched keys go to the
     * inherited handler.
     */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape is checked before the text-box rule, so it still works while a box has focus.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            this.m_7379_();
            return true;
        }

        // While a text box has focus, keys without Ctrl are typing and go to the box, not to the
        // shortcuts below.
        if (this.m_7222_() instanceof EditBox && (modifiers & GLFW.GLFW_MOD_CONTROL) == 0) {
            return super.m_7933_(keyCode, scanCode, modifiers);
        }

        if (keyCode == GLFW.GLFW_KEY_SPACE) {
            togglePlayback();
            return true;
        }

        // Without a selection, Delete falls through to the inherited handler.
        if (keyCode == GLFW.GLFW_KEY_DELETE && selectedNote != null) {
            deleteSelectedNotes();
            return true;
        }

        // S saves with no modifier needed (outside a text box), while loading needs Ctrl+O.
        if (keyCode == GLFW.GLFW_KEY_S) {
            saveChart();
            return true;
        }

        if (keyCode == GLFW.GLFW_KEY_O && (modifiers & GLFW.GLFW_MOD_CONTROL) != 0) {
            loadChart();
            return true;
        }

        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_86600_() {
        super.m_86600_();

        // 更新谱面信息
        if (titleBox != null) chartTitle = titleBox.m_94155_();
        if (artistBox != null) chartArtist = artistBox.m_94155_();
        if (difficultyBox != null) chartDifficulty = difficultyBox.m_94155_();
        // The fields mirror the widgets every tick. The widgets are null until the basic tab is
        // built, and again after a chart loads on another tab, hence the checks.
        if (bpmSlider != null) chartBPM = bpmSlider.getValue();

        // 自动滚动到播放位置
        if (isPlaying) {
            // Auto-scroll: once the play line is within 100 pixels of the band's bottom, the
            // offset jumps so the line sits mid-band. At scale 0.05, 25 ms gives 500 pixels, which
            // exceeds 0 + 500 - 100, so scrollOffset becomes 250 and the line is drawn at y 310.
            int playLineY = (int) (currentTime / timelineScale);
            if (playLineY > scrollOffset + TIMELINE_HEIGHT - 100) {
                scrollOffset = playLineY - TIMELINE_HEIGHT / 2;
            }
        }
    }

    /**
     * Pausing only clears the flag, so currentTime keeps its value. Resuming back-dates
     * playStartTime by that value so the clock carries on; paused at 3000 ms, playback resumes at
     * 3000 rather than at 0.
     */
    private void togglePlayback() {
        if (isPlaying) {
            isPlaying = false;
        } else {
            isPlaying = true;
            playStartTime = System.currentTimeMillis() - currentTime;
        }

        // playButton may be a widget from an earlier build, or not yet built; the basic tab reads
        // isPlaying again whenever it is rebuilt.
        if (playButton != null) {
            playButton.m_93666_(Component.m_237113_(isPlaying ? "暂停" : "播放"));
        }
    }

    /**
     * Unlike pausing, this also returns the clock to 0.
     */
    private void stopPlayback() {
        isPlaying = false;
        currentTime = 0;
        playStartTime = 0;

        if (playButton != null) {
            playButton.m_93666_(Component.m_237113_("播放"));
        }
    }

    /**
     * Clearing the selection and the drag on a mode switch stops a grab from carrying over into
     * add mode.
     */
    private void setMode(EditorMode mode) {
        currentMode = mode;
        selectedNote = null;
        isDragging = false;
    }

    private void sortNotes() {
        // List.sort is stable, so notes with equal times keep their relative order.
        notes.sort(Comparator.comparingLong(note -> note.time));
    }

    /**
     * Stopping playback here also resets the clock and relabels the play button.
     */
    private void clearChart() {
        notes.clear();
        selectedNote = null;
        currentTime = 0;
        stopPlayback();
    }

    // 谱面文件操作
    private void saveChart() {
        // Writes the title, artist, difficulty, BPM, music name and notes as pretty-printed JSON.
        // The folder is created on the first save, a chart with the same sanitized title is
        // overwritten, and failures are only printed.
        try {
            Path chartsDir = Paths.get(CHARTS_FOLDER);
            if (!Files.exists(chartsDir)) {
                Files.createDirectories(chartsDir);
            }

            ChartData chartData = new ChartData();
            chartData.title = chartTitle;
            chartData.artist = chartArtist;
            chartData.difficulty = chartDifficulty;
            chartData.bpm = chartBPM;
            chartData.musicFile = selectedMusicFile;
            // Notes are copied into plain records that hold only time and position.
            chartData.notes = notes.stream()
                    .map(note -> new ChartNote(note.time, note.x))
                    .collect(Collectors.toList());

            // 生成文件名
            String fileName = chartTitle.replaceAll("[^a-zA-Z0-9\\-_]", "_") + ".json";
            // The name keeps ASCII letters, digits, hyphens and underscores and turns every other
            // character into an underscore, so the title My Song! becomes My_Song_.json; different
            // titles can therefore map to the same file.
            Path filePath = chartsDir.resolve(fileName);

            String jsonData = gson.toJson(chartData);
            Files.write(filePath, jsonData.getBytes());

            System.out.println("谱面已保存到: " + filePath);
        } catch (IOException e) {
            System.err.println("保存谱面失败: " + e.getMessage());
        }
    }

    private void loadChart() {
        try {
            Path chartsDir = Paths.get(CHARTS_FOLDER);
            if (!Files.exists(chartsDir)) {
                System.out.println("谱面文件夹不存在");
                return;
            }

            // Only names ending in .json count, and the first one in the listing's order is
            // loaded, so with several files the user does not choose which one.
            List<Path> chartFiles = Files.list(chartsDir)
                    .filter(path -> path.toString().endsWith(".json"))
                    .collect(Collectors.toList());

            if (chartFiles.isEmpty()) {
                System.out.println("没有找到谱面文件");
                return;
            }

            // 加载第一个找到的谱面文件
            Path chartFile = chartFiles.get(0);
            String jsonData = new String(Files.readAllBytes(chartFile));
            // Gson fills fields by name, so keys missing from the file leave null strings, zero
            // BPM or a null note list; the null note list is checked below.
            ChartData chartData = gson.fromJson(jsonData, ChartData.class);

            // 应用加载的数据
            chartTitle = chartData.title;
            chartArtist = chartData.artist;
            chartDifficulty = chartData.difficulty;
            chartBPM = chartData.bpm;
            selectedMusicFile = chartData.musicFile;

            // 转换音符数据
            notes.clear();
            if (chartData.notes != null) {
                // Loaded notes pass through the EditorNote constructor, which clamps positions, so
                // a stored x of 1.4 comes back as 1.0. The list is not re-sorted, so the file's
                // order is kept.
                notes.addAll(chartData.notes.stream()
                        .map(note -> new EditorNote(note.time, note.x))
                        .collect(Collectors.toList()));
            }

            // 重新初始化界面
            // The basic tab's widgets are dropped first, so the tick can't copy their old values
            // over the loaded ones while another tab is open; building the basic tab makes new ones.
            titleBox = artistBox = difficultyBox = null;
            bpmSlider = null;
            this.m_7856_();

            System.out.println("谱面已加载: " + chartFile.getFileName());
        } catch (IOException e) {
            System.err.println("加载谱面失败: " + e.getMessage());
        }
    }

    private void exportChart() {
        // Writes a second JSON layout with one judge line that lists every note above it and none
        // below. It goes to its own export folder, so it never replaces the saved chart.
        try {
            Path exportDir = Paths.get("blue_archive_craft/phigros/export/");
            if (!Files.exists(exportDir)) {
                Files.createDirectories(exportDir);
            }

            // HashMap keeps no insertion order, so the key order in the written file is not fixed.
            Map<String, Object> exportData = new HashMap<>();
            exportData.put("formatVersion", 3);
            exportData.put("offset", 0);
            Map<String, Object> meta = new HashMap<>();
            meta.put("name", chartTitle);
            meta.put("artist", chartArtist);
            meta.put("level", chartDifficulty);
            meta.put("bpm", chartBPM);
            exportData.put("meta", meta);

            // 音符数据
            List<Map<String, Object>> judgeLineList = new ArrayList<>();
            Map<String, Object> judgeLine = new HashMap<>();
            judgeLine.put("id", 1);
            judgeLine.put("bpm", chartBPM);
            judgeLine.put("notesAbove", convertNotesToPhigrosFormat());
            judgeLine.put("notesBelow", new ArrayList<>());

            judgeLineList.add(judgeLine);
            exportData.put("judgeLineList", judgeLineList);

            // Uses the same sanitizing as saveChart plus an _export suffix, so My Song! becomes
            // My_Song__export.json.
            String fileName = chartTitle.replaceAll("[^a-zA-Z0-9\\-_]", "_") + "_export.json";
            Path exportFile = exportDir.resolve(fileName);

            String jsonData = gson.toJson(exportData);
            Files.write(exportFile, jsonData.getBytes());

            System.out.println("谱面已导出到: " + exportFile);
        } catch (IOException e) {
            System.err.println("导出谱面失败: " + e.getMessage());
        }
    }

    private List<Map<String, Object>> convertNotesToPhigrosFormat() {
        // Builds one map per note in list order; every note is written as type 1 with no hold time
        // and a speed of 1.0.
        List<Map<String, Object>> phigrosNotes = new ArrayList<>();

        for (EditorNote note : notes) {
            Map<String, Object> phigrosNote = new HashMap<>();
            phigrosNote.put("type", 1); // Tap音符
            // Converts milliseconds to seconds times 32, so 1500 ms gives 48.0; floorPosition
            // below uses the same value.
            phigrosNote.put("time", (note.time / 1000.0) * 32); // 时间换算
            // Position 0.5 becomes 0, x 0 gives -675, x 1 gives 675 and x 0.75 gives 337.5.
            phigrosNote.put("positionX", (note.x - 0.5) * 1350); // 转换为Phigros坐标系
            phigrosNote.put("holdTime", 0);
            phigrosNote.put("speed", 1.0);
            phigrosNote.put("floorPosition", (note.time / 1000.0) * 32);

            phigrosNotes.add(phigrosNote);
        }

        return phigrosNotes;
    }

    // BPM滑块自定义组件
    private static class BPMSlider extends AbstractSliderButton {
        /**
         * The slider's value from 0 to 1 maps linearly onto 60 to 300 BPM. The BPM is stored
         * separately so the tick can read it through getValue.
         */
        private float bpm;

        public BPMSlider(int x, int y, int width, int height, float initialBPM) {
            // The initial slider position uses the inverse mapping: 120 BPM gives (120 - 60) / 240
            // = 0.25.
            super(x, y, width, height, Component.m_237113_("BPM: " + (int) initialBPM),
                    (initialBPM - 60.0f) / 240.0f); // 60-300 BPM范围
            this.bpm = initialBPM;
        }

        @Override
        protected void m_5695_() {
            // The shown BPM is cut to a whole number, so 187.6 shows as 187.
            this.m_93666_(Component.m_237113_("BPM: " + (int) bpm));
        }

        @Override
        protected void m_5697_() {
            // Recomputes the BPM from f_93577_; a value of 0.5 gives 180.
            bpm = (float) (60.0 + f_93577_ * 240.0); // 60-300 BPM范围
        }

        public float getValue() {
            return bpm;
        }
    }

    // 编辑器音符类
    private static class EditorNote {
        /**
         * Mutable so that drags can change it in place; time is in milliseconds from the start of
         * the chart, and x is the horizontal fraction from 0 to 1.
         */
        public long time;
        public float x;

        public EditorNote(long time, float x) {
            this.time = time;
            // Clicks and loads both pass through this clamp, and drags clamp on their own, so x
            // stays within 0 to 1.
            this.x = Math.max(0, Math.min(1, x));
        }
    }

    // JSON数据类
    private static class ChartData {
        /**
         * The field names are the JSON keys that saveChart writes and loadChart reads; renaming
         * one leaves that value unset when loading older files.
         */
        public String title;
        public String artist;
        public String difficulty;
        public float bpm;
        public String musicFile;
        public List<ChartNote> notes;
    }

    /**
     * Stored copy of a note; unlike EditorNote it does not clamp x, which happens on load instead.
     */
    private static class ChartNote {
        public long time;
        public float x;

        public ChartNote(long time, float x) {
            this.time = time;
            this.x = x;
        }
    }
}
