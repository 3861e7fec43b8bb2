/*
 * Draws a chat screen with a login panel, a student list and a chat pane, and keeps each player's
 * chats, unread counts, favorability, sort setting and random-message data as JSON files under the
 * game directory. Construction either checks the shared login file and calls momotalkInit, which
 * builds the students, chats and image lists and then loads every saved file, or starts a scripted
 * story whose messages are appended one at a time by delay threads. m_7856_ adds the login or main
 * widgets according to showLoginScreen, and m_88315_ draws the matching panel. After the player
 * sends a message, isTyping and typingStartTime let m_86600_ start a background thread that asks
 * JavaUtil.getResponseFromOpenAI for the student's reply, appends it and saves the history.
 * Render, input and background threads all touch the same fields, and getCurrentChat relies on
 * allChats holding a list for every student name.
 */
package net.dalravan.bluearchivescraft.momotalk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;
import net.dalravan.bluearchivescraft.util.JavaUtil;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.glfw.GLFW;

/**
 * MomoTalk界面
 */
public class MomoTalkScreen extends Screen {
    /**
     * Title-bar icon, drawn 20x20 at the top left of the 600x400 panel by renderMainScreen.
     */
    private static final ResourceLocation MOMOTALK_ICON =
            new ResourceLocation("blue_archivescraft", "textures/momotalk/icon.png");

    /**
     * Chat scroll track geometry, written by renderChatScrollBar on each draw and read back by the
     * wheel and click handlers; they stay 0 until a non-empty chat has been drawn once, because
     * renderChatScrollBar returns before storing them when the chat is empty.
     */
    private int scrollBarX, scrollBarStartY, scrollBarEndY;

    // 界面常量 - 粉蓝配色
    private static final int PINK_PRIMARY = 0xFFFF6B9D;    // 主要粉色
    private static final int PINK_LIGHT = 0xFFFFB3D1;      // 浅粉色
    private static final int PINK_DARK = 0xFFE55A8A;       // 深粉色
    private static final int BLUE_ACCENT = 0xFF4A90E2;     // 蓝色点缀
    private static final int WHITE = 0xFFFFFFFF;           // 白色
    private static final int BLACK = 0xFF000000;           // 黑色
    private static final int GRAY = 0xFF888888;            // 灰色
    private static final int LIGHT_GRAY = 0xFFF8F8F8;      // 浅灰色
    private static final int INPUT_BG = 0xFFEEEEEE;        // 输入框背景

    // 聊天气泡颜色
    private static final int CHAT_BG = 0xFFF5F5F5;         // 聊天背景
    /**
     * Translucent white overlay drawn behind the selected row in the student list.
     */
    private static final int SELECTED_COLOR = 0x40FFFFFF;
    /**
     * Bubble colour for student text messages and the frame colour for student image messages.
     */
    private static final int DARK_BLUE =        0xFF4A708B;  // 深蓝色
    /**
     * Unread count per student display name; set to 0 when a student is selected, raised by
     * generateRandomMessage, and persisted to unread_counts.json.
     */
    private Map<String, Integer> unreadCounts;
    /**
     * Persisted through saveSettings and loadSettings, and read by sortStudentList and
     * renderStudentList to choose both the order and what the second row of each entry shows.
     */
    private boolean sortByUnread = false; // false: 最新消息排序, true: 好感度排序

    /**
     * Favorability per student display name; an absent name is read as 1 everywhere,
     * sendStudentReply raises it by at most 1 per game day up to 100, and it is stored in
     * favorability.json.
     */
    private Map<String, Integer> favorabilityLevels;

    // 按钮颜色
    private static final int BUTTON_PRIMARY = BLUE_ACCENT;
    private static final int BUTTON_SECONDARY = 0xFFFFB6B6;
    private static final int BUTTON_HOVER = 0xFF5BA0F2;
    private static final int BUTTON_PRESSED = 0xFF3A80D2;
    /**
     * CustomButton compares its base colour against CLOSE_BUTTON to decide whether to use the
     * close hover pair or the shared blue hover and pressed colours.
     */
    private static final int CLOSE_BUTTON = 0xFFE74C3C;
    private static final int CLOSE_BUTTON_HOVER = 0xFFF75C4C;

    // 聊天数据
    private EditBox chatInput;
    /**
     * One message list per student display name, created empty by initializeChats and replaced
     * from disk by loadChatHistory; getCurrentChat, sortStudentList and the reply threads all
     * expect an entry to exist for every student.
     */
    private Map<String, List<ChatMessage>> allChats;
    /**
     * The list order is the display order; sortStudentList and moveStudentToTop reorder it, so any
     * stored index such as selectedStudentIndex has to be looked up again by name afterwards.
     */
    private List<Student> students;
    /**
     * Position in students of the open chat, not a stable id; it changes whenever the list is
     * re-sorted or a student is moved to the top.
     */
    private int selectedStudentIndex = 0;
    /**
     * Until this is true the chat pane shows a hint instead of messages; a left click in the list
     * area or initStory turns it on.
     */
    private boolean chatShown;
    /**
     * Pixels the chat content is scrolled up from its top; selectStudent resets it to 0.
     */
    private int scrollOffset = 0;
    /**
     * Index of the first visible row in the student list, kept between 0 and students.size() - 6
     * by the wheel handler.
     */
    private int studentListScroll = 0;
    /**
     * Set by sendMessage for online students and by the story scheduler; while true, m_86600_
     * animates the dots and, after 2000 ms, starts the reply thread.
     */
    private boolean isTyping = false;
    /**
     * Number of dots, 0 to 3, appended to the typing line; recomputed from typingStartTime in
     * m_86600_.
     */
    private int typingDots = 0;
    private long typingStartTime = 0;

    // 故事模式相关
    private boolean isStoryMode = false;
    /**
     * Script being played; scheduleNextStoryMessage reads its messages and playerChoices lists.
     */
    private StoryLine currentStory = null;
    /**
     * Index of the next scripted message to append; equal to messages.size() means the story has
     * ended.
     */
    private int currentStoryIndex = 0;

    /**
     * While true the scheduler is paused until makePlayerChoice is called from a number key or a
     * click on a choice row.
     */
    private boolean waitingForPlayerChoice = false;
    /**
     * Texts of the pending choices; number key 1 maps to index 0.
     */
    private List<String> currentChoices = new ArrayList<>();
    /**
     * Callback run once the last scripted message has been shown, before the screen closes 2000 ms
     * later.
     */
    private Runnable onStoryEnd;

    // AI生成随机消息相关
    private Map<String, Long> lastRandomMessageTime;
    /**
     * Number of AI replies received per student name; adds up to 0.01 to the random-message chance
     * and is saved with the timestamps.
     */
    private Map<String, Integer> playerInteractionCount;
    /**
     * Player UUID string, or "default_player" when no player exists; it names the per-player data
     * folder and is the key into the shared login file.
     */
    private String playerUUID;
    /**
     * Raised by generateRandomMessage for a student who is not selected and cleared by the
     * hasNewMessages() accessor.
     */
    private boolean hasNewMessages = false;
    /**
     * Epoch millis of the last random-message pass, used to run the pass at most once per 300,000
     * ms.
     */
    private long lastRandomMessageCheck = 0;

    // 登录相关
    private static final String LOGIN_DATA_FILE = "blue_archive_craft/login_data.json";
    private boolean isLoggedIn = false;
    private EditBox usernameInput;
    private EditBox passwordInput;
    /**
     * Chooses which widgets m_7856_ adds and which panel m_88315_ draws; it starts true and is
     * cleared by checkLoginStatus, initStory, attemptLogin or attemptRegister.
     */
    private boolean showLoginScreen = true;
    /**
     * Shown in red under the login form whenever it is not empty; each successful login or
     * registration clears it.
     */
    private String loginError = "";
    // 立绘
    private CharacterPortrait portrait;
    private int messageIndex = 0;
    /**
     * Epoch millis of the last portrait update, used to work out the elapsed seconds passed to
     * portrait.update.
     */
    private long lastTickTime = 0;
    private static final ResourceLocation fontId = new ResourceLocation("blue_archivescraft", "serif_bold");


    /**
     * Regular entry point; checkLoginStatus may load all chat data right away when this player
     * already has login data.
     */
    public MomoTalkScreen() {
        super(Component.m_237113_("Momotalk"));
        checkLoginStatus();
    }

    /**
     * Story entry point; all data is loaded and the first scripted messages are scheduled inside
     * the constructor, before m_7856_ has run.
     */
    public MomoTalkScreen(StoryLine storyLine, Runnable onStoryEnd) {
        super(Component.m_237113_("Momotalk - 剧情模式"));
        initStory(storyLine, onStoryEnd);
    }

    /**
     * The portrait is assigned only after this(...) returns, so it is still null while initStory
     * runs startStoryMode.
     */
    public MomoTalkScreen(StoryLine storyLine, Runnable onStoryEnd, CharacterPortrait characterPortrait) {
        this(storyLine, onStoryEnd);
        this.portrait = characterPortrait;
    }

    /**
     * Flags are set before momotalkInit, and momotalkInit has to finish before startStoryMode
     * because that searches students and clears a list inside allChats.
     */
    private void initStory(StoryLine storyLine, Runnable onStoryEnd) {
        this.isStoryMode = true;
        // chatShown is forced on so the story chat shows without a click on the list.
        this.chatShown = true;
        this.currentStory = storyLine;
        this.onStoryEnd = onStoryEnd;
        this.showLoginScreen = false;
        this.isLoggedIn = true;

        // 初始化其他必要的组件
        momotalkInit();
        startStoryMode();
    }

    /**
     * Lays out the form inside a 300x220 box centred on the screen; every widget position is an
     * offset from that box's top-left corner.
     */
    private void initLoginScreen() {
        int guiWidth = 300;
        int guiHeight = 220;
        int centerX = (this.f_96543_ - guiWidth) / 2;
        int centerY = (this.f_96544_ - guiHeight) / 2;

        // 用户名输入框
        usernameInput = new EditBox(this.f_96547_, centerX + 20, centerY + 70, guiWidth - 40, 20, Component.m_237113_("用户名"));
        usernameInput.m_94199_(16);
        usernameInput.m_94182_(true);
        usernameInput.m_257771_(Component.m_237113_("输入用户名"));
        this.m_142416_(usernameInput);

        // 密码输入框
        passwordInput = new EditBox(this.f_96547_, centerX + 20, centerY + 110, guiWidth - 40, 20, Component.m_237113_("密码"));
        passwordInput.m_94199_(32);
        passwordInput.m_94182_(true);
        passwordInput.m_257771_(Component.m_237113_("输入密码"));
        this.m_142416_(passwordInput);

        // 登录按钮
        CustomButton loginButton = new CustomButton(
                centerX + 20, centerY + 150, 80, 20,
                Component.m_237113_("登录"), (btn) -> attemptLogin(), BUTTON_PRIMARY
        );
        this.m_142416_(loginButton);

        // 注册按钮
        CustomButton registerButton = new CustomButton(
                centerX + 120, centerY + 150, 80, 20,
                Component.m_237113_("注册"), (btn) -> attemptRegister(), BUTTON_SECONDARY
        );
        this.m_142416_(registerButton);

        // 关闭按钮
        CustomButton closeButton = new CustomButton(
                centerX + guiWidth - 25, centerY + 5, 20, 20,
                Component.m_237113_("×"), (btn) -> this.m_7379_(), CLOSE_BUTTON
        );
        this.m_142416_(closeButton);
    }

    /**
     * 尝试登录
     */
    private void attemptLogin() {
        // Both fields are trimmed before checking, so input made only of spaces counts as empty.
        String username = usernameInput.m_94155_().trim();
        String password = passwordInput.m_94155_().trim();

        if (username.isEmpty() || password.isEmpty()) {
            loginError = "用户名和密码不能为空";
            return;
        }

        // On success the entry is written again, which refreshes lastLogin; m_169413_ then clears
        // the login widgets before momotalkInit reloads every data file and initMainScreen adds
        // the chat widgets.
        if (validateLogin(username, password)) {
            isLoggedIn = true;
            showLoginScreen = false;
            loginError = "";

            // 保存登录信息
            saveLoginData(username, password);

            // 重新初始化界面
            this.m_169413_();
            momotalkInit();
            initMainScreen();
        } else {
            loginError = "用户名或密码错误";
        }
    }

    /**
     * Returns to the login panel; momotalkInit reloads this player's data before initLoginScreen
     * recreates the two input fields, so clearing the old fields first only affects widgets that
     * are about to be replaced.
     */
    private void logout() {
        // 重置登录状态
        isLoggedIn = false;
        showLoginScreen = true;
        loginError = "";

        // 清空输入框
        if (usernameInput != null) {
            usernameInput.m_94144_("");
        }
        if (passwordInput != null) {
            passwordInput.m_94144_("");
        }

        // 清空当前界面
        this.m_169413_();

        momotalkInit();
        initLoginScreen();
    }

    /**
     * 尝试注册
     */
    private void attemptRegister() {
        // Checks run in this order: empty fields, username shorter than 3 characters, password
        // shorter than 4, then an existing entry for this player UUID; for example "ab" with any
        // password stops at the length check.
        String username = usernameInput.m_94155_().trim();
        String password = passwordInput.m_94155_().trim();

        if (username.isEmpty() || password.isEmpty()) {
            loginError = "用户名和密码不能为空";
            return;
        }

        if (username.length() < 3) {
            loginError = "用户名至少需要3个字符";
            return;
        }

        if (password.length() < 4) {
            loginError = "密码至少需要4个字符";
            return;
        }

        // Registration is per player UUID, not per username: once the UUID has both a username and
        // a password stored, a new registration is refused whatever name is typed.
        if(isPlayerLoggedIn()) {
            loginError = "该玩家已注册，请直接登录";
            return;
        }

        // A successful registration logs in straight away with the same widget reset and data
        // reload as attemptLogin.
        saveLoginData(username, password);

        isLoggedIn = true;
        showLoginScreen = false;
        loginError = "";

        this.m_169413_();
        momotalkInit();
        initMainScreen();
    }

