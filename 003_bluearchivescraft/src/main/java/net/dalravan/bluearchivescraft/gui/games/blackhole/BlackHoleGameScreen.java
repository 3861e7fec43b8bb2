/*
 * Runs a chase game on a screen: the mouse-move handler only records a target point, and each tick
 * step moves the player's disc up to PLAYER_SPEED pixels toward it, may spawn an enemy, then
 * moves, bounces and tests every enemy against the player. The player's position and radius, the
 * enemy list, the swallow count and gameOver are shared by the tick step, the renderer and
 * resetGame. A swallow grows the radius, plays a sound and asks the server for one Cyanoaugite.
 * The first touch with an equal or larger enemy sets gameOver, and the tick step then does nothing
 * until resetGame runs from the button or the R key.
 */
package net.dalravan.bluearchivescraft.gui.games.blackhole;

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

import org.lwjgl.glfw.GLFW;

/**
 * The player's black hole drifts toward the mouse. Enemy holes wander the field; touching a
 * smaller one swallows it (the player grows, 1 Cyanoaugite each), touching a bigger or equal one
 * ends the game.
 */
@OnlyIn(Dist.CLIENT)
public class BlackHoleGameScreen extends Screen {
    private static final float PLAYER_SPEED = 4.0F;
    private static final int MAX_ENEMIES = 12;

    float playerX, playerY;
    /**
     * Also serves as the first-open check: it is 0 only before the first resetGame, because
     * resetGame sets 10 and swallowing never lowers it.
     */
    float playerRadius;
    final List<Enemy> enemies = new ArrayList<>();
    int swallowed;
    boolean gameOver;
    /**
     * Last mouse position seen by the mouse-move handler; the player drifts toward it over several
     * ticks rather than jumping there.
     */
    private double targetX, targetY;
    private final Random random = new Random();

    public BlackHoleGameScreen() {
        super(Component.m_237113_("黑洞大作战"));
    }

    /**
     * Puts the player in the middle of the f_96543_ by f_96544_ field with the target on itself,
     * so it stays still until the mouse moves.
     */
    private void resetGame() {
        playerX = this.f_96543_ / 2.0F;
        playerY = this.f_96544_ / 2.0F;
        targetX = playerX;
        targetY = playerY;
        playerRadius = 10.0F;
        enemies.clear();
        swallowed = 0;
        gameOver = false;
    }

    @Override
    public void m_7856_() {
        // Resets only on the first call, so later calls keep the current game while the two
        // buttons are added.
        if (playerRadius == 0) resetGame();
        this.m_142416_(Button.m_253074_(Component.m_237113_("重新开始"), button -> resetGame())
                .m_252794_(this.f_96543_ - 90, 10).m_253046_(80, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("返回"), button -> Minecraft.m_91087_().m_91152_(new GameSelectorScreen()))
                .m_252794_(this.f_96543_ - 90, 35).m_253046_(80, 20).m_253136_());
    }

    /**
     * A new enemy enters at a random edge, between half and twice the player's size.
     */
    private void spawnEnemy() {
        // The factor 0.5 + [0,1)·1.5 lies in [0.5, 2.0), so with a player radius of 10 an enemy's
        // radius runs from 5 up to just under 20.
        float radius = playerRadius * (0.5F + random.nextFloat() * 1.5F);
        float x, y;
        // One coin picks a vertical edge (x at 0 or f_96543_) or a horizontal one (y at 0 or
        // f_96544_); the other coordinate is uniform along that edge.
        if (random.nextBoolean()) {
            x = random.nextBoolean() ? 0 : this.f_96543_;
            y = random.nextFloat() * this.f_96544_;
        } else {
            x = random.nextFloat() * this.f_96543_;
            y = random.nextBoolean() ? 0 : this.f_96544_;
        }
        // The heading is uniform over the full circle and the speed lies in [0.5, 2.0) pixels per
        // tick, so some enemies start moving outward and are turned back by the bounce in the tick
        // step.
        double heading = random.nextDouble() * Math.PI * 2;
        float speed = 0.5F + random.nextFloat() * 1.5F;
        enemies.add(new Enemy(x, y, radius, (float) Math.cos(heading) * speed, (float) Math.sin(heading) * speed));
    }

    @Override
    public void m_94757_(double mouseX, double mouseY) {
        targetX = mouseX;
        targetY = mouseY;
        super.m_94757_(mouseX, mouseY);
    }

