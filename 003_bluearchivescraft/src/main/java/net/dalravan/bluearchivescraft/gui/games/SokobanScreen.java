/*
 * Plays box-pushing levels stored as text rows. loadLevel parses one level into wall, target and
 * box grids plus the player position. tryMove applies a step and any push, then checkWin tests
 * whether every box stands on a target. The level index wraps, so asking for the level after the
 * last loads the first. Once a level is won, movement stops until a reset or level change reloads
 * the grids through loadLevel.
 */
package net.dalravan.bluearchivescraft.gui.games;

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

import org.lwjgl.glfw.GLFW;

/**
 * WASD or the arrow keys walk and push one box at a time. All boxes on targets clears the level
 * and gives 1 Cyanoaugite; N goes to the next level, R restarts this one.
 */
@OnlyIn(Dist.CLIENT)
public class SokobanScreen extends Screen {
    private static final int TILE_SIZE = 24;

    // # 墙  . 目标  $ 箱子  @ 玩家  * 目标上的箱子
    private static final String[][] LEVELS = {
            {
                    "########",
                    "#      #",
                    "# @$ . #",
                    "#      #",
                    "########"
            },
            {
                    "#######",
                    "#  .  #",
                    "#  $  #",
                    "# $@$ #",
                    "#. $ .#",
                    "#  .  #",
                    "#######"
            }
    };

    private int currentLevel = 0;
    private boolean[][] walls;
    private boolean[][] targets;
    private boolean[][] boxes;
    private int playerX, playerY;
    private int moves;
    private boolean won;

    public SokobanScreen() {
        super(Component.m_237113_("推箱子"));
        loadLevel(0);
    }

