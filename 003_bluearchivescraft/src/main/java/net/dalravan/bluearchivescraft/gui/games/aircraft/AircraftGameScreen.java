/*
 * Runs a small shoot-'em-up inside a Screen, in a 400x300 play area centred on screen with one
 * player craft, a wave of enemy craft and two bullet lists. Each m_86600_ call moves the player,
 * enemies and bullets, applies hits, ends the game when lives reach zero and spawns a new wave of
 * three when the last enemy is gone. m_88315_ draws the current state, and m_7933_ turns W/A/S/D
 * and space into moves and shots. Entity coordinates are local to the play area, and only drawing
 * adds the gameStartX/gameStartY offset set in m_7856_. Each enemy shot down sends an
 * ItemGiveClientPacket through NetworkHandler asking for one Cyanoaugite item.
 */
package net.dalravan.bluearchivescraft.gui.games.aircraft;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.gui.GameSelectorScreen;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.network.sendServer.ItemGiveClientPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;

@OnlyIn(Dist.CLIENT)
public class AircraftGameScreen extends Screen {
    // 游戏常量
    private static final int GAME_WIDTH = 400;
    /**
     * All entity positions and clamps use the range 0..GAME_WIDTH by 0..GAME_HEIGHT; only drawing
     * adds the on-screen offset.
     */
    private static final int GAME_HEIGHT = 300;

    // 游戏状态
    private boolean gameRunning = false;
    /**
     * While gameOver is true or gameRunning is false, m_86600_ does nothing, key presses fall
     * through to super and no entities are drawn.
     */
    private boolean gameOver = false;
    private int score = 0;
    /**
     * One life is lost for each enemy bullet that hits and for each enemy that rams the player.
     */
    private int lives = 3;

    // 游戏组件
    private PlayerAircraft player;
    private List<EnemyAircraft> enemies;
    private List<Bullet> bullets;
    /**
     * Player shots and enemy shots are kept in separate lists so that each has its own off-screen
     * test and its own collision target.
     */
    private List<Bullet> enemyBullets;

    private Random random = new Random();

    // 游戏区域左上角
    private int gameStartX;
    /**
     * Top-left corner of the play area on screen, computed in m_7856_ and added to every draw
     * call; it stays zero until that method runs.
     */
    private int gameStartY;

    /**
     * initGame runs here, so the game is already running when the screen opens and the start
     * button only restarts it after a game over.
     */
    public AircraftGameScreen() {
        super(Component.m_237113_("飞行器大战"));
        initGame();
    }

    private void initGame() {
        // 初始化玩家飞机
        player = new PlayerAircraft(200, 250);

        // 初始化敌机
        enemies = new ArrayList<>();
        bullets = new ArrayList<>();
        enemyBullets = new ArrayList<>();

        // 生成初始敌机
        for (int i = 0; i < 3; i++) {
            // Initial wave: x at 50, 150 and 250, with y random in 50..99.
            enemies.add(new EnemyAircraft(50 + i * 100, 50 + random.nextInt(50)));
        }

        gameRunning = true;
        gameOver = false;
        score = 0;
        lives = 3;
    }

    @Override
    public void m_7856_() {
        gameStartX = (this.f_96543_ - GAME_WIDTH) / 2;
        gameStartY = (this.f_96544_ - GAME_HEIGHT) / 2;

        // Left edge at gameStartX + 150, so the 100-wide button sits in the middle of the 400-wide
        // area, 10 pixels below it.
        this.m_142416_(Button.m_253074_(Component.m_237113_("开始游戏"), button -> {
            if (!gameRunning || gameOver) {
                initGame();
            }
        }).m_252987_(gameStartX + GAME_WIDTH/2 - 50, gameStartY + GAME_HEIGHT + 10, 100, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("退出"), button -> {
                    // Leaves the game by opening a new GameSelectorScreen.
                    Minecraft.m_91087_().m_91152_(new GameSelectorScreen());
                }).m_252987_(gameStartX + GAME_WIDTH/2 - 50, gameStartY + GAME_HEIGHT + 35, 100, 20).m_253136_());
    }