    /**
     * Adds widgets for the 600x400 panel according to two switches: story mode drops the sort
     * button, input and send button, and portrait edit mode swaps the edit and logout buttons for
     * save, finish and cancel; the close button is always added.
     */
    private void initMainScreen() {
        int guiWidth = 600;
        int guiHeight = 400;
        int centerX = (this.f_96543_ - guiWidth) / 2;
        int centerY = (this.f_96544_ - guiHeight) / 2;

        // 只在非剧情模式下添加常规按钮
        if (!isStoryMode) {
            // 排序按钮
            String sortButtonText = sortByUnread ? "好感度" : "最新";
            // The label reflects the current mode when built, and the click handler relabels the
            // same button after toggling so it never needs rebuilding.
            CustomButton sortButton = new CustomButton(
                    centerX + 120, centerY + 40, 50, 20,
                    Component.m_237113_(sortButtonText),
                    (btn) -> {
                        toggleSortMode();
                        String newText = sortByUnread ? "好感度" : "最新";
                        btn.m_93666_(Component.m_237113_(newText));
                    },
                    BUTTON_PRIMARY
            );
            this.m_142416_(sortButton);

            // In edit mode no input field is created, so chatInput can stay null; m_86600_ checks
            // for null before using it.
            if (!CharacterPortrait.isEditMode()) {
                chatInput = new EditBox(this.f_96547_, centerX + 220, centerY + guiHeight - 35, guiWidth - 290, 20, Component.m_237113_(""));
                chatInput.m_94199_(256);
                chatInput.m_94182_(false);
                chatInput.m_93692_(true);
                chatInput.m_257771_(Component.m_237113_("输入消息..."));
                this.m_142416_(chatInput);

                // 添加发送按钮
                CustomButton sendButton = new CustomButton(
                        centerX + guiWidth - 60, centerY + guiHeight - 35, 50, 20,
                        Component.m_237113_("发送"),
                        (btn) -> sendMessage(),
                        BUTTON_PRIMARY
                );
                this.m_142416_(sendButton);
            }
        }

        // 右上角按钮

        if (CharacterPortrait.isEditMode()) {
            // 编辑模式下的按钮
            CustomButton saveButton = new CustomButton(
                    centerX + guiWidth - 200, centerY + 5, 45, 20,
                    Component.m_237113_("保存"),
                    (btn) -> {
                        savePortraitSettings();
                        // 显示保存成功提示
                        showMessage("立绘设置已保存!", 2000);
                    },
                    BUTTON_SECONDARY
            );
            this.m_142416_(saveButton);

            // 退出编辑模式按钮
            CustomButton finishEditButton = new CustomButton(
                    centerX + guiWidth - 150, centerY + 5, 45, 20,
                    Component.m_237113_("完成"),
                    (btn) -> {
                        CharacterPortrait.setEditMode(false);
                        // 重新初始化屏幕以移除按钮
                        this.m_232761_();
                    },
                    BUTTON_PRIMARY
            );
            this.m_142416_(finishEditButton);

            CustomButton cancelEditButton = new CustomButton(
                    centerX + guiWidth - 100, centerY + 5, 45, 20,
                    Component.m_237113_("取消"),
                    (btn) -> {
                        // The backup is restored before edit mode is switched off, so the rebuilt
                        // widgets and the portrait both reflect the earlier settings.
                        resetPortraitSettings();
                        CharacterPortrait.setEditMode(false);
                        this.m_232761_();
                    },
                    BUTTON_SECONDARY
            );
            this.m_142416_(cancelEditButton);
        } else {
            // 非编辑模式下的按钮
            if (isStoryMode) {
                // The edit button exists only in story mode, because the portrait is only passed
                // in through the story constructor.
                CustomButton editButton = new CustomButton(
                        centerX + guiWidth - 150, centerY + 5, 45, 20,
                        Component.m_237113_("编辑"),
                        (btn) -> {
                            // The backup has to be written before edit mode starts so that cancel,
                            // or declining in the close dialog, can restore it.
                            backupPortraitSettings();

                            CharacterPortrait.setEditMode(true);

                            this.m_232761_();
                            showMessage("编辑模式已开启\n左键拖动立绘移动位置\n右下角蓝色方块调整大小", 3000);
                        },
                        BUTTON_PRIMARY
                );
                this.m_142416_(editButton);
            }

            CustomButton logoutButton = new CustomButton(
                    centerX + guiWidth - 100, centerY + 5, 45, 20,
                    Component.m_237113_("退出登录"),
                    (btn) -> logout(),
                    BUTTON_PRIMARY
            );
            this.m_142416_(logoutButton);
        }


        // 关闭按钮
        CustomButton closeButton = new CustomButton(
                centerX + guiWidth - 25, centerY + 5, 20, 20,
                Component.m_237113_("×"),
                (btn) -> {
                    // In edit mode closing goes through the confirm dialog: confirming saves and
                    // declining restores the backup, and both switch edit mode off before closing.
                    if (CharacterPortrait.isEditMode()) {
                        showConfirmDialog(
                                "是否保存立绘设置?",
                                () -> {
                                    savePortraitSettings();
                                    CharacterPortrait.setEditMode(false);
                                    this.m_7379_();
                                },
                                () -> {
                                    resetPortraitSettings();
                                    CharacterPortrait.setEditMode(false);
                                    this.m_7379_();
                                }
                        );
                    } else {
                        this.m_7379_();
                    }
                },
                CLOSE_BUTTON
        );
        this.m_142416_(closeButton);
    }

    // 消息提示相关字段
    private String messageText = "";
    /**
     * Remaining life of the toast in ticks; updateMessage lowers it by 1 per call and
     * renderMessage draws the toast only while it is above 0.
     */
    private int messageTimer = 0;
    /**
     * Starting tick count of the current toast, kept so renderMessage can work out how long it has
     * been shown for the fade-in.
     */
    private int messageMaxTimer = 0;
    /**
     * While true, renderConfirmDialog draws the dialog and handleConfirmDialogClick swallows every
     * left click.
     */
    private boolean showConfirmDialog = false;
    private String confirmMessage = "";
    private Runnable confirmCallback = null;
    private Runnable cancelCallback = null;

    /**
     * Does nothing when no portrait was passed in.
     */
    private void savePortraitSettings() {
        if (portrait != null) {
            portrait.savePortraitSettings();
        }
    }

    /**
     * Writes width, height, position name and the custom-position flag to
     * cache/portrait_backup_<millis>.json, with customX and customY only when the custom position
     * is used; only the newest path is kept in backupFilePath, so older files are left for
     * cleanupTempFiles, and an IO error leaves backupFilePath unchanged.
     */
    private void backupPortraitSettings() {
        try {
            Path gameDir = Minecraft.m_91087_().f_91069_.toPath();
            Path cacheDir = gameDir.resolve("blue_archive_craft").resolve("cache");
            Files.createDirectories(cacheDir);

            if (portrait != null) {
                Map<String, Object> backup = new HashMap<>();
                backup.put("width", portrait.getWidth());
                backup.put("height", portrait.getHeight());
                backup.put("position", portrait.getPosition().name());
                backup.put("useCustomPosition", portrait.isUseCustomPosition());

                if (portrait.isUseCustomPosition()) {
                    backup.put("customX", portrait.getCustomX());
                    backup.put("customY", portrait.getCustomY());
                }

                // 生成唯一的临时文件名
                String fileName = "portrait_backup_" + System.currentTimeMillis() + ".json";
                Path backupFile = cacheDir.resolve(fileName);

                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                String json = gson.toJson(backup);

                try (FileWriter writer = new FileWriter(backupFile.toFile())) {
                    writer.write(json);
                }

                // 保存备份文件路径以便后续使用
                backupFilePath = backupFile.toString();

                System.out.println("Portrait settings backed up to: " + backupFile);
            }
        } catch (IOException e) {
            System.err.println("Failed to backup portrait settings: " + e.getMessage());
        }
    }

    /**
     * Reads the backup as an untyped map, where Gson gives numbers as Double and flags as Boolean,
     * hence the Number casts with floatValue; after restoring, the file is deleted and the path
     * cleared, so a second restore does nothing.
     */
    private void resetPortraitSettings() {
        try {
            if (backupFilePath != null && Files.exists(java.nio.file.Path.of(backupFilePath))) {
                Gson gson = new Gson();
                try (FileReader reader = new FileReader(backupFilePath)) {
                    Map<String, Object> backup = gson.fromJson(reader, Map.class);

                    if (portrait != null && backup != null) {
                        if (backup.containsKey("width")) {
                            portrait.setWidth(((Number) backup.get("width")).floatValue());
                        }
                        if (backup.containsKey("height")) {
                            portrait.setHeight(((Number) backup.get("height")).floatValue());
                        }
                        if (backup.containsKey("position")) {
                            portrait.setPosition(CharacterPortrait.PortraitPosition.valueOf((String) backup.get("position")));
                        }
                        if (backup.containsKey("useCustomPosition")) {
                            boolean useCustom = (Boolean) backup.get("useCustomPosition");
                            portrait.setUseCustomPosition(useCustom);
                            // Custom coordinates are applied only when the flag is true and both
                            // keys are present, matching how backupPortraitSettings writes them.
                            if (useCustom && backup.containsKey("customX") && backup.containsKey("customY")) {
                                portrait.setCustomX(((Number) backup.get("customX")).floatValue());
                                portrait.setCustomY(((Number) backup.get("customY")).floatValue());
                            }
                        }
                    }
                }

                // 删除已使用的备份文件
                java.nio.file.Files.deleteIfExists(java.nio.file.Path.of(backupFilePath));
                backupFilePath = null;
                System.out.println("Portrait settings restored from backup");
            }
        } catch (IOException e) {
            System.err.println("Failed to restore portrait settings: " + e.getMessage());
        }

    }

    /**
     * Converts milliseconds to ticks at 50 ms each: 2000 becomes 40 ticks and 3000 becomes 60.
     */
    private void showMessage(String message, int duration) {
        messageText = message;
        messageTimer = duration / 50; // 转换为游戏刻
        messageMaxTimer = messageTimer;
    }

    /**
     * Only stores the text and callbacks; renderConfirmDialog and handleConfirmDialogClick read
     * these fields on later frames and clicks.
     */
    private void showConfirmDialog(String message, Runnable onConfirm, Runnable onCancel) {
        confirmMessage = message;
        confirmCallback = onConfirm;
        cancelCallback = onCancel;
        showConfirmDialog = true;
    }

    private void updateMessage() {
        if (messageTimer > 0) {
            messageTimer--;
        }
    }

    /**
     * Sizes the toast to the widest line plus 20 by the line count times (font height + 2) plus
     * 10, centres it horizontally and puts its top a quarter of the way down the screen; lines are
     * split on "\n".
     */
    private void renderMessage(GuiGraphics graphics) {
        if (messageTimer > 0 && !messageText.isEmpty()) {
            int screenWidth = this.f_96543_;
            int screenHeight = this.f_96544_;

            // 计算多行文本的宽度和高度
            String[] lines = messageText.split("\n");
            int lineHeight = this.f_96547_.f_92712_ + 2;
            int totalHeight = lines.length * lineHeight;
            int maxWidth = 0;

            for (String line : lines) {
                int lineWidth = this.f_96547_.m_92895_(line);
                if (lineWidth > maxWidth) {
                    maxWidth = lineWidth;
                }
            }

            int boxWidth = maxWidth + 20;
            int boxHeight = totalHeight + 10;
            int boxX = (screenWidth - boxWidth) / 2;
            int boxY = screenHeight / 4; // 在屏幕上方显示

            // 渐变透明度
            float alpha = 1.0f;
            if (messageTimer < 20) { // 最后1秒开始淡出
                alpha = messageTimer / 20.0f;
            } else if (messageMaxTimer - messageTimer < 20) { // 前1秒开始淡入
                alpha = (messageMaxTimer - messageTimer) / 20.0f;
            }
            alpha = net.minecraft.util.Mth.m_14036_(alpha, 0.0f, 1.0f);
            int alphaInt = (int) (alpha * 255);
            // The 0 to 255 alpha goes into the top byte of each ARGB colour, so the box, border
            // and text all fade together.
            int backgroundColor = (alphaInt << 24) | 0x000000; // 黑色背景带透明度
            int borderColor = (alphaInt << 24) | 0x555555;
            int textColor = (alphaInt << 24) | 0xFFFFFF;

            // 绘制背景框
            graphics.m_280509_(boxX, boxY, boxX + boxWidth, boxY + boxHeight, backgroundColor);

            // 绘制边框
            graphics.m_280509_(boxX, boxY, boxX + boxWidth, boxY + 1, borderColor);
            graphics.m_280509_(boxX, boxY + boxHeight - 1, boxX + boxWidth, boxY + boxHeight, borderColor);
            graphics.m_280509_(boxX, boxY, boxX + 1, boxY + boxHeight, borderColor);
            graphics.m_280509_(boxX + boxWidth - 1, boxY, boxX + boxWidth, boxY + boxHeight, borderColor);

            // 绘制文本
            int textY = boxY + 5;
            for (String line : lines) {
                int textX = boxX + (boxWidth - this.f_96547_.m_92895_(line)) / 2;
                graphics.m_280488_(this.f_96547_, line, textX, textY, textColor);
                textY += lineHeight;
            }
        }
    }

    /**
     * Its dialog and button geometry is repeated in handleConfirmDialogClick; the two have to
     * change together or clicks stop matching what is drawn.
     */
    private void renderConfirmDialog(GuiGraphics graphics) {
        if (showConfirmDialog) {
            int screenWidth = this.f_96543_;
            int screenHeight = this.f_96544_;

            // 绘制半透明背景
            graphics.m_280509_(0, 0, screenWidth, screenHeight, 0x80000000);

            // 对话框尺寸
            int dialogWidth = 300;
            int dialogHeight = 120;
            int dialogX = (screenWidth - dialogWidth) / 2;
            int dialogY = (screenHeight - dialogHeight) / 2;

            // 绘制对话框背景
            graphics.m_280509_(dialogX, dialogY, dialogX + dialogWidth, dialogY + dialogHeight, 0xFF2C2C2C);
            graphics.m_280509_(dialogX, dialogY, dialogX + dialogWidth, dialogY + 2, 0xFF555555);
            graphics.m_280509_(dialogX, dialogY + dialogHeight - 2, dialogX + dialogWidth, dialogY + dialogHeight, 0xFF555555);
            graphics.m_280509_(dialogX, dialogY, dialogX + 2, dialogY + dialogHeight, 0xFF555555);
            graphics.m_280509_(dialogX + dialogWidth - 2, dialogY, dialogX + dialogWidth, dialogY + dialogHeight, 0xFF555555);

            // 绘制消息文本
            String[] lines = confirmMessage.split("\n");
            int textY = dialogY + 20;
            for (String line : lines) {
                int textX = dialogX + (dialogWidth - this.f_96547_.m_92895_(line)) / 2;
                graphics.m_280488_(this.f_96547_, line, textX, textY, 0xFFFFFFFF);
                textY += this.f_96547_.f_92712_ + 2;
            }

            // 绘制按钮
            int buttonWidth = 80;
            int buttonHeight = 20;
            int buttonY = dialogY + dialogHeight - 35;

            // 确认按钮
            int confirmButtonX = dialogX + dialogWidth / 2 - buttonWidth - 10;
            graphics.m_280509_(confirmButtonX, buttonY, confirmButtonX + buttonWidth, buttonY + buttonHeight, 0xFF4CAF50);
            graphics.m_280137_(this.f_96547_, "确认", confirmButtonX + buttonWidth / 2, buttonY + 6, 0xFFFFFFFF);

            // 取消按钮
            int cancelButtonX = dialogX + dialogWidth / 2 + 10;
            graphics.m_280509_(cancelButtonX, buttonY, cancelButtonX + buttonWidth, buttonY + buttonHeight, 0xFF757575);
            graphics.m_280137_(this.f_96547_, "取消", cancelButtonX + buttonWidth / 2, buttonY + 6, 0xFFFFFFFF);
        }
    }

    /**
     * While the dialog is showing, every left click is consumed even outside its buttons, so
     * nothing underneath reacts; other mouse buttons return false and reach later handlers.
     */
    private boolean handleConfirmDialogClick(double mouseX, double mouseY, int button) {
        if (showConfirmDialog && button == 0) {
            int screenWidth = this.f_96543_;
            int screenHeight = this.f_96544_;

            // 对话框尺寸
            int dialogWidth = 300;
            int dialogHeight = 120;
            int dialogX = (screenWidth - dialogWidth) / 2;
            int dialogY = (screenHeight - dialogHeight) / 2;

            // 检查确认按钮点击
            int buttonWidth = 80;
            int buttonHeight = 20;
            int buttonY = dialogY + dialogHeight - 35;

            // 确认按钮
            int confirmButtonX = dialogX + dialogWidth / 2 - buttonWidth - 10;
            if (mouseX >= confirmButtonX && mouseX <= confirmButtonX + buttonWidth &&
                    mouseY >= buttonY && mouseY <= buttonY + buttonHeight) {
                // The dialog is hidden before the callback runs, so a callback that closes the
                // screen or opens another dialog is not overridden afterwards.
                showConfirmDialog = false;
                if (confirmCallback != null) {
                    confirmCallback.run();
                }
                return true;
            }

            // 取消按钮
            int cancelButtonX = dialogX + dialogWidth / 2 + 10;
            if (mouseX >= cancelButtonX && mouseX <= cancelButtonX + buttonWidth &&
                    mouseY >= buttonY && mouseY <= buttonY + buttonHeight) {
                showConfirmDialog = false;
                if (cancelCallback != null) {
                    cancelCallback.run();
                }
                return true;
            }

            // 点击其他区域不关闭对话框
            return true;
        }
        return false;
    }

    // 备份文件路径
    private String backupFilePath = null;



