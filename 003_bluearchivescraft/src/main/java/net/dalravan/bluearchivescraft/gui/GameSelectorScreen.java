/*
 * Builds a paged menu of mini-game screens. The constructor fills an ordered list of screen
 * suppliers and a class-keyed map of descriptions. m_7856_ then lays out up to eight buttons for
 * the current page plus page controls. Each game button holds a screen instance created while the
 * page is laid out, and opens it when pressed; hovering shows the description in a box above the
 * button. Changing page edits currentPage and calls m_7856_ again to rebuild the widgets, and
 * rendering draws a dimmed background, the title line, then the widgets.
 */
package net.dalravan.bluearchivescraft.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.dalravan.bluearchivescraft.gui.bluearchive.gacha.GachaScreen;
import net.dalravan.bluearchivescraft.gui.games.BreakoutScreen;
import net.dalravan.bluearchivescraft.gui.games.FlappyBirdScreen;
import net.dalravan.bluearchivescraft.gui.games.Game2048Screen;
import net.dalravan.bluearchivescraft.gui.games.KlotskiScreen;
import net.dalravan.bluearchivescraft.gui.games.Maze3DGameScreen;
import net.dalravan.bluearchivescraft.gui.games.MazeGameScreen;
import net.dalravan.bluearchivescraft.gui.games.MemoryCardScreen;
import net.dalravan.bluearchivescraft.gui.games.MinesweeperScreen;
import net.dalravan.bluearchivescraft.gui.games.PipePuzzleScreen;
import net.dalravan.bluearchivescraft.gui.games.PixelArtSetupScreen;
import net.dalravan.bluearchivescraft.gui.games.PlatformerScreen;
import net.dalravan.bluearchivescraft.gui.games.PuzzleGameScreen;
import net.dalravan.bluearchivescraft.gui.games.SnakeGameScreen;
import net.dalravan.bluearchivescraft.gui.games.SokobanScreen;
import net.dalravan.bluearchivescraft.gui.games.SpaceInvadersScreen;
import net.dalravan.bluearchivescraft.gui.games.TetrisGameScreen;
import net.dalravan.bluearchivescraft.gui.games.TypingGameScreen;
import net.dalravan.bluearchivescraft.gui.games.aircraft.AircraftGameScreen;
import net.dalravan.bluearchivescraft.gui.games.blackhole.BlackHoleGameScreen;
import net.dalravan.bluearchivescraft.gui.games.gacing.RacingGameScreen;
import net.dalravan.bluearchivescraft.gui.games.gogame.GoGameScreen;
import net.dalravan.bluearchivescraft.gui.games.gomoku.GomokuScreen;
import net.dalravan.bluearchivescraft.gui.games.ice_fire.IceFireGameScreen;
import net.dalravan.bluearchivescraft.gui.games.jump2d.JumpGame2dScreen;
import net.dalravan.bluearchivescraft.gui.games.jump3d.JumpGame3DScreen;
import net.dalravan.bluearchivescraft.gui.games.match.Match3GameScreen;
import net.dalravan.bluearchivescraft.gui.games.phigros.PhigrosMainMenu;
import net.dalravan.bluearchivescraft.gui.games.tictactoe.TicTacToeScreen;
import net.dalravan.bluearchivescraft.gui.games.tower_defence.TowerDefenseScreen;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

/**
 * Client-only menu screen; all of its state is the page index plus the two game tables filled once
 * in the constructor.
 */
@OnlyIn(Dist.CLIENT)
public class GameSelectorScreen extends Screen {
    /**
     * Page size. With the 30 suppliers registered below, ceil(30 / 8) gives 4 pages, and the last
     * page holds indices 24 to 29, so six buttons.
     */
    private static final int GAMES_PER_PAGE = 8;
    /**
     * Zero-based page index, changed only by the page buttons; the title and the page label add 1
     * for display.
     */
    private int currentPage = 0;
    /**
     * Order in this list sets the button order and which page each game lands on; the descriptions
     * map below has no effect on order.
     */
    private final List<Supplier<Screen>> gameScreens = new ArrayList<>();
    /**
     * Keyed by the runtime class of the built screen, so a game with no entry here falls back to
     * the default text in m_7856_.
     */
    private final Map<Class<? extends Screen>, String> gameDescriptions = new HashMap<>();