    /**
     * One game step, in this order: move the player and enemies, fire random enemy shots, advance
     * and cull bullets, resolve hits, then check lives and refill the wave.
     */
    @Override
    public void m_86600_() {
        // 游戏主循环逻辑
        if (!gameRunning || gameOver) return;

        // 更新玩家位置
        player.update();

        // 更新敌机位置和行为
        for (EnemyAircraft enemy : enemies) {
            enemy.update(player);

            // 敌机随机射击
            if (random.nextInt(60) == 0) {
                // Each enemy has a 1 in 60 chance per step to fire; the shot starts at x+5, y+15,
                // just below the 12-pixel-high enemy.
                enemyBullets.add(new Bullet(enemy.x + 5, enemy.y + 15, false));
            }
        }

        // 更新子弹
        bullets.removeIf(bullet -> {
            // removeIf moves each bullet and, in the same pass, drops it once it has left the top
            // (y < 0).
            bullet.update();
            return bullet.y < 0;
        });

        enemyBullets.removeIf(bullet -> {
            bullet.update();
            // Enemy shots are dropped once they pass below y = 300.
            return bullet.y > GAME_HEIGHT;
        });

        // 碰撞检测
        checkCollisions();

        // 检查游戏结束
        if (lives <= 0) {
            // Lives are checked after collisions, so the step that takes the last life is the last
            // step that runs.
            gameOver = true;
            gameRunning = false;
        }

        // 检查胜利条件（简化：击败所有敌机）
        if (enemies.isEmpty()) {
            // 生成新一批敌机
            for (int i = 0; i < 3; i++) {
                // The refill also runs on the step that set gameOver. New waves spawn higher than
                // the first one, at y 20..49, and with the +100 bonus a cleared wave of three is
                // worth 3 x 50 + 100 = 250.
                enemies.add(new EnemyAircraft(50 + i * 100, 20 + random.nextInt(30)));
            }
            score += 100;
        }
    }

