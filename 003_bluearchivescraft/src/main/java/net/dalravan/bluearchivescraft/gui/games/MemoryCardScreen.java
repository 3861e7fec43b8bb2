/*
 * Runs a pair-matching game on a 4 by 4 board. resetGame deals a shuffled deck with two cards per
 * pair number, clicks turn cards over, and the tick method turns a mismatched pair back after a
 * delay. Three parallel grids hold each card's pair number, whether it is shown and whether it is
 * matched, while firstPick and secondPick hold the cards turned in the current attempt. While
 * secondPick is set, clicks are ignored until the tick countdown clears it. checkWin sends the
 * reward once all sixteen cards are matched.
 */
package net.dalravan.bluearchivescraft.gui.games;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.gui.GameSelectorScreen;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.network.sendServer.ItemGiveClientPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;

/**
 * 16 face-down cards, 8 pairs. Clicking turns a card; two cards that match stay up, two that
 * differ turn back after a second. All pairs found gives 2 Cyanoaugite.
 */
@OnlyIn(Dist.CLIENT)
public class MemoryCardScreen extends Screen {
    static final int GRID_SIZE = 4;
    static final int CARD_SIZE = 40;
    static final int CARD_GAP = 6;
    /**
     * A mismatched pair stays visible for this many calls of the tick method.
     */
    private static final int FLIP_BACK_TICKS = 20;
    /**
     * Both arrays are indexed by pair number 0..7, so each needs at least GRID_SIZE * GRID_SIZE /
     * 2 entries.
     */
    private static final String[] SYMBOLS = {"A", "B", "C", "D", "E", "F", "G", "H"};
    private static final int[] COLORS = {0xFFE74C3C, 0xFF3498DB, 0xFF2ECC71, 0xFFF1C40F, 0xFF9B59B6, 0xFFE67E22, 0xFF1ABC9C, 0xFFEC87C0};

    /**
     * cards[row][col] holds the pair number (0..7).
     */
    int[][] cards = new int[GRID_SIZE][GRID_SIZE];
    boolean[][] faceUp = new boolean[GRID_SIZE][GRID_SIZE];
    boolean[][] matched = new boolean[GRID_SIZE][GRID_SIZE];
    /**
     * {row, col} of the first card turned in the current attempt, or null when none is turned.
     */
    private int[] firstPick;
    /**
     * {row, col} of a second card that did not match; it is non-null only during the flip-back
     * countdown.
     */
    private int[] secondPick;
    private int flipBackTimer;
    /**
     * Counts completed pairs of picks, matched or not; a lone first pick does not count.
     */
    private int tries;
    boolean won;

    public MemoryCardScreen() {
        super(Component.m_237113_("记忆翻牌"));
        resetGame();
    }

    private void resetGame() {
        List<Integer> deck = new ArrayList<>();
        // Adds each pair number twice (0,0,1,1,...,7,7) and shuffles; the board is then filled row
        // by row from the deck.
        for (int i = 0; i < GRID_SIZE * GRID_SIZE / 2; i++) {
            deck.add(i);
            deck.add(i);
        }
        Collections.shuffle(deck);
        for (int row = 0; row < GRID_SIZE; row++) {
            for (int col = 0; col < GRID_SIZE; col++) {
                cards[row][col] = deck.get(row * GRID_SIZE + col);
                faceUp[row][col] = false;
                matched[row][col] = false;
            }
        }
        firstPick = null;
        secondPick = null;
        flipBackTimer = 0;
        tries = 0;
        won = false;
    }

    /**
     * The board spans four cards and three gaps, 4 × 46 − 6 = 178 pixels, centred horizontally;
     * boardTop does the same vertically.
     */
    int boardLeft() {
        return (this.f_96543_ - (GRID_SIZE * (CARD_SIZE + CARD_GAP) - CARD_GAP)) / 2;
    }

    int boardTop() {
        return (this.f_96544_ - (GRID_SIZE * (CARD_SIZE + CARD_GAP) - CARD_GAP)) / 2;
    }