    /**
     * Fills both tables before the screen is shown, because m_7856_ reads them when it lays out
     * the buttons.
     */
    public GameSelectorScreen() {
        super(Component.m_237113_("游戏机"));
        // The sound is skipped when f_91073_ is null; the same field is then passed to the sound
        // helper together with f_91074_.
        if (Minecraft.m_91087_().f_91073_!=null){
            BlueArchivesUtil.playBASoundWithClient(Minecraft.m_91087_().f_91073_,"pixel_time",Minecraft.m_91087_().f_91074_,0.5F);
        }
        this.initializeGameList();
        this.initializeGameDescriptions();
    }

    /**
     * Runs the inherited closing behaviour first, then makes one call on the client's m_91106_
     * object.
     */
    public void m_7379_(){
        super.m_7379_();
        Minecraft.m_91087_().m_91106_().m_120405_();
    }

    /**
     * Each key must be the exact class that the matching supplier builds, because the lookup uses
     * getClass() and not instanceof. A subclass would get the fallback text.
     */
    private void initializeGameDescriptions() {
        this.gameDescriptions.put(SnakeGameScreen.class, "控制小蛇吃食物，避免撞到自己或墙壁，蛇的长度就是最终青辉石的数量");
        this.gameDescriptions.put(TetrisGameScreen.class, "旋转和移动下落的方块，组成完整的行，消除一行给予1个青辉石");
        this.gameDescriptions.put(MinesweeperScreen.class, "找出所有地雷而不触发它们，游戏胜利给予10个青辉石");
        this.gameDescriptions.put(Game2048Screen.class, "合并相同数字的方块，尝试达到2048，没有奖励~");
        this.gameDescriptions.put(TypingGameScreen.class, "快速准确地输入屏幕上显示的单词，游戏胜利给予1个青辉石");
        this.gameDescriptions.put(PipePuzzleScreen.class, "连接管道形成完整通路，游戏胜利给予10个青辉石");
        this.gameDescriptions.put(SokobanScreen.class, "推动箱子到目标位置，游戏胜利给予1个青辉石");
        this.gameDescriptions.put(KlotskiScreen.class, "移动方块让特定方块(曹)到达目标位置，游戏胜利给予1个青辉石");
        this.gameDescriptions.put(MazeGameScreen.class, "在迷宫中找到出口，避开鬼魂，游戏胜利给予5个青辉石");
        this.gameDescriptions.put(MemoryCardScreen.class, "记住卡片位置，找出所有匹配对，游戏胜利给予2个青辉石");
        this.gameDescriptions.put(FlappyBirdScreen.class, "点击屏幕让小鸟飞过管道间隙，分数就是青辉石的数量");
        this.gameDescriptions.put(SpaceInvadersScreen.class, "射击下落的外星人，游戏胜利给予3个青辉石");
        this.gameDescriptions.put(PuzzleGameScreen.class, "移动拼图块还原完整图片，游戏胜利给予10个青辉石");
        this.gameDescriptions.put(BreakoutScreen.class, "用挡板反弹球击碎砖块，分数除以3就是青辉石的数量");
        this.gameDescriptions.put(PlatformerScreen.class, "跳跃平台收集金币，分数除以3就是青辉石的数量");
        this.gameDescriptions.put(PixelArtSetupScreen.class, "自由绘制像素画，没有奖励~");
        this.gameDescriptions.put(GoGameScreen.class, "获得胜利给予1个青辉石");
        this.gameDescriptions.put(IceFireGameScreen.class, "获得胜利给予2个青辉石");
        this.gameDescriptions.put(TicTacToeScreen.class, "获得胜利给予1个青辉石");
        this.gameDescriptions.put(Match3GameScreen.class, "每消除一次给予1个青辉石");
        this.gameDescriptions.put(GachaScreen.class, "没有任何作用，纯观赏");
        this.gameDescriptions.put(JumpGame3DScreen.class, "每跳一次给予0个青辉石");
        this.gameDescriptions.put(JumpGame2dScreen.class, "每跳一次给予1个青辉石");
        this.gameDescriptions.put(BlackHoleGameScreen.class, "每吞噬一个敌人给予1个青辉石");
        this.gameDescriptions.put(GomokuScreen.class, "每赢一局给予3个青辉石，平局1个青辉石");
        this.gameDescriptions.put(AircraftGameScreen.class, "击杀一个敌人给予1个青辉石");
        this.gameDescriptions.put(TowerDefenseScreen.class, "每一波给予5个青辉石");
        this.gameDescriptions.put(RacingGameScreen.class,"测试...");
        this.gameDescriptions.put(Maze3DGameScreen.class,"测试...");
        this.gameDescriptions.put(PhigrosMainMenu.class,"测试...");
    }

