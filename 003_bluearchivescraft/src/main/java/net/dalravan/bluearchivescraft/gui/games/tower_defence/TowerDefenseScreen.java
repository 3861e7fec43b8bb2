/*
 * Runs a tower-defence game on a client screen. The constructor expands WAYPOINTS into path, a
 * list of every road cell in walking order, and each enemy moves along it by a fractional index.
 * m_86600_ spawns enemies, moves them, lets towers fire, and checks for a loss or the end of a
 * wave. Clicks buy towers on empty grass, and a button or the space key starts a wave only while
 * none is active. The render method draws from the same lists and counters.
 */
package net.dalravan.bluearchivescraft.gui.games.tower_defence;

import java.util.ArrayList;
import java.util.Iterator;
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

import org.lwjgl.glfw.GLFW;

/**
 * Enemies walk a fixed road; towers bought with gold (click a grass cell) shoot the nearest enemy
 * in range. Space or "开始波次" sends the next wave, a little bigger and tougher each time. Every
 * wave lived through gives 5 Cyanoaugite; an enemy reaching the end costs a life, and with no
 * lives left the game is over.
 */
@OnlyIn(Dist.CLIENT)
public class TowerDefenseScreen extends Screen {
    static final int COLS = 16;
    static final int ROWS = 10;
    static final int CELL_SIZE = 24;
    /**
     * Starting gold is 60, enough for three towers before any kill; each kill adds 5.
     */
    static final int TOWER_COST = 20;
    /**
     * Measured in cells, from the tower's cell coordinates to the enemy's interpolated position.
     */
    private static final double TOWER_RANGE = 2.5;
    /**
     * The number of m_86600_ calls a tower waits after a shot. A tower that finds no target keeps
     * cooldown 0 and tries again on the next call.
     */
    private static final int TOWER_COOLDOWN = 15;
    private static final int SPAWN_INTERVAL = 20;
    /**
     * Path cells advanced per m_86600_ call. The 41-cell path ends at progress 40, so an enemy
     * that survives reaches the end after 800 calls.
     */
    private static final double ENEMY_SPEED = 0.05;
    // 道路拐点（格子坐标）
    private static final int[][] WAYPOINTS = {{0, 2}, {12, 2}, {12, 7}, {3, 7}, {3, 9}, {15, 9}};

    /**
     * Cells are stored as {col, row}, adjacent in walking order; an enemy with progress i stands
     * on path[i].
     */
    final List<int[]> path = new ArrayList<>();
    final List<Tower> towers = new ArrayList<>();
    final List<Enemy> enemies = new ArrayList<>();
    int gold;
    int lives;
    int wave;
    boolean waveActive;
    boolean gameOver;
    /**
     * toSpawn counts the current wave's enemies not yet spawned, and spawnTimer counts the calls
     * left until the next spawn.
     */
    private int toSpawn;
    private int spawnTimer;

    public TowerDefenseScreen() {
        super(Component.m_237113_("塔防游戏"));
        // Each segment steps one cell at a time by the sign of the difference. It adds every cell
        // except its end, which is the next segment's start. Consecutive waypoints share a row or
        // column, so the walk lands exactly on the target. The five segments give 12, 5, 9, 2 and
        // 12 cells, and with the final waypoint that makes 41.
        for (int i = 0; i < WAYPOINTS.length - 1; i++) {
            int[] from = WAYPOINTS[i];
            int[] to = WAYPOINTS[i + 1];
            int dx = Integer.signum(to[0] - from[0]);
            int dy = Integer.signum(to[1] - from[1]);
            int x = from[0], y = from[1];
            while (x != to[0] || y != to[1]) {
                path.add(new int[]{x, y});
                x += dx;
                y += dy;
            }
        }
        path.add(WAYPOINTS[WAYPOINTS.length - 1]);
        resetGame();
    }

