/*
 * Runs a falling-note rhythm round on one screen. startGame resets the score, combo and lists,
 * plays a sound, and fills the note list from a JSON chart file or from a generated test chart.
 * Each frame, the render override turns the milliseconds since gameStartTime into a vertical
 * position for each note, drops notes that fall past the bottom, and draws the notes, judge line,
 * hit effects and text. Left clicks search the same list for a note under the cursor, grade it by
 * its pixel distance to the judge line, remove it and add a fading HitEffect. The static helpers
 * and the loader all resolve names against CHARTS_FOLDER, a path relative to the working
 * directory.
 */
package net.dalravan.bluearchivescraft.gui.games.phigros;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class PhigrosGameScreen extends Screen {
    
    // 游戏状态
    private List<TapNote> notes = new ArrayList<>();
    private List<HitEffect> hitEffects = new ArrayList<>();
    /**
     * Wall-clock milliseconds at round start; every note spawnTime and click time is measured
     * relative to this.
     */
    private long gameStartTime;
    private boolean gameStarted = false;
    private int score = 0;
    private int combo = 0;
    
    private float judgeLine = 0.8f; // 判定线位置（从顶部开始的比例）
    private boolean musicPlaying = false;
    private long musicStartTime;
    
    // 谱面相关
    private Chart currentChart;
    private String chartPath;
    /**
     * Relative path, so it resolves against the process working directory, not the game's resource
     * system.
     */
    private static final String CHARTS_FOLDER = "blue_archive_craft/phigros/charts/";
    private static final Gson gson = new Gson();
    
    // 游戏常量
    private static final float NOTE_SPEED = 0.0015f;
    private static final float NOTE_SIZE = 20;
    private static final float JUDGE_LINE_HEIGHT = 4;
    /**
     * Both ranges are pixel distances between note centre and judge line, not times. At height 300
     * a note moves 0.45 px per ms, so 60 px is about ±133 ms and 80 px about ±178 ms.
     */
    private static final int PERFECT_RANGE = 60;
    private static final int GOOD_RANGE = 80;
    
    public PhigrosGameScreen() {
        super(Component.m_237113_("Phigros Game"));
        this.chartPath = null;
    }
    
    public PhigrosGameScreen(String chartPath) {
        super(Component.m_237113_("Phigros Game"));
        this.chartPath = chartPath;
    }
    
    /**
     * Calls the superclass hook, then startGame. Because startGame returns early once gameStarted
     * is set, running this hook again leaves the current round and its notes untouched.
     */
    @Override
    public void m_7856_() {
        super.m_7856_();
        startGame();
    }
    
    private void startGame() {
        if (gameStarted) return;
        
        // 初始化游戏状态
        gameStartTime = System.currentTimeMillis();
        gameStarted = true;
        score = 0;
        combo = 0;
        // Clearing here matters because generateTestChart appends to the list instead of replacing
        // it.
        notes.clear();
        hitEffects.clear();
        
        // 开始播放音乐
        playMusic();
        
        // 加载谱面或生成测试谱面
        if (chartPath != null) {
            loadCustomChart(chartPath);
        } else {
            generateTestChart();
        }
    }

    /**
     * Built once per screen object and kept in fields, so the ESC handler and the closing override
     * pass m_120399_ the very soundInstance that playMusic passed to m_120367_.
     */
    ResourceLocation soundLocation = new ResourceLocation("blue_archivescraft", "re_aoharu");
    SoundEvent soundEvent = new SoundEvent(soundLocation, 1.0F, false);
    SimpleSoundInstance soundInstance = SimpleSoundInstance.m_119752_(soundEvent, 1.0F);

    private void playMusic() {
        this.f_96541_ = Minecraft.m_91087_();
        this.f_96541_.m_91106_().m_120367_(soundInstance);
        musicPlaying = true;
        musicStartTime = System.currentTimeMillis();
    }
    
    private void generateTestChart() {
        // 生成测试谱面
        long currentTime = 0;
        // Makes 20 notes with gaps that grow by 100 ms: 1000, 2100, 3300, and so on up to 39000
        // ms. x is uniform in [0.1, 0.9) of the width, which keeps notes off the edges.
        for (int i = 0; i < 20; i++) {
            currentTime += 1000 + i * 100; // 递增的时间间隔
            float x = (float) (Math.random() * 0.8 + 0.1); // 随机X位置0.1-0.9
            notes.add(new TapNote(x, currentTime));
        }
    }
    
    /**
     * 加载自定义谱面
     */
    private void loadCustomChart(String chartFileName) {
        // Creates the folder, and an example file if chartFileName is missing, then maps the JSON
        // to Chart through Gson. A null result (for example an empty file), a null notes field, or
        // any IO or syntax error falls back to generateTestChart. If createExampleChart failed to
        // write, the read below throws and lands in that fallback. JSON with no notes key keeps
        // Chart's initial empty list, so zero notes load and there is no fallback.
        try {
            Path chartsDir = Paths.get(CHARTS_FOLDER);
            if (!Files.exists(chartsDir)) {
                Files.createDirectories(chartsDir);
            }
            
            Path chartFile = chartsDir.resolve(chartFileName);
            if (!Files.exists(chartFile)) {
                // 创建示例谱面文件
                createExampleChart(chartFile);
            }
            
            String jsonContent = Files.readString(chartFile);
            currentChart = gson.fromJson(jsonContent, Chart.class);
            
            if (currentChart != null && currentChart.notes != null) {
                // 清空现有音符
                notes.clear();
                
                // 转换谱面音符为游戏音符
                for (ChartNote chartNote : currentChart.notes) {
                    // Only x and time are copied; ChartNote.type is ignored, so every chart note
                    // becomes a tap note. The sort after this puts earlier notes first, so the
                    // click handler, which takes the first match in list order, favours the
                    // earliest of overlapping notes.
                    notes.add(new TapNote(chartNote.x, chartNote.time));
                }
                
                // 按时间排序
                notes.sort((a, b) -> Long.compare(a.spawnTime, b.spawnTime));
                
                System.out.println("成功加载谱面: " + chartFileName + ", 音符数量: " + notes.size());
            } else {
                System.err.println("谱面格式错误，使用默认谱面");
                generateTestChart();
            }
            
        } catch (IOException | JsonSyntaxException e) {
            System.err.println("加载谱面失败: " + e.getMessage());
            generateTestChart();
        }
    }
    
    /**
     * 创建示例谱面文件
     */
    private void createExampleChart(Path chartFile) {
        // Writes 30 notes 800 ms apart, from 2000 to 25200 ms, with x cycling 0.1 to 0.8 every 8
        // notes, plus 20 random notes. Sorting by time puts the file in play order. Write failures
        // are only logged, and the caller's later read decides whether the fallback is used.
        try {
            Chart exampleChart = new Chart();
            exampleChart.title = "Example Chart";
            exampleChart.artist = "Phigros Mod";
            exampleChart.difficulty = "Easy";
            exampleChart.bpm = 120;
            exampleChart.notes = new ArrayList<>();
            
            // 生成示例音符
            for (int i = 0; i < 30; i++) {
                ChartNote note = new ChartNote();
                note.time = i * 800 + 2000; // 每800ms一个音符，从2秒开始
                note.x = 0.1f + (i % 8) * 0.1f; // X位置从左到右循环
                note.type = "tap";
                exampleChart.notes.add(note);
            }
            
            // 添加一些随机音符
            for (int i = 0; i < 20; i++) {
                ChartNote note = new ChartNote();
                // Yields a time from 5000 to 24999 ms.
                note.time = (long)(Math.random() * 20000) + 5000; // 5-25秒之间
                note.x = (float)(Math.random() * 0.8 + 0.1);
                note.type = "tap";
                exampleChart.notes.add(note);
            }
            
            // 按时间排序
            exampleChart.notes.sort((a, b) -> Long.compare(a.time, b.time));
            
            String jsonContent = gson.toJson(exampleChart);
            Files.writeString(chartFile, jsonContent);
            
            System.out.println("已创建示例谱面文件: " + chartFile.toString());
            
        } catch (IOException e) {
            System.err.println("创建示例谱面失败: " + e.getMessage());
        }
    }
    
    /**
     * 获取可用的谱面列表
     */
    public static List<String> getAvailableCharts() {
        // Returns bare .json file names found directly in CHARTS_FOLDER; Files.list does not
        // descend into subfolders. A missing folder or a listing error gives an empty list. The
        // names suit validateChart and the String constructor, since both resolve against the same
        // folder.
        List<String> charts = new ArrayList<>();
        
        try {
            Path chartsDir = Paths.get(CHARTS_FOLDER);
            if (Files.exists(chartsDir)) {
                try (Stream<Path> stream = Files.list(chartsDir)) {
                    stream.filter(path -> path.toString().endsWith(".json"))
                        .forEach(path -> charts.add(path.getFileName().toString()));
                }
            }
        } catch (IOException e) {
            System.err.println("获取谱面列表失败: " + e.getMessage());
        }
        
        return charts;
    }
    
    /**
     * 验证谱面文件
     */
    public static boolean validateChart(String chartFileName) {
        // Stricter than loadCustomChart. A missing file, unparsable JSON, a null chart, or null or
        // empty notes all give false, and any exception also becomes false. No example file is
        // created here.
        try {
            Path chartFile = Paths.get(CHARTS_FOLDER).resolve(chartFileName);
            if (!Files.exists(chartFile)) {
                return false;
            }
            
            String jsonContent = Files.readString(chartFile);
            Chart chart = gson.fromJson(jsonContent, Chart.class);
            
            return chart != null && chart.notes != null && !chart.notes.isEmpty();
            
        } catch (Exception e) {
            return false;
        }
    }
    
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // 背景
        this.m_280273_(guiGraphics);
        
        if (!gameStarted) return;
        
        // Elapsed round time on the same base as TapNote.spawnTime. Notes are drawn before the
        // judge line so the line sits on top, and the superclass call comes last so widgets draw
        // over the game.
        long currentTime = System.currentTimeMillis() - gameStartTime;
        
        // 更新和渲染音符
        updateAndRenderNotes(guiGraphics, currentTime);
        
        // 渲染判定线
        renderJudgeLine(guiGraphics);
        
        // 更新和渲染打击特效
        updateAndRenderHitEffects(guiGraphics);
        
        // 渲染UI
        renderUI(guiGraphics);
        
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }
    
    /**
     * Paints a gradient plus five horizontal lines at height/5*i, dividing first, so the first
     * line is at y 0. Alpha swings between 20 and 80 with time, offset by i, so the lines pulse
     * out of phase.
     */
    @Override
    public void m_280273_(GuiGraphics guiGraphics) {
        // 渐变背景
        guiGraphics.m_280024_(0, 0, this.f_96543_, this.f_96544_, 0xFF1a1a2e, 0xFF16213e);
        
        // 添加一些装饰性效果
        for (int i = 0; i < 5; i++) {
            int alpha = (int)(50 + Math.sin(System.currentTimeMillis() * 0.001 + i) * 30);
            int color = (alpha << 24) | 0xFFFFFF;
            guiGraphics.m_280656_(0, this.f_96543_, this.f_96544_ / 5 * i, color);
        }
    }
    
    /**
     * Notes with negative progress are not due yet and are skipped but kept. Example at height
     * 240: a note spawned at 1000 ms is at y 0 then, at the judge line y 192 around 1533 ms, and
     * is removed once y passes 340, around 1944 ms, which resets combo as a miss.
     */
    private void updateAndRenderNotes(GuiGraphics guiGraphics, long currentTime) {
        Iterator<TapNote> iterator = notes.iterator();
        
        while (iterator.hasNext()) {
            TapNote note = iterator.next();
            
            // 计算音符位置
            float progress = (currentTime - note.spawnTime) * NOTE_SPEED;
            if (progress < 0) continue; // 还未到达时间
            
            float y = progress * this.f_96544_;
            
            // 移除超出屏幕的音符
            if (y > this.f_96544_ + 100) {
                iterator.remove();
                combo = 0; // Miss导致连击中断
                continue;
            }
            
            // 渲染音符
            renderTapNote(guiGraphics, note.x * this.f_96543_, y);
        }
    }
    
    /**
     * Draws five halo discs from radius 25 down to 21, with alpha (r-20)*20 falling from 100 to
     * 20. The largest is drawn first so each smaller disc layers over it. An opaque radius-20 disc
     * and a half-transparent white radius-15 disc go on top.
     */
    private void renderTapNote(GuiGraphics guiGraphics, float x, float y) {
        int centerX = (int)x;
        int centerY = (int)y;
        int radius = (int)NOTE_SIZE;
        
        // 渲染带渐变的圆形音符
        for (int r = radius + 5; r > radius; r--) {
            int alpha = (r - radius) * 20;
            int color = (alpha << 24) | 0x0080FF;
            drawCircle(guiGraphics, centerX, centerY, r, color);
        }
        
        // 主要圆形
        drawCircle(guiGraphics, centerX, centerY, radius, 0xFF0080FF);
        
        // 内圈
        drawCircle(guiGraphics, centerX, centerY, radius - 5, 0x80FFFFFF);
    }
    
    /**
     * Fills a disc one pixel at a time by testing every point of the (2r+1)-wide square. A
     * radius-20 note tests 1681 pixels, and the cost grows with the square of the radius.
     */
    private void drawCircle(GuiGraphics guiGraphics, int centerX, int centerY, int radius, int color) {
        for (int x = centerX - radius; x <= centerX + radius; x++) {
            for (int y = centerY - radius; y <= centerY + radius; y++) {
                int dx = x - centerX;
                int dy = y - centerY;
                if (dx * dx + dy * dy <= radius * radius) {
                    guiGraphics.m_280509_(x, y, x + 1, y + 1, color);
                }
            }
        }
    }
    
    /**
     * Glow rows 1 to 4 pixels above and below take alpha 120 down to 30. With i=0 the centre row
     * is drawn twice at alpha 150 before the opaque line covers it.
     */
    private void renderJudgeLine(GuiGraphics guiGraphics) {
        int lineY = (int)(this.f_96544_ * judgeLine);
        
        // 渲染发光的判定线
        for (int i = 0; i < 5; i++) {
            int alpha = (5 - i) * 30;
            int color = (alpha << 24) | 0x00FF00;
            guiGraphics.m_280656_(0, this.f_96543_, lineY - i, color);
            guiGraphics.m_280656_(0, this.f_96543_, lineY + i, color);
        }
        
        // 主判定线
        guiGraphics.m_280656_(0, this.f_96543_, lineY, 0xFF00FF00);
    }
    
    /**
     * Uses wall-clock time, matching the startTime set in processHit. Each effect lives 500 ms:
     * alpha fades from 255 to 0 while the radius grows from 20 to 60, so at 250 ms alpha is 127
     * and the radius 40. effect.color holds only RGB bits, so the alpha can be OR'd in.
     */
    private void updateAndRenderHitEffects(GuiGraphics guiGraphics) {
        Iterator<HitEffect> iterator = hitEffects.iterator();
        
        while (iterator.hasNext()) {
            HitEffect effect = iterator.next();
            
            long elapsed = System.currentTimeMillis() - effect.startTime;
            if (elapsed > 500) { // 特效持续500ms
                iterator.remove();
                continue;
            }
            
            // 渲染打击特效
            float progress = elapsed / 500.0f;
            float alpha = (1.0f - progress);
            float scale = 1.0f + progress * 2.0f;
            
            int color = ((int)(alpha * 255) << 24) | effect.color;
            int size = (int)(NOTE_SIZE * scale);
            
            drawCircle(guiGraphics, (int)effect.x, (int)effect.y, size, color);
        }
    }
    
    private void renderUI(GuiGraphics guiGraphics) {
        // 分数显示
        String scoreText = "Score: " + score;
        guiGraphics.m_280488_(this.f_96547_, scoreText, 10, 10, 0xFFFFFF);
        
        // 连击显示
        String comboText = "Combo: " + combo;
        guiGraphics.m_280488_(this.f_96547_, comboText, 10, 25, 0xFFFF00);
        
        // 暂停提示
        String pauseText = "Press ESC to pause";
        guiGraphics.m_280488_(this.f_96547_, pauseText, this.f_96543_ - 120, 10, 0xAAAAAA);
    }
    
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only button 0 is handled; other buttons, and clicks before a round, return false.
        if (!gameStarted || button != 0) return false;
        
        long currentTime = System.currentTimeMillis() - gameStartTime;
        float judgeLineY = this.f_96544_ * judgeLine;
        
        // 检查是否击中音符
        Iterator<TapNote> iterator = notes.iterator();
        // The first note in list order whose centre is within NOTE_SIZE pixels of the cursor and
        // within GOOD_RANGE of the judge line is removed and scored. Notes under the cursor but
        // too far from the line stay and the search continues. Example with the judge line at 240:
        // a note at y 190 is PERFECT (50), at y 170 GOOD (70), and at y 150 skipped (90).
        while (iterator.hasNext()) {
            TapNote note = iterator.next();
            
            // 计算音符当前位置
            float progress = (currentTime - note.spawnTime) * NOTE_SPEED;
            if (progress < 0) continue;
            
            float noteY = progress * this.f_96544_;
            float noteX = note.x * this.f_96543_;
            
            // 距离判定
            double distance = Math.sqrt(Math.pow(mouseX - noteX, 2) + Math.pow(mouseY - noteY, 2));
            
            if (distance <= NOTE_SIZE) {
                // 计算判定结果
                float judgeDiff = Math.abs(noteY - judgeLineY);
                JudgeResult result = getJudgeResult(judgeDiff);
                
                if (result != JudgeResult.MISS) {
                    // 击中音符
                    iterator.remove();
                    processHit(result, noteX, noteY);
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /**
     * The bounds are inclusive: a distance of exactly 60 is PERFECT and exactly 80 is GOOD.
     */
    private JudgeResult getJudgeResult(float distance) {
        if (distance <= PERFECT_RANGE) {
            return JudgeResult.PERFECT;
        } else if (distance <= GOOD_RANGE) {
            return JudgeResult.GOOD;
        } else {
            return JudgeResult.MISS;
        }
    }
    
    /**
     * The sound plays only if the client and its m_91106_ are non-null. PERFECT adds 1000 points
     * and a green effect, GOOD adds 500 and a yellow one, and both raise combo.
     */
    private void processHit(JudgeResult result, float x, float y) {
        // 播放打击音效
        if (this.f_96541_ != null && this.f_96541_.m_91106_() != null) {
            this.f_96541_.m_91106_().m_120367_(
                SimpleSoundInstance.m_263171_(SoundEvents.f_12216_, 1.0f)
            );
        }
        
        // 根据结果更新分数和连击
        switch (result) {
            case PERFECT:
                score += 1000;
                combo++;
                hitEffects.add(new HitEffect(x, y, 0x00FF00, System.currentTimeMillis()));
                break;
            case GOOD:
                score += 500;
                combo++;
                hitEffects.add(new HitEffect(x, y, 0xFFFF00, System.currentTimeMillis()));
                break;
            case MISS:
                combo = 0;
                break;
        }
    }
    
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Passes null to m_91152_ and the shared soundInstance to m_120399_. Returning true keeps
        // the superclass from also handling this key.
        if (keyCode == 256) { // ESC键
            // 关闭界面并停止音乐
            if (this.f_96541_ != null) {
                this.f_96541_.m_91152_(null);
                this.f_96541_.m_91106_().m_120399_(soundInstance);
            }
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }
    
    @Override
    public void m_7379_() {
        // 停止音乐
        if (this.f_96541_ != null) {
            // Hands the same soundInstance to m_120399_ before the superclass behaviour, matching
            // the ESC path.
            this.f_96541_.m_91106_().m_120399_(soundInstance);
        }
        super.m_7379_();
    }
    
    @Override
    public boolean m_7043_() {
        return false;
    }
    
    // 内部类定义
    private static class TapNote {
        public final float x;
        public final long spawnTime;
        
        public TapNote(float x, long spawnTime) {
            this.x = x;
            this.spawnTime = spawnTime;
        }
    }
    
    /**
     * startTime is wall-clock milliseconds, unlike the round-relative note times.
     */
    private static class HitEffect {
        public final float x, y;
        public final int color;
        public final long startTime;
        
        public HitEffect(float x, float y, int color, long startTime) {
            this.x = x;
            this.y = y;
            this.color = color;
            this.startTime = startTime;
        }
    }
    
    private enum JudgeResult {
        PERFECT, GOOD, MISS
    }
    
    // 谱面数据结构
    public static class Chart {
        public String title;
        public String artist;
        public String difficulty;
        public float bpm;
        public List<ChartNote> notes = new ArrayList<>();
    }
    
    public static class ChartNote {
        public long time;      // 音符出现时间（毫秒）
        public float x;        // X位置（0-1之间）
        public String type;    // 音符类型，默认为tap
        
        /**
         * Gson creates notes through this constructor, so a note whose JSON lacks a type key keeps
         * "tap".
         */
        public ChartNote() {
            this.type = "tap";
        }
        
        public ChartNote(long time, float x) {
            this.time = time;
            this.x = x;
            this.type = "tap";
        }
    }
}
