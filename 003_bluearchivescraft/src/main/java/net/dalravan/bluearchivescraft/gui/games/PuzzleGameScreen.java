/*
 * Runs a 3 by 3 sliding puzzle over one texture. tiles maps each board slot to the home index of
 * the piece shown there, with index 8 marking the empty slot. resetGame scrambles the board by
 * random legal slides from the solved order, clicks swap an adjacent piece with the gap, and
 * isSolved compares every slot with its own index. Rendering reads tiles to cut each piece out of
 * the picture. Solving sets solved, which stops further clicks and sends the reward once.
 */
package net.dalravan.bluearchivescraft.gui.games;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.gui.GameSelectorScreen;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.network.sendServer.ItemGiveClientPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;

/**
 * A picture cut into 3x3 pieces with one missing. Clicking a piece next to the gap slides it in.
 * The picture put back together gives 10 Cyanoaugite.
 */
@OnlyIn(Dist.CLIENT)
public class PuzzleGameScreen extends Screen {
    static final int GRID_SIZE = 3;
    static final int TILE_SIZE = 60;
    private static final ResourceLocation PICTURE = new ResourceLocation("blue_archivescraft", "textures/background/background1.png");

    /**
     * tiles[row * 3 + col] is the piece shown there (its home index); the highest index is the gap.
     */
    int[] tiles = new int[GRID_SIZE * GRID_SIZE];
    int moves;
    boolean solved;
    private final Random random = new Random();

    public PuzzleGameScreen() {
        super(Component.m_237113_("拼图游戏"));
        resetGame();
    }

    /**
     * Shuffles by sliding from the solved picture, so every start can be solved.
     */
    private void resetGame() {
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = i;
        }
        int gap = tiles.length - 1;
        // Makes at least 200 attempts and keeps going while the order is still solved, so the
        // board never starts finished. Attempts that would step off the board are skipped but
        // still count toward the 200.
        for (int i = 0; i < 200 || isSolved(); i++) {
            int row = gap / GRID_SIZE;
            int col = gap % GRID_SIZE;
            int[][] steps = {{0, 1}, {0, -1}, {1, 0}, {-1, 0}};
            int[] step = steps[random.nextInt(4)];
            int nr = row + step[0];
            int nc = col + step[1];
            if (nr < 0 || nr >= GRID_SIZE || nc < 0 || nc >= GRID_SIZE) continue;
            int next = nr * GRID_SIZE + nc;
            // Moves the neighbouring piece into the gap slot and writes the gap value where it
            // was, the same swap a player click makes.
            tiles[gap] = tiles[next];
            tiles[next] = tiles.length - 1;
            gap = next;
        }
        moves = 0;
        solved = false;
    }

    private boolean isSolved() {
        for (int i = 0; i < tiles.length; i++) {
            if (tiles[i] != i) return false;
        }
        return true;
    }

    /**
     * Centres the 180-pixel board; the mouse handler and the drawing code both use these, so hit
     * tests match what is drawn.
     */
    int boardLeft() {
        return (this.f_96543_ - GRID_SIZE * TILE_SIZE) / 2;
    }

    int boardTop() {
        return (this.f_96544_ - GRID_SIZE * TILE_SIZE) / 2;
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
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        if (button != 0 || solved) return false;
        int col = (int) Math.floor((mouseX - boardLeft()) / TILE_SIZE);
        int row = (int) Math.floor((mouseY - boardTop()) / TILE_SIZE);
        if (row < 0 || row >= GRID_SIZE || col < 0 || col >= GRID_SIZE) return false;

        int index = row * GRID_SIZE + col;
        // Finds the gap by its value, tiles.length − 1, because its slot is not stored between
        // clicks.
        int gap = -1;
        for (int i = 0; i < tiles.length; i++) {
            if (tiles[i] == tiles.length - 1) gap = i;
        }
        int gapRow = gap / GRID_SIZE;
        int gapCol = gap % GRID_SIZE;
        // A Manhattan distance of 1 admits only the four orthogonal neighbours of the gap.
        // Diagonal or distant clicks, and a click on the gap itself at distance 0, do nothing.
        if (Math.abs(gapRow - row) + Math.abs(gapCol - col) != 1) return false;

        tiles[gap] = tiles[index];
        tiles[index] = tiles.length - 1;
        moves++;
        if (isSolved()) {
            solved = true;
            if (Minecraft.m_91087_().f_91074_ != null) {
                Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_12275_, 1.0F, 1.0F);
            }
            NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(), 10)));
        }
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);
        int left = boardLeft();
        int top = boardTop();
        int size = GRID_SIZE * TILE_SIZE;
        // Draws a dark frame 2 pixels wider than the board on each side.
        guiGraphics.m_280509_(left - 2, top - 2, left + size + 2, top + size + 2, 0xFF333333);
        for (int i = 0; i < tiles.length; i++) {
            int piece = tiles[i];
            // 拼好后显示完整图片，包括缺失的一块
            if (piece == tiles.length - 1 && !solved) continue;
            int x = left + (i % GRID_SIZE) * TILE_SIZE;
            int y = top + (i / GRID_SIZE) * TILE_SIZE;
            // Texture offsets come from the piece's home index, not its slot. Piece 5 samples u =
            // 120 and v = 60, the middle-right square of a picture treated as 180 by 180.
            int u = (piece % GRID_SIZE) * TILE_SIZE;
            int v = (piece / GRID_SIZE) * TILE_SIZE;
            // Each piece is drawn 1 pixel in from every edge, so a 2-pixel seam separates
            // neighbouring pieces.
            guiGraphics.m_280411_(PICTURE, x + 1, y + 1, TILE_SIZE - 2, TILE_SIZE - 2, u, v, TILE_SIZE, TILE_SIZE, size, size);
            if (!solved) {
                // Labels show the home index plus one, 1 to 9, so the numbers read in order once
                // solved.
                guiGraphics.m_280488_(this.f_96547_, String.valueOf(piece + 1), x + 4, y + 4, 0xFFFFFF);
            }
        }
        String status = solved ? "拼图完成！获得10个青辉石（" + moves + " 步）" : "步数: " + moves + "  点击空位旁边的拼图块移动";
        guiGraphics.m_280137_(this.f_96547_, status, this.f_96543_ / 2, top - 15, solved ? 0x55FF55 : 0xFFFFFF);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
