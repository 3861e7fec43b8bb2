/*
 * Client-side draw screen that spends a local point counter on gacha pulls and animates the
 * results. The single and ten-pull buttons call performDraw, which deducts points, fills
 * currentResults from GachaManager, builds one CardAnimation per card and switches to results
 * mode; the confirm button calls closeResultScreen to switch back. showingResults decides both
 * what m_88315_ draws and whether m_86600_ advances the animations. The three buttons' f_93624_
 * flags are flipped together on each switch, and updateButtonStates recomputes their f_93623_
 * flags from the remaining points.
 */
package net.dalravan.bluearchivescraft.gui.bluearchive.gacha;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class GachaScreen extends Screen {
    private static final ResourceLocation BACKGROUND = new ResourceLocation("blue_archivescraft", "textures/gui/gacha.png");
    /**
     * The background is drawn at exactly this size, centred on the screen; the same numbers serve
     * as the texture's full dimensions.
     */
    private static final int BACKGROUND_WIDTH = 427;
    private static final int BACKGROUND_HEIGHT = 240;

    /**
     * Cards of the current draw, in draw order; index i here matches cardAnimations index i.
     */
    private final List<GachaCard> currentResults = new ArrayList<>();
    private final List<CardAnimation> cardAnimations = new ArrayList<>();

    private Button singleDrawButton;
    private Button tenDrawButton;
    private Button confirmButton;

    /**
     * Points live only in this screen instance, so a newly created screen starts from 49 again.
     */
    private int playerPoints = 49;
    private boolean showingResults = false;
    /**
     * Counts rendered frames since the last draw; reset to 0 by performDraw.
     */
    private int animationTick = 0;

    public GachaScreen() {
        super(Component.m_237113_("抽卡"));
    }

    @Override
    public void m_7856_() {
        super.m_7856_();

        // Every widget is placed relative to the screen centre, so positions follow resizing when
        // m_7856_ runs again.
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        // 抽卡按钮
        this.singleDrawButton = Button.m_253074_(Component.m_237113_("单抽 (1点)"), button -> performDraw(1))
                .m_252987_(centerX - 100, centerY + 60, 90, 20)
                .m_253136_();
        this.m_142416_(this.singleDrawButton);

        this.tenDrawButton = Button.m_253074_(Component.m_237113_("十连 (10点)"), button -> performDraw(10))
                .m_252987_(centerX + 10, centerY + 60, 90, 20)
                .m_253136_();
        this.m_142416_(this.tenDrawButton);

        // 确认按钮（抽卡结果显示后显示）
        this.confirmButton = Button.m_253074_(Component.m_237113_("确认"), button -> closeResultScreen())
                .m_252987_(centerX - 25, centerY + 120, 50, 20)
                .m_253136_();
        // The confirm button is created and registered now but starts with f_93624_ false;
        // performDraw sets it true when results appear.
        this.confirmButton.f_93624_ = false;
        this.m_142416_(this.confirmButton);

        updateButtonStates();
    }

    private void performDraw(int count) {
        // Not enough points makes the draw a no-op, with nothing deducted and the screen
        // unchanged.
        if (playerPoints < count) return;

        // 扣除点数
        playerPoints -= count;

        // 执行抽卡
        currentResults.clear();
        // Both lists are cleared so an earlier draw's animations never mix with the new ones.
        cardAnimations.clear();
        currentResults.addAll(GachaManager.performGacha(count));

        // 创建动画
        for (int i = 0; i < currentResults.size(); i++) {
            // The index passed in sets the reveal delay, so cards turn up one after another in
            // draw order.
            CardAnimation anim = new CardAnimation(currentResults.get(i), i);
            cardAnimations.add(anim);
        }

        // 显示结果界面
        showingResults = true;
        animationTick = 0;
        // The draw buttons are hidden while results show, which prevents a second draw until
        // confirm is pressed.
        singleDrawButton.f_93624_ = false;
        tenDrawButton.f_93624_ = false;
        confirmButton.f_93624_ = true;
    }

    private void closeResultScreen() {
        showingResults = false;
        currentResults.clear();
        cardAnimations.clear();
        singleDrawButton.f_93624_ = true;
        tenDrawButton.f_93624_ = true;
        confirmButton.f_93624_ = false;
        // Points may have dropped below 10 or 1 during the draw, so the button states are
        // recomputed before the draw buttons are used again.
        updateButtonStates();
    }

    /**
     * With 49 points both buttons are enabled; after one ten-pull (39 left) both still are, and
     * below 10 only the single-pull button stays enabled.
     */
    private void updateButtonStates() {
        singleDrawButton.f_93623_ = playerPoints >= 1;
        tenDrawButton.f_93623_ = playerPoints >= 10;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        // 绘制背景
        guiGraphics.m_280163_(BACKGROUND, centerX - BACKGROUND_WIDTH / 2, centerY - BACKGROUND_HEIGHT / 2,
                0.0f, 0.0f, BACKGROUND_WIDTH, BACKGROUND_HEIGHT, BACKGROUND_WIDTH, BACKGROUND_HEIGHT);

        // Results mode replaces the points and title text; the background is drawn in both modes.
        if (showingResults) {
            renderGachaResults(guiGraphics, partialTick);
        } else {
            renderMainInterface(guiGraphics);
        }

        // Called last so the registered buttons are drawn on top of the background and cards.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    private void renderMainInterface(GuiGraphics guiGraphics) {
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        // 渲染点数显示
        Component pointText = Component.m_237113_("点数: " + playerPoints);
        guiGraphics.m_280653_(this.f_96547_, pointText, centerX + 150, centerY - 90, 0xFFFFFF);

        // 渲染标题
        Component title = Component.m_237113_("抽卡系统");
        guiGraphics.m_280653_(this.f_96547_, title, centerX, centerY - 30, 0xFFD700);
    }

    private void renderGachaResults(GuiGraphics guiGraphics, float partialTick) {
        // Advanced once per rendered frame, separately from the per-tick animation state in
        // CardAnimation.
        animationTick++;

        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        // 计算卡片位置
        int cardsPerRow = Math.min(5, currentResults.size());
        // Rows rounds up: 10 cards give 5 per row and (10+4)/5 = 2 rows, and 1 card gives 1 per
        // row and 1 row.
        int rows = (currentResults.size() + cardsPerRow - 1) / cardsPerRow;

        int cardWidth = 64;
        int cardHeight = 90;
        int spacing = 20;

        // The grid is centred by subtracting half its total size, which excludes the trailing gap;
        // for 10 cards the width is 5*84-20 = 400 and the height 2*110-20 = 200, so startX =
        // centerX-200 and startY = centerY-100.
        int startX = centerX - (cardsPerRow * (cardWidth + spacing) - spacing) / 2;
        int startY = centerY - (rows * (cardHeight + spacing) - spacing) / 2;

        // 渲染每个卡片动画
        for (int i = 0; i < cardAnimations.size(); i++) {
            CardAnimation anim = cardAnimations.get(i);
            int row = i / cardsPerRow;
            int col = i % cardsPerRow;

            // Each cell steps by card size plus spacing, so the sixth card (i = 5) starts row 1 at
            // column 0.
            int x = startX + col * (cardWidth + spacing);
            int y = startY + row * (cardHeight + spacing);

            anim.render(guiGraphics, x, y, cardWidth, cardHeight, animationTick, partialTick);
        }
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // Animations only progress while results are displayed, and the list is empty otherwise.
        if (showingResults) {
            for (CardAnimation anim : cardAnimations) {
                anim.tick();
            }
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    // 卡片动画类
    private static class CardAnimation {
        /**
         * One per drawn card; index is its position in the draw and fixes its reveal delay.
         */
        private final GachaCard card;
        private final int index;
        private float scale = 0f;
        private float rotation = 0f;
        /**
         * Counts ticks since creation; the card is revealed once this exceeds index*5.
         */
        private int revealTick = 0;
        private boolean revealed = false;

        public CardAnimation(GachaCard card, int index) {
            this.card = card;
            this.index = index;
        }

        public void tick() {
            revealTick++;

            // 延迟显示，依次翻开
            int delayTicks = index * 5; // 每张卡片延迟5tick

            // Card 3 (delay 15) becomes visible on its 16th tick, and card 0 on its first.
            if (revealTick > delayTicks) {
                if (!revealed) {
                    revealed = true;
                }

                // 缩放动画
                if (scale < 1.0f) {
                    // Growing by 0.05 per tick with a cap at 1.0, scale reaches full size after
                    // about 20 ticks from reveal.
                    scale = Math.min(1.0f, scale + 0.05f);
                }

                // 旋转动画
                rotation += 2f;
                if (rotation >= 360f) rotation = 0f;
            }
        }

        public void render(GuiGraphics guiGraphics, int x, int y, int width, int height, int animTick, float partialTick) {
            // Cards still waiting for their delay draw nothing, so their grid cells stay empty.
            if (!revealed) return;

            PoseStack poseStack = guiGraphics.m_280168_();
            poseStack.m_85836_();

            // 应用变换
            poseStack.m_252880_(x + width / 2f, y + height / 2f, 0f);
            poseStack.m_85841_(scale, scale, 1f);

            // 绘制卡片背景
            int bgColor = getRarityColor(card.getRarity());
            // Draws the card body from -width/2 to width/2, with colours taken from the rarity.
            guiGraphics.m_280509_(-width/2, -height/2, width/2, height/2, bgColor);

            // 绘制边框
            int borderColor = getRarityBorderColor(card.getRarity());
            drawBorder(guiGraphics, -width/2, -height/2, width, height, borderColor);

            // 绘制卡片纹理
            if (card.getTexture() != null) {
                // The texture is inset 4 pixels at the top and sides and shortened by 20, which
                // leaves the bottom 16 pixels free for the star row drawn at height/2-16.
                guiGraphics.m_280163_(card.getTexture(), -width/2 + 4, -height/2 + 4, 0.0f, 0.0f,
                        width - 8, height - 20, width - 8, height - 20);
            }

            // 绘制星级
            renderStars(guiGraphics, card.getRarity(), -width/2, height/2 - 16, width);

            poseStack.m_85849_();

            // 绘制卡片名称（不受缩放影响）
            if (scale >= 0.8f) {
                Component nameText = Component.m_237113_(card.getName());
                guiGraphics.m_280653_(Minecraft.m_91087_().f_91062_, nameText,
                        x + width/2, y + height + 5, 0xFFFFFF);
            }
        }

        private int getRarityColor(int rarity) {
            return switch (rarity) {
                // Any rarity other than 3 or 2, including out-of-range values, takes the default
                // colour; the same holds in getRarityBorderColor.
                case 3 -> 0xFFFFD700;
                case 2 -> 0xFFC0C0C0;
                default -> 0xFF8B4513;
            };
        }

        private int getRarityBorderColor(int rarity) {
            return switch (rarity) {
                case 3 -> 0xFFFF6B00;
                case 2 -> 0xFF4169E1;
                default -> 0xFF808080;
            };
        }

        /**
         * Four 2-pixel strips inside the given rectangle; they overlap at the corners instead of
         * leaving gaps.
         */
        private void drawBorder(GuiGraphics guiGraphics, int x, int y, int width, int height, int color) {
            // 顶部
            guiGraphics.m_280509_(x, y, x + width, y + 2, color);
            // 底部
            guiGraphics.m_280509_(x, y + height - 2, x + width, y + height, color);
            // 左侧
            guiGraphics.m_280509_(x, y, x + 2, y + height, color);
            // 右侧
            guiGraphics.m_280509_(x + width - 2, y, x + width, y + height, color);
        }

        private void renderStars(GuiGraphics guiGraphics, int rarity, int x, int y, int width) {
            int starWidth = 8;
            int totalStarsWidth = rarity * starWidth;
            // Centres rarity stars of 8 pixels each in the card width; for rarity 3 on a 64-wide
            // card the row is 24 wide and starts 20 pixels in.
            int startX = x + (width - totalStarsWidth) / 2;

            for (int i = 0; i < rarity; i++) {
                guiGraphics.m_280488_(Minecraft.m_91087_().f_91062_, "★",
                        startX + i * starWidth, y, 0xFFFFD700);
            }
        }
    }
}