    /**
     * Most entries are plain constructor references; the two lambdas below exist because those
     * screens need an argument.
     */
    private void initializeGameList() {
        gameScreens.add(SnakeGameScreen::new);
        gameScreens.add(TetrisGameScreen::new);
        gameScreens.add(MinesweeperScreen::new);
        gameScreens.add(Game2048Screen::new);
        gameScreens.add(TypingGameScreen::new);
        gameScreens.add(PipePuzzleScreen::new);
        gameScreens.add(SokobanScreen::new);
        gameScreens.add(KlotskiScreen::new);
        gameScreens.add(MazeGameScreen::new);
        gameScreens.add(MemoryCardScreen::new);
        gameScreens.add(FlappyBirdScreen::new);
        gameScreens.add(SpaceInvadersScreen::new);
        gameScreens.add(PuzzleGameScreen::new);
        gameScreens.add(BreakoutScreen::new);
        gameScreens.add(PlatformerScreen::new);
        gameScreens.add(PixelArtSetupScreen::new);
        // The Go screen is given a freshly built GoGame, so each supplier call starts from its own
        // game object.
        gameScreens.add(() -> new GoGameScreen(new net.dalravan.bluearchivescraft.gui.games.gogame.GoGame()));
        // Tic-tac-toe always opens in SINGLE_PLAYER mode from this menu.
        gameScreens.add(() -> new net.dalravan.bluearchivescraft.gui.games.tictactoe.TicTacToeScreen(net.dalravan.bluearchivescraft.gui.games.tictactoe.TicTacToeGame.GameMode.SINGLE_PLAYER));
        gameScreens.add(IceFireGameScreen::new);
        gameScreens.add(Match3GameScreen::new);
        gameScreens.add(JumpGame3DScreen::new);
        gameScreens.add(JumpGame2dScreen::new);
        gameScreens.add(GachaScreen::new);
        gameScreens.add(BlackHoleGameScreen::new);
        gameScreens.add(GomokuScreen::new);
        gameScreens.add(AircraftGameScreen::new);
        gameScreens.add(TowerDefenseScreen::new);
        gameScreens.add(PhigrosMainMenu::new);
        gameScreens.add(Maze3DGameScreen::new);
        gameScreens.add(RacingGameScreen::new);
    }

    /**
     * Rebuilds every widget for currentPage. It runs when the screen is set up and again from each
     * page button after currentPage changes.
     */
    public void m_7856_() {
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;
        int spacing = 25;
        // The first button sits 100 pixels above the centre. With 8 buttons at 25-pixel steps, the
        // last one is at centerY + 75.
        int startY = centerY - (spacing * 4);

        // Removes the widgets from the previous layout first; without this, each page change would
        // stack new buttons on top of the old ones.
        this.m_169413_();

        // Page 1 covers indices 8 to 15. On page 3, min(32, 30) = 30, so the loop stops at the
        // real list end.
        int startIndex = currentPage * GAMES_PER_PAGE;
        int endIndex = Math.min(startIndex + GAMES_PER_PAGE, gameScreens.size());

        for (int i = startIndex; i < endIndex; i++) {
            final int buttonIndex = i - startIndex;
            final Supplier<Screen> screenSupplier = gameScreens.get(i);
            final String gameName = getGameName(screenSupplier);
            // The instance is built here, once per visible button, and the click handler reuses
            // it. Pressing a button therefore opens the screen built when this page was laid out,
            // not a new one.
            final Screen screenInstance = screenSupplier.get();
            // The description is found by the instance's class, so it matches whatever the
            // supplier actually returned.
            final String description = gameDescriptions.getOrDefault(screenInstance.getClass(), "暂无描述");

            this.m_142416_(new GameButton(centerX - 75, startY + (spacing * buttonIndex), 150, 20,
                    Component.m_237113_(gameName), description, b -> {
                // Hands the prebuilt instance to the client, which replaces this menu with the
                // game screen.
                Minecraft.m_91087_().m_91152_(screenInstance);
            }));
        }

        // The page controls appear only when the list overflows one page; with eight or fewer
        // games, only the game buttons are added.
        if (gameScreens.size() > GAMES_PER_PAGE) {
            if (currentPage > 0) {
                this.m_142416_(Button.m_253074_(Component.m_237113_("上一页"), b -> {
                    currentPage--;
                    this.m_7856_();
                }).m_252794_(centerX - 100, this.f_96544_ - 30)
                        .m_253046_(80, 20)
                        .m_253136_());
            }

            // Shows "current/total", for example "2/4" on page index 1 with 30 games.
            this.m_142416_(new LabelWidget(centerX - 10, this.f_96544_ - 25,
                    Component.m_237113_((currentPage + 1) + "/" + getTotalPages()),
                    this.f_96547_));

            // With 30 games, this is true for pages 0 to 2. On page 3, (3 + 1) * 8 = 32 is not
            // below 30, so no next button is added.
            if (hasNextPage()) {
                this.m_142416_(Button.m_253074_(Component.m_237113_("下一页"), b -> {
                    currentPage++;
                    this.m_7856_();
                }).m_252794_(centerX + 20, this.f_96544_ - 30)
                        .m_253046_(80, 20)
                        .m_253136_());
            }
        }
    }

