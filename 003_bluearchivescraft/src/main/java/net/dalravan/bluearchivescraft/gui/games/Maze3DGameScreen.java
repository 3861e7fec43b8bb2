/*
 * Player state is a position and heading on the character grid MAP. Key presses either turn the
 * heading or call walk, which moves with wall checks and flags the escape. Every frame the render
 * method calls castRay once per 4-pixel strip and turns each returned distance into a shaded wall
 * column. The buttons reset that state in place or switch to the game selector.
 */
package net.dalravan.bluearchivescraft.gui.games;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.gui.GameSelectorScreen;

import org.lwjgl.glfw.GLFW;

/**
 * A first-person maze drawn by casting one ray per screen strip. W/S walk, A/D turn; the green
 * wall marks the exit cell. A test build: it pays no reward.
 */
@OnlyIn(Dist.CLIENT)
public class Maze3DGameScreen extends Screen {
    // # 墙  E 出口
    private static final String[] MAP = {
            "############",
            "#    #     #",
            "# ## # ### #",
            "# #  #   # #",
            "# # #### # #",
            "#   #    # #",
            "### # #### #",
            "#   #    # #",
            "# ###### # #",
            "#        # #",
            "# #### #   E",
            "############"
    };
    /**
     * Measured in map cells, so four presses cross one cell. Turns are 15 degrees, so 24 presses
     * make a full circle.
     */
    private static final double MOVE_STEP = 0.25;
    private static final double TURN_STEP = Math.toRadians(15);
    private static final double FOV = Math.toRadians(66);
    /**
     * One ray per 4 pixels: a 320-pixel-wide screen casts 80 rays across the 66-degree view.
     */
    private static final int STRIP_WIDTH = 4;

    /**
     * Position is in cell units: x runs along a row's characters and y down the rows. The start is
     * the centre of row 1, column 1. Angle 0 faces +x, and because y grows downward, adding to the
     * angle turns right.
     */
    double playerX = 1.5;
    double playerY = 1.5;
    double angle = 0;
    boolean escaped;
    private int steps;

    public Maze3DGameScreen() {
        super(Component.m_237113_("3D迷宫"));
    }

    private char cellAt(double x, double y) {
        int cx = (int) Math.floor(x);
        int cy = (int) Math.floor(y);
        // Anything off the grid reads as a wall, so moves and rays cannot leave the map; x = -0.2
        // floors to column -1 and returns '#'.
        if (cy < 0 || cy >= MAP.length || cx < 0 || cx >= MAP[cy].length()) return '#';
        return MAP[cy].charAt(cx);
    }