    private void loadLevel(int level) {
        // Modulo wraps the index; from the second level, currentLevel + 1 = 2 becomes 0.
        currentLevel = level % LEVELS.length;
        String[] rows = LEVELS[currentLevel];
        int height = rows.length;
        // Width comes from the first row; shorter rows are padded with spaces below, and
        // characters beyond that width are ignored.
        int width = rows[0].length();
        walls = new boolean[height][width];
        targets = new boolean[height][width];
        boxes = new boolean[height][width];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                char c = x < rows[y].length() ? rows[y].charAt(x) : ' ';
                walls[y][x] = c == '#';
                // A '*' sets both a target and a box, a box that starts already in place.
                targets[y][x] = c == '.' || c == '*';
                boxes[y][x] = c == '$' || c == '*';
                // If a level has several '@', the last one read wins; the grids do not mark the
                // player.
                if (c == '@') {
                    playerX = x;
                    playerY = y;
                }
            }
        }
        moves = 0;
        won = false;
    }

    /**
     * Moves the player one cell. A box in the way is pushed one cell further only if that cell
     * holds neither wall nor box, so two boxes in a row, or a box against a wall, block the step.
     * A blocked step changes nothing and is not counted as a move.
     */
    private void tryMove(int dx, int dy) {
        if (won) return;
        int nx = playerX + dx;
        int ny = playerY + dy;
        if (walls[ny][nx]) return;
        if (boxes[ny][nx]) {
            int bx = nx + dx;
            int by = ny + dy;
            if (walls[by][bx] || boxes[by][bx]) return;
            boxes[ny][nx] = false;
            boxes[by][bx] = true;
        }
        playerX = nx;
        playerY = ny;
        moves++;
        checkWin();
    }

    /**
     * Wins when no box stands off a target; with equal counts, that means every target is covered.
     * won then blocks further moves until loadLevel resets it.
     */
    private void checkWin() {
        for (int y = 0; y < boxes.length; y++) {
            for (int x = 0; x < boxes[y].length; x++) {
                if (boxes[y][x] && !targets[y][x]) return;
            }
        }
        won = true;
        if (Minecraft.m_91087_().f_91074_ != null) {
            // Shows the move count to the local player along with the sound. Both are skipped when
            // no player exists, but the packet is still sent.
            Minecraft.m_91087_().f_91074_.m_5661_(Component.m_237113_("恭喜过关！用了 " + moves + " 步"), false);
            Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_12275_, 1.0F, 1.0F);
        }
        NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(), 1)));
    }

    @Override
    public void m_7856_() {
        int centerX = this.f_96543_ / 2;
        int bottom = this.f_96544_ - 30;
        // The buttons and the R and N keys call the same loadLevel, so a reset or level change
        // behaves the same either way.
        this.m_142416_(Button.m_253074_(Component.m_237113_("重置 (R)"), button -> loadLevel(currentLevel))
                .m_252794_(centerX - 130, bottom).m_253046_(80, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("下一关 (N)"), button -> loadLevel(currentLevel + 1))
                .m_252794_(centerX - 40, bottom).m_253046_(80, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("返回"), button -> Minecraft.m_91087_().m_91152_(new GameSelectorScreen()))
                .m_252794_(centerX + 50, bottom).m_253046_(80, 20).m_253136_());
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Handled keys return true; any other key goes to the parent handler.
        switch (keyCode) {
            case GLFW.GLFW_KEY_W, GLFW.GLFW_KEY_UP -> tryMove(0, -1);
            case GLFW.GLFW_KEY_S, GLFW.GLFW_KEY_DOWN -> tryMove(0, 1);
            case GLFW.GLFW_KEY_A, GLFW.GLFW_KEY_LEFT -> tryMove(-1, 0);
            case GLFW.GLFW_KEY_D, GLFW.GLFW_KEY_RIGHT -> tryMove(1, 0);
            case GLFW.GLFW_KEY_R -> loadLevel(currentLevel);
            case GLFW.GLFW_KEY_N -> loadLevel(currentLevel + 1);
            case GLFW.GLFW_KEY_ESCAPE -> this.m_7379_();
            default -> {
                return super.m_7933_(keyCode, scanCode, modifiers);
            }
        }
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);
        int height = walls.length;
        // Sizes come from the loaded grids, so each level is centred by its own dimensions.
        int width = walls[0].length;
        int startX = (this.f_96543_ - width * TILE_SIZE) / 2;
        int startY = (this.f_96544_ - height * TILE_SIZE) / 2;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int sx = startX + x * TILE_SIZE;
                int sy = startY + y * TILE_SIZE;
                int color = walls[y][x] ? 0xFF555555 : 0xFFCCB38C;
                guiGraphics.m_280509_(sx, sy, sx + TILE_SIZE, sy + TILE_SIZE, color);
                // Targets are a small red square under any box; a box on a target is drawn green
                // instead of brown.
                if (targets[y][x]) {
                    guiGraphics.m_280509_(sx + 8, sy + 8, sx + TILE_SIZE - 8, sy + TILE_SIZE - 8, 0xFFFF0000);
                }
                if (boxes[y][x]) {
                    int boxColor = targets[y][x] ? 0xFF00AA00 : 0xFF8B4513;
                    guiGraphics.m_280509_(sx + 2, sy + 2, sx + TILE_SIZE - 2, sy + TILE_SIZE - 2, boxColor);
                }
            }
        }
        // The player is drawn after the grid, so it sits above floor, targets and boxes.
        int px = startX + playerX * TILE_SIZE;
        int py = startY + playerY * TILE_SIZE;
        guiGraphics.m_280509_(px + 5, py + 3, px + TILE_SIZE - 5, py + TILE_SIZE - 3, 0xFF3366FF);

        guiGraphics.m_280137_(this.f_96547_, "关卡: " + (currentLevel + 1) + "/" + LEVELS.length + "  步数: " + moves, this.f_96543_ / 2, startY - 30, 0xFFFFFF);
        guiGraphics.m_280137_(this.f_96547_, won ? "过关！按 N 进入下一关" : "WASD移动 | R重置 | N下一关", this.f_96543_ / 2, startY - 15, won ? 0x55FF55 : 0xAAAAAA);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