    /**
     * Every test calls the supplier again, so a new screen is constructed for each check until one
     * matches. A game near the end of the chain, such as tower defence, builds one instance per
     * earlier test. Suppliers whose screen matches no test get the fallback name.
     */
    private String getGameName(Supplier<Screen> screenSupplier) {
        if (screenSupplier.get() instanceof SnakeGameScreen) return "贪吃蛇";
        if (screenSupplier.get() instanceof TetrisGameScreen) return "俄罗斯方块";
        if (screenSupplier.get() instanceof MinesweeperScreen) return "扫雷";
        if (screenSupplier.get() instanceof Game2048Screen) return "2048";
        if (screenSupplier.get() instanceof TypingGameScreen) return "打字游戏";
        if (screenSupplier.get() instanceof PipePuzzleScreen) return "接水管";
        if (screenSupplier.get() instanceof SokobanScreen) return "推箱子";
        if (screenSupplier.get() instanceof KlotskiScreen) return "华容道";
        if (screenSupplier.get() instanceof MazeGameScreen) return "迷宫";
        if (screenSupplier.get() instanceof MemoryCardScreen) return "记忆翻牌";
        if (screenSupplier.get() instanceof FlappyBirdScreen) return "像素鸟";
        if (screenSupplier.get() instanceof SpaceInvadersScreen) return "太空侵略者";
        if (screenSupplier.get() instanceof PuzzleGameScreen) return "拼图游戏";
        if (screenSupplier.get() instanceof BreakoutScreen) return "打砖块";
        if (screenSupplier.get() instanceof PlatformerScreen) return "平台跳跃";
        if (screenSupplier.get() instanceof PixelArtSetupScreen) return "像素绘画";
        if (screenSupplier.get() instanceof net.dalravan.bluearchivescraft.gui.games.gacing.RacingGameScreen) return "赛车游戏";
        if (screenSupplier.get() instanceof net.dalravan.bluearchivescraft.gui.games.Maze3DGameScreen) return "3D迷宫";
        if (screenSupplier.get() instanceof net.dalravan.bluearchivescraft.gui.games.ice_fire.IceFireGameScreen) return "森林冰火人";
        if (screenSupplier.get() instanceof net.dalravan.bluearchivescraft.gui.games.tictactoe.TicTacToeScreen) return "井字棋";
        if (screenSupplier.get() instanceof net.dalravan.bluearchivescraft.gui.games.match.Match3GameScreen) return "消消乐";
        if (screenSupplier.get() instanceof net.dalravan.bluearchivescraft.gui.games.gogame.GoGameScreen) return "围棋";
        if (screenSupplier.get() instanceof net.dalravan.bluearchivescraft.gui.bluearchive.gacha.GachaScreen) return "抽卡模拟器";
        if (screenSupplier.get() instanceof net.dalravan.bluearchivescraft.gui.games.jump3d.JumpGame3DScreen) return "跳一跳3D";
        if (screenSupplier.get() instanceof net.dalravan.bluearchivescraft.gui.games.jump2d.JumpGame2dScreen) return "跳一跳2D";
        if (screenSupplier.get() instanceof BlackHoleGameScreen) return "黑洞大作战";
        if (screenSupplier.get() instanceof PhigrosMainMenu) return "音游";
        if (screenSupplier.get() instanceof GomokuScreen) return "五子棋";
        if (screenSupplier.get() instanceof AircraftGameScreen) return "飞行器大战";
        if (screenSupplier.get() instanceof TowerDefenseScreen) return "塔防游戏";
        return "未知游戏";
    }

    /**
     * The division is done in double so that ceil rounds a partial page up: 30 / 8.0 = 3.75, which
     * becomes 4.
     */
    private int getTotalPages() {
        return (int) Math.ceil(gameScreens.size() / (double) GAMES_PER_PAGE);
    }