    @Override
    public void m_7856_() {
        int centerX = this.f_96543_ / 2;
        int bottom = this.f_96544_ - 30;
        this.m_142416_(Button.m_253074_(Component.m_237113_("重新开始"), button -> resetGame())
                .m_252794_(centerX - 85, bottom).m_253046_(80, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("返回"), button -> Minecraft.m_91087_().m_91152_(new GameSelectorScreen()))
                .m_252794_(centerX + 5, bottom).m_253046_(80, 20).m_253136_());
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Buttons take the click first; only a click they did not handle can turn a card.
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        // 两张不同的牌还在等待翻回时不能再翻
        if (button != 0 || won || secondPick != null) return false;

        // Each column takes 46 pixels, so a click in the 6-pixel gap right of a card maps to that
        // card. Floor keeps clicks left of or above the board negative, so they are rejected.
        int col = (int) Math.floor((mouseX - boardLeft()) / (CARD_SIZE + CARD_GAP));
        int row = (int) Math.floor((mouseY - boardTop()) / (CARD_SIZE + CARD_GAP));
        // The faceUp test rejects matched cards and the card already chosen as firstPick, so a
        // pick never pairs with itself.
        if (row < 0 || row >= GRID_SIZE || col < 0 || col >= GRID_SIZE || faceUp[row][col]) return false;

        faceUp[row][col] = true;
        if (firstPick == null) {
            firstPick = new int[]{row, col};
            return true;
        }
        tries++;
        // A match leaves both cards face up and frees the next attempt. A mismatch stores the
        // second pick and starts the countdown that blocks further clicks.
        if (cards[firstPick[0]][firstPick[1]] == cards[row][col]) {
            matched[firstPick[0]][firstPick[1]] = true;
            matched[row][col] = true;
            firstPick = null;
            checkWin();
        } else {
            secondPick = new int[]{row, col};
            flipBackTimer = FLIP_BACK_TICKS;
        }
        return true;
    }

    private void checkWin() {
        for (boolean[] row : matched) {
            for (boolean m : row) {
                if (!m) return;
            }
        }
        won = true;
        if (Minecraft.m_91087_().f_91074_ != null) {
            Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_12275_, 1.0F, 1.0F);
        }
        NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(), 2)));
    }

    @Override
    public void m_86600_() {
        // The decrement comes first: with 20, the cards turn back on the twentieth call after the
        // mismatch, and then both picks are cleared.
        if (secondPick != null && --flipBackTimer <= 0) {
            faceUp[firstPick[0]][firstPick[1]] = false;
            faceUp[secondPick[0]][secondPick[1]] = false;
            firstPick = null;
            secondPick = null;
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);
        int left = boardLeft();
        int top = boardTop();
        for (int row = 0; row < GRID_SIZE; row++) {
            for (int col = 0; col < GRID_SIZE; col++) {
                int x = left + col * (CARD_SIZE + CARD_GAP);
                int y = top + row * (CARD_SIZE + CARD_GAP);
                if (faceUp[row][col]) {
                    int pair = cards[row][col];
                    // Matched cards get a grey border and turned but unmatched cards a white one,
                    // both with the pair colour and letter inside.
                    guiGraphics.m_280509_(x, y, x + CARD_SIZE, y + CARD_SIZE, matched[row][col] ? 0xFF555555 : 0xFFFFFFFF);
                    guiGraphics.m_280509_(x + 4, y + 4, x + CARD_SIZE - 4, y + CARD_SIZE - 4, COLORS[pair]);
                    guiGraphics.m_280137_(this.f_96547_, SYMBOLS[pair], x + CARD_SIZE / 2, y + CARD_SIZE / 2 - 4, 0xFFFFFF);
                } else {
                    guiGraphics.m_280509_(x, y, x + CARD_SIZE, y + CARD_SIZE, 0xFF2255AA);
                    guiGraphics.m_280137_(this.f_96547_, "?", x + CARD_SIZE / 2, y + CARD_SIZE / 2 - 4, 0xFFFFFF);
                }
            }
        }
        String status = won ? "全部配对成功！获得2个青辉石（" + tries + " 次尝试）" : "尝试次数: " + tries;
        guiGraphics.m_280137_(this.f_96547_, status, this.f_96543_ / 2, top - 15, won ? 0x55FF55 : 0xFFFFFF);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