    private void walk(double distance) {
        if (escaped) return;
        double nx = playerX + Math.cos(angle) * distance;
        double ny = playerY + Math.sin(angle) * distance;
        // 分轴移动，贴墙时仍可滑动
        if (cellAt(nx, playerY) != '#') playerX = nx;
        if (cellAt(playerX, ny) != '#') playerY = ny;
        steps++;
        // Once escaped is set, walk returns at once, which freezes the step count until restart.
        if (cellAt(playerX, playerY) == 'E') {
            escaped = true;
            if (Minecraft.m_91087_().f_91074_ != null) {
                Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_12275_, 1.0F, 1.0F);
            }
        }
    }

    @Override
    public void m_7856_() {
        this.m_142416_(Button.m_253074_(Component.m_237113_("重新开始"), button -> {
            playerX = 1.5;
            playerY = 1.5;
            angle = 0;
            steps = 0;
            escaped = false;
        }).m_252794_(this.f_96543_ - 90, 10).m_253046_(80, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("返回"), button -> Minecraft.m_91087_().m_91152_(new GameSelectorScreen()))
                .m_252794_(this.f_96543_ - 90, 35).m_253046_(80, 20).m_253136_());
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        switch (keyCode) {
            case GLFW.GLFW_KEY_W, GLFW.GLFW_KEY_UP -> walk(MOVE_STEP);
            case GLFW.GLFW_KEY_S, GLFW.GLFW_KEY_DOWN -> walk(-MOVE_STEP);
            case GLFW.GLFW_KEY_A, GLFW.GLFW_KEY_LEFT -> angle -= TURN_STEP;
            case GLFW.GLFW_KEY_D, GLFW.GLFW_KEY_RIGHT -> angle += TURN_STEP;
            case GLFW.GLFW_KEY_ESCAPE -> this.m_7379_();
            default -> {
                return super.m_7933_(keyCode, scanCode, modifiers);
            }
        }
        return true;
    }

    /**
     * Distance along the ray to the first wall (grid stepping), and whether that wall is the exit.
     */
    private double[] castRay(double rayAngle) {
        double dirX = Math.cos(rayAngle);
        double dirY = Math.sin(rayAngle);
        int mapX = (int) Math.floor(playerX);
        int mapY = (int) Math.floor(playerY);
        // deltaX is the ray length needed to cross one whole column, and sideX is the length to
        // the first column boundary. With playerX 1.5 facing +x, deltaX is 1 and sideX is 0.5. A
        // zero component gets Double.MAX_VALUE, so that axis never wins the comparison.
        double deltaX = dirX == 0 ? Double.MAX_VALUE : Math.abs(1 / dirX);
        double deltaY = dirY == 0 ? Double.MAX_VALUE : Math.abs(1 / dirY);
        int stepX = dirX < 0 ? -1 : 1;
        int stepY = dirY < 0 ? -1 : 1;
        double sideX = (dirX < 0 ? playerX - mapX : mapX + 1 - playerX) * deltaX;
        double sideY = (dirY < 0 ? playerY - mapY : mapY + 1 - playerY) * deltaY;
        boolean vertical = false;
        for (int i = 0; i < 64; i++) {
            if (sideX < sideY) {
                sideX += deltaX;
                mapX += stepX;
                vertical = true;
            } else {
                sideY += deltaY;
                mapY += stepY;
                vertical = false;
            }
            char cell = cellAt(mapX, mapY);
            if (cell == '#' || cell == 'E') {
                // The side value has already moved past the boundary just crossed, so one delta is
                // taken back to get the distance to that wall face.
                double distance = vertical ? sideX - deltaX : sideY - deltaY;
                // Holds the distance, then 1 if the wall is the exit, then 1 if a column boundary
                // was crossed. The 64-step fallback reports a far, plain wall.
                return new double[]{distance, cell == 'E' ? 1 : 0, vertical ? 1 : 0};
            }
        }
        return new double[]{64, 0, 0};
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        int halfHeight = this.f_96544_ / 2;
        guiGraphics.m_280509_(0, 0, this.f_96543_, halfHeight, 0xFF202040);
        guiGraphics.m_280509_(0, halfHeight, this.f_96543_, this.f_96544_, 0xFF404040);

        for (int x = 0; x < this.f_96543_; x += STRIP_WIDTH) {
            double rayAngle = angle - FOV / 2 + FOV * x / this.f_96543_;
            double[] hit = castRay(rayAngle);
            // 乘以夹角余弦，消除鱼眼变形
            double distance = Math.max(0.05, hit[0] * Math.cos(rayAngle - angle));
            // Height falls as 1/distance and is capped at the screen height. On a 240-pixel
            // screen, a wall 2 cells away is 120 pixels tall; the 0.05 floor keeps close walls
            // from dividing by nearly zero.
            int wallHeight = (int) Math.min(this.f_96544_, this.f_96544_ / distance);
            // Shade drops 20 per cell from 220 to a floor of 40, and walls met on a column
            // boundary are 30 darker: at distance 2 that gives 180, or 150. The exit puts the
            // shade in the green channel only.
            int shade = (int) Math.max(40, 220 - distance * 20) - (hit[2] == 1 ? 30 : 0);
            int color = hit[1] == 1 ? 0xFF000000 | (shade << 8) : 0xFF000000 | (shade << 16) | (shade << 8) | shade;
            guiGraphics.m_280509_(x, halfHeight - wallHeight / 2, x + STRIP_WIDTH, halfHeight + wallHeight / 2, color);
        }

        String status = escaped ? "你走出了迷宫！共 " + steps + " 步" : "W/S 前进后退，A/D 转向，找到绿色出口";
        guiGraphics.m_280137_(this.f_96547_, status, this.f_96543_ / 2, 10, escaped ? 0x55FF55 : 0xFFFFFF);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