    /**
     * This checks whether any index exists past the current page's last slot, and it agrees with
     * getTotalPages for every page index.
     */
    private boolean hasNextPage() {
        return (currentPage + 1) * GAMES_PER_PAGE < gameScreens.size();
    }

    /**
     * Non-interactive text widget used for the page counter, so the label is added and cleared
     * along with the buttons.
     */
    private static class LabelWidget extends AbstractWidget {
        private final Component message;
        private final Font font;

        public LabelWidget(int x, int y, Component message, Font font) {
            // The width is the text's pixel width from the given font, and the height is fixed at
            // 9.
            super(x, y, font.m_92895_(message.getString()), 9, message);
            this.message = message;
            this.font = font;
        }

        @Override
        public void m_87963_(@NotNull GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
            pGuiGraphics.m_280614_(font, message, this.m_252754_(), this.m_252907_(), 0xFFFFFF, false);
        }


        /**
         * The body is empty, so the label adds nothing to narration output.
         */
        @Override
        protected void m_168797_(@NotNull NarrationElementOutput p_268034_) {
        }
    }

    /**
     * Inner rather than static so that it can read the outer screen's f_96547_ font when drawing
     * the hover text.
     */
    private class GameButton extends Button {
        private final String description;

        public GameButton(int x, int y, int width, int height, Component message, String description, OnPress onPress) {
            // Passes f_252438_ as the narration argument, so narration uses the parent Button's
            // default.
            super(x, y, width, height, message, onPress, f_252438_);
            this.description = description;
        }

        @Override
        public void m_87963_(@NotNull GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
            super.m_87963_(pGuiGraphics, pMouseX, pMouseY, pPartialTick);

            // Draws the description only while m_274382_ is true, after the normal button has been
            // drawn, so the box appears over it.
            if (m_274382_()) {
                int descWidth = f_96547_.m_92895_(description);
                // Centres the text over the button. For a button at centerX - 75 with width 150
                // and a 100-pixel description, descX = centerX - 75 + 75 - 50 = centerX - 50.
                int descX = m_252754_() + (m_5711_() / 2) - (descWidth / 2);
                int descY = m_252907_() - 15;
                // The backing box extends 5 pixels to each side and 2 above and below the 9-pixel
                // text row, filled with half-transparent black.
                pGuiGraphics.m_280509_(descX - 5, descY - 2, descX + descWidth + 5, descY + 9 + 2, 0x80000000);
                pGuiGraphics.m_280056_(f_96547_, description, descX, descY, 0xFFFFFF, false);
            }
        }
    }
    /**
     * Texture drawn by m_280039_; the field is public and static but not final.
     */
    public static ResourceLocation BACKGROUND_9 = new ResourceLocation("blue_archivescraft", "textures/background/background9.png");
    /**
     * The gray tint is set before the blit and reset to white afterwards; without the reset,
     * whatever is drawn next with the same graphics object would stay darkened.
     */
    @Override
    public void m_280039_(GuiGraphics graphics) {
        // 获取Minecraft实例和屏幕尺寸
        Minecraft mc = Minecraft.m_91087_();
        // The texture's declared size equals the drawn size, so the whole image is stretched once
        // across this width and height, starting at the top-left corner.
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        // 设置颜色为纯灰色
        graphics.m_280246_(0.25f, 0.25f, 0.25f, 1.0f); // 纯灰色（R=G=B）

        // 绘制背景纹理
        graphics.m_280398_(
                BACKGROUND_9,
                0,
                0,
                0,
                0,
                0,
                screenWidth,
                screenHeight,
                screenWidth,
                screenHeight
        );

        // 恢复颜色
        graphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);

        // 触发事件
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.BackgroundRendered(this, graphics));
    }
    /**
     * Order matters: the background goes first, then the title, and super draws the widgets last
     * so they sit on top.
     */
    @Override
    public void m_88315_(@NotNull GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        this.m_280039_(pGuiGraphics);
        // The title is centred 120 pixels above the screen centre, above the first button at
        // centerY - 100.
        pGuiGraphics.m_280137_(this.f_96547_,
                "选择一个游戏 (第 " + (currentPage + 1) + " 页) (*提示：玩的时候最好先点一下重新开始)",
                this.f_96543_ / 2, this.f_96544_ / 2 - 120, 0xFFFFFF);
        super.m_88315_(pGuiGraphics,pMouseX,pMouseY,pPartialTick);
    }

    /**
     * Returning false reports that this screen does not pause the game.
     */
    @Override
    public boolean m_7043_() {
        return false;
    }
}