    // 清理临时文件
    private void cleanupTempFiles() {
        // Deletes files named portrait_backup_* in the cache folder when their embedded millis are
        // more than 3,600,000 ms old or cannot be parsed, such as portrait_backup_abc.json; files
        // with other names are left alone and all IO errors are ignored.
        try {
            Path gameDir = Minecraft.m_91087_().f_91069_.toPath();
            Path cacheDir = gameDir.resolve("blue_archive_craft").resolve("cache");

            if (Files.exists(cacheDir)) {
                long currentTime = System.currentTimeMillis();
                try (java.util.stream.Stream<Path> files = Files.list(cacheDir)) {
                    files
                        .filter(path -> path.getFileName().toString().startsWith("portrait_backup_"))
                        .filter(path -> {
                            try {
                                // 从文件名中提取时间戳
                                String fileName = path.getFileName().toString();
                                String timestampStr = fileName.replace("portrait_backup_", "").replace(".json", "");
                                long timestamp = Long.parseLong(timestampStr);
                                // 删除超过1小时的临时文件
                                return currentTime - timestamp > 3600000;
                            } catch (NumberFormatException e) {
                                // 如果无法解析时间戳，也删除
                                return true;
                            }
                        })
                        .forEach(path -> {
                            try {
                                Files.deleteIfExists(path);
                            } catch (IOException ignored) {
                            }
                        });
                }
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Step order matters: students must exist before images and chats are built, empty chats must
     * exist before loadChatHistory replaces them, stored unread counts load before counts are
     * computed for students without one, and sorting comes last because it reads chats and
     * favorability.
     */
    private void momotalkInit() {
        this.f_96541_ = Minecraft.m_91087_();
        this.f_96547_ = this.f_96541_.f_91062_;

        // 获取玩家UUID，如果没有玩家则使用默认值
        if (this.f_96541_.f_91074_ != null) {
            // The UUID picks the data folder, so it has to be set before any of the load calls
            // below.
            this.playerUUID = this.f_96541_.f_91074_.m_20148_().toString();
        } else {
            this.playerUUID = "default_player";
        }

        // 初始化好感度和随机消息数据
        this.unreadCounts = new HashMap<>();
        this.favorabilityLevels = new HashMap<>();
        this.lastRandomMessageTime = new HashMap<>();
        this.playerInteractionCount = new HashMap<>();

        initializeStudents();
        initializeStudentImages();
        initializeChats();
        initializeFavorability();
        loadChatHistory();
        loadUnreadCounts();
        loadSettings();
        loadRandomMessageData();
        initializeUnreadCountsForNewStudents();
        sortStudentList();
    }

    /**
     * 检查登录状态
     */
    private void checkLoginStatus() {
        // With no player present the login panel stays up and students stays null until a login or
        // registration runs momotalkInit.
        this.f_96541_ = Minecraft.m_91087_();
        this.f_96547_ = this.f_96541_.f_91062_;

        if (this.f_96541_.f_91074_ != null) {
            this.playerUUID = this.f_96541_.f_91074_.m_20148_().toString();
            this.isLoggedIn = isPlayerLoggedIn();

            if (isLoggedIn) {
                this.showLoginScreen = false;
                momotalkInit();
            }
        } else {
            this.playerUUID = "default_player";
            this.showLoginScreen = true;
        }
    }

    /**
     * 检查玩家是否已登录
     */
    private boolean isPlayerLoggedIn() {
        // True only when the entry for this player UUID has both a username and a password; an
        // absent file, an absent entry or any read error gives false, which sends the player to
        // the login panel.
        try {
            File loginFile = new File(Minecraft.m_91087_().f_91069_, LOGIN_DATA_FILE);
            if (loginFile.exists()) {
                try (FileReader reader = new FileReader(loginFile)) {
                    Gson gson = new Gson();
                    JsonObject loginData = gson.fromJson(reader, JsonObject.class);
                    if (loginData != null && loginData.has(playerUUID)) {
                        JsonObject playerData = loginData.getAsJsonObject(playerUUID);
                        return playerData.has("username") && playerData.has("password");
                    }
                }
            }
            return false;
        } catch (Exception e) {
            BlueArchivesLogger.getLogger().error("检查登录状态失败: ", e);
            return false;
        }
    }

    /**
     * 保存登录数据
     */
    private void saveLoginData(String username, String password) {
        // Read-modify-write of the whole shared file: the other UUIDs' entries are kept and only
        // this UUID's entry is replaced with the username, the result of hashPassword and the
        // current millis.
        try {
            File loginFile = new File(Minecraft.m_91087_().f_91069_, LOGIN_DATA_FILE);
            File loginDir = loginFile.getParentFile();
            if (!loginDir.exists()) {
                loginDir.mkdirs();
            }

            JsonObject loginData = new JsonObject();
            if (loginFile.exists()) {
                try (FileReader reader = new FileReader(loginFile)) {
                    Gson gson = new Gson();
                    JsonObject existingData = gson.fromJson(reader, JsonObject.class);
                    if (existingData != null) {
                        loginData = existingData;
                    }
                }
            }

            JsonObject playerData = new JsonObject();
            playerData.addProperty("username", username);
            playerData.addProperty("password", hashPassword(password));
            playerData.addProperty("lastLogin", System.currentTimeMillis());

            loginData.add(playerUUID, playerData);

            try (FileWriter writer = new FileWriter(loginFile)) {
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                gson.toJson(loginData, writer);
            }
        } catch (Exception e) {
            BlueArchivesLogger.getLogger().error("保存登录数据失败: ", e);
        }
    }

    /**
     * 简单的密码哈希
     */
    private String hashPassword(String password) {
        // Decimal text of String.hashCode; for example "a" becomes "97". validateLogin compares
        // against the same transform.
        return Integer.toString(password.hashCode());
    }

    /**
     * 验证登录信息
     */
    private boolean validateLogin(String username, String password) {
        // Succeeds only when both the stored username and the transformed password match; an entry
        // lacking either key throws inside the try and is logged as a failed check returning
        // false.
        try {
            File loginFile = new File(Minecraft.m_91087_().f_91069_, LOGIN_DATA_FILE);
            if (loginFile.exists()) {
                try (FileReader reader = new FileReader(loginFile)) {
                    Gson gson = new Gson();
                    JsonObject loginData = gson.fromJson(reader, JsonObject.class);
                    if (loginData != null && loginData.has(playerUUID)) {
                        JsonObject playerData = loginData.getAsJsonObject(playerUUID);
                        String storedUsername = playerData.get("username").getAsString();
                        String storedPassword = playerData.get("password").getAsString();

                        return username.equals(storedUsername) && hashPassword(password).equals(storedPassword);
                    }
                }
            }
            return false;
        } catch (Exception e) {
            BlueArchivesLogger.getLogger().error("验证登录失败: ", e);
            return false;
        }
    }

    /**
     * 获取玩家数据路径
     */
    private String getPlayerDataPath(String fileName) {
        // For example "favorability.json" becomes
        // blue_archive_craft/players/<uuid>/favorability.json, resolved against the game directory
        // by the callers; without a player the folder is default_player.
        return "blue_archive_craft/players/" + this.playerUUID + "/" + fileName;
    }

    // 发送消息回复

    private void sendStudentReply() throws Exception {
        // Uses the name of whichever student is selected when the reply thread runs.
        sendStudentReply(getCurrentStudent().name);
    }

    /**
     * Static, so the once-per-game-day limit holds across screen instances; it is only kept in
     * memory and is keyed by player UUID, not by student.
     */
    private static final Map<UUID, Long> lastFavorabilityIncreaseDate = new HashMap<>();

    /**
     * Runs on the reply thread and returns unless the newest message is the player's; the isSend
     * flag lets only one call at a time make the AI request, append the reply and update counters,
     * after which the student moves to the top, the flags clear and the history is saved.
     */
    private void sendStudentReply(String name) throws Exception {
        List<ChatMessage> currentChat = getCurrentChat();
        if (currentChat.isEmpty() || !currentChat.get(currentChat.size() - 1).isPlayer) {
            return;
        }

        Student currentStudent = getCurrentStudent();
        // Offline students never answer: both flags are cleared so m_86600_ stops waiting on this
        // message.
        if (!currentStudent.isOnline) {
            isTyping = false;
            isSend = false;
            return;
        }

        if (!isSend) {
            isSend = true;
            String lastPlayerMessage = currentChat.get(currentChat.size() - 1).text;

            // 50%概率发送表情包（特殊角色除外）
            if (Math.random() < 0.5 && !sendImage(currentStudent.name)) {
                // The optional sticker thread captures currentChat, so after a 3 to 6 second pause
                // the image lands in the chat that was open when the reply began, even if another
                // student has been selected since.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            // 延迟3-6秒
                            sleep(3000 + (int) (Math.random() * 3000));
                        } catch (InterruptedException e) {
                            return;
                        }
                        // 获取当前学生的随机表情包
                        String randomImage = getRandomStudentImage(currentStudent.id);
                        currentChat.add(ChatMessage.createImageMessage(randomImage, false, name, System.currentTimeMillis()));
                    }
                }.start();
            }

            // Blocking network call on this background thread; the player's last message and the
            // full name from realName are sent, and the result is turned into a list of reply
            // parts.
            List<String> aiReplies = List.of(JavaUtil.getResponseFromOpenAI(lastPlayerMessage, realName(name), true));

            // 限制最多3条消息并预处理文本
            List<String> limitedReplies = aiReplies.stream()
                    .limit(3)
                    .map(this::sanitizeText)
                    .collect(Collectors.toList());

            // 将所有回复合并为一条消息，用空格分隔
            String combinedReply = String.join(" ", limitedReplies);
            // Appending under the screen's monitor matches the synchronized copy in
            // renderChatMessages, so a frame never copies the list halfway through this append.
            synchronized (this) {
                currentChat.add(new ChatMessage(combinedReply, false, name, System.currentTimeMillis()));
            }

            // 更新互动次数
            int currentInteraction = playerInteractionCount.getOrDefault(name, 0);
            playerInteractionCount.put(name, currentInteraction + 1);

            // 只有当今天未增加过好感度时才增加并记录
            if (canIncreaseFavorabilityToday()) {
                Player player = f_96541_.f_91074_;
                if (player == null) return;
                // An absent entry counts as 1, so the first increase stores 2; at 99 it becomes
                // 100 and stops rising after that.
                int currentFavorability = favorabilityLevels.getOrDefault(name, 1);
                if (currentFavorability < 100) {
                    favorabilityLevels.put(name, currentFavorability + 1);
                    saveFavorability(); // 保存好感度
                    // 记录今天已增加好感度
                    lastFavorabilityIncreaseDate.put(player.m_20148_(), getCurrentGameDay());
                }
            }

            // 更新未读消息计数
            if (name.equals(getCurrentStudent().name)) {
                unreadCounts.put(name, 0);
            } else {
                updateUnreadCountsForStudent(name);
            }

            saveUnreadCounts();
            saveRandomMessageData();
        }

        moveStudentToTop(name);
        isTyping = false;
        isSend = false;
        saveChatHistory();
    }

    private final Random imageRandom = new Random();

    /**
     * Keyed by student id, matching initializeStudentImages; returns null when the id has no entry
     * or an empty list.
     */
    private String getRandomStudentImage(String studentName) {
        List<String> images = studentImages.get(studentName);
        if (images != null && !images.isEmpty()) {
            return images.get(imageRandom.nextInt(images.size()));
        }
        return null;
    }

    /**
     * 检查今天是否还能增加好感度
     */
    private boolean canIncreaseFavorabilityToday() {
        // Without a client or player no increase is allowed; otherwise it is allowed when nothing
        // is recorded or the recorded day is lower than today, for example stored day 1 against
        // day 2.
        Player player = null;
        if (f_96541_ != null) {
            player = f_96541_.f_91074_;
        }
        if (player == null) {
            return false;
        }
        Long lastIncreaseDay = lastFavorabilityIncreaseDate.get(player.m_20148_());
        long currentDay = getCurrentGameDay();
        // 如果从未增加过，或者不是今天，则可以增加
        return lastIncreaseDay == null || lastIncreaseDay < currentDay;
    }

    /**
     * 获取当前游戏内的天数（用于好感度增加日期判断）
     */
    private long getCurrentGameDay() {
        // Whole game days since time 0, for example 50,000 ticks give day 2; with no level loaded
        // it is always day 0.
        Level level = this.f_96541_.f_91073_;
        if (level == null) {
            return 0;
        }
        // 游戏时间以tick为单位，一天=24000tick
        return level.m_46468_() / 24000L;
    }

    /**
     * 检查并生成随机消息 - AI驱动
     */
    private void checkAndGenerateRandomMessages() {
        // Runs at most once every 300,000 ms whatever the tick caller does; the first call after
        // opening always runs because the last-check time starts at 0.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastRandomMessageCheck < 300000) {
            return;
        }
        lastRandomMessageCheck = currentTime;