    /**
     * Every test uses java.awt.Rectangle.intersects, which needs a real overlap; rectangles that
     * only share an edge do not hit.
     */
    private void checkCollisions() {
        // 玩家子弹击中敌机
        bullets.removeIf(bullet -> {
            // Scans enemies from the end so that remove(i) does not shift entries still to be
            // checked; returning true ends the scan, so one bullet destroys at most one enemy.
            for (int i = enemies.size() - 1; i >= 0; i--) {
                EnemyAircraft enemy = enemies.get(i);
                if (bullet.getBounds().intersects(enemy.getBounds())) {
                    enemies.remove(i);
                    score += 50;
                    playSound(SoundEvents.f_11871_);
                    // 给予玩家 Cyanoaugite 奖励
                    NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get())));
                    return true;
                }
            }
            return false;
        });

        // 敌机子弹击中玩家
        enemyBullets.removeIf(bullet -> {
            if (bullet.getBounds().intersects(player.getBounds())) {
                // The bullet is removed along with the lost life, so it cannot hit again on the
                // next step.
                lives--;
                playSound(SoundEvents.f_12323_);
                return true;
            }
            return false;
        });

        // 敌机碰撞玩家
        for (int i = enemies.size() - 1; i >= 0; i--) {
            EnemyAircraft enemy = enemies.get(i);
            // A ramming enemy is destroyed and costs one life.
            if (enemy.getBounds().intersects(player.getBounds())) {
                enemies.remove(i);
                lives--;
                playSound(SoundEvents.f_12323_);
            }
        }
    }

    private void playSound(SoundEvent sound) {
        // The sound plays only when f_96541_ and both of the fields of it used here are non-null;
        // otherwise the call does nothing.
        if (f_96541_ != null && f_96541_.f_91073_ != null && f_96541_.f_91074_ != null) {
            f_96541_.f_91073_.m_5594_(f_96541_.f_91074_, f_96541_.f_91074_.m_20183_(),
                    sound, SoundSource.MASTER, 0.5f, 1.0f);
        }
    }

    /**
     * Draws a 2-pixel grey frame, the black field, the entities (only while a game is running),
     * the score and lives 15 pixels above the field, and a centred game-over line; super runs last
     * so the buttons are drawn on top.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        // 绘制游戏边框
        guiGraphics.m_280509_(gameStartX - 2, gameStartY - 2,
                gameStartX + GAME_WIDTH + 2, gameStartY + GAME_HEIGHT + 2, 0xFF333333);
        guiGraphics.m_280509_(gameStartX, gameStartY,
                gameStartX + GAME_WIDTH, gameStartY + GAME_HEIGHT, 0xFF000000);

        // 绘制游戏内容
        if (gameRunning && !gameOver) {
            player.render(guiGraphics, gameStartX, gameStartY);

            for (EnemyAircraft enemy : enemies) {
                enemy.render(guiGraphics, gameStartX, gameStartY);
            }

            for (Bullet bullet : bullets) {
                bullet.render(guiGraphics, gameStartX, gameStartY);
            }

            for (Bullet bullet : enemyBullets) {
                bullet.render(guiGraphics, gameStartX, gameStartY);
            }
        }

        // 绘制游戏信息
        guiGraphics.m_280488_(f_96547_, "得分: " + score,
                gameStartX, gameStartY - 15, 0xFFFFFF);
        guiGraphics.m_280488_(f_96547_, "生命: " + lives,
                gameStartX + 100, gameStartY - 15, 0xFFFFFF);

        // 游戏结束显示
        if (gameOver) {
            String gameOverText = "游戏结束! 最终得分: " + score;
            int textWidth = f_96547_.m_92895_(gameOverText);
            // Centred horizontally: with a textWidth of 120 the text starts at gameStartX + 140.
            guiGraphics.m_280488_(f_96547_, gameOverText,
                    gameStartX + (GAME_WIDTH - textWidth) / 2,
                    gameStartY + GAME_HEIGHT / 2, 0xFFFF0000);
        }

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // A move shifts the player 5 pixels at once on each key event; the player is clamped back
        // into the area only on the next m_86600_ step.
        if (gameRunning && !gameOver) {
            switch (keyCode) {
                case 87: // W - 上
                    player.moveUp();
                    return true;
                case 83: // S - 下
                    player.moveDown();
                    return true;
                case 65: // A - 左
                    player.moveLeft();
                    return true;
                case 68: // D - 右
                    player.moveRight();
                    return true;
                case 32: // SPACE - 射击
                    // Fires one bullet per key event, from x+5 at the craft's top edge.
                    bullets.add(new Bullet(player.x + 5, player.y, true));
                    playSound(SoundEvents.f_11687_);
                    return true;
            }
        }

        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    // 玩家飞机类
    private class PlayerAircraft {
        int x, y;
        /**
         * 12x12 hitbox; update clamps x to 0..388 and y to 0..288.
         */
        private static final int WIDTH = 12, HEIGHT = 12;

        public PlayerAircraft(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public void update() {
            // 边界检测
            x = Math.max(0, Math.min(GAME_WIDTH - WIDTH, x));
            y = Math.max(0, Math.min(GAME_HEIGHT - HEIGHT, y));
        }

        public void moveLeft() { x -= 5; }
        public void moveRight() { x += 5; }
        public void moveUp() { y -= 5; }
        public void moveDown() { y += 5; }

        /**
         * Three green bars stacked top to bottom, 2, 8 and 6 pixels wide, fill the 12-pixel-high
         * box in a rough triangle.
         */
        public void render(GuiGraphics guiGraphics, int offsetX, int offsetY) {
            // 绘制玩家飞机（绿色三角形）
            guiGraphics.m_280509_(offsetX + x + 6, offsetY + y,
                    offsetX + x + 8, offsetY + y + 4, 0xFF00FF00);
            guiGraphics.m_280509_(offsetX + x + 3, offsetY + y + 4,
                    offsetX + x + 11, offsetY + y + 8, 0xFF00FF00);
            guiGraphics.m_280509_(offsetX + x + 4, offsetY + y + 8,
                    offsetX + x + 10, offsetY + y + 12, 0xFF00FF00);
        }

        public Rectangle getBounds() {
            return new Rectangle(x, y, WIDTH, HEIGHT);
        }
    }

    // 敌机类
    private class EnemyAircraft {
        int x, y;
        private int direction = 1; // 1向右，-1向左
        /**
         * Counts update calls; every 30th call the enemy also steps toward the player.
         */
        private int moveCounter = 0;
        private static final int WIDTH = 12, HEIGHT = 12;

        public EnemyAircraft(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public void update(PlayerAircraft player) {
            moveCounter++;

            // 简单的移动行为
            x += direction * 2;
            // On reaching either side (x <= 0 or x >= 388) the enemy turns around and drops 20
            // pixels. Example: moving right from x = 386, x becomes 388, direction flips to -1 and
            // y grows by 20.
            if (x <= 0 || x >= GAME_WIDTH - WIDTH) {
                direction *= -1;
                y += 20; // 向下移动
            }

            // 追踪玩家位置（简单AI）
            if (moveCounter % 30 == 0) {
                // The enemy moves 3 extra pixels toward the player's x; when the x values are
                // equal it stays in place.
                if (player.x > x) {
                    x += 3;
                } else if (player.x < x) {
                    x -= 3;
                }
            }

            // 边界检测
            x = Math.max(0, Math.min(GAME_WIDTH - WIDTH, x));
            // The y clamp stops enemies at 288, so from there they keep sliding sideways along the
            // bottom, where they can meet the player.
            y = Math.max(0, Math.min(GAME_HEIGHT - HEIGHT, y));
        }

        public void render(GuiGraphics guiGraphics, int offsetX, int offsetY) {
            // 绘制敌机（红色方块）
            guiGraphics.m_280509_(offsetX + x, offsetY + y,
                    offsetX + x + WIDTH, offsetY + y + HEIGHT, 0xFFFF0000);
            guiGraphics.m_280509_(offsetX + x + 2, offsetY + y + 2,
                    offsetX + x + WIDTH - 2, offsetY + y + HEIGHT - 2, 0xFFAA0000);
        }

        public Rectangle getBounds() {
            return new Rectangle(x, y, WIDTH, HEIGHT);
        }
    }

    // 子弹类
    private class Bullet {
        int x, y;
        boolean isPlayerBullet;
        private static final int WIDTH = 2, HEIGHT = 4;

        public Bullet(int x, int y, boolean isPlayerBullet) {
            this.x = x;
            this.y = y;
            this.isPlayerBullet = isPlayerBullet;
        }

        public void update() {
            // Player shots rise 8 per step and enemy shots fall 6, so a player shot fired from y =
            // 250 leaves the area after 32 steps.
            if (isPlayerBullet) {
                y -= 8; // 玩家子弹向上
            } else {
                y += 6; // 敌机子弹向下
            }
        }

        public void render(GuiGraphics guiGraphics, int offsetX, int offsetY) {
            int color = isPlayerBullet ? 0xFFFFFF00 : 0xFFFF4444; // 玩家子弹黄色，敌机子弹红色
            guiGraphics.m_280509_(offsetX + x, offsetY + y,
                    offsetX + x + WIDTH, offsetY + y + HEIGHT, color);
        }

        /**
         * The 2x4 box uses the same local coordinates as the aircraft bounds.
         */
        public Rectangle getBounds() {
            return new Rectangle(x, y, WIDTH, HEIGHT);
        }
    }
}