    @Override
    public void m_86600_() {
        if (gameOver) return;
        double dx = targetX - playerX;
        double dy = targetY - playerY;
        double distance = Math.sqrt(dx * dx + dy * dy);
        // Never overshoots: at distance 10 the step is 4, at 2.5 the step is 2.5 and lands on the
        // target; within 1 pixel the player stays put, which also keeps the division away from a
        // near-zero distance.
        if (distance > 1) {
            double step = Math.min(PLAYER_SPEED, distance);
            playerX += (float) (dx / distance * step);
            playerY += (float) (dy / distance * step);
        }

        // On average one spawn every 20 ticks while fewer than MAX_ENEMIES exist.
        if (enemies.size() < MAX_ENEMIES && random.nextInt(20) == 0) {
            spawnEnemy();
        }

        // An explicit iterator lets swallowed enemies be removed during the loop.
        Iterator<Enemy> iterator = enemies.iterator();
        while (iterator.hasNext()) {
            Enemy enemy = iterator.next();
            enemy.x += enemy.vx;
            enemy.y += enemy.vy;
            // 碰到边界反弹
            if (enemy.x < 0 || enemy.x > this.f_96543_) enemy.vx = -enemy.vx;
            if (enemy.y < 0 || enemy.y > this.f_96544_) enemy.vy = -enemy.vy;

            float ex = enemy.x - playerX;
            float ey = enemy.y - playerY;
            // Discs touch when the centre distance is below the sum of radii: player 10 and enemy
            // 6 collide once the centres are closer than 16.
            if (Math.sqrt(ex * ex + ey * ey) < playerRadius + enemy.radius) {
                // Only a strictly smaller enemy is eaten; an equal one ends the game, matching the
                // red the renderer gives any enemy not smaller than the player.
                if (enemy.radius < playerRadius) {
                    iterator.remove();
                    swallowed++;
                    // 面积增加被吞噬者的一半
                    playerRadius = (float) Math.sqrt(playerRadius * playerRadius + enemy.radius * enemy.radius * 0.5F);
                    if (Minecraft.m_91087_().f_91074_ != null) {
                        Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_11871_, 1.0F, 1.0F);
                    }
                    // One single-item request to the server for each enemy swallowed, sent as soon
                    // as it happens.
                    NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(), 1)));
                } else {
                    gameOver = true;
                    if (Minecraft.m_91087_().f_91074_ != null) {
                        Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_12275_, 1.0F, 0.5F);
                    }
                    // Returning here stops the rest of the enemies from moving or colliding in
                    // this tick.
                    return;
                }
            }
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // R resets at any time, not only after a loss; other keys go to the base screen's
        // handling.
        if (keyCode == GLFW.GLFW_KEY_R) {
            resetGame();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Background first, then enemies, then the player's purple ring (radius + 2) under its
        // black core, so the player is drawn over any enemy it overlaps.
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF0B0B1E);
        for (Enemy enemy : enemies) {
            // The colour is worked out again each frame, so enemies turn green as the player grows
            // past them.
            int color = enemy.radius < playerRadius ? 0xFF55CC55 : 0xFFCC5555;
            drawDisc(guiGraphics, enemy.x, enemy.y, enemy.radius, color);
        }
        drawDisc(guiGraphics, playerX, playerY, playerRadius + 2, 0xFF8844FF);
        drawDisc(guiGraphics, playerX, playerY, playerRadius, 0xFF000000);

        guiGraphics.m_280488_(this.f_96547_, "吞噬: " + swallowed, 10, 10, 0xFFFFFF);
        if (gameOver) {
            guiGraphics.m_280137_(this.f_96547_, "你被更大的黑洞吞噬了！共吞噬 " + swallowed + " 个，按 R 重新开始", this.f_96543_ / 2, this.f_96544_ / 2, 0xFF5555);
        } else {
            guiGraphics.m_280137_(this.f_96547_, "移动鼠标控制黑洞，吞噬绿色的小黑洞，避开红色的大黑洞", this.f_96543_ / 2, this.f_96544_ - 20, 0xAAAAAA);
        }
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    /**
     * A filled circle as horizontal 2-pixel bands.
     */
    private void drawDisc(GuiGraphics guiGraphics, float cx, float cy, float radius, int color) {
        // Fills 2-pixel bands from -radius to radius, each as wide as the circle's chord at that
        // height: radius 10 gives 11 bands with half widths 0, 6, 8, 9, 9, 10, then the same back
        // down.
        for (int dy = (int) -radius; dy <= radius; dy += 2) {
            int half = (int) Math.sqrt(radius * radius - dy * dy);
            guiGraphics.m_280509_((int) cx - half, (int) cy + dy, (int) cx + half, (int) cy + dy + 2, color);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * Mutable position, radius and per-tick velocity; the tick step moves it and flips velocity
     * signs in place.
     */
    static class Enemy {
        float x, y, radius, vx, vy;

        Enemy(float x, float y, float radius, float vx, float vy) {
            this.x = x;
            this.y = y;
            this.radius = radius;
            this.vx = vx;
            this.vy = vy;
        }
    }
}
