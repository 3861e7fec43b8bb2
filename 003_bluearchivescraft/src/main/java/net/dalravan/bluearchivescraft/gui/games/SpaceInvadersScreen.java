/*
 * Runs a self-contained Space Invaders round inside a client screen. initializeGame builds the
 * player, a 5×10 alien grid and empty bullet lists, and m_86600_ advances them on timers and
 * resolves hits, wins and losses. m_88315_ draws the current state as filled rectangles, and
 * m_7933_ turns key presses into movement, shots or restarts. All of these share the mutable
 * fields below, so a restart from a button or key just overwrites them. Clearing every alien sends
 * one packet asking the server for three Cyanoaugite.
 */
package net.dalravan.bluearchivescraft.gui.games;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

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

import org.jetbrains.annotations.NotNull;
import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class SpaceInvadersScreen extends Screen {
    private static final int PLAYER_WIDTH = 40;
    private static final int PLAYER_HEIGHT = 20;
    private static final int ALIEN_WIDTH = 30;
    private static final int ALIEN_HEIGHT = 30;
    private static final int BULLET_SIZE = 5;
    private static final int ALIEN_ROWS = 5;
    private static final int ALIEN_COLS = 10;
    private static final int ALIEN_PADDING = 10;
    
    private int playerX;
    private int playerY;
    private List<Alien> aliens;
    private List<Bullet> playerBullets;
    private List<Bullet> alienBullets;
    private int score;
    private int lives;
    private boolean gameOver;
    private boolean gameWon;
    private int alienDirection = 1; // 1 = 向右, -1 = 向左
    /**
     * Millisecond timestamps from System.currentTimeMillis; m_86600_ compares them to pace alien
     * steps (over 500 ms) and alien shots (over 1000 ms) independently of how often it runs.
     */
    private long lastAlienMoveTime;
    private long lastAlienShotTime;
    private final Random random = new Random();
    /**
     * Lets m_7856_ reset the game only on its first call, so later calls re-add the buttons
     * without wiping a round in progress.
     */
    private boolean gameInitialized = false;

    /**
     * Dead aliens stay in the list with alive false, so every loop over aliens checks alive before
     * moving, drawing, hitting or counting one.
     */
    private static class Alien {
        int x, y;
        boolean alive = true;
        
        Alien(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * speed is in pixels per tick. Which list holds the bullet decides its direction: player
     * bullets subtract 8 from y, and alien bullets add 4.
     */
    private static class Bullet {
        int x, y;
        int speed;
        boolean isPlayerBullet;
        
        Bullet(int x, int y, int speed, boolean isPlayerBullet) {
            this.x = x;
            this.y = y;
            this.speed = speed;
            this.isPlayerBullet = isPlayerBullet;
        }
    }

    public SpaceInvadersScreen() {
        super(Component.m_237113_("太空侵略者"));
        initializeGame();
    }

    /**
     * Resets every per-round field except alienDirection, which keeps its last value, and centres
     * the grid on f_96543_.
     */
    private void initializeGame() {
        playerX = this.f_96543_ / 2 - PLAYER_WIDTH / 2;
        playerY = this.f_96544_ - 50;
        aliens = new ArrayList<>();
        playerBullets = new ArrayList<>();
        alienBullets = new ArrayList<>();
        score = 0;
        lives = 3;
        gameOver = false;
        gameWon = false;
        lastAlienMoveTime = System.currentTimeMillis();
        lastAlienShotTime = System.currentTimeMillis();

        // 创建外星人阵列
        int startX = (this.f_96543_ - (ALIEN_COLS * (ALIEN_WIDTH + ALIEN_PADDING))) / 2;
        int startY = 50;
        
        // Each cell is 40 pixels wide (30 alien plus 10 padding). With f_96543_ at 480, startX is
        // (480 - 400) / 2 = 40, so columns sit at x 40 to 400 and rows at y 50, 90, ..., 210.
        for (int row = 0; row < ALIEN_ROWS; row++) {
            for (int col = 0; col < ALIEN_COLS; col++) {
                aliens.add(new Alien(startX + col * (ALIEN_WIDTH + ALIEN_PADDING), 
                           startY + row * (ALIEN_HEIGHT + ALIEN_PADDING)));
            }
        }
    }

    @Override
    public void m_7856_() {
        // 屏幕尺寸此时才可用，按实际尺寸布置游戏
        if (!gameInitialized) {
            initializeGame();
            gameInitialized = true;
        }
        int centerX = this.f_96543_ / 2;
        // Both buttons are 100 wide, centred, and sit 30 and 60 pixels above f_96544_. Restart
        // reuses initializeGame, as Space or Enter do after a round ends.
        this.m_142416_(Button.m_253074_(Component.m_237113_("重新开始"), b -> initializeGame())
                .m_252794_(centerX - 50, this.f_96544_ - 30)
                .m_253046_(100, 20)
                .m_253136_());
        
        this.m_142416_(Button.m_253074_(Component.m_237113_("返回"), b -> Minecraft.m_91087_().m_91152_(new GameSelectorScreen()))
                .m_252794_(centerX - 50, this.f_96544_ - 60)
                .m_253046_(100, 20)
                .m_253136_());
    }

    /**
     * Once gameOver or gameWon is set nothing moves, which also keeps the reward packet below from
     * being sent twice in one round.
     */
    @Override
    public void m_86600_() {
        if (gameOver || gameWon) return;

        long currentTime = System.currentTimeMillis();

        // 更新外星人位置
        if (currentTime - lastAlienMoveTime > 500) {
            moveAliens();
            lastAlienMoveTime = currentTime;
        }

        // 外星人射击
        if (currentTime - lastAlienShotTime > 1000 && !aliens.isEmpty()) {
            alienShoot();
            lastAlienShotTime = currentTime;
        }

        // 更新玩家子弹
        Iterator<Bullet> it = playerBullets.iterator();
        // Each player bullet moves first, then leaves the list if it passed the top or struck a
        // live alien, using a strict point-in-box test on its top-left corner.
        while (it.hasNext()) {
            Bullet bullet = it.next();
            bullet.y -= bullet.speed;
            
            // 飞出屏幕则移除
            if (bullet.y < 0) {
                it.remove();
                continue;
            }

            // 检查是否击中外星人
            for (Alien alien : aliens) {
                if (alien.alive && 
                    bullet.x > alien.x && bullet.x < alien.x + ALIEN_WIDTH &&
                    bullet.y > alien.y && bullet.y < alien.y + ALIEN_HEIGHT) {
                    alien.alive = false;
                    if(Minecraft.m_91087_().f_91074_ != null) {
                        Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_11871_, 1.0F, 1.0F);
                    }
                    // The break is required: the removed bullet must not test further aliens or
                    // call it.remove again, which the iterator would reject.
                    it.remove();
                    score += 10;
                    break;
                }
            }
        }

        // 更新外星人子弹
        Iterator<Bullet> alienIt = alienBullets.iterator();
        while (alienIt.hasNext()) {
            Bullet bullet = alienIt.next();
            bullet.y += bullet.speed;
            
            if (bullet.y > this.f_96544_) {
                alienIt.remove();
                continue;
            }

            // 检查是否击中玩家
            if (bullet.x > playerX && bullet.x < playerX + PLAYER_WIDTH &&
                bullet.y > playerY && bullet.y < playerY + PLAYER_HEIGHT) {
                // A hit removes the bullet and costs one of three lives; the third hit sets
                // gameOver while the remaining bullets finish this tick.
                alienIt.remove();
                lives--;
                if (lives <= 0) {
                    gameOver = true;
                }
            }
        }

        // 检查游戏是否胜利
        boolean allAliensDead = true;
        for (Alien alien : aliens) {
            if (alien.alive) {
                allAliensDead = false;
                break;
            }
        }

        if (allAliensDead) {
            gameWon = true;
            if(Minecraft.m_91087_().f_91074_ != null) {
                Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_12275_, 1.0F, 1.0F);
            }
            NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(),3)));
        }

        // 检查外星人是否到达底部
        for (Alien alien : aliens) {
            // Only live aliens count, so on the tick that clears the wave this check cannot also
            // set gameOver.
            if (alien.alive && alien.y + ALIEN_HEIGHT >= playerY) {
                gameOver = true;
                break;
            }
        }
    }

    /**
     * Moves the formation as one block. If any live alien is within 20 pixels of the edge it is
     * heading for, the direction flips and the grid drops 20 pixels instead of stepping sideways.
     * With f_96543_ at 480, the rightmost alien goes 400, 410, 420, 430; its right edge is then
     * 460, equal to 480 - 20, so the next step drops and reverses.
     */
    private void moveAliens() {
        boolean changeDirection = false;
        
        // 检查是否需要改变方向
        for (Alien alien : aliens) {
            if (alien.alive && 
                ((alienDirection == 1 && alien.x + ALIEN_WIDTH >= this.f_96543_ - 20) ||
                 (alienDirection == -1 && alien.x <= 20))) {
                changeDirection = true;
                break;
            }
        }

        if (changeDirection) {
            alienDirection *= -1;
            for (Alien alien : aliens) {
                if (alien.alive) {
                    alien.y += 20; // 向下移动
                }
            }
        } else {
            for (Alien alien : aliens) {
                if (alien.alive) {
                    alien.x += 10 * alienDirection; // 左右移动
                }
            }
        }
    }

    /**
     * Picks a live alien uniformly at random and fires from the middle of its bottom edge, at x +
     * 13 and y + 30.
     */
    private void alienShoot() {
        List<Alien> aliveAliens = new ArrayList<>();
        for (Alien alien : aliens) {
            if (alien.alive) {
                aliveAliens.add(alien);
            }
        }
        
        if (!aliveAliens.isEmpty()) {
            Alien shooter = aliveAliens.get(random.nextInt(aliveAliens.size()));
            alienBullets.add(new Bullet(shooter.x + ALIEN_WIDTH/2 - BULLET_SIZE/2, 
                                      shooter.y + ALIEN_HEIGHT, 4, false));
        }
    }

    /**
     * Fires from playerX + 18, playerY with no cooldown, so each accepted key press adds a bullet.
     */
    private void playerShoot() {
        playerBullets.add(new Bullet(playerX + PLAYER_WIDTH/2 - BULLET_SIZE/2, 
                                   playerY, 8, true));
    }

    /**
     * Layering follows call order: background first, then the player, the aliens (each with two
     * 4×4 white squares), the bullets and the text. The superclass call comes last so the buttons
     * draw over the playfield.
     */
    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280039_(graphics);

        // 绘制背景
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF000033);

        // 绘制玩家
        graphics.m_280509_(playerX, playerY, 
                playerX + PLAYER_WIDTH, playerY + PLAYER_HEIGHT, 0xFF00FF00);

        // 绘制外星人
        for (Alien alien : aliens) {
            if (alien.alive) {
                graphics.m_280509_(alien.x, alien.y, 
                        alien.x + ALIEN_WIDTH, alien.y + ALIEN_HEIGHT, 0xFFFF0000);
                
                // 外星人细节
                graphics.m_280509_(alien.x + 8, alien.y + 8, 
                        alien.x + 12, alien.y + 12, 0xFFFFFFFF);
                graphics.m_280509_(alien.x + ALIEN_WIDTH - 12, alien.y + 8, 
                        alien.x + ALIEN_WIDTH - 8, alien.y + 12, 0xFFFFFFFF);
            }
        }

        // 绘制玩家子弹
        for (Bullet bullet : playerBullets) {
            graphics.m_280509_(bullet.x, bullet.y, 
                    bullet.x + BULLET_SIZE, bullet.y + BULLET_SIZE, 0xFFFFFF00);
        }

        // 绘制外星人子弹
        for (Bullet bullet : alienBullets) {
            graphics.m_280509_(bullet.x, bullet.y, 
                    bullet.x + BULLET_SIZE, bullet.y + BULLET_SIZE, 0xFFFF0000);
        }

        // 绘制UI
        graphics.m_280056_(this.f_96547_, "分数: " + score, 10, 10, 0xFFFFFF, false);
        graphics.m_280056_(this.f_96547_, "生命: " + lives, this.f_96543_ - 60, 10, 0xFFFFFF, false);
        
        if (gameOver) {
            graphics.m_280137_(this.f_96547_, "游戏结束! 最终分数: " + score, 
                this.f_96543_ / 2, this.f_96544_ / 2 - 20, 0xFFFF0000);
        } else if (gameWon) {
            graphics.m_280137_(this.f_96547_, "胜利! 分数: " + score, 
                this.f_96543_ / 2, this.f_96544_ / 2 - 20, 0xFF00FF00);
        }

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * After a round only Space or Enter act, as restart. During play, A or Left and D or Right
     * move 10 pixels clamped to 0 and f_96543_ - 40, and Space, Up or W fire.
     */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (gameOver || gameWon) {
            if (keyCode == GLFW.GLFW_KEY_SPACE || keyCode == GLFW.GLFW_KEY_ENTER) {
                initializeGame();
                return true;
            }
            return super.m_7933_(keyCode, scanCode, modifiers);
        }

        switch (keyCode) {
            case GLFW.GLFW_KEY_A:
            case GLFW.GLFW_KEY_LEFT:
                playerX = Math.max(0, playerX - 10);
                return true;
            case GLFW.GLFW_KEY_D:
            case GLFW.GLFW_KEY_RIGHT:
                playerX = Math.min(this.f_96543_ - PLAYER_WIDTH, playerX + 10);
                return true;
            case GLFW.GLFW_KEY_SPACE:
            case GLFW.GLFW_KEY_UP:
            case GLFW.GLFW_KEY_W:
                playerShoot();
                return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7043_() {
        return false; // 不暂停游戏世界
    }
}