    private void resetGame() {
        towers.clear();
        enemies.clear();
        gold = 60;
        lives = 20;
        wave = 0;
        waveActive = false;
        gameOver = false;
        toSpawn = 0;
    }

    /**
     * Wave n spawns 4 + 2n enemies with 2 + n health each: wave 1 sends 6 enemies of 3 health, and
     * wave 3 sends 10 of 5. Setting spawnTimer to 0 makes the first enemy appear on the next call.
     */
    private void startWave() {
        if (waveActive || gameOver) return;
        wave++;
        waveActive = true;
        toSpawn = 4 + wave * 2;
        spawnTimer = 0;
    }

    private boolean isPath(int col, int row) {
        for (int[] cell : path) {
            if (cell[0] == col && cell[1] == row) return true;
        }
        return false;
    }

    int boardLeft() {
        return (this.f_96543_ - COLS * CELL_SIZE) / 2;
    }

    int boardTop() {
        return (this.f_96544_ - ROWS * CELL_SIZE) / 2;
    }

    @Override
    public void m_7856_() {
        int bottom = boardTop() + ROWS * CELL_SIZE + 8;
        int centerX = this.f_96543_ / 2;
        this.m_142416_(Button.m_253074_(Component.m_237113_("开始波次"), button -> startWave())
                .m_252794_(centerX - 130, bottom).m_253046_(80, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("重新开始"), button -> resetGame())
                .m_252794_(centerX - 40, bottom).m_253046_(80, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("返回"), button -> Minecraft.m_91087_().m_91152_(new GameSelectorScreen()))
                .m_252794_(centerX + 50, bottom).m_253046_(80, 20).m_253136_());
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        // A tower needs a running game, an in-bounds grass cell with no tower on it, and at least
        // TOWER_COST gold. floor keeps clicks left of or above the board out of range.
        if (button != 0 || gameOver) return false;
        int col = (int) Math.floor((mouseX - boardLeft()) / CELL_SIZE);
        int row = (int) Math.floor((mouseY - boardTop()) / CELL_SIZE);
        if (col < 0 || col >= COLS || row < 0 || row >= ROWS || isPath(col, row) || gold < TOWER_COST) return false;
        for (Tower tower : towers) {
            if (tower.col == col && tower.row == row) return false;
        }
        towers.add(new Tower(col, row));
        gold -= TOWER_COST;
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Space starts a wave just as the button does; any other key falls through to the default
        // handling.
        if (keyCode == GLFW.GLFW_KEY_SPACE) {
            startWave();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_86600_() {
        // Nothing moves between waves or after the game is lost.
        if (!waveActive || gameOver) return;

        // The pre-decrement counts spawnTimer down. When it reaches 0, one enemy is added and the
        // timer is reset to 20, so enemies enter 20 calls apart.
        if (toSpawn > 0 && --spawnTimer <= 0) {
            enemies.add(new Enemy(2 + wave));
            toSpawn--;
            spawnTimer = SPAWN_INTERVAL;
        }

        // The iterator lets enemies that reach the end be removed during the walk, each one
        // costing a life. When lives reach 0 the call returns at once, skipping tower fire and the
        // wave-end check.
        Iterator<Enemy> iterator = enemies.iterator();
        while (iterator.hasNext()) {
            Enemy enemy = iterator.next();
            enemy.progress += ENEMY_SPEED;
            if (enemy.progress >= path.size() - 1) {
                iterator.remove();
                lives--;
                if (lives <= 0) {
                    gameOver = true;
                    waveActive = false;
                    if (Minecraft.m_91087_().f_91074_ != null) {
                        Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_12275_, 1.0F, 0.5F);
                    }
                    return;
                }
            }
        }

        for (Tower tower : towers) {
            if (tower.cooldown > 0) {
                tower.cooldown--;
                continue;
            }
            // best starts at TOWER_RANGE and shrinks to each closer hit, so the target is the
            // nearest enemy within 2.5 cells. On a tie the later enemy in the list wins, because
            // the test is <=.
            Enemy target = null;
            double best = TOWER_RANGE;
            for (Enemy enemy : enemies) {
                double[] pos = enemyPosition(enemy);
                double distance = Math.hypot(pos[0] - tower.col, pos[1] - tower.row);
                if (distance <= best) {
                    best = distance;
                    target = enemy;
                }
            }
            if (target != null) {
                // Each shot does 1 damage. A killed enemy is removed at once, so later towers in
                // this loop cannot pick it, and it pays 5 gold.
                tower.cooldown = TOWER_COOLDOWN;
                if (--target.health <= 0) {
                    enemies.remove(target);
                    gold += 5;
                }
            }
        }

        // A wave ends once every enemy has spawned and none remain, whether killed or leaked. The
        // 5-item reward is sent then, since a loss has already returned earlier.
        if (toSpawn == 0 && enemies.isEmpty()) {
            waveActive = false;
            if (Minecraft.m_91087_().f_91074_ != null) {
                Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_12275_, 1.0F, 1.0F);
            }
            NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(), 5)));
        }
    }

    /**
     * The enemy's place in cell units, between the two path cells it is walking.
     */
    private double[] enemyPosition(Enemy enemy) {
        // For example, progress 12.4 gives index 12 and t 0.4. path[12] is (12, 2) and path[13] is
        // (12, 3), so the enemy is at (12, 2.4). The min keeps index + 1 inside the list at the
        // last cell.
        int index = (int) Math.floor(enemy.progress);
        double t = enemy.progress - index;
        int[] from = path.get(index);
        int[] to = path.get(Math.min(index + 1, path.size() - 1));
        return new double[]{from[0] + (to[0] - from[0]) * t, from[1] + (to[1] - from[1]) * t};
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);
        int left = boardLeft();
        int top = boardTop();
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLS; col++) {
                // Each cell's colour comes from a linear search of path, 160 searches per frame.
                int color = isPath(col, row) ? 0xFFC2A36B : 0xFF4C9A3A;
                guiGraphics.m_280509_(left + col * CELL_SIZE, top + row * CELL_SIZE, left + (col + 1) * CELL_SIZE, top + (row + 1) * CELL_SIZE, color);
            }
        }
        for (Tower tower : towers) {
            int x = left + tower.col * CELL_SIZE;
            int y = top + tower.row * CELL_SIZE;
            guiGraphics.m_280509_(x + 3, y + 3, x + CELL_SIZE - 3, y + CELL_SIZE - 3, 0xFF555599);
        }
        for (Enemy enemy : enemies) {
            double[] pos = enemyPosition(enemy);
            // Positions are fractional cells, so enemies slide between squares instead of jumping;
            // the box is inset 6 px on each side.
            int x = left + (int) (pos[0] * CELL_SIZE);
            int y = top + (int) (pos[1] * CELL_SIZE);
            guiGraphics.m_280509_(x + 6, y + 6, x + CELL_SIZE - 6, y + CELL_SIZE - 6, 0xFFCC2222);
        }
        String info = "波次: " + wave + "  金币: " + gold + "  生命: " + lives + "  (点击草地放置炮塔，花费 " + TOWER_COST + ")";
        guiGraphics.m_280137_(this.f_96547_, info, this.f_96543_ / 2, top - 15, 0xFFFFFF);
        if (gameOver) {
            guiGraphics.m_280137_(this.f_96547_, "防线被突破！坚持到第 " + wave + " 波", this.f_96543_ / 2, top + ROWS * CELL_SIZE / 2, 0xFF5555);
        }
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * cooldown starts at 0, so a new tower can fire on the first call after it is placed.
     */
    static class Tower {
        final int col, row;
        int cooldown;

        Tower(int col, int row) {
            this.col = col;
            this.row = row;
        }
    }

    static class Enemy {
        /**
         * How far along the path, in path cells.
         */
        double progress;
        int health;

        Enemy(int health) {
            this.health = health;
        }
    }
}