        // 只检查在线学生，遍历列表副本
        List<Student> studentsCopy = new ArrayList<>(students);
        for (Student student : studentsCopy) {
            if (!student.isOnline || student.name.equals("阿罗娜") || student.name.equals("普拉娜")) continue;

            Long lastTime = lastRandomMessageTime.get(student.name);
            if (lastTime == null) {
                lastTime = 0L;
            }
            long timeSinceLastRandom = currentTime - lastTime;
            int interactionCount = playerInteractionCount.getOrDefault(student.name, 0);
            int favorability = favorabilityLevels.getOrDefault(student.name, 1);

            // Only students whose last random message started over an hour ago take part; new
            // students have 0 stored, so they qualify immediately.
            if (timeSinceLastRandom > 3600000) {
                double baseProbability = 0.01;
                double favorabilityBonus = favorability * 0.002;
                double interactionBonus = Math.min(interactionCount * 0.001, 0.01);
                // Example: favorability 10 and 3 interactions give 0.01 + 0.02 + 0.003 = 0.033;
                // the interaction bonus tops out at 0.01 after 10 replies, and favorability 100
                // gives at most 0.22.
                double totalProbability = baseProbability + favorabilityBonus + interactionBonus;

                if (Math.random() < totalProbability) {
                    // 在新线程中生成
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            generateRandomMessage(student);
                        }
                    }.start();

                    // The time is recorded when the thread is started, not when the message
                    // arrives, so a failed generation still waits another hour.
                    lastRandomMessageTime.put(student.name, currentTime);
                }
            }
        }
    }

    /**
     * 生成随机消息内容
     */
    private void generateRandomMessage(Student student) {
        // Runs on its own thread with a fixed system prompt instead of a player message; the reply
        // is appended to that student's chat, and unread count plus the hasNewMessages flag rise
        // only when that student is not the one selected.
        try {
            List<ChatMessage> chat = allChats.computeIfAbsent(student.name, k -> new ArrayList<>());

            List<String> aiReplies = List.of(JavaUtil.getResponseFromOpenAI("<此消息由系统发送，你主动跟老师说一句话>", realName(student.name), true));

            // 限制最多3条消息并预处理文本
            List<String> limitedReplies = aiReplies.stream()
                    .limit(3)
                    .map(this::sanitizeText)
                    .collect(Collectors.toList());

            // 将所有回复合并为一条消息，用空格分隔
            String combinedReply = String.join(" ", limitedReplies);
            chat.add(new ChatMessage(combinedReply, false, student.name, System.currentTimeMillis()));

            if (!student.name.equals(getCurrentStudent().name)) {
                int currentUnread = unreadCounts.getOrDefault(student.name, 0);
                unreadCounts.put(student.name, currentUnread + 1);
                hasNewMessages = true;
            }

            saveChatHistory();
            saveUnreadCounts();
            saveRandomMessageData();
        } catch (Exception e) {
            BlueArchivesLogger.getLogger().error("生成随机消息失败: ", e);
        }
    }

    /**
     * 保存聊天记录
     */
    private void saveChatHistory() {
        // Rewrites one <name>.json file per student under the player's chat folder on every call,
        // including empty lists; if the folder cannot be created the writes fail and the error is
        // logged.
        try {
            File saveDir = new File(Minecraft.m_91087_().f_91069_, getPlayerDataPath("chat/"));
            if (!saveDir.exists()) {
                if (!saveDir.mkdirs()) {
                    BlueArchivesLogger.getLogger().error("文件创建失败！");
                }
            }

            for (Map.Entry<String, List<ChatMessage>> entry : allChats.entrySet()) {
                String studentName = entry.getKey();
                List<ChatMessage> messages = entry.getValue();
                File chatFile = new File(saveDir, studentName + ".json");

                JsonArray jsonArray = new JsonArray();
                for (ChatMessage msg : messages) {
                    JsonObject msgObj = getJsonObject(msg);
                    jsonArray.add(msgObj);
                }

                try (FileWriter writer = new FileWriter(chatFile)) {
                    Gson gson = new GsonBuilder().setPrettyPrinting().create();
                    gson.toJson(jsonArray, writer);
                }
            }
        } catch (Exception e) {
            BlueArchivesLogger.getLogger().error("发生错误 ", e);
        }
    }

    @NotNull
    private static JsonObject getJsonObject(ChatMessage msg) {
        JsonObject msgObj = new JsonObject();
        if (msg.isImage) {
            // 写入图片标志和图片路径/ID
            msgObj.addProperty("isImage", true);
            msgObj.addProperty("imagePath", msg.imagePath);
        } else {
            msgObj.addProperty("text", msg.text);
        }
        msgObj.addProperty("isPlayer", msg.isPlayer);
        msgObj.addProperty("sender", msg.sender);
        msgObj.addProperty("timestamp", msg.timestamp);
        return msgObj;
    }

    /**
     * Only files named after students in the current list are read, and each replaces that
     * student's empty list; since the catch surrounds the whole loop, one unreadable file stops
     * loading for every student after it.
     */
    private void loadChatHistory() {
        try {
            File saveDir = new File(Minecraft.m_91087_().f_91069_, getPlayerDataPath("chat/"));
            if (!saveDir.exists()) return;

            Gson gson = new Gson();
            for (Student student : students) {
                File chatFile = new File(saveDir, student.name + ".json");
                if (chatFile.exists()) {
                    try (FileReader reader = new FileReader(chatFile)) {
                        JsonArray jsonArray = gson.fromJson(reader, JsonArray.class);
                        List<ChatMessage> messages = new ArrayList<>();
                        for (JsonElement element : jsonArray) {
                            JsonObject msgObj = element.getAsJsonObject();
                            // 检查是否为图片消息
                            boolean isImage = msgObj.has("isImage") && msgObj.get("isImage").getAsBoolean();
                            boolean isPlayer = msgObj.get("isPlayer").getAsBoolean();
                            String sender = msgObj.get("sender").getAsString();
                            long timestamp = msgObj.get("timestamp").getAsLong();

                            if (isImage) {
                                // 创建图片消息
                                String imagePath = msgObj.get("imagePath").getAsString();
                                messages.add(ChatMessage.createImageMessage(imagePath, isPlayer, sender, timestamp));
                            } else {
                                // 创建文本消息
                                String text = msgObj.get("text").getAsString();
                                messages.add(new ChatMessage(text, isPlayer, sender, timestamp));
                            }
                        }
                        allChats.put(student.name, messages);
                    }
                }
            }
        } catch (Exception e) {
            BlueArchivesLogger.getLogger().error("发生错误 ", e);
        }
    }

    /**
     * 保存好感度数据
     */
    private void saveFavorability() {
        // The whole favorability map is written each time, including entries for names no longer
        // in the list.
        try {
            File favorabilityFile = new File(Minecraft.m_91087_().f_91069_, getPlayerDataPath("favorability.json"));
            File favorabilityDir = favorabilityFile.getParentFile();
            if (!favorabilityDir.exists()) {
                if (!favorabilityDir.mkdirs()) {
                    BlueArchivesLogger.getLogger().error("好感度目录创建失败！");
                    return;
                }
            }

            JsonObject favorabilityObj = new JsonObject();
            for (Map.Entry<String, Integer> entry : favorabilityLevels.entrySet()) {
                favorabilityObj.addProperty(entry.getKey(), entry.getValue());
            }

            try (FileWriter writer = new FileWriter(favorabilityFile)) {
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                gson.toJson(favorabilityObj, writer);
            }
        } catch (Exception e) {
            BlueArchivesLogger.getLogger().error("保存好感度失败 ", e);
        }
    }

    /**
     * 加载好感度数据
     */
    private void loadFavorability() {
        // Merges stored values into the map, so names with no stored value keep the default of 1
        // used by the readers.
        try {
            File favorabilityFile = new File(Minecraft.m_91087_().f_91069_, getPlayerDataPath("favorability.json"));
            if (favorabilityFile.exists()) {
                try (FileReader reader = new FileReader(favorabilityFile)) {
                    Gson gson = new Gson();
                    JsonObject favorabilityObj = gson.fromJson(reader, JsonObject.class);
                    if (favorabilityObj != null) {
                        for (Map.Entry<String, JsonElement> entry : favorabilityObj.entrySet()) {
                            favorabilityLevels.put(entry.getKey(), entry.getValue().getAsInt());
                        }
                    }
                }
            }
        } catch (Exception e) {
            BlueArchivesLogger.getLogger().error("加载好感度失败 ", e);
        }
    }

    /**
     * 保存设置状态
     */
    private void saveSettings() {
        // Only the sort mode is stored.
        try {
            File settingsFile = new File(Minecraft.m_91087_().f_91069_, getPlayerDataPath("momotalk_settings.json"));
            File settingsDir = settingsFile.getParentFile();
            if (!settingsDir.exists()) {
                if (!settingsDir.mkdirs()) {
                    BlueArchivesLogger.getLogger().error("设置目录创建失败！");
                    return;
                }
            }

            JsonObject settings = new JsonObject();
            settings.addProperty("sortByUnread", sortByUnread);

            try (FileWriter writer = new FileWriter(settingsFile)) {
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                gson.toJson(settings, writer);
            }
        } catch (Exception e) {
            BlueArchivesLogger.getLogger().error("保存设置失败 ", e);
        }
    }

    /**
     * 加载设置状态
     */
    private void loadSettings() {
        // An empty settings file makes Gson return null, and the resulting exception is logged
        // with the sort mode left as it was.
        try {
            File settingsFile = new File(Minecraft.m_91087_().f_91069_, getPlayerDataPath("momotalk_settings.json"));
            if (settingsFile.exists()) {
                try (FileReader reader = new FileReader(settingsFile)) {
                    Gson gson = new Gson();
                    JsonObject settings = gson.fromJson(reader, JsonObject.class);
                    if (settings.has("sortByUnread")) {
                        sortByUnread = settings.get("sortByUnread").getAsBoolean();
                    }
                }
            }
        } catch (Exception e) {
            BlueArchivesLogger.getLogger().error("加载设置失败 ", e);
        }
    }

    /**
     * 保存未读消息计数
     */
    private void saveUnreadCounts() {
        // Writes every unread entry, including zeros, so initializeUnreadCountsForNewStudents will
        // not recount those students later.
        try {
            File unreadFile = new File(Minecraft.m_91087_().f_91069_, getPlayerDataPath("unread_counts.json"));
            File saveDir = unreadFile.getParentFile();
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }

            JsonObject unreadData = new JsonObject();
            for (Map.Entry<String, Integer> entry : unreadCounts.entrySet()) {
                unreadData.addProperty(entry.getKey(), entry.getValue());
            }

            try (FileWriter writer = new FileWriter(unreadFile)) {
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                gson.toJson(unreadData, writer);
            }
        } catch (Exception e) {
            BlueArchivesLogger.getLogger().error("保存未读计数失败 ", e);
        }
    }

    /**
     * 加载未读消息计数
     */
    private void loadUnreadCounts() {
        // Loaded before initializeUnreadCountsForNewStudents so stored counts win over counts
        // worked out from the history.
        try {
            File unreadFile = new File(Minecraft.m_91087_().f_91069_, getPlayerDataPath("unread_counts.json"));
            if (unreadFile.exists()) {
                try (FileReader reader = new FileReader(unreadFile)) {
                    Gson gson = new Gson();
                    JsonObject unreadData = gson.fromJson(reader, JsonObject.class);
                    if (unreadData != null) {
                        for (Map.Entry<String, JsonElement> entry : unreadData.entrySet()) {
                            unreadCounts.put(entry.getKey(), entry.getValue().getAsInt());
                        }
                    }
                }
            }
        } catch (Exception e) {
            BlueArchivesLogger.getLogger().error("加载未读计数失败 ", e);
        }
    }

    /**
     * Both maps go into one file under the keys lastRandomMessageTime and interactionCount, which
     * loadRandomMessageData reads back.
     */
    private void saveRandomMessageData() {
        try {
            File dataFile = new File(Minecraft.m_91087_().f_91069_, getPlayerDataPath("random_messages.json"));
            File saveDir = dataFile.getParentFile();
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }

            JsonObject data = new JsonObject();
            JsonObject randomTimes = new JsonObject();
            for (Map.Entry<String, Long> entry : lastRandomMessageTime.entrySet()) {
                randomTimes.addProperty(entry.getKey(), entry.getValue());
            }
            data.add("lastRandomMessageTime", randomTimes);

            JsonObject interactions = new JsonObject();
            for (Map.Entry<String, Integer> entry : playerInteractionCount.entrySet()) {
                interactions.addProperty(entry.getKey(), entry.getValue());
            }
            data.add("interactionCount", interactions);

            try (FileWriter writer = new FileWriter(dataFile)) {
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                gson.toJson(data, writer);
            }
        } catch (Exception e) {
            BlueArchivesLogger.getLogger().error("保存随机消息数据失败: ", e);
        }
    }

    /**
     * After loading, every current student gets 0 for both values when absent, so a student with
     * no record is eligible for a random message at once.
     */
    private void loadRandomMessageData() {
        try {
            File dataFile = new File(Minecraft.m_91087_().f_91069_, getPlayerDataPath("random_messages.json"));
            if (dataFile.exists()) {
                try (FileReader reader = new FileReader(dataFile)) {
                    Gson gson = new Gson();
                    JsonObject data = gson.fromJson(reader, JsonObject.class);
                    if (data != null) {
                        if (data.has("lastRandomMessageTime")) {
                            JsonObject randomTimes = data.getAsJsonObject("lastRandomMessageTime");
                            for (Map.Entry<String, JsonElement> entry : randomTimes.entrySet()) {
                                lastRandomMessageTime.put(entry.getKey(), entry.getValue().getAsLong());
                            }
                        }
                        if (data.has("interactionCount")) {
                            JsonObject interactions = data.getAsJsonObject("interactionCount");
                            for (Map.Entry<String, JsonElement> entry : interactions.entrySet()) {
                                playerInteractionCount.put(entry.getKey(), entry.getValue().getAsInt());
                            }
                        }
                    }
                }
            }

            for (Student student : students) {
                lastRandomMessageTime.putIfAbsent(student.name, 0L);
                playerInteractionCount.putIfAbsent(student.name, 0);
            }
        } catch (Exception e) {
            BlueArchivesLogger.getLogger().error("加载随机消息数据失败: ", e);
        }
    }

    /**
     * Read-and-clear: the caller sees true once after one or more random messages, then false
     * until the next one arrives.
     */
    public boolean hasNewMessages() {
        boolean result = hasNewMessages;
        hasNewMessages = false;
        return result;
    }

    @Override
    public void m_86600_() {
        super.m_86600_();

        if (showLoginScreen) {
            return;
        }
        updateMessage();

        if (portrait != null) {
            // Elapsed seconds since the previous portrait update, for example 50 ms gives 0.05.
            float delta = (System.currentTimeMillis() - lastTickTime) / 1000.0f;
            portrait.update(delta);
            lastTickTime = System.currentTimeMillis();
        }

        openTick++;
        if (chatInput != null) {
            chatInput.m_94120_();
        }

        long currentTime = System.currentTimeMillis();
        // This condition stays true on every tick until sendStudentReply clears isTyping, so a new
        // thread can start after the 2000 ms wait whenever no earlier reply thread is alive.
        // sendStudentReply only appends a reply inside its isSend block, and it returns early
        // unless the newest message is the player's.
        if (isTyping && currentTime - typingStartTime > 2000 && (replyThread == null || !replyThread.isAlive())) {
            replyThread = new Thread(() -> {
                try {
                    sendStudentReply();
                } catch (Exception e) {
                    BlueArchivesLogger.getLogger().error("学生回复失败: ", e);
                }
            });
            replyThread.start();
        }

        if (isTyping) {
            // Cycles 0 to 3 every 2000 ms: 1,700 ms gives 3 dots and 2,000 ms wraps back to 0.
            typingDots = (int) ((currentTime - typingStartTime) / 500) % 4;
        }

        // 随机消息检查
        if (!isStoryMode && openTick >= 200) {
            checkAndGenerateRandomMessages();
            openTick = 0;
        }
    }

    /**
     * 初始化好感度数据
     */
    private void initializeFavorability() {
        // 尝试从文件加载好感度数据
        loadFavorability();
    }

    /**
     * 只为新增学生初始化未读消息计数
     */
    private void initializeUnreadCountsForNewStudents() {
        // Only students without a stored count are counted, by walking back from the newest
        // message until the first player message; for example [player, student, student] gives 2,
        // and a chat with no player messages counts every message.
        for (Student student : students) {
            String studentName = student.name;
            if (!unreadCounts.containsKey(studentName)) {
                List<ChatMessage> messages = allChats.get(studentName);
                int unreadCount = 0;
                if (messages != null && !messages.isEmpty()) {
                    for (int i = messages.size() - 1; i >= 0; i--) {
                        ChatMessage msg = messages.get(i);
                        if (msg.isPlayer) {
                            break;
                        } else {
                            unreadCount++;
                        }
                    }
                }
                unreadCounts.put(studentName, unreadCount);
            }
        }
    }

    /**
     * When the student is the one selected the count becomes 0; otherwise it is the number of
     * student messages after the last player message, found the same way as for new students.
     */
    private void updateUnreadCountsForStudent(String studentName) {
        List<ChatMessage> messages = allChats.get(studentName);

        if (selectedStudentIndex >= 0 && selectedStudentIndex < students.size() && studentName.equals(getCurrentStudent().name)) {
            unreadCounts.put(studentName, 0);
        } else {
            int unreadCount = 0;
            if (messages != null && !messages.isEmpty()) {
                for (int i = messages.size() - 1; i >= 0; i--) {
                    ChatMessage msg = messages.get(i);
                    if (msg.isPlayer) {
                        break;
                    } else {
                        unreadCount++;
                    }
                }
            }
            unreadCounts.put(studentName, unreadCount);
        }
    }

    // 故事
    private void startStoryMode() {
        // Selects the student named by the story; if no name matches, the selection stays wherever
        // sorting left it and the story plays in that chat.
        if (currentStory == null) return;

        // 找到对应学生
        for (int i = 0; i < students.size(); i++) {
            if (students.get(i).name.equals(currentStory.studentName)) {
                selectedStudentIndex = i;
                break;
            }
        }

        List<ChatMessage> currentChat = getCurrentChat();

        // Only the in-memory list is cleared, so the saved history on disk is untouched until the
        // next saveChatHistory.
        currentChat.clear();
        currentStoryIndex = 0;

        // 开始演示消息
        scheduleNextStoryMessage();
    }

    /**
     * Appends the next scripted message and advances the index; a choice whose triggerIndex equals
     * the index just shown pauses the story, a student message shows typing for 2000 ms on a new
     * thread before recursing, and a player message recurses at once on the same thread.
     */
    private void scheduleNextStoryMessage() {
        // When the story ends, onStoryEnd runs on whatever thread reached this point, often the
        // delay thread started below. The screen closes 2000 ms later on the client thread.
        if (currentStory == null || currentStoryIndex >= currentStory.messages.size()) {
            // 剧情结束 - 执行回调
            if (onStoryEnd != null) {
                onStoryEnd.run();
            }
            new Thread(() -> {
                try {
                    Thread.sleep(2000); // 先显示结束信息停留一段时间
                    Minecraft.m_91087_().execute(this::m_7379_); // 结束剧情后关闭界面
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                }
            }).start();
            return;
        }

        StoryMessage storyMsg = currentStory.messages.get(currentStoryIndex);
        List<ChatMessage> currentChat = getCurrentChat();

        // 添加消息
        currentChat.add(new ChatMessage(storyMsg.text, storyMsg.isPlayer, storyMsg.sender, System.currentTimeMillis()));
        currentStoryIndex++;

        // 检查是否需要玩家选择
        for (PlayerChoice choice : currentStory.playerChoices) {
            // Example: with messages [student, player, student] and a choice triggering at 1, the
            // story pauses right after the player line and resumes only through makePlayerChoice.
            if (choice.triggerIndex == currentStoryIndex - 1) {
                waitingForPlayerChoice = true;
                currentChoices = new ArrayList<>(choice.choices);
                return; // 等待玩家选择
            }
        }

        // 模拟"正在输入"效果并安排下一条消息
        if (!storyMsg.isPlayer) {
            isTyping = true;
            typingStartTime = System.currentTimeMillis();

            // 短暂延迟后显示下一条消息
            new Thread(() -> {
                try {
                    Thread.sleep(2000);
                    isTyping = false;
                    scheduleNextStoryMessage();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }).start();
        } else {
            // 玩家消息立即显示下一条
            scheduleNextStoryMessage();
        }
    }

    // 处理玩家选择
    private void makePlayerChoice(int choiceIndex) {
        // Ignored unless a choice is pending and the index is in range; the chosen text is added
        // as a player message from "老师" alongside the script's own following message.
        if (!waitingForPlayerChoice || choiceIndex >= currentChoices.size()) return;

        // 记录玩家选择
        String chosenText = currentChoices.get(choiceIndex);
        List<ChatMessage> currentChat = getCurrentChat();
        currentChat.add(new ChatMessage(chosenText, true, "老师", System.currentTimeMillis()));

        waitingForPlayerChoice = false;
        currentChoices.clear();

        // 继续剧情
        scheduleNextStoryMessage();
    }

    @Override
    public void m_7856_() {
        this.f_96541_ = Minecraft.m_91087_();
        this.f_96547_ = this.f_96541_.f_91062_;

        if (showLoginScreen) {
            initLoginScreen();
        } else {
            initMainScreen();
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (showLoginScreen) {
            renderLoginScreen(guiGraphics, mouseX, mouseY, partialTick);
        } else {
            renderMainScreen(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    private void renderLoginScreen(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Frame, title and labels are drawn first and super.m_88315_ last, so the input widgets
        // and buttons appear on top.
        this.m_280273_(guiGraphics);

        int guiWidth = 300;
        int guiHeight = 200;
        int centerX = (this.f_96543_ - guiWidth) / 2;
        int centerY = (this.f_96544_ - guiHeight) / 2;

        // 绘制背景
        guiGraphics.m_280509_(centerX, centerY, centerX + guiWidth, centerY + guiHeight, CHAT_BG);

        // 绘制标题栏
        guiGraphics.m_280509_(centerX, centerY, centerX + guiWidth, centerY + 30, PINK_PRIMARY);
        guiGraphics.m_280137_(this.f_96547_, "Momotalk 登录", centerX + guiWidth / 2, centerY + 10, WHITE);

        // 绘制标签
        guiGraphics.m_280488_(this.f_96547_, "用户名:", centerX + 20, centerY + 45, BLACK);
        guiGraphics.m_280488_(this.f_96547_, "密码:", centerX + 20, centerY + 85, BLACK);

        // 绘制错误信息
        if (!loginError.isEmpty()) {
            guiGraphics.m_280137_(this.f_96547_, loginError, centerX + guiWidth / 2, centerY + 190, 0xFFFF0000);
        }

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Drawing order sets the stacking: panel, list and chat pane, then the widgets through super,
     * then typing line, choices, portrait, toast, and the confirm dialog last so it covers
     * everything.
     */
    public void renderMainScreen(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);

        final int guiWidth = 600;
        final int guiHeight = 400;
        int centerX = (this.f_96543_ - guiWidth) / 2;
        int centerY = (this.f_96544_ - guiHeight) / 2;

        guiGraphics.m_280509_(centerX, centerY, centerX + guiWidth, centerY + guiHeight, WHITE);

        // 粉色边框
        guiGraphics.m_280509_(centerX - 2, centerY - 2, centerX + guiWidth + 2, centerY, PINK_PRIMARY);
        guiGraphics.m_280509_(centerX - 2, centerY + guiHeight, centerX + guiWidth + 2, centerY + guiHeight + 2, PINK_PRIMARY);
        guiGraphics.m_280509_(centerX - 2, centerY, centerX, centerY + guiHeight, PINK_PRIMARY);
        guiGraphics.m_280509_(centerX + guiWidth, centerY, centerX + guiWidth + 2, centerY + guiHeight, PINK_PRIMARY);

        guiGraphics.m_280509_(centerX, centerY, centerX + guiWidth, centerY + 35, PINK_PRIMARY);
        guiGraphics.m_280163_(MOMOTALK_ICON, centerX + 10, centerY + 7, 0, 0, 20, 20, 20, 20);

        String titleText = isStoryMode ? "Momotalk - 剧情模式" : "Momotalk";
        guiGraphics.m_280056_(this.f_96547_, titleText, centerX + 40, centerY + 12, WHITE, false);

        // 仅在非剧情模式下显示学生列表和列表相关元素
        int listWidth = isStoryMode ? 0 : 200; // 剧情模式下学生列表宽度为0

        if (!isStoryMode) {
            // 学生列表（左侧）
            guiGraphics.m_280509_(centerX, centerY + 35, centerX + listWidth, centerY + guiHeight, LIGHT_GRAY);
            guiGraphics.m_280509_(centerX + listWidth, centerY + 35, centerX + listWidth + 1, centerY + guiHeight, GRAY);

            // 学生列表头部
            guiGraphics.m_280509_(centerX, centerY + 35, centerX + listWidth, centerY + 65, INPUT_BG);
            guiGraphics.m_280509_(centerX, centerY + 64, centerX + listWidth, centerY + 65, GRAY);

            // 未读消息总数
            int totalUnread = getTotalUnreadCount();
            String unreadText = "未读 (" + totalUnread + ")";
            guiGraphics.m_280056_(this.f_96547_, unreadText, centerX + 10, centerY + 47, BLACK, false);

            // 渲染学生列表和滚动条
            renderStudentList(guiGraphics, centerX + 5, centerY + 70, listWidth - 15, mouseX, mouseY);
            renderStudentScrollBar(guiGraphics, centerX + listWidth - 10, centerY + 70, centerY + guiHeight - 5);
        }

        // 聊天区域（右侧）
        int chatAreaX = centerX + listWidth + 1;
        int chatAreaWidth = guiWidth - listWidth - 1;
        guiGraphics.m_280509_(chatAreaX, centerY + 35, centerX + guiWidth, centerY + 70, PINK_LIGHT);

        // 显示当前聊天对象信息
        Student currentStudent = getCurrentStudent();
        if (chatShown) {
            guiGraphics.m_280056_(this.f_96547_, currentStudent.name, chatAreaX + 15, centerY + 45, BLACK, false);
            // The § codes colour the text green for online students and gray for the last-seen
            // label.
            String statusColor = currentStudent.isOnline ? "§a● 在线" : "§7● " + currentStudent.lastActivity;
            guiGraphics.m_280056_(this.f_96547_, statusColor, chatAreaX + 15, centerY + 55, BLACK, false);
        }

        // 在剧情模式下调整聊天消息区域的高度
        int chatBottomY = isStoryMode ? centerY + guiHeight : centerY + guiHeight - 50;
        guiGraphics.m_280509_(chatAreaX, centerY + 70, centerX + guiWidth, chatBottomY, CHAT_BG);

        // 聊天消息显示
        if (!chatShown) {
            String tip = "点击左侧学生头像开始聊天";
            int tipWidth = this.f_96547_.m_92895_(tip);
            int tipX = chatAreaX + (chatAreaWidth - tipWidth) / 2;
            int tipY = centerY + 100;
            guiGraphics.m_280056_(this.f_96547_, tip, tipX, tipY, GRAY, false);
        } else {
            renderChatMessages(guiGraphics, currentStudent, chatAreaX + 10, centerY + 75, chatAreaWidth - 30);
        }
        // Drawn even while the hint is shown, because this call also records the track geometry
        // that the wheel and click handlers read.
        renderChatScrollBar(guiGraphics, centerX + guiWidth - 10, centerY + 75, chatBottomY - 5);

        // 仅在非剧情模式下绘制输入框
        if (!isStoryMode) {
            guiGraphics.m_280509_(chatAreaX, centerY + guiHeight - 50, centerX + guiWidth, centerY + guiHeight, INPUT_BG);
            guiGraphics.m_280509_(chatAreaX + 15, centerY + guiHeight - 40, centerX + guiWidth - 75, centerY + guiHeight - 15, WHITE);
            guiGraphics.m_280509_(chatAreaX + 15, centerY + guiHeight - 40, centerX + guiWidth - 75, centerY + guiHeight - 38, GRAY);
        }

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);

        // 显示正在输入
        if (isTyping) {
            String typingText = currentStudent.name + " 正在输入" + ".".repeat(typingDots);
            // 剧情模式下输入提示位置不同
            int typingY = isStoryMode ? centerY + guiHeight - 20 : centerY + guiHeight - 55;
            guiGraphics.m_280056_(this.f_96547_, typingText, chatAreaX + 20, typingY, GRAY, false);
        }

        // 在剧情模式下渲染玩家选择选项
        if (isStoryMode && waitingForPlayerChoice) {
            renderPlayerChoices(guiGraphics, chatAreaX + 20, centerY + guiHeight - 120, chatAreaWidth - 40);
        }

        // 渲染立绘
        if (this.portrait != null) {
            this.portrait.render(guiGraphics, this.f_96543_, this.f_96544_);
        }

        // 渲染消息
        renderMessage(guiGraphics);
        // 渲染确认对话框
        renderConfirmDialog(guiGraphics);
    }

    // 获取当前聊天内容
    private List<ChatMessage> getCurrentChat() {
        // Looks up by display name, so it returns null for a name absent from allChats.
        return allChats.get(getCurrentStudent().name);
    }

    // 发送消息
    private void sendMessage() {
        // Empty or all-space input is ignored; the message is saved at once, and the reply comes
        // later from m_86600_ once 2000 ms have passed, and only if the student is online.
        String msg = chatInput.m_94155_().trim();
        if (!msg.isEmpty()) {
            List<ChatMessage> currentChat = getCurrentChat();
            currentChat.add(new ChatMessage(msg, true, "老师", System.currentTimeMillis()));
            chatInput.m_94144_("");

            if (getCurrentStudent().isOnline) {
                isTyping = true;
                typingStartTime = System.currentTimeMillis();

                if(getCurrentStudent().isOnline) {
                    getCurrentStudent().lastActivity = "刚刚";
                }
            }
            saveChatHistory();
        }
    }

    // 渲染玩家选择选项
    private void renderPlayerChoices(GuiGraphics guiGraphics, int x, int y, int width) {
        // Rows are 25 px apart and 20 high from y, the same geometry m_6375_ uses for clicks;
        // labels are numbered from 1 to match the number keys.
        for (int i = 0; i < currentChoices.size(); i++) {
            String choice = currentChoices.get(i);
            int buttonY = y + i * 25;
            int buttonHeight = 20;

            // 绘制按钮背景
            guiGraphics.m_280509_(x, buttonY, x + width, buttonY + buttonHeight, BUTTON_PRIMARY);
            guiGraphics.m_280509_(x, buttonY, x + width, buttonY + 1, 0x40000000); // 顶部阴影
            guiGraphics.m_280509_(x, buttonY + buttonHeight - 1, x + width, buttonY + buttonHeight, 0x40000000); // 底部阴影

            // 绘制按钮文字
            guiGraphics.m_280056_(this.f_96547_, (i + 1) + ". " + choice, x + 10, buttonY + 6, WHITE, false);
        }
    }

    /**
     * 获取总未读消息数
     */
    private int getTotalUnreadCount() {
        return unreadCounts.values().stream().mapToInt(Integer::intValue).sum();
    }

    private void toggleSortMode() {
        sortByUnread = !sortByUnread;
        sortStudentList();
        saveSettings(); // 保存设置
    }

    /**
     * 根据当前排序模式对学生列表进行排序
     */
    private void sortStudentList() {
        // Favorability mode orders highest first with absent entries as 1; the default orders by
        // newest last-message time with empty chats as 0; ArrayList sorting is stable, so ties
        // keep their current order.
        if (sortByUnread) {
            // 按好感度排序
            students.sort((a, b) -> {
                int favorabilityA = favorabilityLevels.getOrDefault(a.name, 1);
                int favorabilityB = favorabilityLevels.getOrDefault(b.name, 1);
                return Integer.compare(favorabilityB, favorabilityA);
            });
        } else {
            // 按最新消息排序（默认）
            students.sort((a, b) -> {
                List<ChatMessage> chatA = allChats.get(a.name);
                List<ChatMessage> chatB = allChats.get(b.name);

                long timeA = chatA.isEmpty() ? 0 : chatA.get(chatA.size() - 1).timestamp;
                long timeB = chatB.isEmpty() ? 0 : chatB.get(chatB.size() - 1).timestamp;

                return Long.compare(timeB, timeA); // 注意这里是反向排序
            });
        }

        // 更新选中的学生索引（保持选中状态不变）
        String currentStudentName = getCurrentStudent().name;
        for (int i = 0; i < students.size(); i++) {
            if (students.get(i).name.equals(currentStudentName)) {
                selectedStudentIndex = i;
                break;
            }
        }
    }

    private void renderStudentList(GuiGraphics guiGraphics, int x, int y, int width, int mouseX, int mouseY) {
        // Rows are 50 px tall and at most min(6, 330 / 50) = 6 are drawn starting at
        // studentListScroll; for example scroll 3 shows students 3 to 8.
        int itemHeight = 50;
        int startIndex = studentListScroll;
        int maxVisible = 6;
        int availableHeight = 330;
        maxVisible = Math.min(maxVisible, availableHeight / itemHeight);

        for (int i = 0; i < Math.min(maxVisible, students.size() - startIndex); i++) {
            int studentIndex = startIndex + i;
            if (studentIndex >= students.size()) break;

            Student student = students.get(studentIndex);
            int itemY = y + (i * itemHeight);
            if (itemY + itemHeight > y + availableHeight) break;

            boolean isSelected = studentIndex == selectedStudentIndex;
            boolean isHovered = mouseX >= x && mouseX <= x + width && mouseY >= itemY && mouseY <= itemY + itemHeight;

            if (isSelected) {
                guiGraphics.m_280509_(x, itemY, x + width, itemY + itemHeight, SELECTED_COLOR);
            } else if (isHovered) {
                guiGraphics.m_280509_(x, itemY, x + width, itemY + itemHeight, 0x10AAAAAA);
            }

            // 学生头像区域
            guiGraphics.m_280509_(x + 5, itemY + 5, x + 35, itemY + 35, WHITE);
            guiGraphics.m_280509_(x + 5, itemY + 5, x + 35, itemY + 6, GRAY);

            ResourceLocation studentIcon = new ResourceLocation("blue_archivescraft", student.iconPath);
            guiGraphics.m_280163_(studentIcon, x + 7, itemY + 7, 0, 0, 26, 26, 26, 26);

            // 学生名字
            guiGraphics.m_280056_(this.f_96547_, student.name, x + 45, itemY + 8, BLACK, false);

            // 根据排序模式显示不同信息
            if (sortByUnread) {
                // 好感度排序模式下显示好感度等级
                int favorability = favorabilityLevels.getOrDefault(student.name, 1);
                String favorabilityText = "❤";
                guiGraphics.m_280056_(this.f_96547_, favorabilityText, x + 45, itemY + 18, 0xFFFF69B4, false);
                int heartWidth = this.f_96547_.m_92895_(favorabilityText);
                String favorabilityNum = " (" + favorability + ")";
                guiGraphics.m_280056_(this.f_96547_, favorabilityNum, x + 45 + heartWidth, itemY + 18, 0xFFFF69B4, false);
            } else {
                // 在线状态（最新排序模式下显示）
                String statusText = student.isOnline ? "●" : "○";
                int statusColor = student.isOnline ? 0xFF90EE90 : 0xFF888888;
                guiGraphics.m_280056_(this.f_96547_, statusText, x + 45, itemY + 18, statusColor, false);
                guiGraphics.m_280056_(this.f_96547_, student.lastActivity, x + 55, itemY + 18, GRAY, false);
            }

            // 显示未读消息数（所有模式下都显示）
            int unreadCount = unreadCounts.getOrDefault(student.name, 0);
            if (unreadCount > 0) {
                String unreadText = String.valueOf(unreadCount);
                int unreadWidth = this.f_96547_.m_92895_(unreadText) + 8;
                int unreadX = x + width - unreadWidth - 5;
                int unreadY = itemY + 8;

                guiGraphics.m_280509_(unreadX, unreadY, unreadX + unreadWidth, unreadY + 12, 0xFFFF4444);
                guiGraphics.m_280137_(this.f_96547_, unreadText, unreadX + unreadWidth / 2, unreadY + 2, WHITE);
            }

            // 最后一条消息预览
            List<ChatMessage> chat = allChats.get(student.name);
            if (chat != null && !chat.isEmpty()) {
                ChatMessage lastMsg = chat.get(chat.size() - 1);
                String preview = lastMsg.text;
                // Previews longer than 15 characters become the first 12 plus "..."; exactly 15
                // are shown whole, and image messages preview as their "[图片]" text.
                if (preview.length() > 15) {
                    preview = preview.substring(0, 12) + "...";
                }
                guiGraphics.m_280056_(this.f_96547_, preview, x + 45, itemY + 28, GRAY, false);
            }

            // No separator under the last visible row or under the final student.
            if (i < maxVisible - 1 && studentIndex < students.size() - 1) {
                guiGraphics.m_280509_(x + 40, itemY + itemHeight - 1, x + width, itemY + itemHeight, 0x20000000);
            }
        }
    }

    /**
     * Clicking the row already selected does nothing; a new selection resets scrolling, drops any
     * pending reply trigger by clearing isTyping, and zeroes and saves that student's unread
     * count.
     */
    private void selectStudent(int index) {
        if (index >= 0 && index < students.size() && index != selectedStudentIndex) {
            selectedStudentIndex = index;
            scrollOffset = 0;
            isTyping = false;

            // 清除选中学生的未读消息计数
            String studentName = students.get(index).name;
            unreadCounts.put(studentName, 0);
            saveUnreadCounts();
        }
    }

    /**
     * Geometry is stored before the early return so clicks and drags work from the same values;
     * example with a 325 px track and 50 students: thumb 6 * 325 / 50 = 39 px, range 286 px, and
     * scroll 22 of 44 puts the thumb 143 px down.
     */
    private void renderStudentScrollBar(GuiGraphics guiGraphics, int x, int startY, int endY) {
        int totalStudents = students.size();
        int visibleStudents = 6; // 每屏显示的学生数

        this.studentScrollBarX = x;
        this.studentScrollBarStartY = startY;
        this.studentScrollBarEndY = endY;

        if (totalStudents <= visibleStudents) return;

        int scrollBarHeight = endY - startY;
        int thumbHeight = Math.max(20, (visibleStudents * scrollBarHeight / totalStudents));
        int maxScrollRange = scrollBarHeight - thumbHeight;
        int thumbY = startY + (studentListScroll * maxScrollRange / Math.max(1, totalStudents - visibleStudents));

        // 绘制滚动条背景
        guiGraphics.m_280509_(x, startY, x + 8, endY, 0x40000000);

        // 绘制滚动条滑块
        int thumbColor = isMouseOverStudentScrollThumb(x, thumbY, thumbHeight) ? 0xA0FFFFFF : 0x80FFFFFF;
        guiGraphics.m_280509_(x + 1, thumbY, x + 7, thumbY + thumbHeight, thumbColor);

        // 滑块内部高亮
        guiGraphics.m_280509_(x + 2, thumbY + 1, x + 6, thumbY + thumbHeight - 1, 0xC0C0C0C0);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int guiWidth = 600;
        int guiHeight = 400;
        int centerX = (this.f_96543_ - guiWidth) / 2;
        int centerY = (this.f_96544_ - guiHeight) / 2;
        int listWidth = 200;

        // 学生列表滚动处理
        if (mouseX >= centerX && mouseX <= centerX + listWidth && mouseY >= centerY + 70 && mouseY <= centerY + guiHeight - 10) {
            int maxScroll = Math.max(0, students.size() - 6);
            studentListScroll = Math.max(0, Math.min(maxScroll, studentListScroll - (int) delta));
            return true;
        }

        // 聊天区域滚动处理
        if (mouseX > centerX + listWidth) {
            List<ChatMessage> currentChat = getCurrentChat();
            int totalContentHeight = calculateTotalChatHeight(currentChat);
            int visibleHeight = scrollBarEndY - scrollBarStartY;
            scrollOffset = Mth.m_14045_(scrollOffset - (int) (delta * 20), 0, Math.max(20, totalContentHeight - visibleHeight));
            return true;
        }

        return super.m_6050_(mouseX, mouseY, delta);
    }

    // 学生数据：名称、ID、头像路径
    public static String[][] studentData = new String[][]{
            {"阿罗娜", "arona", "textures/momotalk/students/arona.png"},
            {"白子", "shiroko", "textures/momotalk/students/shiroko.png"},
            {"星野", "hoshino", "textures/momotalk/students/hoshino.png"},
            {"优香", "yuuka", "textures/momotalk/students/yuuka.png"},
            {"伊吕波", "iroha", "textures/momotalk/students/iroha.png"},
            {"花江", "hanae", "textures/momotalk/students/hanae.png"},
            {"佳代子", "kayoko", "textures/momotalk/students/kayoko.png"},
            {"阿露", "aru", "textures/momotalk/students/aru.png"},
            {"桃井", "momoi", "textures/momotalk/students/momoi.png"},
            {"普拉娜", "purana", "textures/momotalk/students/purana.png"},
            {"绿", "midori", "textures/momotalk/students/midori.png"},
            {"未花", "mika", "textures/momotalk/students/mika.png"},
            {"美游", "miyu", "textures/momotalk/students/miyu.png"},
            {"忧", "ui", "textures/momotalk/students/ui.png"},
            {"真纪", "maki", "textures/momotalk/students/maki.png"},
            {"小春", "koharu", "textures/momotalk/students/koharu.png"},
            {"日奈", "hina", "textures/momotalk/students/hina.png"},
            {"瞬", "shun", "textures/momotalk/students/shun.png"},
            {"瞬（幼）", "shun_small", "textures/momotalk/students/shun_small.png"},
            {"柚子", "yuzu", "textures/momotalk/students/yuzu.png"},
            {"爱丽丝", "aris", "textures/momotalk/students/aris.png"},
            {"爱丽丝（女仆）", "aris_maid", "textures/momotalk/students/aris_maid.png"},
            {"日富美", "hifumi", "textures/momotalk/students/hifumi.png"},
            {"晴", "hare", "textures/momotalk/students/hare.png"},
            {"花子", "hanako", "textures/momotalk/students/hanako.png"},
            {"枫香", "fuuka", "textures/momotalk/students/fuuka.png"},
            {"梓", "azusa", "textures/momotalk/students/azusa.png"},
            {"亚津子", "atsuko", "textures/momotalk/students/atsuko.png"},
            {"亚子", "ako", "textures/momotalk/students/ako.png"},
            {"渚", "nagisa", "textures/momotalk/students/nagisa.png"},
            {"玲纱", "reisa", "textures/momotalk/students/reisa.png"},
            {"芹娜", "serina", "textures/momotalk/students/serina.png"},
            {"睦月", "mutsuki", "textures/momotalk/students/mutsuki.png"},
            {"千世", "chise", "textures/momotalk/students/chise.png"},
            {"明里", "akari", "textures/momotalk/students/akari.png"},
            {"伊吹", "ibuki", "textures/momotalk/students/ibuki.png"},
            {"纯子", "junko", "textures/momotalk/students/junko.png"},
            {"花凛", "karin", "textures/momotalk/students/karin.png"},
            {"玛丽", "mari", "textures/momotalk/students/mari.png"},
            {"玛丽（体操服）", "mari_track", "textures/momotalk/students/mari_track.png"},
            {"夏", "natsu", "textures/momotalk/students/natsu.png"},
            {"野宫", "nonomi", "textures/momotalk/students/nonomi.png"},
            {"若藻", "wakamo", "textures/momotalk/students/wakamo.png"},
            {"泉奈", "izuna", "textures/momotalk/students/izuna.png"},
            {"日和", "hiyori", "textures/momotalk/students/hiyori.png"},
            {"伊织", "iori", "textures/momotalk/students/iori.png"},
            {"和纱", "kazusa", "textures/momotalk/students/kazusa.png"},
            {"桔梗", "kikyou", "textures/momotalk/students/kikyou.png"},
            {"心奈", "kokona", "textures/momotalk/students/kokona.png"},
            {"一花", "ichika", "textures/momotalk/students/ichika.png"},
            {"日鞠", "himari", "textures/momotalk/students/himari.png"},
            {"遥香", "haruka", "textures/momotalk/students/haruka.png"},
            {"日奈（睡衣）", "hina_sleep", "textures/momotalk/students/hina_sleep.png"},
            {"光", "hikari", "textures/momotalk/students/hikari.png"},
            {"望", "nozomi", "textures/momotalk/students/nozomi.png"},
            {"圣娅", "seia", "textures/momotalk/students/seia.png"},
            {"梦", "ume", "textures/momotalk/students/ume.png"},
            {"白子（恐怖）", "shiroko_terror", "textures/momotalk/students/shiroko_terror.png"},

            {"明日奈", "asuna", "textures/momotalk/students/asuna.png"},
            {"芹香", "serika", "textures/momotalk/students/serika.png"},
            {"红叶", "momiji", "textures/momotalk/students/momiji.png"},
            {"小玉", "kotama", "textures/momotalk/students/kotama.png"},
            {"绫音", "ayane", "textures/momotalk/students/ayane.png"},
            {"千夏", "chinatsu", "textures/momotalk/students/chinatsu.png"},
            {"晴奈", "haruna", "textures/momotalk/students/haruna.png"},
            {"响", "hibiki", "textures/momotalk/students/hibiki.png"},
            {"日向", "hinata", "textures/momotalk/students/hinata.png"},
            {"叶渚", "kanna", "textures/momotalk/students/kanna.png"},
            {"星野（泳装）", "hoshino_swimsuit", "textures/momotalk/students/hoshino_swimsuit.png"},
            {"宫子", "miyako", "textures/momotalk/students/miyako.png"},
            {"惠", "megu", "textures/momotalk/students/megu.png"},
            {"静子", "shizuko", "textures/momotalk/students/shizuko.png"},
            {"鹤城", "tsurugi", "textures/momotalk/students/tsurugi.png"},
            {"月咏", "tsukuyo", "textures/momotalk/students/tsukuyo.png"},
            {"椿", "tsubaki", "textures/momotalk/students/tsubaki.png"},
            {"歌原", "utaha", "textures/momotalk/students/utaha.png"},
            {"切里诺", "cherino", "textures/momotalk/students/cherino.png"},
            {"纱织", "saori", "textures/momotalk/students/saori.png"},
            {"妮禄", "neru", "textures/momotalk/students/neru.png"},
            {"诺亚", "noa", "textures/momotalk/students/noa.png"},
            {"和香", "nodoka", "textures/momotalk/students/nodoka.png"},
            {"纱绫", "saya", "textures/momotalk/students/saya.png"},
            {"濑名", "sena", "textures/momotalk/students/sena.png"},
            {"妃咲", "kisaki", "textures/momotalk/students/kisaki.png"},
            {"微笑教授", "niyaniya", "textures/momotalk/students/niyaniya.png"},
            {"小雪", "koyuki", "textures/momotalk/students/koyuki.png"},
            {"莉音", "rio", "textures/momotalk/students/rio.png"},
            {"普雷那帕特斯", "purenapanisu", "textures/momotalk/students/purenapanisu.png"},
            {"黑服", "sms005", "textures/momotalk/students/sms005.png"},
    };

    /**
     * True for three names; sendStudentReply skips the random sticker for them.
     */
    private boolean sendImage(String name) {
        return name.equals("黑服") || name.equals("普雷那帕特斯") || name.equals("日奈（睡衣）");
    }

    /**
     * Four names are always online; the others get a time-of-day random status and a random
     * last-seen label, and one name always shows "从未上线"; since this runs on every momotalkInit,
     * statuses change after each reload.
     */
    private void initializeStudents() {
        students = new ArrayList<>();

        Set<String> alwaysOnlineStudents = Set.of("阿罗娜", "普拉娜", "爱丽丝", "爱丽丝（女仆）");

        for (String[] data : studentData) {
            String name = data[0];

            boolean isOnline = alwaysOnlineStudents.contains(name) || getRandomOnlineStatus(name);
            String lastSeen = getRandomLastSeen(isOnline);
            if(name.equals("普雷那帕特斯")) {
                lastSeen = "从未上线";
            }

            students.add(new Student(name, data[1], data[2], isOnline, lastSeen));
        }
    }

    /**
     * Maps short display names to full names for the AI request; any name without a case passes
     * through unchanged.
     */
    private String realName(String name) {
        return switch (name) {
            case "白子" -> "砂狼白子";
            case "星野" -> "小鸟游星野";
            case "伊吕波" -> "枣伊吕波";
            case "日奈" -> "空崎日奈";
            case "阿露" -> "陆八魔阿露";
            case "绿" -> "才羽绿";
            case "真纪" -> "小涂真纪";
            case "忧" -> "古关忧";
            case "佳代子" -> "鬼方佳代子";
            case "亚子" -> "天雨亚子";
            case "爱丽丝" -> "天童爱丽丝";
            case "枫香" -> "爱清枫香";
            case "瞬" -> "春园瞬";
            case "瞬（幼）" -> "春原瞬 (幼女)";
            case "睦月" -> "浅黄睦月";
            case "心奈" -> "春园心奈";
            case "千世" -> "和乐千世";
            case "伊吹" -> "丹花伊吹";
            case "夏" -> "柚鸟夏";
            case "野宫" -> "十六夜野宫";
            case "泉奈" -> "久田泉奈";
            case "桔梗" -> "桐生桔梗";
            case "遥香" -> "伊草遥香";
            case "光" -> "橘光";
            case "望" -> "橘望";
            case "梦" -> "栀子梦";
            case "白子（恐怖）" -> "砂狼白子恐怖";
            case "芹香" -> "黑见芹香";
            case "绫音" -> "奥空绫音";
            case "静子" -> "河和静子";
            case "濑名" -> "冰室濑名";
            case "妃咲" -> "龙华妃咲";

            case "桃井" -> "才羽桃井";
            case "优香" -> "早濑优香";
            case "晴" -> "小钩晴";
            case "响" -> "猫冢响";
            case "柚子" -> "花冈柚子";
            case "小玉" -> "音濑小玉";
            case "歌原" -> "白石歌原";
            case "小雪" -> "黑崎小雪";
            case "莉音" -> "调月莉音";
            case "花凛" -> "角楯花凛";
            case "诺亚" -> "生盐诺亚";

            default -> name;
        };
    }


    /**
     * Counts m_86600_ calls since the last random-message pass; reset to 0 every 200 calls.
     */
    private int openTick;
    /**
     * Expression image paths per student id, filled by initializeStudentImages and read by
     * getRandomStudentImage.
     */
    private final Map<String, List<String>> studentImages = new HashMap<>();
    private boolean showImagePicker = false;
    private String currentImagePickerStudent = "";
    private int imagePickerScroll = 0;
    /**
     * True while one reply is being made; makes other calls skip the AI request and counter
     * updates.
     */
    private boolean isSend;
    /**
     * Reply thread started by m_86600_; a new one starts only when this one is null or finished.
     */
    private Thread replyThread;

    /**
     * Builds four paths per id without checking the files exist; for id "arona" they run from
     * textures/momotalk/expression/arona/arona_0.png to arona_3.png.
     */
    private void initializeStudentImages() {
        for (Student student : students) {
            List<String> images = new ArrayList<>();
            String studentId = student.id;

            // 假设所有角色都有0-3号图片
            for (int i = 0; i < 4; i++) {
                String imagePath = "textures/momotalk/expression/" + studentId + "/" + studentId + "_" + i + ".png";
                try {
                    images.add(imagePath);
                } catch (Exception ignored) {
                }
            }

            studentImages.put(student.id, images);
        }
    }

    /**
     * 获取随机最后在线时间
     */
    private String getRandomLastSeen(boolean isOnline) {
        // Online students always get "在线"; others get one of 13 labels chosen at random.
        if (isOnline) {
            return "在线";
        }

        String[] times = {
                "刚刚", "1分钟前", "5分钟前", "10分钟前", "20分钟前", "30分钟前",
                "1小时前", "2小时前", "5小时前", "10小时前", "昨天", "2天前", "一周前"
        };
        return times[new Random().nextInt(times.length)];
    }

    /**
     * 获取随机在线状态
     */
    private boolean getRandomOnlineStatus(String name) {
        // Hours 8 through 22 inclusive give a 60% chance, so 22:30 still uses 60% while 23:00 uses
        // 30%.
        if (name.equals("阿罗娜") || name.equals("普拉娜")) return true;
        if (name.equals("普雷那帕特斯")) return false;

        int hour = LocalTime.now().getHour();
        if (hour >= 8 && hour <= 22) {
            return new Random().nextInt(10) < 6; // 60%概率在线
        } else {
            return new Random().nextInt(10) < 3; // 30%概率在线
        }
    }

    private void initializeChats() {
        // Gives every student an empty list so getCurrentChat and sortStudentList always find an
        // entry before history is loaded.
        allChats = new HashMap<>();
        for (Student student : students) {
            List<ChatMessage> messages = new ArrayList<>();
            allChats.put(student.name, messages);
        }
    }

    private Student getCurrentStudent() {
        // Throws when students is empty or the index is out of range; callers rely on momotalkInit
        // having filled the list.
        return students.get(selectedStudentIndex);
    }

    private void moveStudentToTop(String studentName) {
        // Moves the student to index 0, which pushes everyone before it down one place;
        // selectedStudentIndex changes only when the moved student was the selected one.
        for (int i = 0; i < students.size(); i++) {
            if (students.get(i).name.equals(studentName)) {
                Student student = students.remove(i);
                students.add(0, student);
                if (i == selectedStudentIndex) {
                    selectedStudentIndex = 0;
                }
                break;
            }
        }
    }

    /**
     * Removes control characters other than newline, tab and carriage return, then round-trips
     * through UTF-8.
     */
    private String sanitizeText(String text) {
        // 移除各种类型的控制字符
        text = text.replaceAll("[\\p{Cntrl}&&[^\n\t\r]]", "");
        // 确保UTF-8编码
        return new String(text.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
    }

    /**
     * Set when the list thumb is pressed and cleared on the next mouse release; while set, drags
     * move the list instead of the portrait.
     */
    private boolean isStudentListScrolling = false;
    private int studentScrollBarX, studentScrollBarStartY, studentScrollBarEndY;
    /**
     * Last cursor position from m_94757_; the hover tests for both scroll thumbs read these
     * instead of the render arguments.
     */
    private double lastMouseX, lastMouseY;

    private boolean isMouseOverStudentScrollThumb(int thumbX, int thumbY, int thumbHeight) {
        double mouseX = lastMouseX;
        double mouseY = lastMouseY;
        return mouseX >= thumbX && mouseX <= thumbX + 8 && mouseY >= thumbY && mouseY <= thumbY + thumbHeight;
    }

    private boolean isMouseOverStudentScrollTrack(double mouseX, double mouseY) {
        return mouseX >= studentScrollBarX && mouseX <= studentScrollBarX + 8 && mouseY >= studentScrollBarStartY && mouseY <= studentScrollBarEndY;
    }

    /**
     * Thumb height is max(20, V * V / T); with the usual 270 px track and 540 px of content it is
     * 135 px, and scrolling 135 of 270 places it 67 px down.
     */
    private void renderChatScrollBar(GuiGraphics guiGraphics, int x, int startY, int endY) {
        List<ChatMessage> currentChat = getCurrentChat();
        if (currentChat.isEmpty()) return;

        this.scrollBarX = x;
        this.scrollBarStartY = startY;
        this.scrollBarEndY = endY;

        int totalContentHeight = calculateTotalChatHeight(currentChat);
        int visibleHeight = endY - startY;

        if (totalContentHeight <= visibleHeight) return;

        int thumbHeight = Math.max(20, (visibleHeight * visibleHeight / totalContentHeight));
        int maxScrollRange = visibleHeight - thumbHeight;
        int thumbY = startY + (scrollOffset * maxScrollRange / Math.max(1, totalContentHeight - visibleHeight));

        guiGraphics.m_280509_(x, startY, x + 8, endY, 0x40000000);
        int thumbColor = isMouseOverScrollThumb(x, thumbY, thumbHeight) ? 0xA0FFFFFF : 0x80FFFFFF;
        guiGraphics.m_280509_(x + 1, thumbY, x + 7, thumbY + thumbHeight, thumbColor);
        guiGraphics.m_280509_(x + 2, thumbY + 1, x + 6, thumbY + thumbHeight - 1, 0xC0C0C0C0);
    }

    private boolean isMouseOverScrollThumb(int thumbX, int thumbY, int thumbHeight) {
        double mouseX = lastMouseX;
        double mouseY = lastMouseY;
        return mouseX >= thumbX && mouseX <= thumbX + 8 && mouseY >= thumbY && mouseY <= thumbY + thumbHeight;
    }

    private boolean isMouseOverScrollTrack(double mouseX, double mouseY) {
        return mouseX >= scrollBarX && mouseX <= scrollBarX + 8 && mouseY >= scrollBarStartY && mouseY <= scrollBarEndY;
    }

    /**
     * Draws one message at y: a centred relative time 8 px above it, then a right-aligned blue
     * bubble for the player or an avatar and dark blue bubble for the student; messages entirely
     * above 0 are skipped.
     */
    private void renderMessage(GuiGraphics guiGraphics, Student student, ChatMessage message, int x, int y, int width, List<String> wrappedLines) {
        int messageHeight;
        if (message.isImage) {
            // 图片消息固定高度：5+120+5+5(时间)
            messageHeight = 135;
        } else {
            int lineHeight = this.f_96547_.f_92712_ + 2;
            messageHeight = wrappedLines.size() * lineHeight + 10 + 5;
        }

        if (y + messageHeight < 0) return; // 顶部裁剪

        String timeStr = formatTime(message.timestamp);
        int timeWidth = this.f_96547_.m_92895_(timeStr);
        guiGraphics.m_280056_(this.f_96547_, timeStr, x + (width - timeWidth) / 2, y - 8, GRAY, false);

        int cornerRadius = 5;

        if (message.isImage) {
            int imageSize = 120;

            if (message.isPlayer) {
                // 玩家图片消息
                int bubbleX = x + width - imageSize - 20;

                // 绘制图片边框
                drawSmoothRoundedRect(guiGraphics, bubbleX - 5, y + 5, imageSize + 10, imageSize + 10,
                        cornerRadius, 0xFF4A90E2);
            } else {
                // AI图片消息
                int messageSpacing = 8;
                int extraSpacing = 0;

                if(message.isImage()) {
                    // For student images the spacing becomes 8 - 25 = -17, so avatar, frame and
                    // picture start 17 px above y.
                    extraSpacing = -25;
                }

                int totalSpacing = messageSpacing + extraSpacing;

                guiGraphics.m_280509_(x, y + totalSpacing + 5, x + 20, y + totalSpacing + 25, WHITE);
                guiGraphics.m_280509_(x, y + totalSpacing + 5, x + 20, y + totalSpacing + 6, GRAY);
                ResourceLocation studentIcon = new ResourceLocation("blue_archivescraft", student.iconPath);
                guiGraphics.m_280163_(studentIcon, x + 2, y + totalSpacing + 7, 0, 0, 16, 16, 16, 16);

                // 绘制图片边框
                drawSmoothRoundedRect(guiGraphics, x + 30, y + totalSpacing + 5, imageSize + 10, imageSize + 10,
                        cornerRadius, DARK_BLUE);

                // 使用ResourceLocation绘制图片
                try {
                    ResourceLocation imageLocation = new ResourceLocation("blue_archivescraft", message.imagePath);
                    guiGraphics.m_280163_(imageLocation, x + 35, y + totalSpacing + 10, 0, 0, imageSize, imageSize, imageSize, imageSize);
                } catch (Exception e) {
                    BlueArchivesLogger.getLogger().error("加载失败！", e);
                    // 图片加载失败时显示占位符
                    guiGraphics.m_280509_(x + 35, y + totalSpacing + 10, x + 35 + imageSize, y + totalSpacing + 10 + imageSize, 0xFFCCCCCC);
                    guiGraphics.m_280056_(this.f_96547_, "图片加载失败", x + 45, y + totalSpacing + 50, BLACK, false);
                }
            }
        } else {
            int lineHeight = this.f_96547_.f_92712_ + 2;
            int bubbleHeight = wrappedLines.size() * lineHeight + 10;

            if (message.isPlayer) {
                // Bubble width is the widest line plus 20, capped at width - 100; with width 369
                // the cap is 269, and a 100 px line gives 120.
                int messageWidth = Math.min(getMaxLineWidth(wrappedLines) + 20, width - 100);
                int bubbleX = x + width - messageWidth - 10;

                // 绘制聊天气泡
                drawSmoothRoundedRect(guiGraphics, bubbleX, y + 5, messageWidth, bubbleHeight, cornerRadius, BUTTON_PRIMARY);

                // 绘制文字
                for (int i = 0; i < wrappedLines.size(); i++) {
                    int textY = y + 12 + i * lineHeight;
                    guiGraphics.m_280056_(this.f_96547_, wrappedLines.get(i), bubbleX + 10, textY, WHITE, false);
                }
            } else {
                // 绘制头像
                guiGraphics.m_280509_(x, y + 5, x + 20, y + 25, WHITE);
                guiGraphics.m_280509_(x, y + 5, x + 20, y + 6, GRAY);
                ResourceLocation studentIcon = new ResourceLocation("blue_archivescraft", student.iconPath);
                guiGraphics.m_280163_(studentIcon, x + 2, y + 7, 0, 0, 16, 16, 16, 16);

                // AI消息气泡
                int messageWidth = Math.min(getMaxLineWidth(wrappedLines) + 20, width - 100);
                drawSmoothRoundedRect(guiGraphics, x + 30, y + 5, messageWidth, bubbleHeight, cornerRadius, DARK_BLUE);

                // 绘制文字
                for (int i = 0; i < wrappedLines.size(); i++) {
                    int textY = y + 12 + i * lineHeight;
                    guiGraphics.m_280056_(this.f_96547_, wrappedLines.get(i), x + 40, textY, WHITE, false);
                }
            }
        }
    }

    /**
     * Text height is wrapped lines * (font height + 2) + 20, plus a 20 px gap. With a font height
     * of 9, three lines give 33 + 20 + 20 = 73. Image messages count 100 plus the 20 px gap.
     */
    private int calculateTotalChatHeight(List<ChatMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return 0;
        }

        int totalHeight = 0;
        // Iterates a copy so appends from reply threads during the loop do not disturb iteration;
        // the wrap width is 600 - 200 - 1 - 30 - 120 = 249 px outside story mode and 449 px in it.
        List<ChatMessage> messagesCopy = new ArrayList<>(messages);

        for (ChatMessage message : messagesCopy) {
            if (message == null) {
                continue;
            }

            if (message.isImage) {
                // 图片消息：固定高度100，加20间距
                totalHeight += 100 + 20;
                continue;
            } else {
                List<String> wrappedLines = wrapText(message.text, 600 - (isStoryMode ? 0 : 200) - 1 - 30 - 120);
                int lineHeight = this.f_96547_.f_92712_ + 2;
                int messageHeight = wrappedLines.size() * lineHeight + 20;
                totalHeight += messageHeight + 20;
            }
        }

        return totalHeight;
    }

    /**
     * Copies the chat under the same monitor the reply thread locks, then lays messages out from y
     * - scrollOffset, each taking its height plus 20 px, and stops once past y + 290.
     */
    private void renderChatMessages(GuiGraphics guiGraphics, Student student, int x, int y, int width) {
        List<ChatMessage> messages;

        synchronized (this) {
            messages = new ArrayList<>(getCurrentChat());
        }

        if (messages.isEmpty()) return;

        int clipEndY = y + 290;
        int currentY = y - scrollOffset;
        int maxTextWidth = width - 40;

        for (ChatMessage message : messages) {
            List<String> wrappedLines = null;
            int messageHeight;

            if (message.isImage) {
                // 图片消息固定高度
                messageHeight = 100;
            } else {
                // Wraps at width - 120, so with width 369 the limit is 249 px, matching
                // calculateTotalChatHeight; image messages count 100 px here.
                int bubbleMaxWidth = width - 100;
                wrappedLines = wrapText(message.text, bubbleMaxWidth - 20);
                int lineHeight = this.f_96547_.f_92712_ + 2;
                messageHeight = wrappedLines.size() * lineHeight + 20;
            }

            if (currentY + messageHeight >= y && currentY <= clipEndY) {
                if (message.isImage) {
                    renderMessage(guiGraphics, student, message, x, currentY, width, new ArrayList<>());
                } else {
                    renderMessage(guiGraphics, student, message, x, currentY, width, wrappedLines);
                }
            }

            currentY += messageHeight + 20;

            if (currentY > clipEndY) break;
        }
    }

    /**
     * Fills a horizontal and a vertical rectangle that together leave only the four corner
     * squares, then fills each square with a quarter circle centred radius px inside the corner.
     */
    private void drawSmoothRoundedRect(GuiGraphics guiGraphics, int x, int y, int width, int height, int radius, int color) {
        // 绘制中心矩形
        guiGraphics.m_280509_(x + radius, y, x + width - radius, y + height, color);
        guiGraphics.m_280509_(x, y + radius, x + width, y + height - radius, color);

        // 绘制四个圆角
        drawSmoothCircleCorner(guiGraphics, x + radius, y + radius, radius, color, 0);
        drawSmoothCircleCorner(guiGraphics, x + width - radius, y + radius, radius, color, 1);
        drawSmoothCircleCorner(guiGraphics, x + width - radius, y + height - radius, radius, color, 2);
        drawSmoothCircleCorner(guiGraphics, x + radius, y + height - radius, radius, color, 3);
    }

    /**
     * Scans the (radius+1) square in one quarter and mirrors it by quadrant; pixels on the outer
     * ring fade by distance, for example radius 5 at dx -4, dy -2 gives distance 4.47 and alpha
     * 255 * 0.106 = 27, while distance 5 gives 0.
     */
    private void drawSmoothCircleCorner(GuiGraphics guiGraphics, int centerX, int centerY, int radius, int color, int quadrant) {
        int radiusSq = radius * radius;

        for (int dy = -radius; dy <= 0; dy++) {
            for (int dx = -radius; dx <= 0; dx++) {
                int distSq = dx * dx + dy * dy;

                if (distSq <= radiusSq) {
                    int drawX = centerX;
                    int drawY = centerY;

                    // 根据象限调整坐标
                    switch (quadrant) {
                        case 0: // 左上角
                            drawX += dx;
                            drawY += dy;
                            break;
                        case 1: // 右上角
                            drawX -= dx;
                            drawY += dy;
                            break;
                        case 2: // 右下角
                            drawX -= dx;
                            drawY -= dy;
                            break;
                        case 3: // 左下角
                            drawX += dx;
                            drawY -= dy;
                            break;
                    }

                    // 抗锯齿处理：根据距离决定透明度
                    if (distSq > (radius - 1) * (radius - 1)) {
                        // 边缘像素，应用透明度
                        int alpha = (int) (255 * (1.0 - Math.sqrt(distSq) / radius));
                        int blendedColor = (color & 0x00FFFFFF) | (alpha << 24);
                        guiGraphics.m_280509_(drawX, drawY, drawX + 1, drawY + 1, blendedColor);
                    } else {
                        // 内部像素，直接绘制
                        guiGraphics.m_280509_(drawX, drawY, drawX + 1, drawY + 1, color);
                    }
                }
            }
        }
    }

    /**
     * Adds characters one at a time and measures the growing line; the character that pushes it
     * past maxWidth begins the next line, and empty text returns one empty line.
     */
    private List<String> wrapText(String text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        StringBuilder currentLine = new StringBuilder();

        // 逐字符换行
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            currentLine.append(c);

            if (this.f_96547_.m_92895_(currentLine.toString()) > maxWidth) {
                currentLine.setLength(currentLine.length() - 1); // 移除刚添加的字符
                lines.add(currentLine.toString());
                currentLine = new StringBuilder().append(c);
            }
        }

        if (!currentLine.isEmpty()) {
            lines.add(currentLine.toString());
        }

        return lines.isEmpty() ? List.of("") : lines;
    }

    private int getMaxLineWidth(List<String> lines) {
        int maxWidth = 0;
        for (String line : lines) {
            maxWidth = Math.max(maxWidth, this.f_96547_.m_92895_(line));
        }
        return maxWidth;
    }

    /**
     * Example: 90,000 ms ago gives "1分钟前" and 7,200,000 ms gives "2小时前"; anything under a minute,
     * or in the future, gives "刚刚".
     */
    private String formatTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "刚刚";
        if (diff < 3600000) return (diff / 60000) + "分钟前";
        if (diff < 86400000) return (diff / 3600000) + "小时前";
        return (diff / 86400000) + "天前";
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // 剧情模式优先处理选择按键
        if (isStoryMode && waitingForPlayerChoice) {
            // 数字键1-9选择对应选项
            if (keyCode >= GLFW.GLFW_KEY_1 && keyCode <= GLFW.GLFW_KEY_9) {
                int choiceIndex = keyCode - GLFW.GLFW_KEY_1;
                if (choiceIndex < currentChoices.size()) {
                    makePlayerChoice(choiceIndex);
                    return true;
                }
            }
            // 阻止其他按键在选择期间工作
            return false;
        }

        // 编辑模式下的键盘快捷键
        if (CharacterPortrait.isEditMode()) {
            if (keyCode == 83 && (modifiers & 2) != 0) { // Ctrl+S 保存
                savePortraitSettings();
                showMessage("立绘设置已保存!", 2000);
                return true;
            } else if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                // Escape in edit mode only leaves edit mode and rebuilds widgets, keeping the
                // current portrait settings without restoring the backup.
                CharacterPortrait.setEditMode(false);
                this.m_232761_();
                return true;
            }
        }

        // Enter is taken for sending outside story mode and the login screen, so it never reaches
        // the focused widget there.
        if (!isStoryMode && !showLoginScreen && (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER)) {
            sendMessage();
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            this.m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (isStudentListScrolling) {
            isStudentListScrolling = false;
            return true;
        }

        // 立绘处理
        if (CharacterPortrait.isEditMode() && this.portrait != null) {
            if (portrait.mouseReleased(mouseX, mouseY, button)) {
                return true;
            }
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (isStudentListScrolling) {
            int totalStudents = students.size();
            int visibleStudents = 6;

            if (totalStudents > visibleStudents) {
                int scrollBarHeight = studentScrollBarEndY - studentScrollBarStartY;
                int thumbHeight = Math.max(20, (visibleStudents * scrollBarHeight / totalStudents));
                int maxScrollRange = scrollBarHeight - thumbHeight;

                int newThumbY = (int) mouseY - thumbHeight / 2;
                // Example: a track of 325 px with 30 students and 6 visible gives a thumb of 6 *
                // 325 / 30 = 65 px and a range of 260 px. A thumb top 130 px down maps to 0.5 * 24
                // = 12.
                newThumbY = Mth.m_14045_(newThumbY, studentScrollBarStartY, studentScrollBarEndY - thumbHeight);

                studentListScroll = (int) ((float) (newThumbY - studentScrollBarStartY) / maxScrollRange * (totalStudents - visibleStudents));
            }
            return true;
        }

        // 立绘处理
        if (CharacterPortrait.isEditMode() && this.portrait != null) {
            if (portrait.mouseDragged(mouseX, mouseY, button, dragX, dragY)) {
                return true;
            }
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public void m_94757_(double mouseX, double mouseY) {
        lastMouseX = mouseX;
        lastMouseY = mouseY;
        super.m_94757_(mouseX, mouseY);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!showLoginScreen) {
            // 首先检查确认对话框
            if (handleConfirmDialogClick(mouseX, mouseY, button)) {
                return true;
            }

            // 立绘处理
            if (CharacterPortrait.isEditMode() && this.portrait != null) {
                if (portrait.mouseClicked(mouseX, mouseY, button)) {
                    return true;
                }
            }
            // 图片选择器弹窗点击处理
            if (showImagePicker) {
                int pickerX = this.f_96543_ / 2 - 150;
                int pickerY = this.f_96544_ / 2 - 100;
                int pickerWidth = 300;
                int pickerHeight = 200;

                if (mouseX >= pickerX + pickerWidth - 25 && mouseX <= pickerX + pickerWidth - 5 && mouseY >= pickerY + 5 && mouseY <= pickerY + 25) {
                    showImagePicker = false;
                    return true;
                }

                // 弹窗内其他点击不关闭弹窗
                return true;
            }


            // The chat track height comes from the last renderChatScrollBar call, so before any
            // chat has been drawn it is 0.
            List<ChatMessage> currentChat = getCurrentChat();
            int totalContentHeight = calculateTotalChatHeight(currentChat);
            int visibleHeight = scrollBarEndY - scrollBarStartY;
            int totalStudents = students.size();
            int visibleStudents = 6;

            // 剧情模式下的选择按钮处理
            if (isStoryMode && waitingForPlayerChoice && button == 0) {
                int guiWidth = 600;
                int guiHeight = 400;
                int centerX = (this.f_96543_ - guiWidth) / 2;
                int centerY = (this.f_96544_ - guiHeight) / 2;
                int listWidth = 0;
                int chatAreaX = centerX + listWidth + 1;
                int chatAreaWidth = guiWidth - listWidth - 1;
                // Same geometry as renderMainScreen passes to renderPlayerChoices in story mode,
                // where the list width is 0.
                int choiceStartY = centerY + guiHeight - 120;
                int choiceX = chatAreaX + 20;
                int choiceWidth = chatAreaWidth - 40;

                for (int i = 0; i < currentChoices.size(); i++) {
                    int buttonY = choiceStartY + i * 25;
                    if (mouseX >= choiceX && mouseX <= choiceX + choiceWidth && mouseY >= buttonY && mouseY <= buttonY + 20) {
                        makePlayerChoice(i);
                        return true;
                    }
                }
            }

            if (totalStudents > visibleStudents) {
                int scrollBarHeight = studentScrollBarEndY - studentScrollBarStartY;
                int thumbHeight = Math.max(20, (visibleStudents * scrollBarHeight / totalStudents));
                int maxScrollRange = scrollBarHeight - thumbHeight;
                int thumbY = studentScrollBarStartY + (studentListScroll * maxScrollRange / Math.max(1, totalStudents - visibleStudents));

                if (isMouseOverStudentScrollThumb(studentScrollBarX, thumbY, thumbHeight)) {
                    isStudentListScrolling = true;
                    return true;
                } else if (isMouseOverStudentScrollTrack(mouseX, mouseY)) {
                    int newThumbY = (int) mouseY - thumbHeight / 2;
                    newThumbY = Mth.m_14045_(newThumbY, studentScrollBarStartY, studentScrollBarEndY - thumbHeight);
                    studentListScroll = (int) ((float) (newThumbY - studentScrollBarStartY) / maxScrollRange * (totalStudents - visibleStudents));
                    return true;
                }
            }

            if (totalContentHeight > visibleHeight) {
                int thumbHeight = Math.max(20, (visibleHeight * visibleHeight / totalContentHeight));
                int maxScrollRange = visibleHeight - thumbHeight;
                int thumbY = scrollBarStartY + (scrollOffset * maxScrollRange / Math.max(1, totalContentHeight - visibleHeight));

                // Pressing the chat thumb is consumed without starting a drag; only a click
                // elsewhere on the track jumps the chat there.
                if (isMouseOverScrollThumb(scrollBarX, thumbY, thumbHeight)) {
                    return true;
                } else if (isMouseOverScrollTrack(mouseX, mouseY)) {
                    int newThumbY = (int) mouseY - thumbHeight / 2;
                    newThumbY = Mth.m_14045_(newThumbY, scrollBarStartY, scrollBarEndY - thumbHeight);
                    scrollOffset = (int) ((float) (newThumbY - scrollBarStartY) / maxScrollRange * (totalContentHeight - visibleHeight));
                    return true;
                }
            }

            // 仅在非剧情模式下处理学生列表点击
            if (button == 0 && !isStoryMode) {
                int guiWidth = 600;
                int guiHeight = 400;
                int centerX = (this.f_96543_ - guiWidth) / 2;
                int centerY = (this.f_96544_ - guiHeight) / 2;
                int listWidth = 200; // 原始列表宽度

                if (mouseX >= centerX + 5 && mouseX <= centerX + listWidth - 5 &&
                        mouseY >= centerY + 70 && mouseY <= centerY + guiHeight - 10) {

                    // Rows are 50 px tall from 70 px below the panel top; for example 120 px into
                    // the list is row 2, and with scroll 3 that selects index 5.
                    int clickedIndex = ((int) mouseY - (centerY + 70)) / 50;
                    // chatShown turns on for any left click inside the list area, before the
                    // row index is range-checked.
                    chatShown = true;
                    clickedIndex += studentListScroll;
                    if (clickedIndex >= 0 && clickedIndex < students.size()) {
                        selectStudent(clickedIndex);
                        return true;
                    }
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_7379_() {
        if (!showLoginScreen) {
            cleanupTempFiles();
            // 关闭前保存数据
            saveUnreadCounts();
            saveRandomMessageData();
        }
        super.m_7379_();
    }

    // 圆角矩形按钮
    private static class CustomButton extends Button {
        /**
         * Colours fixed at construction: a button built with CLOSE_BUTTON gets the lighter close
         * hover and keeps CLOSE_BUTTON when inactive, while every other base colour shares the
         * blue hover and pressed colours.
         */
        private final int baseColor;
        private final int hoverColor;
        private final int pressedColor;

        public CustomButton(int x, int y, int width, int height, Component message, Button.OnPress onPress, int baseColor) {
            super(x, y, width, height, message, onPress, Button.f_252438_);
            this.baseColor = baseColor;
            int GLOBAL_COLOR = CLOSE_BUTTON;
            this.hoverColor = baseColor == GLOBAL_COLOR ? CLOSE_BUTTON_HOVER : BUTTON_HOVER;
            int pressed = BUTTON_PRESSED;
            this.pressedColor = baseColor == GLOBAL_COLOR ? CLOSE_BUTTON : pressed;
        }

        @Override
        public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
            // The pressed colour and gray text are used when f_93623_ is false; otherwise the
            // colour depends only on hover.
            int color = baseColor;
            if (!this.f_93623_) {
                color = pressedColor;
            } else if (this.m_198029_()) {
                color = hoverColor;
            }

            int radius = 4; // 圆角半径
            int borderColor = 0x40000000; // 边框颜色

            // 绘制柔和的圆角矩形
            drawSmoothRoundedRect(guiGraphics, this.m_252754_(), this.m_252907_(), this.f_93618_, this.f_93619_, radius, color);

            // 绘制边框
            drawSmoothRoundedBorder(guiGraphics, this.m_252754_(), this.m_252907_(), this.f_93618_, this.f_93619_, radius, borderColor);

            // 绘制文字
            int textColor = this.f_93623_ ? WHITE : 0xFF999999;
            // Text is centred horizontally and placed (height - 8) / 2 from the top, which is 6 px
            // for a 20 px button.
            guiGraphics.m_280653_(Minecraft.m_91087_().f_91062_, this.m_6035_(), this.m_252754_() + this.f_93618_ / 2, this.m_252907_() + (this.f_93619_ - 8) / 2, textColor);
        }

        /**
         * Same cross-and-corners layout as the screen's version, but corners come from
         * drawSmoothCorner, which scales the colour's own alpha instead of replacing it.
         */
        private void drawSmoothRoundedRect(GuiGraphics guiGraphics, int x, int y, int width, int height, int radius, int color) {
            // 绘制中心矩形
            guiGraphics.m_280509_(x + radius, y, x + width - radius, y + height, color);
            guiGraphics.m_280509_(x, y + radius, x + width, y + height - radius, color);

            // 绘制抗锯齿圆角
            drawSmoothCorner(guiGraphics, x + radius, y + radius, radius, color, 0);
            drawSmoothCorner(guiGraphics, x + width - radius, y + radius, radius, color, 1);
            drawSmoothCorner(guiGraphics, x + width - radius, y + height - radius, radius, color, 2);
            drawSmoothCorner(guiGraphics, x + radius, y + height - radius, radius, color, 3);
        }

        private void drawSmoothRoundedBorder(GuiGraphics guiGraphics, int x, int y, int width, int height, int radius, int color) {
            // 绘制边框线
            guiGraphics.m_280509_(x + radius, y, x + width - radius, y + 1, color); // 上
            guiGraphics.m_280509_(x + radius, y + height - 1, x + width - radius, y + height, color); // 下
            guiGraphics.m_280509_(x, y + radius, x + 1, y + height - radius, color); // 左
            guiGraphics.m_280509_(x + width - 1, y + radius, x + width, y + height - radius, color); // 右

            // 绘制圆角边框
            drawSmoothCornerBorder(guiGraphics, x + radius, y + radius, radius, color, 0);
            drawSmoothCornerBorder(guiGraphics, x + width - radius, y + radius, radius, color, 1);
            drawSmoothCornerBorder(guiGraphics, x + width - radius, y + height - radius, radius, color, 2);
            drawSmoothCornerBorder(guiGraphics, x + radius, y + height - radius, radius, color, 3);
        }

        /**
         * Pixels closer than radius - 1 keep the full alpha and the outer ring fades linearly;
         * with radius 4 a pixel at distance 3.6 keeps 0.4, so alpha 255 becomes 102.
         */
        private void drawSmoothCorner(GuiGraphics guiGraphics, int centerX, int centerY, int radius, int color, int quadrant) {
            int radiusSq = radius * radius;
            int alpha = (color >> 24) & 0xFF;

            for (int dy = -radius; dy <= 0; dy++) {
                for (int dx = -radius; dx <= 0; dx++) {
                    double distance = Math.sqrt(dx * dx + dy * dy);
                    if (distance <= radius) {
                        // 抗锯齿计算
                        float edgeFactor = (float) (1.0 - Math.max(0, distance - (radius - 1)));
                        int pixelAlpha = (int) (alpha * edgeFactor);
                        int pixelColor = (color & 0x00FFFFFF) | (pixelAlpha << 24);

                        int px = centerX, py = centerY;
                        switch (quadrant) {
                            case 0: // 左上
                                px += dx;
                                py += dy;
                                break;
                            case 1: // 右上
                                px -= dx;
                                py += dy;
                                break;
                            case 2: // 右下
                                px -= dx;
                                py -= dy;
                                break;
                            case 3: // 左下
                                px += dx;
                                py -= dy;
                                break;
                        }

                        guiGraphics.m_280509_(px, py, px + 1, py + 1, pixelColor);
                    }
                }
            }
        }

        /**
         * Only pixels whose squared distance lies between (radius - 1)^2 and radius^2 are drawn;
         * with radius 4, dx -3 and dy -2 give distance 3.61, strength 0.39, and alpha 64 becomes
         * 25.
         */
        private void drawSmoothCornerBorder(GuiGraphics guiGraphics, int centerX, int centerY, int radius, int color, int quadrant) {
            int radiusSq = radius * radius;
            int innerRadius = radius - 1;
            int innerRadiusSq = innerRadius * innerRadius;
            int alpha = (color >> 24) & 0xFF;

            for (int dy = -radius; dy <= 0; dy++) {
                for (int dx = -radius; dx <= 0; dx++) {
                    int distSq = dx * dx + dy * dy;
                    if (distSq <= radiusSq && distSq >= innerRadiusSq) {
                        double distance = Math.sqrt(distSq);
                        float strength = (float) (1.0 - (distance - innerRadius));
                        int pixelAlpha = (int) (alpha * strength);
                        int pixelColor = (color & 0x00FFFFFF) | (pixelAlpha << 24);

                        int px = centerX, py = centerY;
                        switch (quadrant) {
                            case 0: // 左上
                                px += dx;
                                py += dy;
                                break;
                            case 1: // 右上
                                px -= dx;
                                py += dy;
                                break;
                            case 2: // 右下
                                px -= dx;
                                py -= dy;
                                break;
                            case 3: // 左下
                                px += dx;
                                py -= dy;
                                break;
                        }

                        guiGraphics.m_280509_(px, py, px + 1, py + 1, pixelColor);
                    }
                }
            }
        }
    }

    /**
     * 学生数据类
     */
    private static class Student {
        /**
         * The name is the key used for chats and saved files and the id is used for expression
         * images; online status and last activity can change and are never saved.
         */
        public final String name;
        public final String id;
        public final String iconPath;
        public boolean isOnline;
        public String lastActivity;

        public Student(String name, String id, String iconPath, boolean isOnline, String lastActivity) {
            this.name = name;
            this.id = id;
            this.iconPath = iconPath;
            this.isOnline = isOnline;
            this.lastActivity = lastActivity;
        }
    }

    /**
     * 聊天消息记录（文本或图片）
     */
    public record ChatMessage(String text, boolean isPlayer, String sender, long timestamp, String imagePath, boolean isImage) {
        /**
         * Text messages carry no image path; createImageMessage sets the text to "[图片]" so list
         * previews still have something to show.
         */
        public ChatMessage(String text, boolean isPlayer, String sender, long timestamp) {
            this(text, isPlayer, sender, timestamp, null, false);
        }

        public static ChatMessage createImageMessage(String imagePath, boolean isPlayer, String sender, long timestamp) {
            return new ChatMessage("[图片]", isPlayer, sender, timestamp, imagePath, true);
        }
    }
}
